package com.midetor.spplibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.midetor.spplibrary.v3upgrade.V3Factory;
import com.midetor.spplibrary.v3upgrade.V3Packet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * The classic SPP link of the GAIA v1/v2 headsets. It cuts the RFCOMM stream into GAIA frames
 * (CommandUtil) and posts each to the handler:
 * what 1 = state change (arg1 = new state), 2 = a GAIA v1 acknowledgement (obj Command), 3 = the
 * connection could not be started, 4 = a GAIA v1 event or command from the device (obj Command),
 * 5 = a GAIA v3 packet of the upgrade vendor 0x001D (obj V3Packet), 6 = a GAIA v3 packet of the
 * query vendor 0x000B (obj V3Packet, answers to V3BLManager.sendV3Command). Frames whose checksum
 * is wrong are dropped.
 */
public class BluetoothService {
    private static final String TAG = "BluetoothService";
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_FAILED = 4;

    private final BluetoothAdapter adapter;
    private final Handler handler;
    private volatile int state = STATE_DISCONNECTED;
    private BluetoothDevice device;
    private BluetoothSocket socket;
    private OutputStream outputStream;
    private Thread connectThread;

    private byte[] buffer = new byte[1024];
    private int buffered;

    public BluetoothService(BluetoothAdapter adapter, Handler handler) {
        this.adapter = adapter;
        this.handler = handler;
    }

    public synchronized void connect(String mac, Context context) {
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            handler.obtainMessage(3).sendToTarget();
            return;
        }
        if (state == STATE_CONNECTING || (state == STATE_CONNECTED && device != null && mac.equals(device.getAddress()))) {
            return;
        }
        closeSocket();
        device = adapter.getRemoteDevice(mac);
        setState(STATE_CONNECTING);
        final BluetoothDevice target = device;
        connectThread = new Thread(() -> runConnection(target), "SppConnect");
        connectThread.start();
    }

    public void reconnectToDevice(Context context) {
        if (device != null && state != STATE_CONNECTED) {
            connect(device.getAddress(), context);
        }
    }

    public synchronized void disconnect() {
        closeSocket();
        setState(STATE_DISCONNECTED);
    }

    public int getState() {
        return state;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public boolean sendData(byte[] data) {
        OutputStream out;
        synchronized (this) {
            out = outputStream;
        }
        if (state != STATE_CONNECTED || out == null || data == null) {
            return false;
        }
        try {
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "sendData failed", e);
            return false;
        }
    }

    private void runConnection(BluetoothDevice target) {
        BluetoothSocket s = null;
        InputStream in;
        try {
            adapter.cancelDiscovery();
            s = target.createRfcommSocketToServiceRecord(SPP_UUID);
            s.connect();
            in = s.getInputStream();
            synchronized (this) {
                if (target != device || state != STATE_CONNECTING) {
                    s.close();
                    return;
                }
                socket = s;
                outputStream = s.getOutputStream();
                buffered = 0;
                setState(STATE_CONNECTED);
            }
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "connect failed", e);
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            synchronized (this) {
                if (target == device && state == STATE_CONNECTING) {
                    setState(STATE_FAILED);
                }
            }
            return;
        }
        byte[] read = new byte[1024];
        try {
            int len;
            while ((len = in.read(read)) > 0) {
                receive(read, len);
            }
        } catch (IOException e) {
            Log.d(TAG, "link closed: " + e.getMessage());
        }
        synchronized (this) {
            if (socket == s) {
                closeSocket();
                setState(STATE_DISCONNECTED);
            }
        }
    }

    /**
     * Adds received bytes and posts every whole frame; bytes before a start of frame are skipped.
     */
    void receive(byte[] data, int len) {
        if (buffered + len > buffer.length) {
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, buffered + len));
        }
        System.arraycopy(data, 0, buffer, buffered, len);
        buffered += len;
        int start = 0;
        while (start < buffered) {
            int frameLength = CommandUtil.getFrameLength(buffer, start, buffered - start);
            if (frameLength < 0) {
                start++;
                continue;
            }
            if (frameLength == 0 || buffered - start < frameLength) {
                break;
            }
            onFrame(Arrays.copyOfRange(buffer, start, start + frameLength));
            start += frameLength;
        }
        System.arraycopy(buffer, start, buffer, 0, buffered - start);
        buffered -= start;
    }

    private void onFrame(byte[] frame) {
        Command command = CommandUtil.parseCommand(frame);
        if (command == null) {
            Log.w(TAG, "frame refused: " + Arrays.toString(frame));
            return;
        }
        int vendor = command.getVendorId();
        if (vendor == V3CommandUtil.VENDOR_ID || vendor == V3CommandUtil.VENDOR_ID_V5) {
            V3Packet packet = V3Factory.buildPacket(vendor, command.getmCommandId(), command.getPayload());
            handler.obtainMessage(vendor == V3CommandUtil.VENDOR_ID ? 5 : 6, packet).sendToTarget();
        } else if (command.isAcknowledgement()) {
            handler.obtainMessage(2, command).sendToTarget();
        } else {
            handler.obtainMessage(4, command).sendToTarget();
        }
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            handler.obtainMessage(1, newState, -1).sendToTarget();
        }
    }

    private void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.d(TAG, "close: " + e.getMessage());
            }
        }
        socket = null;
        outputStream = null;
    }
}
