// Stand-in for CommandContract of Realtek's SDK (rtk-bbpro; vendor SDK, not served by any registry).
package com.realsil.sdk.bbpro.core.protocol;

/**
 * Stand-in for Realtek's SDK packet builder (rtk-bbpro, not served by any registry). The SDK's
 * own framing is not known, so a vendor packet here is the opcode (16 bits, little-endian)
 * followed by the parameters; the stand-in headset (StandInHeadset) reads the same layout.
 */
public final class CommandContract {
    private CommandContract() {
    }

    public static byte[] buildPacket(short opcode) {
        return buildPacket(opcode, null);
    }

    public static byte[] buildPacket(short opcode, byte[] parameters) {
        int len = parameters == null ? 0 : parameters.length;
        byte[] packet = new byte[2 + len];
        packet[0] = (byte) (opcode & 0xFF);
        packet[1] = (byte) ((opcode >> 8) & 0xFF);
        if (len > 0) {
            System.arraycopy(parameters, 0, packet, 2, len);
        }
        return packet;
    }

    /** Opcode of a packet made by buildPacket, or -1 if it is too short. */
    public static int opcodeOf(byte[] packet) {
        if (packet == null || packet.length < 2) {
            return -1;
        }
        return (packet[0] & 0xFF) | (packet[1] & 0xFF) << 8;
    }

    /** Parameters of a packet made by buildPacket (empty when there are none). */
    public static byte[] parametersOf(byte[] packet) {
        if (packet == null || packet.length <= 2) {
            return new byte[0];
        }
        byte[] params = new byte[packet.length - 2];
        System.arraycopy(packet, 2, params, 0, params.length);
        return params;
    }
}
