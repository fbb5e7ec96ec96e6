package com.midetor.spplibrary.v3upgrade;

/**
 * Builds GAIA v3 packets to send and reads the ones received.
 */
public class V3Factory {
    private V3Factory() {
    }

    public static V3Packet buildCommandPacket(PacketType type, int vendor, V3Commands command) {
        return buildCommandPacket(type, vendor, command, new byte[0]);
    }

    public static V3Packet buildCommandPacket(PacketType type, int vendor, V3Commands command, byte[] data) {
        int feature = command.getFeature().getValue();
        // Example: feature 0x10, type 0 and command id 0x05 give 0x2005; a command id above 0x7F
        // keeps only its low 7 bits.
        return buildPacket(vendor, (feature << 9) | (type.getValue() << 7) | (command.getCommandId() & 0x7F), data);
    }

    /**
     * The packet class follows the type bits of the command word.
     */
    public static V3Packet buildPacket(int vendor, int commandWord, byte[] data) {
        // Undoes the V3Packet layout: bits 9 to 15 hold the feature, bits 7 and 8 the type and
        // bits 0 to 6 the command id.
        int feature = (commandWord >> 9) & 0x7F;
        int id = commandWord & 0x7F;
        // Only RESPONSE, NOTIFICATION and ERROR get their own class; every other type becomes a
        // CommandPacket.
        switch (PacketType.valueOf((commandWord >> 7) & 0x03)) {
            case RESPONSE:
                return new ResponsePacket(vendor, feature, id, data);
            case NOTIFICATION:
                return new NotificationPacket(vendor, feature, id, data);
            case ERROR:
                return new ErrorPacket(vendor, feature, id, data);
            default:
                return new CommandPacket(vendor, feature, id, data);
        }
    }
}
