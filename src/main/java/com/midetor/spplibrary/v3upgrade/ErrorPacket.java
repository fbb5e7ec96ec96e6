package com.midetor.spplibrary.v3upgrade;

/**
 * A GAIA v3 error: the refused command and a status byte (see Reason).
 */
public class ErrorPacket extends V3Packet {
    public ErrorPacket(int vendorId, int featureValue, int commandId, byte[] data) {
        super(vendorId, featureValue, PacketType.ERROR, commandId, data);
    }

    public V3Commands getCommand() {
        return getV3Command();
    }

    public int getStatus() {
        // -1 when the payload is empty, which Reason.valueOf turns into UNKNOWN.
        return payload.length > 0 ? payload[0] & 0xFF : -1;
    }
}
