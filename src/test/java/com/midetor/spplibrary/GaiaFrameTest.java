package com.midetor.spplibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.midetor.spplibrary.ble.GaiaException;
import com.midetor.spplibrary.ble.GaiaPacketBLE;
import com.midetor.spplibrary.ble.GaiaPacketFeatureBLE;

import org.junit.Test;

/**
 * GAIA frames: the v1/v2 RFCOMM frame (with and without XOR checksum) and the GATT packets.
 */
public class GaiaFrameTest {

    @Test
    public void rfcommFrameRoundTripChecksumAndCorruption() {
        byte[] frame = CommandUtil.generateSendCommand(0x02B0, new byte[]{1});
        assertArrayEquals(new byte[]{(byte) 0xFF, 1, 0, 1, 0x00, 0x0A, 0x02, (byte) 0xB0, 1}, frame);
        Command command = CommandUtil.parseCommand(frame);
        assertEquals(0x000A, command.getVendorId());
        assertEquals(0x02B0, command.getCommandId());
        assertArrayEquals(new byte[]{1}, command.getPayload());

        byte[] ack = CommandUtil.generateCommand(0x000A, 0x8640, new byte[]{0}, true);
        assertEquals(10, CommandUtil.getFrameLength(ack, 0, 4));
        assertEquals((byte) 0x32, ack[9]); // XOR of the 9 bytes before it
        Command parsed = CommandUtil.parseCommand(ack);
        assertTrue(parsed.isAcknowledgement());
        assertEquals(0x0640, parsed.getCommandId());
        assertEquals(0, parsed.getStatus());

        ack[8] = 5;
        assertNull(CommandUtil.parseCommand(ack));
        assertEquals(-1, CommandUtil.getFrameLength(new byte[]{0x01, 0x02}, 0, 2));
    }

    @Test
    public void gattPacketsRoundTrip() throws GaiaException {
        GaiaPacketBLE request = new GaiaPacketBLE(11, 0x0302);
        assertArrayEquals(new byte[]{0, 11, 3, 2}, request.getBytes());
        GaiaPacketBLE response = new GaiaPacketBLE(new byte[]{0, 11, (byte) 0x83, 2, 0, 0x0E, (byte) 0xA6});
        assertTrue(response.isAcknowledgement());
        assertEquals(0x0302, response.getCommand());
        assertArrayEquals(new byte[]{0, 0x0E, (byte) 0xA6}, response.getPayload());
        assertArrayEquals(new byte[]{0, 11, (byte) 0x83, 2, 0}, request.getAcknowledgementPacketBytes(0, null));

        GaiaPacketFeatureBLE feature = new GaiaPacketFeatureBLE(11, 32, 5, new byte[]{7});
        assertArrayEquals(new byte[]{0, 11, 32, 5, 7}, feature.getFeatureBytes());
        GaiaPacketFeatureBLE back = new GaiaPacketFeatureBLE(feature.getFeatureBytes());
        assertEquals(5, back.getCommandId());
        assertArrayEquals(new byte[]{7}, back.getPayload());

        try {
            new GaiaPacketBLE(new byte[]{0, 11, 3});
            fail();
        } catch (GaiaException e) {
            assertEquals(GaiaException.PACKET_HEADER_TOO_SHORT, e.getType());
        }
        try {
            new GaiaPacketBLE(11, 1, new byte[17]).getBytes();
            fail();
        } catch (GaiaException e) {
            assertEquals(GaiaException.PAYLOAD_LENGTH_TOO_LONG, e.getType());
        }
    }
}
