/*
 * Lets a caller register a listener for key events from the USB headset.
 */
package com.obdelix.cnxtusbcheadset;

public interface IUsbKeyEvent {
    void addUsbKeyEventListener(IUsbKeyEventListener listener);
}
