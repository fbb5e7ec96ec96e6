// Stand-in for Link of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

/**
 * Stand-in (Qualcomm GAIA client core): the device a GAIA link goes to.
 */
public class Link {

    private final String bluetoothAddress;

    public Link(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }
}
