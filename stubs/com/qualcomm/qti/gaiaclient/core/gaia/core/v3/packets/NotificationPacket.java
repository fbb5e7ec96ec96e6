// Stand-in for NotificationPacket of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets;

/**
 * Stand-in (Qualcomm GAIA client core): a GAIA v3 packet of type NOTIFICATION.
 */
public class NotificationPacket extends V3Packet {

    public NotificationPacket(int vendor, int feature, int command, byte[] data) {
        super(vendor, feature, V3PacketType.NOTIFICATION, command, data);
    }
}
