package com.midetor.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameBufferTest {

    @Test
    public void splitsTheStreamIntoFramesByTheirLengthField() {
        // function 0x0102, payload length 2 (+6 header/trailer bytes); then a fixed 8-byte 0x000B frame
        byte[] first = {0x02, 0x01, 0x02, 0x00, 0x11, 0x22, 0x33, 0x44};
        byte[] second = {0x0B, 0x00, 0x7F, 0x7F, 1, 2, 3, 4};
        FrameBuffer buffer = new FrameBuffer(4);

        // After 3 bytes the header is incomplete, and after 7 the 8-byte frame is still one byte
        // short.
        buffer.append(new byte[]{0x02, 0x01, 0x02});
        assertFalse(buffer.isFrameReady());
        buffer.append(new byte[]{0x00, 0x11, 0x22, 0x33});
        assertFalse(buffer.isFrameReady());
        // This append finishes the first frame and holds the whole second one. They come out one
        // at a time, in order.
        buffer.append(new byte[]{0x44, 0x0B, 0x00, 0x7F, 0x7F, 1, 2, 3, 4});
        assertTrue(buffer.isFrameReady());
        // 2 payload bytes plus 6 header and trailer bytes gives the 8 bytes of the first frame.
        assertArrayEquals(first, buffer.readFrame());
        assertTrue(buffer.isFrameReady());
        assertArrayEquals(second, buffer.readFrame());
        assertFalse(buffer.isFrameReady());
    }
}
