// Part of the stand-in for Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.qualcomm.qti.gaiaclient.core.bluetooth.analyser.StreamAnalyser;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.Transport;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.UUIDServices;
import com.qualcomm.qti.gaiaclient.core.utils.MainThread;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Part of the stand-in for Qualcomm's GAIA client core: one RFCOMM link to a device through
 * Android's Bluetooth API. The service and framing come from the project's Transport; connecting
 * and reading run on a thread of their own, and every event reaches the listener on the main
 * thread.
 */
public class RfcommClient {

    private static final String TAG = "RfcommClient";

    public interface Listener {
        void onConnected(RfcommClient client);

        void onConnectionFailed(RfcommClient client);

        void onDisconnected(RfcommClient client);

        void onPacket(RfcommClient client, byte[] packet);
    }

    private final BluetoothDevice device;
    private final Listener listener;
    private final Transport transport;
    private final StreamAnalyser analyser;
    private volatile BluetoothSocket socket;
    private volatile OutputStream output;
    private volatile boolean closed;

    public RfcommClient(BluetoothDevice device, Listener listener) {
        this.device = device;
        this.listener = listener;
        this.transport = Transport.getGaiaTransport(UUIDServices.getServices(device.getUuids()));
        this.analyser = transport.getStreamAnalyser();
        analyser.setListener(packet -> MainThread.run(() -> listener.onPacket(this, packet)));
    }

    public void connect() {
        Thread thread = new Thread(this::runLink, "gaia-rfcomm");
        thread.setDaemon(true);
        thread.start();
    }

    private void runLink() {
        InputStream input;
        try {
            socket = device.createRfcommSocketToServiceRecord(transport.getUuidService().getUuid());
            socket.connect();
            input = socket.getInputStream();
            output = socket.getOutputStream();
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "connection to " + device.getAddress() + " failed: " + e);
            closeSocket();
            MainThread.run(() -> listener.onConnectionFailed(this));
            return;
        }
        if (closed) {
            closeSocket();
            return;
        }
        MainThread.run(() -> listener.onConnected(this));
        byte[] buffer = new byte[1024];
        try {
            int length;
            while (!closed && (length = input.read(buffer)) >= 0) {
                analyser.analyse(buffer, length);
            }
        } catch (IOException e) {
            Log.i(TAG, "link to " + device.getAddress() + " closed: " + e.getMessage());
        }
        closeSocket();
        MainThread.run(() -> listener.onDisconnected(this));
    }

    /** @return false when the link is not open or the write failed. */
    public boolean send(byte[] packet) {
        OutputStream out = output;
        if (out == null || closed) {
            return false;
        }
        try {
            synchronized (this) {
                out.write(analyser.frame(packet));
                out.flush();
            }
            return true;
        } catch (IOException e) {
            Log.w(TAG, "write failed: " + e.getMessage());
            close();
            return false;
        }
    }

    public void close() {
        closed = true;
        closeSocket();
    }

    private void closeSocket() {
        BluetoothSocket s = socket;
        output = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                Log.w(TAG, "close failed: " + e.getMessage());
            }
        }
    }
}
