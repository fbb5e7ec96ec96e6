package com.midetor.spplibrary;

/**
 * V3 变量字典.
 */

public class V3CommandUtil {
    //Vendor基础属性
    public static final int VENDOR_ID = 29;//自定义0x1D
    /**
     * Vendor ID used by the sendV3Command query and set variants.
     */
    public static final int VENDOR_ID_V5 = 11;//自定义0x0B
    public static final int INFO_VENDOR_ID = 10;//自定义0x0A

    //获取属性的ID
    public static final int ALLY_GET_DEVICE_NAME = 0;//获取设备名称0x00
    public static final int ALLY_SET_DEVICE_NAME = 1;//设置设备名称0x01
    public static final int ALLY_GET_DEVICE_BATTERY = 2;//获取设备电量0x02
    public static final int ALLY_GET_ANC_STATE = 3;//0x03 获取Anc状态
    public static final int ALLY_SET_ANC_STATE = 4;//0x04 设置Anc状态
    public static final int ALLY_GET_GAIN_VALUE = 5;//0x05 获取设备增益状态
    public static final int ALLY_SET_GAIN_VALUE = 6;//0x06 设置设备增益状态
    public static final int ALLY_GET_EQ_CUSTOM = 7;//0x07 获取eq
    public static final int ALLY_SET_EQ_CUSTOM = 8;//0x08 设置eq

    /**
     * The IDs are not in numeric order: 0x10 is the version and 0x11 the colour.
     */
    public static final int ALLY_GET_DEVICE_COLOR = 17;//0x11 获取色板
    public static final int ALLY_GET_DEVICE_VERSION = 16;//0x10 获取设备版本号

    public static final int ALLY_GET_GOOGLE_ASSISTANT = 18;//0x12 获取Google助手开关
    public static final int ALLY_SET_GOOGLE_ASSISTANT = 19;//0x13 设置Google助手开关

    public static final int ALLY_GET_AUTO_OFF = 22;
    public static final int ALLY_SET_AUTO_OFF = 23;

    public static final int ALLY_GET_MEDIA_CONTROL = 20;//查询播放状态
    public static final int ALLY_SET_MEDIA_CONTROL = 21;//设置播放状态

    public static final int ALLY_GET_TOUCH_MODEL = 24;//查询触摸模式
    public static final int ALLY_SET_TOUCH_MODEL = 25;//设置触摸模式

    public static final int ALLY_GET_AUTO_OFF_ABLE = 26;//查询auto_off模式可选择性
    public static final int ALLY_SET_AUTO_OFF_ABLE = 27;//设置auto_off模式可选择性

    //监听服务属性的ID
    public static final int FEATURE_ID_V5 = 32;//监听服务
}
