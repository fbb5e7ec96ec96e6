/*
 * Keeps bytes in one growable array between a read index and a write index: append copies data in
 * at the write index and read copies it out from the read index. When space runs short, unread
 * bytes first slide to the front, and a larger array is allocated only if that is not enough.
 * Reading every readable byte returns both indexes to zero, so the array is reused from the start.
 */
package com.midetor.codec;

import android.util.Log;

import java.util.Arrays;

/**
 * 自定义缓冲区
 * 缓冲区会根据下一块数据的大小，动态扩容
 */
public class ByteRingBuffer {

    // 默认字节缓冲区大小
    protected static int defaultSize = 1024;

    // 字节缓冲区
    protected byte[] buffer;

    // 读索引
    protected int readIndex;

    // 写索引
    protected int writeIndex;

    /**
     * A size of zero or less falls back to defaultSize, 1024.
     */
    public ByteRingBuffer(int size) {
        buffer = new byte[size <= 0 ? defaultSize : size];
        readIndex = 0;
        writeIndex = 0;
    }

    private void ensureWritable(int len) {
        if (writableBytes() < len) {
            makeRoom(len);
        }
    }

    private void makeRoom(int len) {
        // Worked case with length 8, readIndex 3 and writeIndex 7: for len 3, compaction is enough
        // (1 + 3 >= 3), so the 4 unread bytes move to index 0 and writeIndex becomes 4; for len 6
        // it is not (4 < 6), so a new array of 7 + 6 = 13 bytes is made and both indexes stay as
        // they are.
        if (writableBytes() + getReadIndex() < len) {
            byte[] newBuffer = new byte[writeIndex + len];
            System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
            buffer = newBuffer;
        } else {
            if (writableBytes() > len) {
                return;
            }
            // After compaction the writable space equals the old writable space plus readIndex,
            // which the check above proves is at least len.
            int readableBytes = readableBytes2();
            System.arraycopy(buffer, readIndex, buffer, 0, readableBytes);
            readIndex = 0;
            writeIndex = readIndex + readableBytes;
        }
    }

    private boolean moveWriteIndex(int len) {
        if (len > writableBytes()) {
            Log.e("Buffer", "len > writableBytes");
            return false;
        }
        writeIndex += len;
        return true;
    }

    private boolean moveReadIndex(int len) {
        if (len > readableBytes2()) {
            return false;
        }
        // Consuming all readable bytes resets both indexes, so the next append starts at the
        // front.
        if (len < readableBytes2()) {
            readIndex += len;
        } else {
            readIndex = 0;
            writeIndex = 0;
        }
        return true;
    }

    protected int readableBytes2() {
        return writeIndex - readIndex;
    }

    public boolean append(byte[] data) {
        if (data == null) {
            Log.e("Buffer", "data is null");
            return false;
        }
        return append(data, data.length);
    }

    protected boolean append(byte[] data, int len) {

        if (data == null || data.length < len) {
            Log.e("Buffer", "append error");
            return false;
        }
        ensureWritable(len);
        System.arraycopy(data, 0, buffer, writeIndex, len);
        return moveWriteIndex(len);
    }

    /**
     * Returns a new array of len bytes, or null with nothing consumed when fewer bytes are
     * readable.
     */
    protected byte[] read(int len) {
        int readableBytes = readableBytes2();
        if (readableBytes < len) {
            Log.e("Buffer", "readableBytes() < len");
            return null;
        }
        byte[] dst = new byte[len];
        System.arraycopy(buffer, readIndex, dst, 0, len);
        moveReadIndex(len);
        return dst;

    }

    protected int writableBytes() {
        return buffer.length - writeIndex;
    }

    protected int getReadIndex() {
        return readIndex;
    }

    public void reset() {
        readIndex = 0;
        writeIndex = 0;
    }

    @Override
    public String toString() {
        return "Buffer [" +
                "mBufferLength=" + buffer.length +
                ", mReadIndex=" + readIndex +
                ", mWriteIndex=" + writeIndex +
                ", mBuffer=" + Arrays.toString(buffer) +
                ']';
    }
}
