// Stand-in for ResponsePacket of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets;

/**
 * Stand-in (Qualcomm GAIA client core): a GAIA v3 packet of type RESPONSE.
 */
public class ResponsePacket extends V3Packet {

    public ResponsePacket(int vendor, int feature, int command, byte[] data) {
        super(vendor, feature, V3PacketType.RESPONSE, command, data);
    }
}
