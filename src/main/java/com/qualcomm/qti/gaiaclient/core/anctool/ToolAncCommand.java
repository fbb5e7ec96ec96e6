package com.qualcomm.qti.gaiaclient.core.anctool;

/**
 * Command ids sent in the plugin's ANC_TOOL feature; they must match the device and the switch in
 * AncToolPlugin.onResponse.
 */
public class ToolAncCommand {

    /**
     * ANC 开启
     */
    public static final int ANC_ENABLE = 2;

    /**
     * ANC 关闭
     */
    public static final int ANC_DISABLE = 0;

    /**
     * 获取ANC 模式
     */
    public static final int GET_ANC_MODE = 4;

    /**
     * 设置ANC 模式
     */
    public static final int SET_ANC_MODE = 5;

    /**
     * 获取ANC 各项值
     */
    public static final int GET_ANC_VALUE = 6;

    /**
     * 设置ANC 状态
     */
    public static final int SET_ANC_STATE = 7;

    /**
     * 设置FB(左)
     */
    public static final int SET_FBL = 8;

    /**
     * 设置fl(左)
     */
    public static final int SET_FFL = 9;

    /**
     * 设置ec(左)
     */
    public static final int SET_ECL = 10;

    /**
     * 设置FB(右)
     */
    public static final int SET_FBR = 11;

    /**
     * 设置fl(右)
     */
    public static final int SET_FFR = 12;

    /**
     * 设置ec(右)
     */
    public static final int SET_ECR = 13;

}
