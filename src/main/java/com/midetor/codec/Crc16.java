package com.midetor.codec;

/**
 * CRC-16 of the WHO frames: reflected polynomial 0xA001 (0x8005), initial value 0xFFFF, no final
 * xor (CRC-16/MODBUS). The check value of "123456789" is 0x4B37.
 */
public class Crc16 {
    private Crc16() {
    }

    public static short compute(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            // Only the low eight bits of each byte are mixed in; length must not exceed
            // data.length.
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        // Only the low 16 bits are kept, so results above 0x7FFF come back negative; mask with
        // 0xFFFF before comparing.
        return (short) crc;
    }
}
