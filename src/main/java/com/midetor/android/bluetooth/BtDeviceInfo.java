/*
 * Builds a one-line log summary of a Bluetooth device (address, name, connection and encryption
 * flags, service UUIDs), or the text null for a null device.
 */
package com.midetor.android.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.midetor.log.AppLog;

import java.util.Arrays;

public class BtDeviceInfo {
    public static final String describe(BluetoothDevice device){
        if(device==null){
            return "null";
        }
        StringBuilder builder=new StringBuilder();
        try {
        builder.append("addr:"+device.getAddress());
        builder.append(",name:"+device.getName());
        builder.append(",isConnected:"+device.isConnected());
        builder.append(",isEncrypted:"+device.isEncrypted());

            builder.append(",UUIDs:"+ Arrays.toString(device.getUuids()));
        }catch (Throwable throwable){
            AppLog.debug("BtUtils","",throwable);
        }
        return builder.toString();
    }
}
