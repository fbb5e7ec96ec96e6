// Part of the stand-in for Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.bluetooth.analyser;

/**
 * Part of the stand-in for Qualcomm's GAIA client core: the GAIA frame used on RFCOMM,
 * <pre>SOF 0xFF | version | flags | length | vendor (2) | command (2) | payload | [checksum]</pre>
 * where length counts the payload only. Flag bit 0: an XOR checksum of all other bytes follows;
 * flag bit 1: the length takes two bytes. Frames with a wrong checksum are dropped.
 */
public class GaiaStreamAnalyser extends StreamAnalyser {

    private static final int SOF = 0xFF;
    private static final int VERSION = 0x01;
    private static final int FLAG_CHECKSUM = 0x01;
    private static final int FLAG_LENGTH_EXTENSION = 0x02;
    private static final int PACKET_HEADER = 4;
    private static final int MAX_SHORT_LENGTH = 0xFF;

    private byte[] frame = new byte[0];
    private int received;
    private int expected;

    @Override
    public void analyse(byte[] data, int length) {
        for (int i = 0; i < length; i++) {
            read(data[i]);
        }
    }

    private void read(byte b) {
        if (received == 0 && (b & 0xFF) != SOF) {
            return; // out of sync: wait for a start of frame
        }
        if (received == frame.length) {
            frame = java.util.Arrays.copyOf(frame, Math.max(16, frame.length * 2));
        }
        frame[received++] = b;
        if (received == headerLength()) {
            expected = headerLength() + payloadLength() + PACKET_HEADER + (hasChecksum() ? 1 : 0);
        }
        if (expected > 0 && received == expected) {
            onFrame();
            reset();
        }
    }

    private boolean hasChecksum() {
        return received > 2 && (frame[2] & FLAG_CHECKSUM) != 0;
    }

    private int headerLength() {
        return received > 2 && (frame[2] & FLAG_LENGTH_EXTENSION) != 0 ? 5 : 4;
    }

    private int payloadLength() {
        return headerLength() == 5 ? ((frame[3] & 0xFF) << 8) | (frame[4] & 0xFF) : frame[3] & 0xFF;
    }

    private void onFrame() {
        int end = expected;
        if (hasChecksum()) {
            end--;
            byte check = 0;
            for (int i = 0; i < end; i++) {
                check ^= frame[i];
            }
            if (check != frame[end]) {
                return;
            }
        }
        onPacketFound(java.util.Arrays.copyOfRange(frame, headerLength(), end));
    }

    @Override
    public byte[] frame(byte[] packet) {
        int length = packet.length - PACKET_HEADER;
        boolean extended = length > MAX_SHORT_LENGTH;
        int header = extended ? 5 : 4;
        byte[] bytes = new byte[header + packet.length];
        bytes[0] = (byte) SOF;
        bytes[1] = VERSION;
        bytes[2] = (byte) (extended ? FLAG_LENGTH_EXTENSION : 0);
        if (extended) {
            bytes[3] = (byte) (length >> 8);
        }
        bytes[header - 1] = (byte) length;
        System.arraycopy(packet, 0, bytes, header, packet.length);
        return bytes;
    }

    @Override
    public void reset() {
        received = 0;
        expected = 0;
    }
}
