/*
 * Holds a two-byte acknowledgement payload, an ACK byte followed by zero, and parses one from a
 * received frame's payload.
 */
package com.midetor.codec.protocol;

import android.util.Log;

/**
 * 通用应答
 *
 */
public class HlAck {
    // | ACK | 0X00 |
    private byte[] bytes = new byte[2];

    public HlAck(byte ackContent) {
        bytes[0] = ackContent;
        bytes[1] = 0;
    }

    public static int payloadLength() {
        return 2;
    }

    public byte getAckContent() {
        return bytes[0];

    }

    @Override
    public String toString() {
        return "HLACK[ " +
                "ackContent=" + bytes +
                ']';
    }

    public static HlAck fromPacket(WhoFrameData packet) {
        byte[] data = packet.data;
        // Only a payload of exactly two bytes is accepted, and any other length yields null; the
        // second byte is not inspected.
        if (data == null || data.length != payloadLength()) {
            Log.e("HLACK", "" +
                    "data is null or data's length is not valid");
            return null;
        }

        HlAck hlQueryResponse = new HlAck(data[0]);

        return hlQueryResponse;
    }

}
