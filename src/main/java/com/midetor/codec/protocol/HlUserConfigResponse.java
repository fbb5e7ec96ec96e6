/*
 * Parses a user config reply whose first payload byte selects the form: id 1 carries a user byte,
 * id 2 carries mode and spl bytes, and any other id logs that byte in hex and returns null.
 */
package com.midetor.codec.protocol;

import android.util.Log;

import com.midetor.codec.HexFormat;

public class HlUserConfigResponse {
    private byte id;
    private byte user;
    private byte mode;
    private byte spl;

    public static HlUserConfigResponse fromPacket(WhoFrameData packet) {

        byte[] data = packet.data;

        // Only null is rejected here, so the payload must hold at least 2 bytes for id 1 and 3 for
        // id 2.
        if (data == null) {
            Log.e("HLUserConfigResponse", "data is null or data's length is not valid");
            return null;
        }

        HlUserConfigResponse hlUserConfigResponse = new HlUserConfigResponse();

        // Fields not set by the chosen branch stay zero.
        if (data[0] == 0X01) {
            hlUserConfigResponse.id = data[0];
            hlUserConfigResponse.user = data[1];
            return hlUserConfigResponse;
        }

        if (data[0] == 0X02) {
            hlUserConfigResponse.id = data[0];
            hlUserConfigResponse.mode = data[1];
            hlUserConfigResponse.spl = data[2];
            return hlUserConfigResponse;
        }

        Log.e("HLUserConfigResponse", "data[0] is not valid, data[0]: " + HexFormat.toHexString(new byte[]{data[0]}));
        return null;
    }

    public byte getMode() {
        return mode;
    }

    public byte getSpl() {
        return spl;
    }

    @Override
    public String toString() {
        return "HLUserConfigResponse[" +
                "id=" + id +
                ", user=" + user +
                ", mode=" + mode +
                ", spl=" + spl +
                ']';
    }
}
