/*
 * Supplies single random bytes from one shared Random, using the low 8 bits of nextInt.
 */
package com.midetor.buffer.bytes;

import java.util.Random;

public class RandomBytes {

	private static final int CHARSET_SIZE = 62;
	private static final int RADIX = 10;

	private static final Random random = new Random();

	public static final byte nextRandomByte() {
		return (byte) (random.nextInt() & 0xFF);
	}

	
}
