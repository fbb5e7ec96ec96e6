/*
 * Manages one outgoing RFCOMM Bluetooth connection at a time and reports its progress through a
 * Handler and state listeners. connect starts a ConnectThread that blocks on the socket; on
 * success it hands the socket to connected, which starts a ConnectedThread. That thread reads
 * incoming bytes and posts them to the handler, and write sends bytes through it. The state and
 * both thread fields are guarded by the Endpoint monitor. Each thread checks that it is still the
 * current one before acting on a failure, so a cancelled or replaced attempt ends quietly.
 */
package com.midetor.android.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;

import com.midetor.android.connection.GsConnectionListener;
import com.midetor.buffer.ByteArrayPool;
import com.midetor.buffer.bytes.HexUtils;
import com.midetor.log.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * This class establish bluetooth network layer
 * </p>
 */
public class Endpoint {
    protected BluetoothAdapter adapter;
    protected final Handler handler;
    protected ConnectThread connectThread;
    protected ConnectedThread connectedThread;
    // 200: idle, 201: connecting, 202: connected
    protected int state = 199;
    /**
     * Set by ConnectedThread: false when a new one is created, true after a transfer error; a
     * pending connected notification is skipped while it is true.
     */
    protected boolean closed=false;

    protected Endpoint(Handler handler) {
        this.handler = handler;
        adapter = BluetoothAdapter.getDefaultAdapter();
        state = 200;
    }

    /**
     * Cancels any pending attempt and any live transfer, then returns to idle; listeners hear the
     * change only if the state was not already 200.
     */
    public synchronized void disconnect() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        setState(200);
    }

    /**
     * Notifies every listener with the old and new state only when the value actually changes, and
     * skips a null or empty list. All callers in this class hold the Endpoint lock, so listeners
     * run under it.
     */
    public void setState(int state) {
        if(state== this.state){
            return;
        }
        int oldState=this.state;
        this.state = state;
        if (this.listeners != null && listeners.size() > 0) {
            for (GsConnectionListener listener : listeners) {
                listener.onConnectionStateChanged(oldState, state);
            }
        }
    }

    // Message types: 1 connected, 2 received data, 3 sent data, 4 failure, 5 connecting
    protected void sendMessage(int type, String data) {
        // Here obj is a String; message types 2 and 3 are posted elsewhere with byte data instead.
        Message message = handler.obtainMessage();
        message.what = type;
        message.obj = data;
        handler.sendMessage(message);
    }

    public synchronized void connect(BluetoothDevice device) {
        AppLog.error("Endpoint","To connect device:"+BtDeviceInfo.describe(device));
        // Any existing connected thread is dropped before the new attempt starts.
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        sendMessage(5, "Connecting with " + device.getName());
        connectThread = new ConnectThread(device);
        connectThread.start();
        // State becomes 201 after the thread starts. Because connect holds the lock and
        // ConnectThread needs that lock to call connected, the state cannot reach 202 before 201
        // is set.
        setState(201);
    }

    /**
     * Called by ConnectThread under the Endpoint lock; connectedThread is assigned before the
     * state becomes 202, so write never sees 202 without a thread on this path.
     */
    protected void connected(BluetoothSocket socket, BluetoothDevice device){
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();

        setState(202);
        // The type 1 notification is delayed 300 ms and dropped if the new transfer has already
        // failed and set closed in the meantime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!Endpoint.this.closed) {
                    sendMessage(1, device.getName());
                }
            }
        },300L);
    }

    public void setListeners(List<GsConnectionListener> listeners) {
        this.listeners = listeners;
    }

    private List<GsConnectionListener> listeners=new ArrayList<>();

    /**
     * Checks the state and copies the thread reference under the lock, then writes outside it so a
     * blocking socket write does not hold up connect or stop; calls in any state other than 202
     * are logged and dropped.
     */
    public void write(byte[] bytes) {
        ConnectedThread r;
        synchronized (this) {
            if (state != 202) {
                AppLog.error("Endpoint","Error,wrong state:"+state);
                return;
            }
            r = connectedThread;
        }
        r.write(bytes);
    }

    /**
     * Same steps as disconnect plus a log line; both worker threads also call it after a failure,
     * re-entering the lock they already hold.
     */
    public synchronized void stop() {
        AppLog.error("Endpoint","stop");
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        setState(200);
    }

    /**
     * Performs one blocking connection attempt to BtConstants.SERVICE_UUID; the socket is created
     * in the constructor, on the caller's thread.
     */
    private class ConnectThread extends Thread {
        private final BluetoothDevice device;
        private final BluetoothSocket socket;

        public ConnectThread(BluetoothDevice device) {
            this.device = device;
            BluetoothSocket tmp = null;
            try {
                tmp = device.createInsecureRfcommSocketToServiceRecord(BtConstants.SERVICE_UUID);
            } catch (IOException e) {
                // If creation fails, socket stays null and a type 4 failure is sent at once.
                AppLog.debug("Endpoint", "createRfcommSocket: fail", e);
                sendMessage(4, "Connect failed, please retry");
            }
            socket = tmp;
        }

        /**
         * Closing the socket from another thread makes a blocking connect in run throw, which is
         * how connect and stop abort an attempt.
         */
        public void cancel() {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                AppLog.debug("Endpoint", "", e);
            }
        }

        @Override
        public void run() {
            super.run();
            try {
                AppLog.error("Endpoint","run: connectThread waiting...");
                socket.connect();
            } catch (Throwable e) {
                AppLog.debug("Endpoint","Connect failed", e);
                try {
                    socket.close();
                } catch (Throwable e1) {
                    AppLog.debug("Endpoint", "", e1);
                    AppLog.error("Endpoint","run: unable to close");
                }
                // A replaced or cancelled attempt exits without reporting; only the current
                // attempt sends the failure and resets the endpoint to idle.
                synchronized (Endpoint.this) {
                    if (connectThread != this) {
                        return;
                    }
                    sendMessage(4, "Connect failed, please retry");
                    Endpoint.this.stop();
                }
                return;
            }
            synchronized (Endpoint.this) {
                // If this attempt was superseded while connect blocked, the new socket is closed
                // instead of used.
                if (connectThread != this) {
                    cancel();
                    return;
                }
                // Cleared before the hand-off so a later stop or disconnect cancels only the
                // ConnectedThread, which now owns the socket.
                connectThread = null;
                AppLog.error("Endpoint","run: connectThread connected,ready to transfer");
                connected(socket, device);
            }
        }
    }

    /**
     * Owns the connected socket: run reads until the stream ends or fails, while write is called
     * from other threads through Endpoint.write.
     */
    class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private final InputStream inputStream;
        private final OutputStream outputStream;

        /**
         * Reused for every read; each chunk is copied out before the next read overwrites it.
         */
        private final byte[] readIn = new byte[2048];

        public ConnectedThread(BluetoothSocket socket) {
            InputStream tmpInput = null;
            OutputStream tmpOutput = null;
            this.socket = socket;
            if (socket != null) {
                try {
                    tmpOutput = socket.getOutputStream();
                    tmpInput = socket.getInputStream();
                } catch (IOException e) {
                    AppLog.debug("Endpoint", "", e);
                }
            }
            inputStream = tmpInput;
            outputStream = tmpOutput;
            closed=false;
        }

        public void cancel() {
            try {
                if (socket != null) socket.close();
            } catch (IOException e) {
                AppLog.error("Endpoint","close() of connect socket failed" + e);
            }
        }

        public void write(byte[] buffer) {
            try {
                outputStream.write(buffer);
                // Type 3 carries the same array that was written, not a copy.
                handler.obtainMessage(3, -1, -1, buffer).sendToTarget();
            } catch (Throwable e) {
                // Write errors are only logged; they do not change the state or notify the
                // handler.
                AppLog.debug("Endpoint","Exception during write "+e, e);
            }
        }

        @Override
        public void run() {
            super.run();
            try {
                for (; ; ) {
                    int len = inputStream.read(readIn);
                    // read returns -1 at end of stream; the loop then ends without changing the
                    // state or notifying the handler.
                    if (len < 1) {
                        AppLog.error("Endpoint","invalid length:"+len);
                        break;
                    }

                    AppLog.debug("Endpoint","RX,len:"+len+","+ HexUtils.toHexRange(readIn,0,len));

                    // Each chunk goes into a pooled buffer requested for len bytes and is posted
                    // as type 2 with the Buffer as obj, not a String.
                    ByteArrayPool.Buffer buf= ByteArrayPool.acquire(len);
                    System.arraycopy(readIn, 0, buf.data, 0, len);
                    handler.obtainMessage(2, buf).sendToTarget();
                }
            } catch (IOException e) {
                AppLog.debug("Endpoint","Transform error:"+e.toString(),e);
                // A socket closed by stop or connect makes read throw. If this thread is no longer
                // current it exits silently; otherwise it resets the endpoint and reports type 4.
                synchronized (Endpoint.this) {
                    if (connectedThread != this) {
                        return;
                    }
                    Endpoint.this.stop();
                }
                Endpoint.this.sendMessage(4, "Device connection failed / transfer closed");
                // Set after reporting, so a type 1 message still pending from connected is
                // suppressed.
                closed=true;
            }
        }
    }

    public int getState() {
        return state;
    }
}
