package com.qualcomm.qti.gaiaclient.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualcomm.qti.gaiaclient.core.bluetooth.analyser.StreamAnalyser;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.Transport;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.UUIDServices;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ErrorPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.NotificationPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ResponsePacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3PacketFactory;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3PacketType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** GAIA v3 packets through the framing of the project's Transport, both ways. */
public class GaiaFramingTest {

    static byte[] hex(String s) {
        String[] parts = s.trim().split("\\s+");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }

    @Test
    public void transportPrefersSppAndFramesCommands() {
        assertEquals(Transport.GAIA_TRANSPORT_DEFAULT,
                Transport.getGaiaTransport(Arrays.asList(UUIDServices.GAIA, UUIDServices.SPP)));
        assertEquals(Transport.GAIA_TRANSPORT_LEGACY,
                Transport.getGaiaTransport(Collections.singletonList(UUIDServices.GAIA)));
        assertEquals(Transport.GAIA_TRANSPORT_DEFAULT, Transport.getGaiaTransport(Collections.emptyList()));

        // Pearl ANC (QTIL vendor 0x001D, feature 7) "set" command 1 with one byte: word 0x0E01
        byte[] packet = V3PacketFactory.buildCommandPacket(0x001D, 7, 1, new byte[]{1}).getBytes();
        assertArrayEquals(hex("FF 01 00 01 00 1D 0E 01 01"),
                Transport.GAIA_TRANSPORT_DEFAULT.getStreamAnalyser().frame(packet));
    }

    @Test
    public void analyserCutsTypedPacketsOutOfTheStream() {
        StreamAnalyser analyser = Transport.GAIA_TRANSPORT_LEGACY.getStreamAnalyser();
        List<V3Packet> packets = new ArrayList<>();
        analyser.setListener(bytes -> packets.add(V3PacketFactory.buildPacket(bytes)));
        byte[] stream = hex("00 7E"                                  // noise before a frame
                + " FF 01 00 02 00 0B 21 10 01 23"                    // Zen II response: version
                + " FF 01 01 00 00 0B 20 82 00"                       // checksum wrong: dropped
                + " FF 01 01 02 00 0B 20 82 50 4B 4F"                 // battery notification, checksum
                + " FF 01 00 01 00 1D 0F 84 01");                     // Pearl error: not supported
        analyser.analyse(Arrays.copyOfRange(stream, 0, 7), 7);       // a frame split over two reads
        byte[] rest = Arrays.copyOfRange(stream, 7, stream.length);
        analyser.analyse(rest, rest.length);

        assertEquals(3, packets.size());
        ResponsePacket response = (ResponsePacket) packets.get(0);
        assertEquals(0x000B, response.getVendor());
        assertEquals(0x10, response.getFeature());
        assertEquals(0x10, response.getCommand());
        assertArrayEquals(hex("01 23"), response.getData());
        NotificationPacket battery = (NotificationPacket) packets.get(1);
        assertEquals(V3PacketType.NOTIFICATION, battery.getType());
        assertEquals(2, battery.getCommand());
        assertArrayEquals(hex("50 4B"), battery.getData());
        ErrorPacket error = (ErrorPacket) packets.get(2);
        assertEquals(7, error.getFeature());
        assertEquals(4, error.getCommand());
        assertEquals(Reason.NOT_SUPPORTED, Reason.valueOf(error.getV3ErrorStatus()));
        // and each parsed packet gives back its own bytes
        assertArrayEquals(hex("00 0B 20 82 50 4B"), battery.getBytes());
        assertTrue(V3PacketFactory.buildPacket(hex("00 0B 21")) == null);
    }
}
