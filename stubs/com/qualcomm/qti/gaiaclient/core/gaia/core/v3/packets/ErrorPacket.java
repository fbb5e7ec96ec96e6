// Stand-in for ErrorPacket of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets;

/**
 * Stand-in (Qualcomm GAIA client core): a GAIA v3 packet of type ERROR; its first payload byte is
 * the status.
 */
public class ErrorPacket extends V3Packet {

    public ErrorPacket(int vendor, int feature, int command, byte[] data) {
        super(vendor, feature, V3PacketType.ERROR, command, data);
    }

    /** @return the status byte, or -1 when the payload is empty. */
    public int getStatusValue() {
        return getData().length > 0 ? getData()[0] & 0xFF : -1;
    }

    public V3ErrorStatus getV3ErrorStatus() {
        return V3ErrorStatus.valueOf(getStatusValue());
    }
}
