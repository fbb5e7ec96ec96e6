package com.midetor.spplibrary;

/**
 * Builds and checks GAIA v1/v2 frames as they travel on the RFCOMM link:
 * <pre>
 * 0xFF | version 0x01 | flags | payload length | vendor id (2, BE) | command id (2, BE) | payload | [checksum]
 * </pre>
 * Flag bit 0 says a checksum byte follows: the XOR of every byte before it.
 */
public class CommandUtil {
    public static final int SOF = 0xFF;
    public static final int PROTOCOL_VERSION = 0x01;
    public static final int FLAG_CHECKSUM = 0x01;
    public static final int HEADER_LENGTH = 8;
    public static final int MAX_PAYLOAD = 254;

    /** The headset's own commands (GAIA v1, vendor 0x000A). */
    public static final int VENDOR_ID = V3CommandUtil.INFO_VENDOR_ID;
    /** The VF command set. */
    public static final int VENDOR_ID_VF = 0x0A80;

    private CommandUtil() {
    }

    public static byte[] generateSendCommand(int cmd, byte[] payload) {
        return generateCommand(VENDOR_ID, cmd, payload, false);
    }

    public static byte[] generateSendCommandVF(int cmd, byte[] payload) {
        return generateCommand(VENDOR_ID_VF, cmd, payload, false);
    }

    /**
     * Upgrade commands (0x0640..0x0642), notification registration (0x4001/0x4002) and
     * acknowledgements of events use the same vendor as the other headset commands.
     */
    public static byte[] generateUpgradeSendCommand(int cmd, byte[] payload) {
        return generateCommand(VENDOR_ID, cmd, payload, false);
    }

    public static byte[] generateCommand(int vendor, int cmd, byte[] payload, boolean checksum) {
        int len = payload == null ? 0 : payload.length;
        // The length field is a single byte; a longer payload is refused, not cut.
        if (len > MAX_PAYLOAD) {
            throw new IllegalArgumentException("payload too long: " + len);
        }
        // For example, a 2-byte payload with checksum gives 8 + 2 + 1 = 11 bytes.
        byte[] frame = new byte[HEADER_LENGTH + len + (checksum ? 1 : 0)];
        frame[0] = (byte) SOF;
        frame[1] = (byte) PROTOCOL_VERSION;
        frame[2] = (byte) (checksum ? FLAG_CHECKSUM : 0);
        frame[3] = (byte) len;
        // Big-endian; only the low 16 bits of vendor and cmd are sent.
        frame[4] = (byte) (vendor >> 8);
        frame[5] = (byte) vendor;
        frame[6] = (byte) (cmd >> 8);
        frame[7] = (byte) cmd;
        if (len > 0) {
            System.arraycopy(payload, 0, frame, HEADER_LENGTH, len);
        }
        if (checksum) {
            // The checksum covers every byte before it, 0xFF start byte included.
            frame[frame.length - 1] = xor(frame, frame.length - 1);
        }
        return frame;
    }

    /**
     * Length of the frame starting at off: 0 while fewer than 4 bytes are there, -1 when off does
     * not hold a start of frame.
     */
    public static int getFrameLength(byte[] buffer, int off, int available) {
        if (available < 1) {
            return 0;
        }
        if ((buffer[off] & 0xFF) != SOF) {
            return -1;
        }
        // Flags and length sit at offsets 2 and 3, so four bytes are enough to know the full
        // length.
        if (available < 4) {
            return 0;
        }
        boolean checksum = (buffer[off + 2] & FLAG_CHECKSUM) != 0;
        // For example, length byte 0x05 with the checksum flag gives 8 + 5 + 1 = 14.
        return HEADER_LENGTH + (buffer[off + 3] & 0xFF) + (checksum ? 1 : 0);
    }

    /**
     * Reads one whole frame; null when the header or the checksum is wrong.
     */
    public static Command parseCommand(byte[] frame) {
        // The frame must be exactly as long as its header says; trailing bytes make it invalid.
        if (frame == null || frame.length < HEADER_LENGTH || getFrameLength(frame, 0, frame.length) != frame.length
                || (frame[1] & 0xFF) != PROTOCOL_VERSION) {
            return null;
        }
        // Without the checksum flag a frame is accepted unchecked.
        if ((frame[2] & FLAG_CHECKSUM) != 0 && xor(frame, frame.length - 1) != frame[frame.length - 1]) {
            return null;
        }
        int vendor = ((frame[4] & 0xFF) << 8) | (frame[5] & 0xFF);
        int cmd = ((frame[6] & 0xFF) << 8) | (frame[7] & 0xFF);
        byte[] payload = new byte[frame[3] & 0xFF];
        System.arraycopy(frame, HEADER_LENGTH, payload, 0, payload.length);
        return new Command(vendor, cmd, payload);
    }

    private static byte xor(byte[] bytes, int length) {
        byte x = 0;
        for (int i = 0; i < length; i++) {
            x ^= bytes[i];
        }
        return x;
    }
}
