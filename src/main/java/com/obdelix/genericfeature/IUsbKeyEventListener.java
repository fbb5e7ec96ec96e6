/*
 * Callback that receives a key code and whether feedback for that key succeeded.
 */
package com.obdelix.genericfeature;

public interface IUsbKeyEventListener {
    public void onKeyEvent(int keyCode, boolean isFeedbackSuccess);
}
