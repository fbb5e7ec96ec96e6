// Stand-in for ModelClientCallback of Realtek's SDK (rtk-bbpro; vendor SDK, not served by any registry).
package com.realsil.sdk.bbpro.internal;

/**
 * Stand-in for Realtek's SDK model callback base (rtk-bbpro, not served by any registry). Every
 * report has an empty default; callbacks arrive on the headset's thread.
 */
public abstract class ModelClientCallback {

    /** The manager's state (see BeeProManager.STATE_*), e.g. 260 when the device is gone. */
    public void onStateChanged(int state) {
    }

    /** A command of this model was answered; status 0 = done, 1 = failed, 2 = not supported. */
    public void onOperationComplete(int operation, byte status) {
    }
}
