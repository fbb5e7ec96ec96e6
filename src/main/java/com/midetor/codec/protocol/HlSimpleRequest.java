/*
 * Builds a frame with message id bytes 3 and 0 and a null payload, serialized by
 * WhoFrameData.toRawPacket.
 */
package com.midetor.codec.protocol;

public class HlSimpleRequest {

    public static byte[] toPacket(HlSimpleRequest dto) {
        WhoFrameData packet = new WhoFrameData();
        packet.msgIdBytes[0] = 3;
        packet.msgIdBytes[1] = 0;
        packet.data = dto.getPayload();
        return WhoFrameData.toRawPacket(packet);
    }

    //默认无负载
    public byte[] getPayload() {
        return null;
    }

}
