/*
 * Reuses byte arrays: acquire takes the first pooled buffer whose array is at least the requested
 * size and sets its size field to the request, else allocates a new one; release returns a buffer
 * for reuse.
 */
package com.midetor.buffer;

import java.util.Iterator;
import java.util.LinkedList;

public class ByteArrayPool {
	private static final Buffer EMPTY_BUFFER = new Buffer(0);
	private static LinkedList<Buffer> pool = new LinkedList<Buffer>();
	
	public static class Buffer {
		public final byte[] data;
		public int size;

		private Buffer(int size) {
			data = new byte[size];
			this.size = size;
		}
	}

	public static final synchronized Buffer acquire(int size) {
		if (size < 1) {
			// Sizes below 1 share one empty buffer.
			return EMPTY_BUFFER;
		}
		
		if (pool.size() < 1) {
			return new Buffer(size);
		}
		
		Iterator<Buffer> iterator = pool.iterator();
		while (iterator.hasNext()) {
			Buffer buffer = iterator.next();
			if (buffer.data.length >= size) {
				iterator.remove();
				buffer.size = size;
				return buffer;
			}
		}
		
		return new Buffer(size);
	}

	public static final synchronized void release(Buffer buffer) {
		if (buffer == null)
			return;
		pool.add(buffer);
	}
}
