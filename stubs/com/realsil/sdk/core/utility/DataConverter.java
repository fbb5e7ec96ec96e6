// Stand-in for DataConverter of Realtek's SDK (rtk-core; vendor SDK, not served by any registry).
package com.realsil.sdk.core.utility;

/**
 * Stand-in for Realtek's SDK byte helpers (rtk-core, not served by any registry).
 */
public final class DataConverter {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private DataConverter() {
    }

    /** Upper-case hex without separators; null for a null array. */
    public static String bytes2Hex(byte[] data) {
        if (data == null) {
            return null;
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = HEX[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = HEX[data[i] & 0x0F];
        }
        return new String(out);
    }
}
