package com.midetor.android.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.midetor.buffer.ByteArrayPool;
import com.midetor.codec.protocol.HlByteRequest;
import com.midetor.codec.protocol.Package;
import com.midetor.codec.protocol.WhoFrameData;
import com.midetor.data.SplReportData;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The GS link frames (Package with CRC-8, nested WHO frame with CRC-16) and their decoding into
 * onDataReceived(key, value).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GsConnectionManagerTest {
    private final List<String> received = new ArrayList<>();
    private final GsConnectionListener listener = new GsConnectionListener() {
        @Override
        public void onConnectionStateChanged(int oldState, int newState) {
        }

        @Override
        public void onDataReceived(String key, String value) {
            // Entries are kept in arrival order, so the list comparisons below also check order.
            received.add(key + "=" + value);
        }
    };
    private GsConnectionManager manager;

    @Before
    public void setUp() {
        // The manager is a process-wide singleton. The listener is removed after each test so it
        // does not collect another test's data.
        manager = GsConnectionManager.getInstance();
        manager.registerConnectionListener(listener);
    }

    @After
    public void tearDown() {
        manager.unRegisterConnectionListener(listener);
    }

    private static byte[] reply(int cmd, byte[] data) {
        Package pkg = new Package((byte) cmd);
        // Marks the package as a device reply rather than an app request.
        pkg.request = false;
        pkg.setData(data);
        return pkg.getData();
    }

    /**
     * Joins the frames into one buffer, as if they had arrived in a single read. The manager must
     * split them itself.
     */
    private void deviceSends(byte[]... frames) {
        int len = 0;
        for (byte[] f : frames) {
            len += f.length;
        }
        ByteArrayPool.Buffer buffer = ByteArrayPool.acquire(len);
        int off = 0;
        for (byte[] f : frames) {
            System.arraycopy(f, 0, buffer.data, off, f.length);
            off += f.length;
        }
        // The size tells the handler how many bytes of data count.
        buffer.size = len;
        manager.handler.obtainMessage(2, buffer).sendToTarget();
        // The handler runs on the main looper and only processes the message once the looper is
        // idled.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    public void packageRoundTripAndRefusals() {
        Package pkg = new Package(Package.CMD_ID_SET_EQ);
        pkg.setData(new byte[]{2});
        byte[] bytes = pkg.getData();
        assertEquals(0x18, bytes[0]);
        // The length field at index 2 counts the payload: one byte here.
        assertEquals(1, bytes[2]);
        Package parsed = Package.parseFrom(bytes, 0, bytes.length);
        assertEquals(pkg, parsed);
        assertTrue(parsed.isRequest());
        // a length field longer than the bytes is refused
        bytes[2] = 5;
        assertNull(Package.parseFrom(bytes, 0, bytes.length));
    }

    @Test
    public void whoFrameRoundTripChecksumAndCorruption() {
        byte[] raw = HlByteRequest.toPacket(new HlByteRequest((byte) 1));
        // msg 12 LE, length 1 LE, data, CRC-16 LE
        assertArrayEquals(new byte[]{12, 0, 1, 0, 1}, java.util.Arrays.copyOf(raw, 5));
        // 0x4B37 is the standard check value of CRC-16/MODBUS over "123456789".
        assertEquals(0x4B37, com.midetor.codec.Crc16.compute("123456789".getBytes(StandardCharsets.US_ASCII), 9) & 0xFFFF);
        WhoFrameData frame = WhoFrameData.fromRawPacket(raw);
        assertTrue(frame.frameDataValid);
        assertArrayEquals(new byte[]{1}, frame.data);
        // Index 4 is the data byte. Changing it without the CRC must make the frame invalid.
        raw[4] = 0;
        assertFalse(WhoFrameData.fromRawPacket(raw).frameDataValid);
    }

    @Test
    public void repliesBecomeKeyedValues() {
        // Four replies in one read must come out as four keyed values, in order.
        deviceSends(reply(Package.CMD_ID_READ_DEVICE_NAME, "HUSH-7152-EN".getBytes(StandardCharsets.UTF_8)),
                reply(Package.CMD_ID_READ_DEVICE_BATTERY, new byte[]{7}),
                reply(Package.CMD_ID_READ_POWER_OFF_DEVICE_TIME, new byte[]{60, 0, 1}),
                reply(Package.CMD_ID_SET_ACTION_CONFIG, new byte[]{0}));
        assertEquals(List.of("KEY_DEVICE_NAME=HUSH-7152-EN", "KEY_DEVICE_BATTERY=7",
                "KEY_DEVICE_AUTO_POWER_TIME=60", "KEY_RESULT_SET_ACTION_CONFIG=0"), received);
        assertEquals("HUSH-7152-EN", manager.getDeviceName());
        // The third byte of the power-off reply is what getDeviceAutoOffOption returns.
        assertEquals("1", manager.getDeviceAutoOffOption());
    }

    @Test
    public void whoReportSplitOverTwoPackagesIsReassembled() {
        byte[] report = new byte[19];
        report[0] = (byte) 0xEA; report[1] = 0x07; // 2026
        report[2] = 12; report[3] = 14;
        report[7] = (byte) 0xA0; report[8] = 0x1E;  // 7840 -> spl 78
        report[15] = (byte) 0x80; report[16] = (byte) 0x96; report[17] = (byte) 0x98; // 10 000 000 -> dose 1.0
        WhoFrameData frame = new WhoFrameData();
        frame.msgIdBytes[0] = 13;
        frame.data = report;
        byte[] raw = WhoFrameData.toRawPacket(frame);
        // Only the first 10 bytes of the WHO frame arrive, so nothing may be reported until the
        // rest comes.
        deviceSends(reply(Package.CMD_ID_RESPONSE_WHO, java.util.Arrays.copyOf(raw, 10)));
        assertTrue(received.isEmpty());
        deviceSends(reply(Package.CMD_ID_RESPONSE_WHO, java.util.Arrays.copyOfRange(raw, 10, raw.length)));
        assertEquals(1, received.size());
        String json = received.get(0).substring("KEY_DEVICE_SOUND_LEVEL=".length());
        SplReportData data = new Gson().fromJson(json, SplReportData.class);
        assertEquals(78, data.getSpl());
        assertEquals(1.0, data.getDose(), 1e-9);

        // the same report with a broken CRC is dropped
        raw[raw.length - 1] ^= 0x55;
        received.clear();
        deviceSends(reply(Package.CMD_ID_RESPONSE_WHO, raw));
        assertTrue(received.isEmpty());
    }

    @Test
    public void limitVoiceAnswerAndAcknowledgement() {
        WhoFrameData config = new WhoFrameData();
        config.msgIdBytes[0] = 10;
        config.data = new byte[]{2, 3, 80};
        WhoFrameData ack = new WhoFrameData();
        ack.msgIdBytes[0] = 11;
        ack.data = new byte[]{0, 0};
        // Set as if the app had asked. The acknowledgement must clear it.
        manager.limitVoicePending = true;
        deviceSends(reply(Package.CMD_ID_RESPONSE_WHO, WhoFrameData.toRawPacket(config)),
                reply(Package.CMD_ID_RESPONSE_WHO, WhoFrameData.toRawPacket(ack)));
        // The config answer is reported before the acknowledgement, in the order they arrived.
        assertEquals(List.of("KEY_DEVICE_LIMIT_VOICE=-2", "KEY_RESULT_LIMIT_VOICE=0"), received);
        assertFalse(manager.limitVoicePending);
    }
}
