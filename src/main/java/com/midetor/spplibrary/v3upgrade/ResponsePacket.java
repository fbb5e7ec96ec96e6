package com.midetor.spplibrary.v3upgrade;

/**
 * A GAIA v3 packet of type RESPONSE.
 */
public class ResponsePacket extends V3Packet {
    public ResponsePacket(int vendorId, int featureValue, int commandId, byte[] data) {
        super(vendorId, featureValue, PacketType.RESPONSE, commandId, data);
    }

    public V3Commands getCommand() {
        return getV3Command();
    }

    public byte[] getData() {
        // The stored array itself is returned, so changes to it alter the packet.
        return payload;
    }
}
