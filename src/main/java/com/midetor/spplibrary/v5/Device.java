package com.midetor.spplibrary.v5;

import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;

/**
 * A headset reached through the GAIA client: name, address and link state. Two devices are equal
 * when their addresses are.
 */
public class Device {
    private final String name;
    private final String bluetoothAddress;
    /**
     * Stays DISCONNECTED until setState is called.
     */
    private ConnectionState state = ConnectionState.DISCONNECTED;

    public Device(String name, String bluetoothAddress) {
        this.name = name;
        this.bluetoothAddress = bluetoothAddress;
    }

    public String getName() {
        return name;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public void setState(ConnectionState state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object o) {
        // Only the address counts, so name and state are ignored. With a null address a device
        // equals no device, not even itself.
        return o instanceof Device && bluetoothAddress != null
                && bluetoothAddress.equals(((Device) o).bluetoothAddress);
    }

    @Override
    public int hashCode() {
        // A null address hashes to 0.
        return bluetoothAddress == null ? 0 : bluetoothAddress.hashCode();
    }
}
