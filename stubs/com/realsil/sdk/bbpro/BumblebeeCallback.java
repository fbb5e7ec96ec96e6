// Stand-in for BumblebeeCallback of Realtek's SDK (rtk-bbpro; vendor SDK, not served by any registry).
package com.realsil.sdk.bbpro;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for Realtek's SDK class of this name (rtk-bbpro, not served by any registry): the
 * manager's connection reports; every method has an empty default.
 */
public abstract class BumblebeeCallback {

    /** New manager state, one of BeeProManager.STATE_*. */
    public void onStateChanged(int state) {
    }

    public void onServiceConnectionStateChanged(boolean isConnected) {
    }

    /** Link state of the device, android.bluetooth.BluetoothProfile.STATE_* values. */
    public void onConnectionStateChanged(BluetoothDevice device, int state, int previousState) {
    }
}
