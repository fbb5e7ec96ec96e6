package com.midetor.spplibrary.v3upgrade;

/**
 * A GAIA v3 packet: the command word is feature (7 bits) | type (2 bits) | command id (7 bits).
 */
public abstract class V3Packet extends GaiaPacket {
    private final int featureValue;
    private final PacketType type;
    private final int commandId;

    protected V3Packet(int vendorId, int featureValue, PacketType type, int commandId, byte[] payload) {
        // Feature and command id are masked to 7 bits so neither can spill into the type bits.
        super(vendorId, ((featureValue & 0x7F) << 9) | (type.getValue() << 7) | (commandId & 0x7F), payload);
        this.featureValue = featureValue & 0x7F;
        this.type = type;
        this.commandId = commandId & 0x7F;
    }

    public PacketType getType() {
        return type;
    }

    public Feature getFeature() {
        return Feature.valueOf(featureValue);
    }

    protected V3Commands getV3Command() {
        return V3Commands.valueOf(type, getFeature(), commandId);
    }

    @Override
    public PDU getPdu() {
        // The PDU leaves out the type bits, so a command and its reply share one key; feature 0x10
        // and id 5 give 0x805.
        return new PDU(vendorId, (featureValue << 7) | commandId);
    }
}
