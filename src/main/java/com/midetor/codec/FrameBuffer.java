/*
 * Collects incoming bytes into frames. Every append re-checks whether the header at the read
 * position has arrived and whether the whole frame is buffered; readFrame removes exactly one
 * frame and then re-checks for the next one. The frame length is parsed once per frame and kept
 * until that frame is read or reset is called.
 */
package com.midetor.codec;

import android.util.Log;

public class FrameBuffer extends ByteRingBuffer {

    // 标识读到一个完整帧的数据
    private boolean frameReady = false;
    // 当前接收帧数据的长度
    private int frameLength = 0;
    // 当前接收帧数据长度更新状态
    private boolean lengthUpdated = false;


    public FrameBuffer() {
        this(defaultSize);
    }

    public FrameBuffer(int size) {
        super(size);
    }

    private void updateFrameLength() {
        // 更新帧数据长度 未更新时，帧头4个字节也没读到则无法更新
        if (!lengthUpdated && readableBytes2() >= 4) {
            // Header bytes 0-1 are a little-endian function code and bytes 2-3 a little-endian
            // payload length. For example, 01 00 04 00 gives code 1 and a frame length of 4 + 6 =
            // 10, while code 0x000B always means 8 bytes.
            int funCode = (buffer[readIndex] & 0xFF) | ((buffer[readIndex + 1] << 8) & 0xFF00);
            if (funCode == 0x000B) {
                // 功能码为0x000B时帧长度固定为8
                frameLength = 8;
            } else {
                // 帧长度 = 负载长度(第3、4字节，低字节在前) + 6
                frameLength = (buffer[readIndex + 2] & 0xFF) + ((buffer[readIndex + 3] << 8) & 0xFF00) + 6;
            }
            lengthUpdated = true;
        }
        if (lengthUpdated) {
            // 数据是否全部接收完毕
            frameReady = readableBytes2() < frameLength ? false : true;
        } else {
            frameReady = false;
        }
    }

    /**
     * The superclass's public append(byte[]) also lands here, so every added chunk updates the
     * frame state.
     */
    @Override
    protected boolean append(byte[] data, int len) {
        boolean ret = super.append(data, len);
        updateFrameLength();
        return ret;
    }

    /**
     * 重置缓冲区
     */
    @Override
    public void reset() {
        super.reset();
        frameReady = false;
        frameLength = 0;
        lengthUpdated = false;
    }

    public boolean isFrameReady() {
        return frameReady;
    }

    public byte[] readFrame() {
        if (frameReady) {
            byte[] frame = read(frameLength);
            frameReady = false;
            frameLength = 0;
            lengthUpdated = false;

            // Re-evaluating at once detects a following frame that arrived in the same chunk.
            updateFrameLength();
            return frame;
        }
        Log.e("WHOBuffer", "readFrameData failed");
        return null;
    }

    @Override
    public String toString() {
        return "WHOBuffer[ " +
                super.toString() +
                "mFullFrameDataReceived=" + frameReady +
                ", mCurrentReceivingFrameDataLength=" + frameLength +
                ", mCurrentReceivingFrameDataLengthUpdated=" + lengthUpdated +
                ']';
    }

}
