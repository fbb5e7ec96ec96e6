/*
 * Computes an 8-bit table-driven CRC over size bytes from start, with the 256-entry table filled
 * once at class load.
 */
package com.midetor.buffer.bytes;

public class Crc8 {
	private static byte[] crcTable = new byte[256];
	
	static {
		// Set up the crc table
		for (int i = 0; i < 256; i++) {
			int crc = 0, c = i;
			for (int j = 0; j < 8; j++) {
				if (((crc ^ c) & 0x01) == 1) {
					crc = ((crc ^ 0x18) >> 1) | 0x80;
				} else {
					crc = (crc >> 1);
				}
	            
				c >>= 1;
			}
			
			crcTable[i] = (byte) crc;
		}
	}

	
	public static byte crc8(byte[] array, int start, int size) {
		return crc8WithInit(array, start, size, (byte) 0);
	}

	public static byte crc8WithInit(byte[] array, int start, int size, byte value) {
		int crc = value;
		for (int i = 0; i < size; i++) {
			// Masking with 0xff keeps the sign-extended bytes within the table's 0 to 255 indexes.
			crc = crcTable[(crc ^ array[i + start]) & 0xff];
		}

		return (byte) crc;
	}
}
