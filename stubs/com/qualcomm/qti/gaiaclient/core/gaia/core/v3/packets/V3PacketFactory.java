// Stand-in for V3PacketFactory of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets;

import java.util.Arrays;

/**
 * Stand-in for the V3PacketFactory of Qualcomm's GAIA client core: builds command packets and
 * reads received packet bytes (vendor, command word, payload) back into typed packets.
 */
public final class V3PacketFactory {

    private static final int HEADER_LENGTH = 4;

    private V3PacketFactory() {
    }

    public static CommandPacket buildCommandPacket(int vendor, int feature, int command) {
        return new CommandPacket(vendor, feature, command, null);
    }

    public static CommandPacket buildCommandPacket(int vendor, int feature, int command, byte[] data) {
        return new CommandPacket(vendor, feature, command, data);
    }

    /** @return the packet the bytes hold, or null when they are shorter than a v3 header. */
    public static V3Packet buildPacket(byte[] bytes) {
        if (bytes == null || bytes.length < HEADER_LENGTH) {
            return null;
        }
        int vendor = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        int word = ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
        int feature = word >> 9;
        int command = word & 0x7F;
        byte[] data = Arrays.copyOfRange(bytes, HEADER_LENGTH, bytes.length);
        switch (V3PacketType.valueOf((word >> 7) & 0x03)) {
            case RESPONSE:
                return new ResponsePacket(vendor, feature, command, data);
            case NOTIFICATION:
                return new NotificationPacket(vendor, feature, command, data);
            case ERROR:
                return new ErrorPacket(vendor, feature, command, data);
            case COMMAND:
            default:
                return new CommandPacket(vendor, feature, command, data);
        }
    }
}
