package com.qualcomm.qti.gaiaclient.core.anctool;

/**
 * Commands the ANC tool plugin sends to the device; each call only queues a packet, and results
 * arrive through ANCToolSubscriber.
 */
public interface ANCToolPluginListener {

    /**
     * 启用ANC
     */
    void enableAnc();

    /**
     * 禁用ANC
     */
    void disableAnc();

    /**
     * 获取ANC 值
     */
    void getGains();

    /**
     * 获取ANC 模式
     */
    void getMode();

    /**
     * 设置ANC数据
     * @param ateEnum
     * @param obj
     */
    void setANCInfo(AncToolEnum ateEnum, Object obj);

}
