package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

/**
 * Stand-in (Qualcomm GAIA client core): why a connection request did not connect.
 */
public enum BluetoothStatus {
    DEVICE_NOT_FOUND, ALREADY_CONNECTED, IN_PROGRESS, NO_BLUETOOTH, CONNECTION_FAILED, CONNECTION_LOST
}
