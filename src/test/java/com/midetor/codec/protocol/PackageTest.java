package com.midetor.codec.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.midetor.buffer.bytes.Crc8;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PackageTest {

    @Test
    public void crc8IsTheMaximCrc() {
        // "123456789" is the standard check input for CRC-8 variants. A change to the polynomial,
        // initial value or reflection gives a value other than 0xA1 here.
        byte[] check = "123456789".getBytes(StandardCharsets.US_ASCII);
        assertEquals((byte) 0xA1, Crc8.crc8(check, 0, check.length));
    }

    @Test
    public void requestAndResponseSurviveEncodeAndParse() {
        Package req = new Package(Package.CMD_ID_SET_BT_DEVICE_NAME);
        req.setData("Headset".getBytes(StandardCharsets.UTF_8));
        Package resp = new Package(Package.CMD_ID_READ_DEVICE_BATTERY);
        resp.request = false;
        resp.setData(new byte[300]); // needs a two-byte varint length

        byte[] a = req.getData();
        byte[] b = resp.getData();
        // Both frames share one buffer, so parseAll has to use each frame's own length field to
        // find where the next one starts.
        byte[] stream = new byte[a.length + b.length];
        System.arraycopy(a, 0, stream, 0, a.length);
        System.arraycopy(b, 0, stream, a.length, b.length);

        Package[] parsed = Package.parseAll(stream, 0, stream.length);
        assertEquals(2, parsed.length);
        assertEquals(req, parsed[0]);
        assertTrue(parsed[0].isRequest());
        assertArrayEquals("Headset".getBytes(StandardCharsets.UTF_8), parsed[0].data);
        assertEquals(resp, parsed[1]);
        assertFalse(parsed[1].isRequest());
        assertEquals(300, parsed[1].dataLen);
    }

    @Test
    public void frameShorterThanItsLengthFieldIsRefused() {
        Package p = new Package(Package.CMD_ID_READ_DEVICE_NAME);
        p.setData(new byte[]{1, 2, 3, 4});
        byte[] frame = p.getData();
        // Without its last two bytes the frame's length field claims more data than the buffer
        // holds, so the parser must return null rather than read past the end.
        assertNull(Package.parseFrom(frame, 0, frame.length - 2));
        assertNull(Package.parseFrom(frame, 0, 3));
    }
}
