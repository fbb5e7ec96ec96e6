/*
 * Stores one IMsgListener so that it can be looked up later.
 */
package com.obdelix.cnxtusbcheadset;

public class MsgListenerHelper {
    private static final String TAG = "MsgListenerHelper";
    /**
     * Static, so every MsgListenerHelper instance shares the same listener, and the latest
     * setMsgListener call wins.
     */
    private static IMsgListener mMsgListener = null;

    public MsgListenerHelper() {
    }

    public void setMsgListener(IMsgListener listener) {
        mMsgListener = listener;
    }

    public IMsgListener getMsgListener() {
        return mMsgListener;
    }
}
