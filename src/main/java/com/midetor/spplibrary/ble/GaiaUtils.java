package com.midetor.spplibrary.ble;

/**
 * Byte helpers of the GAIA packets: integers are big-endian unless reverse is set.
 */
public class GaiaUtils {
    private GaiaUtils() {
    }

    /**
     * Length 0 gives 0. For example, {12 34} gives 0x1234, or 0x3412 reversed. Four bytes with the
     * top bit set give a negative int.
     */
    public static int extractIntFromByteArray(byte[] source, int offset, int length, boolean reverse) {
        if (length < 0 || length > 4) {
            throw new IndexOutOfBoundsException("Length must be between 0 and 4");
        }
        int result = 0;
        for (int i = 0; i < length; i++) {
            int b = source[reverse ? offset + length - 1 - i : offset + i] & 0xFF;
            result = (result << 8) | b;
        }
        return result;
    }

    public static void copyIntIntoByteArray(int value, byte[] target, int offset, int length, boolean reverse) {
        if (length < 0 || length > 4) {
            throw new IndexOutOfBoundsException("Length must be between 0 and 4");
        }
        for (int i = 0; i < length; i++) {
            // Only the low length bytes of value are written; higher bytes are dropped.
            byte b = (byte) (value >> (8 * (length - 1 - i)));
            target[reverse ? offset + length - 1 - i : offset + i] = b;
        }
    }

    public static String getGAIACommandToString(int command) {
        // Masked to 16 bits so a negative int still prints four digits, e.g. -1 gives 0xFFFF.
        return String.format("0x%04X", command & 0xFFFF);
    }
}
