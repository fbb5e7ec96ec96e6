/*
 * Wraps an HlTime as a 7-byte payload in a frame with message id bytes 6 and 0; the time must be
 * non-null, since getPayload calls toBytes on it.
 */
package com.midetor.codec.protocol;

/**
 * 校对时间请求
 *
 */
public class HlTimeRequest {
    // | TIME | 7个字节|
    private HlTime time;

    public HlTimeRequest(HlTime time) {
        this.time = time;
    }

    public static byte[] toPacket(HlTimeRequest dto) {
        WhoFrameData packet = new WhoFrameData();
        packet.msgIdBytes[0] = 6;
        packet.msgIdBytes[1] = 0;
        packet.data = dto.getPayload();
        return WhoFrameData.toRawPacket(packet);
    }

    public byte[] getPayload() {
        return time.toBytes();
    }
}
