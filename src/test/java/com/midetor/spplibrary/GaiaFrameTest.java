package com.midetor.spplibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.midetor.spplibrary.ble.GaiaException;
import com.midetor.spplibrary.ble.GaiaPacketBLE;
import com.midetor.spplibrary.ble.GaiaPacketFeatureBLE;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.midetor.spplibrary.v3upgrade.PacketType;
import com.midetor.spplibrary.v3upgrade.ResponsePacket;
import com.midetor.spplibrary.v3upgrade.V3Commands;
import com.midetor.spplibrary.v3upgrade.V3Factory;
import com.midetor.spplibrary.v3upgrade.V3Packet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * GAIA frames: the v1/v2 RFCOMM frame (with and without XOR checksum) and the GATT packets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GaiaFrameTest {

    @Test
    public void rfcommFrameRoundTripChecksumAndCorruption() {
        byte[] frame = CommandUtil.generateSendCommand(0x02B0, new byte[]{1});
        // The layout is 0xFF start byte, version 1, flags 0, payload length 1, vendor 0x000A,
        // command 0x02B0, then the payload. That makes 8 header bytes.
        assertArrayEquals(new byte[]{(byte) 0xFF, 1, 0, 1, 0x00, 0x0A, 0x02, (byte) 0xB0, 1}, frame);
        Command command = CommandUtil.parseCommand(frame);
        assertEquals(0x000A, command.getVendorId());
        assertEquals(0x02B0, command.getCommandId());
        assertArrayEquals(new byte[]{1}, command.getPayload());

        // Bit 0x8000 of the command id marks an acknowledgement. The parsed id has it removed, so
        // 0x8640 reads back as 0x0640, and the first payload byte is the status.
        byte[] ack = CommandUtil.generateCommand(0x000A, 0x8640, new byte[]{0}, true);
        // The length is known from the first four bytes alone: 8 header bytes, 1 payload byte and
        // 1 checksum byte give 10.
        assertEquals(10, CommandUtil.getFrameLength(ack, 0, 4));
        assertEquals((byte) 0x32, ack[9]); // XOR of the 9 bytes before it
        Command parsed = CommandUtil.parseCommand(ack);
        assertTrue(parsed.isAcknowledgement());
        assertEquals(0x0640, parsed.getCommandId());
        assertEquals(0, parsed.getStatus());

        // A payload byte that changes while the checksum stays the same must make the whole frame
        // unreadable.
        ack[8] = 5;
        assertNull(CommandUtil.parseCommand(ack));
        // Two bytes cannot hold the length field, so the answer is -1 rather than a length.
        assertEquals(-1, CommandUtil.getFrameLength(new byte[]{0x01, 0x02}, 0, 2));
    }

    @Test
    public void sppStreamIsCutIntoFramesAndRouted() {
        List<Message> messages = new ArrayList<>();
        BluetoothService service = new BluetoothService(null, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The message is copied because the looper recycles the original once
                // handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        });
        byte[] ack = CommandUtil.generateCommand(0x000A, 0x82C4, new byte[]{0, 0x50}, true);
        byte[] event = CommandUtil.generateUpgradeSendCommand(0x4003, new byte[]{0x12, 0x14, 0, 1, 0});
        byte[] bad = CommandUtil.generateCommand(0x000A, 0x82B1, new byte[]{0, 1}, true);
        // The flipped checksum makes this frame invalid, so it is dropped without a message.
        bad[9] ^= 1;
        V3Packet command = V3Factory.buildCommandPacket(PacketType.COMMAND, 29, V3Commands.COMMAND_GET_SUPPORTED_FEATURES);
        // This is 0xFF start, version 1, flags 0, length 0, vendor 29 (0x001D), then command
        // 0x0001 with no payload.
        assertArrayEquals(new byte[]{(byte) 0xFF, 1, 0, 0, 0, 29, 0, 1}, command.getBytes());
        byte[] response = V3Factory.buildCommandPacket(PacketType.RESPONSE, 11,
                V3Commands.COMMAND_ALLY_GET_DEVICE_BATTERY, new byte[]{80, 90}).getBytes();
        V3Packet battery = V3Factory.buildCommandPacket(PacketType.COMMAND, 11, V3Commands.COMMAND_ALLY_GET_DEVICE_BATTERY);
        byte[] notification = V3Factory.buildPacket(29, 0x0C80, new byte[]{3}).getBytes();

        // The two leading bytes are noise before the first 0xFF start byte and must be skipped.
        byte[] stream = concat(new byte[]{0x00, 0x33}, ack, event, bad, response, notification);
        // Only 7 bytes arrive first, which splits the first frame. The service must keep the
        // partial bytes and complete the frame on the next call.
        service.receive(stream, 7);
        service.receive(java.util.Arrays.copyOfRange(stream, 7, stream.length), stream.length - 7);
        // Messages are posted to the main looper, so nothing is delivered until it is idled.
        ShadowLooper.idleMainLooper();

        // Messages follow stream order, and the corrupted frame produces none.
        assertEquals(4, messages.size());
        assertEquals(2, messages.get(0).what);
        assertEquals(0x02C4, ((Command) messages.get(0).obj).getCommandId());
        assertEquals(4, messages.get(1).what);
        assertEquals(0x4003, ((Command) messages.get(1).obj).getCommandId());
        assertEquals(6, messages.get(2).what);
        assertArrayEquals(new byte[]{80, 90}, ((ResponsePacket) messages.get(2).obj).getData());
        // Matching ignores the packet type: a response matches the command it answers, but not a
        // different command.
        assertTrue(((ResponsePacket) messages.get(2).obj).getPdu().match(battery.getPdu()));
        assertFalse(battery.getPdu().match(command.getPdu()));
        assertEquals(5, messages.get(3).what);
        assertEquals(V3Commands.NOTIFICATION_UPGRADE_DATA, ((com.midetor.spplibrary.v3upgrade.NotificationPacket) messages.get(3).obj).getCommand());
    }

    private static byte[] concat(byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    @Test
    public void gattPacketsRoundTrip() throws GaiaException {
        GaiaPacketBLE request = new GaiaPacketBLE(11, 0x0302);
        // A GATT packet has no start byte or length; it is the 16-bit vendor and 16-bit command,
        // both big-endian.
        assertArrayEquals(new byte[]{0, 11, 3, 2}, request.getBytes());
        GaiaPacketBLE response = new GaiaPacketBLE(new byte[]{0, 11, (byte) 0x83, 2, 0, 0x0E, (byte) 0xA6});
        assertTrue(response.isAcknowledgement());
        assertEquals(0x0302, response.getCommand());
        assertArrayEquals(new byte[]{0, 0x0E, (byte) 0xA6}, response.getPayload());
        // The acknowledgement is the request header with bit 0x8000 set, followed by the status
        // byte. A null payload adds nothing.
        assertArrayEquals(new byte[]{0, 11, (byte) 0x83, 2, 0}, request.getAcknowledgementPacketBytes(0, null));

        GaiaPacketFeatureBLE feature = new GaiaPacketFeatureBLE(11, 32, 5, new byte[]{7});
        assertArrayEquals(new byte[]{0, 11, 32, 5, 7}, feature.getFeatureBytes());
        GaiaPacketFeatureBLE back = new GaiaPacketFeatureBLE(feature.getFeatureBytes());
        assertEquals(5, back.getCommandId());
        assertArrayEquals(new byte[]{7}, back.getPayload());

        try {
            // Three bytes are shorter than the four-byte header.
            new GaiaPacketBLE(new byte[]{0, 11, 3});
            fail();
        } catch (GaiaException e) {
            assertEquals("Packet shorter than its header", e.getMessage());
        }
        try {
            // A 17-byte payload is over the limit. The check runs when the bytes are built, not in
            // the constructor.
            new GaiaPacketBLE(11, 1, new byte[17]).getBytes();
            fail();
        } catch (GaiaException e) {
            assertEquals("Payload length too long", e.getMessage());
        }
    }
}
