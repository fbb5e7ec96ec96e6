package com.qualcomm.qti.gaiaclient.core.anctool;

/**
 * Labels used both to choose the command in setANCInfo and to tag results published to
 * subscribers.
 */
public enum AncToolEnum {

    /**
     * 失败状态
     */
    ANC_ERROR,

    /**
     * ANC 初始状态
     */
    ANC_ABLE,

    /**
     * 获取ANC 增益
     */
    ANC_GET_GAINS,

    /**
     * 获取ANC 模式
     */
    ANC_GET_MODE,

    /**
     * 设置ANC 模式
     */
    ANC_SET_MODE,

    /**
     * 打开前馈
     */
    ANC_FF_ON,

    /**
     * 打开反馈
     */
    ANC_FB_ON,

    /**
     * 打开混合
     */
    ANC_HY_ON,

    /**
     * ANC 全关
     */
    ANC_STATE_OFF,

    /**
     * 切换ANC 状态
     */
    ANC_STATE_CHANGE,

    /**
     *  设置fbl(left)
     */
    ANC_SET_FBL,

    /**
     * 设置fbr(right)
     */
    ANC_SET_FBR,

    /**
     *  设置fal(left)
     */
    ANC_SET_FAL,

    /**
     * 设置far(right)
     */
    ANC_SET_FAR,

    /**
     * 设置ecl(left)
     */
    ANC_SET_ECL,

    /**
     * 设置ecr(right)
     */
    ANC_SET_ECR
}
