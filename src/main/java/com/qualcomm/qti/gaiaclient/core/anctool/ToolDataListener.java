package com.qualcomm.qti.gaiaclient.core.anctool;

/**
 * Callback for raw bytes passed between this app and the tool, called on the handler's thread.
 */
public interface ToolDataListener {

    /**
     * Tool 接收到的数据
     * @param receiveData 数据
     */
    void receiveData(byte[] receiveData);

    /**
     * 发送给Tool 的数据
     * @param sendData
     */
    void sendData(byte[] sendData);

}
