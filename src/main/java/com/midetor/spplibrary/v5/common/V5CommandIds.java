/*
 * Integer constants for a vendor id, a feature id and command ids, in the int form that the
 * packet-building calls in V5Plugin take.
 */
package com.midetor.spplibrary.v5.common;

public class V5CommandIds {
    /**
     * V5_FEATURE_ID and ARC_SET_COLOR share the value 0x30, so they stay distinct only while one
     * is used as a feature id and the other as a command id.
     */
    public static final int V5VendorId = 0xA80; //2688
    public static final int V5_FEATURE_ID = 0x30; //48

    public static final int ARC_GET_BATTERY_VALUE = 0x1;
    public static final int ARC_GET_BATTERY_TIME  = 0x2;
    public static final int ARC_GET_CUSTOMIZED_EQ = 0x3;
    public static final int ARC_SET_CUSTOMIZED_EQ = 0x4;
    /**
     * Here set comes before get (0xA, then 0xB), as with touch control below, unlike the other
     * pairs, where get is the lower number.
     */
    public static final int ARC_GET_PLAY_STATE = 0xB;
    public static final int ARC_SET_PLAY_STATE = 0xA;
    public static final int ARC_GET_SONG_NAME = 0xC;
    public static final int ARC_GET_DEVICE_NAME = 0xD;
    public static final int ARC_SET_DEVICE_NAME = 0xE;

    public static final int ARC_GET_VOICE_PROMPT = 0x19;
    public static final int ARC_SET_VOICE_PROMPT = 0x1A;
    public static final int ARC_GET_AUTO_TIME = 0x11;
    public static final int ARC_SET_AUTO_TIME = 0x12;
    public static final int ARC_RESET_FACTORY = 0x1C;
    public static final int ARC_GET_DEVICE_VERSION = 0x14;
    public static final int ARC_GET_TOUCH_CONTROL = 0x1E;
    public static final int ARC_SET_TOUCH_CONTROL = 0x1D;
    public static final int ARC_GET_DEVICE_COLOR = 0x1B;
    public static final int ARC_SET_COLOR = 0x30;
    public static final int ARC_SET_VOICE = 0x31;
    public static final int ARC_GET_SHUT_COUNT = 0x32;
    public static final int ARC_GET_MIC = 0x34;
    public static final int ARC_GET_CHARGING_COUNT = 0x33;

}
