/*
 * Holds int constants for addressing GAIA commands: vendor ids, feature ids and command ids,
 * grouped by comment into Roam, MIMI, Zenii, Ally, Pearl and upgrade sets. Values repeat within
 * and across groups, so a command id only has meaning together with the vendor and feature it is
 * sent under. Each one is an int, so it can be passed as the hex argument of
 * MyV3Plugin.sendCommand or sendSupportCommand.
 */
package com.midetor.spplibrary.v5.vendors;

/**
 * Every member is a public static final int compile-time constant, so callers inline the value and
 * must be recompiled after a change here.
 */
public class MyVendorIDs {
    public static final int MY_VENDOR_ID = 0x000B;
    public static final int MY_FEATURE_ID = 0x10;
    /**
     * The vendor that MyV3Plugin.sendSupportCommand always uses, paired with feature 0x00.
     */
    public static final int VDVENDOR_ID = 0x1D;

    public static final int ROAM_BATTERY_NOTIFICATION = 0X82;
    public static final int ROAM_CONNECT_STATE_NOTIFICATION = 0X9F;
    public static final int ROAM_GET_CONNECT_STATE = 0X09;

    //MIMI
    public static final int MIMI_FEATURE_ID = 0x20;
    /**
     * These ids 0x00 to 0x09 are identical to the ZENII_MIMI ids and overlap device ids. For
     * example, 0x00 is also ALLY_GET_DEVICE_NAME, so only the feature they are sent under
     * (MIMI_FEATURE_ID is 0x20) separates them.
     */
    public static final int ALLY_MIMI_GET_USER_ID = 0x00;
    public static final int ALLY_MIMI_SET_USER_ID = 0x01;
    public static final int ALLY_MIMI_GET_RSA_ABLE = 0x02;
    public static final int ALLY_MIMI_SET_RSA_ABLE = 0x03;
    public static final int ALLY_MIMI_GET_POWER = 0x04;
    public static final int ALLY_MIMI_SET_POWER = 0x05;
    public static final int ALLY_MIMI_SET_PRE_DATA = 0x06;
    public static final int ALLY_MIMI_GET_PRE_ID = 0x07;
    public static final int ALLY_MIMI_SET_PRE_ID = 0x08;
    public static final int ALLY_MIMI_GET_MIMI_VERSION = 0x09;


    //ZENII

    public static final int ZENII_GET_DEVICE_NAME = 0x00;
    /**
     * In each Zenii get/set pair the set id is the get id plus one, e.g. gain is 0x05 to get and
     * 0x06 to set. The function pairs at 0x34 to 0x37 list set first but follow the same rule.
     */
    public static final int ZENII_SET_DEVICE_NAME = 0x01;

    public static final int ZENII_GET_DEVICE_VERSION = 0x10;
    public static final int ZENII_GET_DEVICE_COLOR = 0x11;
    public static final int ZENII_GET_GAIN_VALUE = 0x05;
    public static final int ZENII_SET_GAIN_VALUE = 0x06;
    public static final int ZENII_GET_MEDIA_CONTROL = 0x14;
    public static final int ZENII_SET_MEDIA_CONTROL = 0x15;

    public static final int ZENII_GET_VOICE_TYPE = 0x1C;
    public static final int ZENII_SET_VOICE_TYPE = 0x1D;
    public static final int ZENII_GET_MP_VERSION = 0x1E;

    public static final int ZENII_GET_ANC_STATE = 0x03;
    public static final int ZENII_SET_ANC_STATE = 0x04;
    public static final int ZENII_GET_AANC_STATE = 0x32;
    public static final int ZENII_SET_AANC_STATE = 0x33;

    public static final int ZENII_GET_ASSISTANT_STATE = 0x30;
    public static final int ZENII_SET_ASSISTANT_STATE = 0x31;

    public static final int ZENII_GET_DEVICE_BATTERY = 0x02;

    public static final int ZENII_GET_PRODUCT_ID = 0x0A;

    /**
     * Reuses 0x00 to 0x09, so these collide with other Zenii ids, e.g. ZENII_MIMI_GET_RSA_ABLE and
     * ZENII_GET_DEVICE_BATTERY are both 0x02.
     */
    public static final int ZENII_MIMI_GET_USER_ID = 0x00;
    public static final int ZENII_MIMI_SET_USER_ID = 0x01;
    public static final int ZENII_MIMI_GET_RSA_ABLE = 0x02;
    public static final int ZENII_MIMI_SET_RSA_ABLE = 0x03;
    public static final int ZENII_MIMI_GET_POWER = 0x04;
    public static final int ZENII_MIMI_SET_POWER = 0x05;
    public static final int ZENII_MIMI_SET_PRE_DATA = 0x06;
    public static final int ZENII_MIMI_GET_PRE_ID = 0x07;
    public static final int ZENII_MIMI_SET_PRE_ID = 0x08;
    public static final int ZENII_MIMI_GET_MIMI_VERSION = 0x09;

    /**
     * 0x38 is also ALLY_SET_IR_STATE, and ZENII_GET_TALK_FUNCTION 0x34 is also ALLY_DEVICE_RESET.
     */
    public static final int ZENII_RESET = 0x38;

    public static final int ZENII_SET_COMMON_FUNCTION = 0x37;
    public static final int ZENII_GET_COMMON_FUNCTION = 0x36;

    public static final int ZENII_SET_TALK_FUNCTION = 0x35;
    public static final int ZENII_GET_TALK_FUNCTION = 0x34;

    public static final int ZENII_GET_EQS = 0x39;
    public static final int ZENII_SET_EQS = 0x3A;

    //ALLY

    public static final int ALLY_GET_DEVICE_NAME = 0x00;
    public static final int ALLY_SET_DEVICE_NAME = 0x01;
    /**
     * Where Ally and Zenii have a like-named command below 0x34, the ids match (both
     * DEVICE_VERSION are 0x10). From 0x34 up they differ: ALLY_GET_EQS is 0x35, while
     * ZENII_GET_EQS is 0x39.
     */
    public static final int ALLY_GET_DEVICE_VERSION = 0x10;
    public static final int ALLY_GET_DEVICE_COLOR = 0x11;
    public static final int ALLY_GET_GAIN_VALUE = 0x05;
    public static final int ALLY_SET_GAIN_VALUE = 0x06;
    public static final int ALLY_GET_MEDIA_CONTROL = 0x14;
    public static final int ALLY_SET_MEDIA_CONTROL  =0x15;
    public static final int ALLY_GET_GOOGLE_ASSISTANT = 0x12;
    public static final int ALLY_SET_GOOGLE_ASSISTANT = 0x13;

    public static final int ALLY_GET_VOICE = 0x1C;
    public static final int ALLY_SET_VOICE = 0x1D;
    public static final int ALLY_GET_MP_VERSION = 0x1E;

    public static final int ALLY_GET_DEVICE_BATTERY = 0x02;

    public static final int ALLY_GET_PRODUCT_ID = 0x0A;

    public static final int ALLY_GET_ANC_STATE = 0x03;
    public static final int ALLY_SET_ANC_STATE  =0x04;
    public static final int ALLY_GET_AANC_STATE = 0x32;
    public static final int ALLY_SET_AANC_STATE  =0x33;

    public static final int ALLY_GET_ASSISTANT_STATE = 0x30;
    public static final int ALLY_SET_ASSISTANT_STATE  =0x31;

    /**
     * Ally pairs also set at get plus one, e.g. 0x07 and 0x08 here.
     */
    public static final int ALLY_GET_EQ_CUSTOM = 0x07;
    public static final int ALLY_SET_EQ_CUSTOM  =0x08;

    public static final int ALLY_GET_TOUCH_MODEL = 0x18;
    public static final int ALLY_SET_TOUCH_MODEL  =0x19;

    public static final int ALLY_GET_AUTO_OFF = 0x16;
    public static final int ALLY_SET_AUTO_OFF  =0x17;
    public static final int ALLY_GET_AUTO_OFF_ABLE = 0x1A;
    public static final int ALLY_SET_AUTO_OFF_ABLE  =0x1B;

    public static final int ALLY_DEVICE_RESET = 0x34;

    public static final int ALLY_GET_IR_STATE = 0x37;
    public static final int ALLY_SET_IR_STATE  =0x38;


    public static final int ALLY_GET_EQS = 0x35;
    public static final int ALLY_SET_EQS  =0x36;

    //Pearl
    //Basic
    public static final int PEARL_BASIC_FEATURE_ID = 0x00;
    // 电量 0x02
    public static final int  PEARL_SEND_BATTERY_LEVEL = 0x02;

    //Android  发送连接状态，0x03
    public static final int  PEARL_SEND_CONNECTION_STATUS = 0x03;

    //11获取ANC 控制 0x02,12设置 0x01,
    public static final int  PEARL_GET_ANC_CONTROL = 0x02;
    /**
     * Pearl pairs run the other way, with set below get: 0x01 to set ANC and 0x02 to get it. 0x01
     * is also PEARL_GET_API_VERSION and 0x02 is also PEARL_SEND_BATTERY_LEVEL, so a Pearl id is
     * ambiguous without its feature id.
     */
    public static final int  PEARL_SET_ANC_CONTROL = 0x01;
    public static final int  PEARL_GET_API_VERSION = 0x01;

    //Upgrade 0x06
    public static final int  PEARL_UPGRADE_FEATURE_ID = 0x06;
    //ANC            0x07
    public static final int  PEARL_ANC_FEATURE_ID = 0x07;
    //Device Info
    public static final int  PEARL_DEVICE_INFO_FEATURE_ID = 0x08;
    /**
     * Same values as PEARL_SEND_BATTERY_LEVEL and PEARL_SEND_CONNECTION_STATUS, listed under
     * device info feature 0x08.
     */
    public static final int  PEARL_GET_BATTERY_LEVEL = 0x02;
    public static final int  PEARL_GET_CONNECTION_STATUS = 0x03;

    //EQ
    public static final int  PEARL_EQ_FEATURE_ID = 0x09;
    public static final int  PEARL_GET_EQ_MODE = 0x02;
    public static final int  PEARL_SET_EQ_MODE = 0x01;

    //Touch
    public static final int  PEARL_TOUCH_FEATURE_ID = 0x0A;
    /**
     * Touch and AMB share these ids, 0x03 to set and 0x04 to get, in the same set-below-get order
     * as ANC.
     */
    public static final int  PEARL_GET_TOUCH_KEY_FUNC = 0x04;
    public static final int  PEARL_SET_TOUCH_KEY_FUNC = 0x03;

    //AMB
    public static final int  PEARL_GET_AMB_CONTROL = 0x04;
    public static final int  PEARL_SET_AMB_CONTROL = 0x03;

    public static final int  PEARL_SEND_ANC_STATE = 0x05;

    //V1 upgrade
    public static final int  V1_UPGRADE_DATA = 0x00;
    /**
     * V1_UPGRADE_DATA and V1_UPGRADE_CONNECT are both 0x00, so an equality test against one also
     * matches the other.
     */
    public static final int  V1_UPGRADE_CONNECT = 0x00;
    public static final int  V1_UPGRADE_DISCONNECT = 0x01;
    public static final int  V1_UPGRADE_CONTROL = 0x02;
    public static final int  V1_SET_DATA_ENDPOINT_MODE = 0x04;
    //V2 upgrade
    public static final int  V2_UPGRADE_STOP_REQUEST = 0X01;
    public static final int V2_UPGRADE_START_REQUEST = 0X02;



    /**
     * Named as a payload value rather than a command id. Because 0x3F fits in a byte and is a
     * constant, it can be assigned to a byte or a byte[] element without a cast.
     */
    public static final int ALLY_SET_EQS_PAYLOAD1 = 0X3f;




    /**
     * These five all equal MY_VENDOR_ID (0x000B) but are separate literals, so changing one leaves
     * the others unchanged.
     */
    public static final int MY_V3_COMMAND_ID = 0x000B;
    public static final int MY_V1V2_COMMAND_ID = 0x000B;
    public static final int MY_RAW_COMMAND_ID = 0x000B;
    public static final int MY_RAW_VENDOR_ID = 0x000B;
    public static final int MY_V1V2_VENDOR_ID = 0x000B;

}
