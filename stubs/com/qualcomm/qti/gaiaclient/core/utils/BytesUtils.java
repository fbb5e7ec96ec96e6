// Stand-in for BytesUtils of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.utils;

/**
 * Stand-in for the BytesUtils of Qualcomm's GAIA client core: unsigned big-endian reads and writes.
 * A read past the end gives 0.
 */
public final class BytesUtils {

    private BytesUtils() {
    }

    public static int getUINT8(byte[] data, int offset) {
        return data != null && offset >= 0 && offset < data.length ? data[offset] & 0xFF : 0;
    }

    public static int getUINT16(byte[] data, int offset) {
        return (getUINT8(data, offset) << 8) | getUINT8(data, offset + 1);
    }

    public static long getUINT32(byte[] data, int offset) {
        return ((long) getUINT16(data, offset) << 16) | getUINT16(data, offset + 2);
    }

    public static void setUINT16(int value, byte[] data, int offset) {
        data[offset] = (byte) (value >> 8);
        data[offset + 1] = (byte) value;
    }
}
