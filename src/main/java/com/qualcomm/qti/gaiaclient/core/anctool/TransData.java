/*
 * Relays tool data bytes to one static ToolDataListener through a lazily created Android Handler.
 * Callers post a Message whose what is MSG_SEND_BYTE or MSG_RECEIVE_BYTE and whose obj is a
 * byte[], and handleMessage forwards the array to sendData or receiveData on the handler's thread.
 */
package com.qualcomm.qti.gaiaclient.core.anctool;

import android.os.Handler;
import android.os.Message;

public class TransData {

    /**
     * 发送数据到Tool
     */
    public static final int MSG_SEND_BYTE = 0X01;

    /**
     * 从Tool 侧接收数据
     */
    public static final int MSG_RECEIVE_BYTE = 0X02;

    /**
     * 发送数据和接收数据的回调
     */
    private static ToolDataListener mToolDataListener;

    /**
     * Setting a listener replaces any earlier one, and while the listener is null, posted messages
     * are dropped.
     */
    public static void setToolDataListener(ToolDataListener toolDataListener) {
        mToolDataListener = toolDataListener;
    }

    public static MyHandler myHandler;

    private static TransData transData;

    public static synchronized TransData getInstance() {
        if (transData == null) {
            transData = new TransData();
        }
        return transData;
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that makes the first
     * call. That thread must have a Looper, and every later message is handled on it.
     */
    public static synchronized MyHandler getMyHandler() {
        if (myHandler == null) {
            myHandler = new MyHandler();
        }
        return myHandler;
    }

    public static class MyHandler extends Handler {

        MyHandler(){
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Other what values are ignored, and obj is cast to byte[], so the poster must put a
            // byte array there.
            switch (msg.what) {
                case MSG_SEND_BYTE:
                    if (mToolDataListener != null) {
                        mToolDataListener.sendData((byte[]) msg.obj);
                    }
                    break;
                case MSG_RECEIVE_BYTE:
                    if (mToolDataListener != null) {
                        mToolDataListener.receiveData((byte[]) msg.obj);
                    }
                    break;
            }
        }
    }

}
