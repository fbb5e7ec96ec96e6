// Stand-in for BluetoothStatus of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

/**
 * Stand-in (Qualcomm GAIA client core): why a connection request did not connect.
 */
public enum BluetoothStatus {
    DEVICE_NOT_FOUND, ALREADY_CONNECTED, IN_PROGRESS, NO_BLUETOOTH, CONNECTION_FAILED, CONNECTION_LOST
}
