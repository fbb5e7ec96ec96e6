/*
 * Defines the numeric identifiers used to address a device: two vendor ids, two feature ids, and
 * command numbers in GET_/SET_ pairs, notifications and a separate MIMI set. The vendor, feature
 * and command ids match the three header fields that GaiaPacketFeatureBLE writes ahead of a
 * payload: two bytes, one byte and one byte.
 */
package com.midetor.spplibrary.ble;

public class BleCommands {
    /**
     * Both vendor ids fit the two-byte vendor field of a GaiaPacketFeatureBLE header.
     */
    public static final int vendorId = 0x000B;
    public static final int upgradeVendorId = 0x000A;
    /**
     * Feature ids occupy the single byte that follows the vendor id in that header.
     */
    public static final int featureId = 0x20;
    public static final int mimiFeatureId = 0x40;

    public static final int HEART_RATE_ID = 0x66;
    public static final int TEMPERATURE_ID = 0x67;

    /**
     * 获取设备名
     **/
    public static final int ALLY_GET_DEVICE_NAME = 0x00;
    /**
     * 修改设备名
     **/
    public static final int ALLY_SET_DEVICE_NAME = 0x01;
    /**
     * 获取电量
     **/
    public static final int ALLY_GET_DEVICE_BATTERY = 0x02;

    /** ANC模式状态 0.普通降噪，1.强劲降噪，2.办公模式*/
    public static final int ALLY_GET_ANC_STATE = 0x03;
    /**
     * 设置ANC模式状态
     **/
    public static final int ALLY_SET_ANC_STATE = 0x04;
    /**
     * 获取音量 Allyz
     **/
    public static final int ALLY_GET_GAIN_VALUE = 0x05;
    /**
     * 设置音量
     **/
    public static final int ALLY_SET_GAIN_VALUE = 0x06;
    /**
     * 获取自定义均衡器 Allyz
     **/
    public static final int ALLY_GET_EQ_CUSTOM = 0x07;
    /**
     * 设置自定义均衡器 Allyz
     **/
    public static final int ALLY_SET_EQ_CUSTOM = 0x08;

    /**
     * Sits between the custom EQ pair (0x07, 0x08) and ALLY_GET_PRODUCT_ID (0x0A), so the numbers
     * 0x00 to 0x0A run without gaps.
     */
    public static final int ROAM_GET_CONNECT_STATE = 0x09;


    /**
     * 获取设备主板
     **/
    public static final int ALLY_GET_PRODUCT_ID = 0x0A;
    /**
     * 获取设备颜色 Roam/Allyz
     **/
    public static final int ALLY_GET_DEVICE_COLOR = 0x11;
    /**
     * 获取设备软件版本号
     **/
    public static final int ALLY_GET_DEVICE_VERSION = 0x10;
    /**
     * 获取 G Ass
     **/
    public static final int ALLY_GET_GOOGLE_ASSISTANT = 0x12;
    /**
     * 设置 G Ass
     **/
    public static final int ALLY_SET_GOOGLE_ASSISTANT = 0x13;
    /** 媒体控制*/
    public static final int ALLY_GET_MEDIA_CONTROL = 0x14;
    /**
     * In this block each SET_ command is its GET_ partner plus one, for example 0x14 and 0x15,
     * continuing through 0x1C and 0x1D.
     */
    public static final int ALLY_SET_MEDIA_CONTROL = 0x15;
    /** 自动关机*/
    public static final int ALLY_GET_AUTO_OFF = 0x16;
    public static final int ALLY_SET_AUTO_OFF = 0x17;
    /** 触摸模式*/
    public static final int ALLY_GET_TOUCH_MODEL = 0x18;
    public static final int ALLY_SET_TOUCH_MODEL = 0x19;
    /** 支持自定关机设置*/
    public static final int ALLY_GET_AUTO_OFF_ABLE = 0x1A;
    public static final int ALLY_SET_AUTO_OFF_ABLE = 0x1B;
    /**
     * 声音反馈 Roam
     **/
    public static final int ALLY_GET_VOICE = 0x1C;
    public static final int ALLY_SET_VOICE = 0x1D;
    /** 获取MP版本号*/
    public static final int ALLY_GET_MP_VERSION = 0x1E;

    /** GET ANC-PASS-SATA 透传模式*/
    public static final int ALLY_GET_AANC_STATE = 0x32;
    /** SET ANC-PASS-SATA 透传模式*/
    public static final int ALLY_SET_AANC_STATE = 0x33;


    /** GET Google Assistant state*/
    public static final int ALLY_GET_ASSISTANT_STATE = 0x30;
    /** SET Google Assistant state*/
    public static final int ALLY_SET_ASSISTANT_STATE = 0x31;



    /**
     * Notification numbers lie outside the 0x00 to 0x3F range used by the ALLY_ and ROAM_ request
     * commands.
     */
    public static final int ROAM_CONNECT_STATE_NOTIFICATION = 0x9F;

    /**
     * 电量通知
     **/
    public static final int ROAM_BATTERY_NOTIFICATION = 0x82;




    /**
     * These reuse 0x00 to 0x09, the same numbers as the first ALLY_ commands, so a command number
     * alone does not say which set it belongs to.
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


    /**设备重启*/
    public static final int ALLY_DEVICE_RESET = 0x34;

    /**5 Band EQ*/
    public static final int ALLY_GET_EQS = 0x35;
    public static final int ALLY_SET_EQS = 0x36;
    public static final int ALLY_SET_EQS_PAYLOAD1 = 0x3F;

    /**
     * SET is still GET plus one here, but GET is the odd 0x37 and SET the even 0x38, and SET is
     * declared first.
     */
    public static final int ALLY_SET_IR_STATE = 0x38;
    public static final int ALLY_GET_IR_STATE = 0x37;



    /**命令集合*/
    public static final int SENSE_GET_API_VERSION = 0x300; // 获取版本
    /**
     * Unlike every other command here, the SENSE_ values exceed 0xFF and so need more than one
     * byte.
     */
    public static final int SENSE_GET_BATTERY = 0x302;   // 获取电池

}
