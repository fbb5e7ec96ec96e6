/*
 * Receives one key event: its code and whether the key went down or up.
 */
package com.obdelix.cnxtusbcheadset;

public interface IUsbKeyEventListener {
    void onKeyEvent(int keyCode, boolean isKeyDown);
}
