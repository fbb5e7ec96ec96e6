package com.midetor.buffer.bytes;

public class HexUtils {

	public static String toHexString(byte[] bytes) {
		return toHexRange(bytes, 0, bytes == null ? 0: bytes.length);
	}
	
	public static String toHexRange(byte[] bytes, int index, int size) {
		// A null, empty or zero-size range prints "[]" before the index check runs.
		if (bytes == null || bytes.length < 1 || size == 0) {
			return "[]";
		}
		
		int start = index;
		int end = start + size;
		// The sum start + size can overflow to a negative end, so this check can pass with a huge
		// size.
		if (index < 0 || end > bytes.length || size < 0) {
			return "index error";
		}
		
		StringBuilder builder = new StringBuilder();
		builder.append('[');
		for (int i = start; i < end; i++) {
			if (i > start) {
				builder.append(", ");
			}

			// Masks the sign so 0xFF prints as FF, not FFFFFFFF.
			int k = bytes[i] & 0xFF;
			builder.append(String.format("%02X", k));
		}
		builder.append(']');

		return builder.toString();
	}
	
	/** 
	 * Test if the sub array of bytes1 (beginning at offset1 
	 * and extending for size) represents the same sequence of 
	 * values as the given bytes sub array(beginning at offset2 and extending for size)
	 */
	public static boolean regionMatches(byte[] bytes1, int offset1, byte[] bytes2, int offset2, int size) {
		// Two nulls match regardless of offsets and size; out-of-range offsets throw instead of
		// returning false.
		if (bytes1 == null && bytes2 == null) {
			return true;
			
		} else if (bytes1 == null || bytes2 == null) {
			return false;
		}
		
		int start1 = offset1;
		int start2 = offset2;
		
		int i;
		for (i = 0; i < size; i++) {
			if (bytes1[start1 + i] != bytes2[start2 + i]) {
				break;
			}
		}
		
		// A size of zero or below always matches.
		return i == size;
	}
	
	
}
