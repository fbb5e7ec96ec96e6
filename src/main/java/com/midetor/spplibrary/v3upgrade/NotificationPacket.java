package com.midetor.spplibrary.v3upgrade;

/**
 * A GAIA v3 packet of type NOTIFICATION.
 */
public class NotificationPacket extends V3Packet {
    public NotificationPacket(int vendorId, int featureValue, int commandId, byte[] data) {
        super(vendorId, featureValue, PacketType.NOTIFICATION, commandId, data);
    }

    public V3Commands getCommand() {
        return getV3Command();
    }

    public byte[] getData() {
        // The stored array itself is returned, so changes to it alter the packet.
        return payload;
    }
}
