/*
 * Wraps one byte as the whole payload of a frame with message id bytes 12 and 0, and returns the
 * frame serialized by WhoFrameData.toRawPacket.
 */
package com.midetor.codec.protocol;

public class HlByteRequest {
    private byte value;

    public HlByteRequest(byte value) {
        this.value = value;
    }

    public static byte[] toPacket(HlByteRequest dto) {
        WhoFrameData packet = new WhoFrameData();
        packet.msgIdBytes[0] = 12;
        packet.msgIdBytes[1] = 0;
        packet.data = dto.getPayload();
        return WhoFrameData.toRawPacket(packet);
    }

    public byte[] getPayload() {
        return new byte[]{value};
    }
}
