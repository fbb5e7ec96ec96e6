/*
 * Registers an IUsbKeyEventListener to be called back on USB key events.
 */
package com.obdelix.genericfeature;

public interface IUsbKeyEvent {
    public void addUsbKeyEventListener(IUsbKeyEventListener l);
}
