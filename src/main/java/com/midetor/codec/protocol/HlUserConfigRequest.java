/*
 * Collects a config type, a value and optional extra bytes through setters; toPacket then builds
 * the payload and wraps it in a frame with message id bytes 10 and 0.
 */
package com.midetor.codec.protocol;

import android.util.Log;

public class HlUserConfigRequest {
    private byte type;
    private byte value;
    private Single singleSetting = new Single();
    private Pair2 pairSetting;

    private byte[] buildPayload() {
        byte[] payload = null;
        // Type 1 with value 1 sends three bytes, the third taken from singleSetting, which starts
        // at zero.
        if (type == 0x01 && value == 0x01) {
            payload = new byte[]{
                    type,
                    value,
                    singleSetting.value};

            return payload;
        }
        // This branch reads pairSetting, which stays null until setPair is called, so setPair must
        // come first; for example, setPair(5, 9) gives 01 02 05 09.
        if (type == 0x01 && value == 0x02) {
            payload = new byte[]{
                    type,
                    value,
                    pairSetting.first,
                    pairSetting.second,
            };

            return payload;
        }
        // Type 2 sends two bytes whatever the value; any other combination logs an error and
        // yields an empty payload.
        if (type == 0x02) {
            payload = new byte[]{
                    type,
                    value
            };

            return payload;
        }

        Log.e("HLUserConfigRequest", "Invalid parameters");
        payload = new byte[]{};

        return payload;
    }

    public static byte[] toPacket(HlUserConfigRequest dto) {
        WhoFrameData packet = new WhoFrameData();
        packet.msgIdBytes[0] = 10;
        packet.msgIdBytes[1] = 0;
        packet.data = dto.buildPayload();
        return WhoFrameData.toRawPacket(packet);
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setPair(byte first, byte second) {
        if (pairSetting == null) {
            pairSetting = new Pair2();
        }
        pairSetting.first = first;
        pairSetting.second = second;
    }

    public void setValue(byte value) {
        this.value = value;
    }


    static class Pair2 {
        byte first;
        byte second;
    }

    static class Single {
        byte value;
    }
}
