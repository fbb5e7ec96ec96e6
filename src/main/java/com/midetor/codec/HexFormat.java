/*
 * Formats each byte as two lowercase hex digits followed by a comma, so {0x0A, -1} becomes
 * "0a,ff,".
 */
package com.midetor.codec;

public class HexFormat {

    public static String toHexString(byte[] bs) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bs.length; i++) {
            String s = String.format("%02x", bs[i]);
            sb.append(s).append(",");
        }
        return sb.toString();
    }
}
