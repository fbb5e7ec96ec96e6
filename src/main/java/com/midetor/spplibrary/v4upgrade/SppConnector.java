package com.midetor.spplibrary.v4upgrade;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;

/**
 * The RFCOMM link of the SPP upgrade, one for the process; disconnect() closes it.
 */
public class SppConnector {
    private static final String TAG = "SppConnector";
    private static final SppConnector CONNECTOR = new SppConnector();

    private BluetoothSocket socket;

    private SppConnector() {
    }

    public static SppConnector getConnector() {
        return CONNECTOR;
    }

    /**
     * Synchronized so that concurrent callers close the socket only once. A close failure is only
     * logged, and the socket is dropped either way, so a later call does nothing.
     */
    public synchronized void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.d(TAG, "close: " + e.getMessage());
            }
            socket = null;
        }
    }
}
