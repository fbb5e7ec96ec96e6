package com.midetor.spplibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.UUID;

/**
 * The GATT link of the BLE headset: the GAIA service (command, response and data
 * characteristics), Heart Rate and Health Thermometer. It posts to the handler:
 * BluetoothProfile.STATE_CONNECTED / STATE_DISCONNECTED, 4 = services discovered, 100 = GAIA ready
 * (pairing read done and responses notified), 101 = bytes of the response characteristic, 102 =
 * heart-rate measurement, 103 = temperature measurement.
 */
public class BleServiceTest {
    private static final String TAG = "BleServiceTest";
    private static final UUID CLIENT_CHARACTERISTIC_CONFIGURATION =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final BluetoothAdapter adapter;
    private final Handler handler;
    private BluetoothGatt gatt;
    private BluetoothDevice device;
    private int connectionState = BluetoothProfile.STATE_DISCONNECTED;

    public BluetoothGattCharacteristic commonCommandCharacteristic;
    public BluetoothGattCharacteristic commonResponseCharacteristic;
    public BluetoothGattCharacteristic commonDataCharacteristic;
    public BluetoothGattCharacteristic heartRateCharacteristic;
    public BluetoothGattCharacteristic temCharacteristic;

    public BleServiceTest(Context context, BluetoothAdapter adapter, Handler handler) {
        this.context = context;
        this.adapter = adapter;
        this.handler = handler;
    }

    public boolean connectToDevice(String address) {
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        // Only one GATT is kept open; callbacks from an earlier one are ignored in
        // onConnectionStateChange.
        disconnectFromDevice();
        device = adapter.getRemoteDevice(address);
        connectionState = BluetoothProfile.STATE_CONNECTING;
        // autoConnect is false: one direct attempt instead of waiting for the device to appear.
        gatt = device.connectGatt(context, false, callback);
        return gatt != null;
    }

    public void disconnectFromDevice() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            // Cleared so any late connection-state callback from the closed GATT is dropped.
            gatt = null;
        }
        clearCharacteristics();
        // Set locally; no message is posted for a disconnect made here.
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
    }

    public int getConnectionState() {
        return connectionState;
    }

    public BluetoothGatt getBluetoothGatt() {
        return gatt;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public boolean requestWriteCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (gatt == null || characteristic == null) {
            return false;
        }
        // Android handles one GATT operation at a time; writeCharacteristic returns false while
        // another is pending.
        characteristic.setValue(value);
        return gatt.writeCharacteristic(characteristic);
    }

    /**
     * Reading the data characteristic makes the headset ask for bonding; its answer opens the
     * GAIA responses. False only while the GATT is busy with another request.
     */
    public boolean requestReadCharacteristicForPairing(BluetoothGattCharacteristic characteristic) {
        if (gatt == null || characteristic == null) {
            // nothing to read: the caller retries until this returns true
            return true;
        }
        return gatt.readCharacteristic(characteristic);
    }

    public boolean requestCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        // setCharacteristicNotification only changes local delivery; the descriptor write below
        // makes the headset start sending.
        if (gatt == null || characteristic == null || !gatt.setCharacteristicNotification(characteristic, enable)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIGURATION);
        if (descriptor == null) {
            // Without a configuration descriptor only the local enable is possible, which counts
            // as success.
            return true;
        }
        // Indication is used when the characteristic supports it, otherwise notification.
        boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
        descriptor.setValue(!enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                : indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // The write is asynchronous: true means it was queued, not that it completed.
        return gatt.writeDescriptor(descriptor);
    }

    public boolean isCharacteristicGaiaCommandAvailable() {
        return commonCommandCharacteristic != null;
    }

    public boolean isHeartRateMeasurementCharacteristicAvailable() {
        return heartRateCharacteristic != null;
    }

    public boolean isTemperatureMeasurementCharacteristicAvailable() {
        return temCharacteristic != null;
    }

    private void clearCharacteristics() {
        commonCommandCharacteristic = null;
        commonResponseCharacteristic = null;
        commonDataCharacteristic = null;
        heartRateCharacteristic = null;
        temCharacteristic = null;
    }

    private static BluetoothGattCharacteristic find(BluetoothGatt gatt, BleUUID uuid) {
        BluetoothGattService service = gatt.getService(UUID.fromString(uuid.getSERVICE_UUID()));
        return service == null ? null : service.getCharacteristic(UUID.fromString(uuid.getCHARACTER_UUID()));
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (g != gatt) {
                return;
            }
            // Intermediate states are stored but not posted. The message what is the profile state
            // itself (0 or 2), so it must not overlap 4 or 100 to 103.
            connectionState = newState;
            if (newState == BluetoothProfile.STATE_CONNECTED || newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Cleared so the is...Available checks turn false until services are
                    // discovered again.
                    clearCharacteristics();
                }
                handler.obtainMessage(newState).sendToTarget();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            // On failure nothing is posted, and the characteristic fields keep their earlier
            // values.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.w(TAG, "service discovery failed: " + status);
                return;
            }
            // Any of these is null when its service or characteristic is absent; callers check the
            // is...Available methods.
            commonCommandCharacteristic = find(g, BleUUID.COMMAND);
            commonResponseCharacteristic = find(g, BleUUID.RESPONSE);
            commonDataCharacteristic = find(g, BleUUID.DATA);
            heartRateCharacteristic = find(g, BleUUID.HEARTRATE);
            temCharacteristic = find(g, BleUUID.TEMPERATURE);
            handler.obtainMessage(4).sendToTarget();
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // Message 100 follows only a successful read and a queued descriptor write; otherwise
            // nothing is posted and the read has to be requested again.
            if (characteristic == commonDataCharacteristic && status == BluetoothGatt.GATT_SUCCESS
                    && requestCharacteristicNotification(commonResponseCharacteristic, true)) {
                handler.obtainMessage(100).sendToTarget();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (value == null) {
                return;
            }
            if (characteristic == commonResponseCharacteristic) {
                // Cloned so the posted bytes stay as received even if the characteristic's value
                // changes before the handler runs.
                handler.obtainMessage(101, value.clone()).sendToTarget();
            } else if (characteristic == heartRateCharacteristic) {
                handler.obtainMessage(102, value.clone()).sendToTarget();
            } else if (characteristic == temCharacteristic) {
                handler.obtainMessage(103, value.clone()).sendToTarget();
            }
        }
    };
}
