// Stand-in for GaiaManager of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.gaia;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.qualcomm.qti.gaiaclient.core.bluetooth.RfcommClient;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.Link;
import com.qualcomm.qti.gaiaclient.core.gaia.core.sending.GaiaSender;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.V3Vendor;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3PacketFactory;
import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers.ConnectionPublisher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the GaiaManager of Qualcomm's GAIA client core: owns the GAIA link (one RFCOMM
 * link at a time), publishes its state, starts and stops the registered vendors with it, and
 * routes each received GAIA v3 packet to the vendor of its vendor id. Runs on the main thread.
 */
public class GaiaManager {

    private static final String TAG = "GaiaManager";

    /** Told how one connection attempt ends. */
    public interface ConnectionListener {
        void onConnecting();

        void onConnected();

        void onError(BluetoothStatus status);
    }

    private final List<V3Vendor> vendors = new CopyOnWriteArrayList<>();
    private final ConnectionPublisher connectionPublisher = new ConnectionPublisher();
    private final GaiaSender sender = packet -> {
        RfcommClient client = getClient();
        return client != null && getState() == ConnectionState.CONNECTED && client.send(packet.getBytes());
    };

    private RfcommClient client;
    private ConnectionState state = ConnectionState.DISCONNECTED;
    private String address;
    private ConnectionListener pendingListener;

    public GaiaManager(PublicationManager publicationManager) {
        publicationManager.register(connectionPublisher);
    }

    public GaiaSender getSender() {
        return sender;
    }

    public void registerVendor(V3Vendor vendor) {
        if (!vendors.contains(vendor)) {
            vendors.add(vendor);
            if (state == ConnectionState.CONNECTED) {
                vendor.startAll();
            }
        }
    }

    private synchronized RfcommClient getClient() {
        return client;
    }

    public synchronized ConnectionState getState() {
        return state;
    }

    public void connect(String bluetoothAddress, ConnectionListener listener) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            listener.onError(BluetoothStatus.NO_BLUETOOTH);
            return;
        }
        if (bluetoothAddress == null || !BluetoothAdapter.checkBluetoothAddress(bluetoothAddress)) {
            listener.onError(BluetoothStatus.DEVICE_NOT_FOUND);
            return;
        }
        if (bluetoothAddress.equals(address) && state == ConnectionState.CONNECTED) {
            listener.onError(BluetoothStatus.ALREADY_CONNECTED);
            return;
        }
        if (state == ConnectionState.CONNECTING) {
            listener.onError(BluetoothStatus.IN_PROGRESS);
            return;
        }
        if (state == ConnectionState.CONNECTED) {
            disconnect();
        }
        BluetoothDevice device = adapter.getRemoteDevice(bluetoothAddress);
        RfcommClient newClient = new RfcommClient(device, clientListener);
        synchronized (this) {
            client = newClient;
            address = bluetoothAddress;
            pendingListener = listener;
        }
        setState(ConnectionState.CONNECTING);
        listener.onConnecting();
        newClient.connect();
    }

    /** Connects again to the last address. */
    public void reconnect(ConnectionListener listener) {
        if (address == null) {
            listener.onError(BluetoothStatus.DEVICE_NOT_FOUND);
        } else {
            connect(address, listener);
        }
    }

    public void disconnect() {
        RfcommClient old;
        synchronized (this) {
            old = client;
            client = null;
        }
        if (old == null) {
            return;
        }
        ConnectionState previous = state;
        if (previous == ConnectionState.CONNECTING && pendingListener != null) {
            ConnectionListener listener = pendingListener;
            pendingListener = null;
            listener.onError(BluetoothStatus.CONNECTION_FAILED);
        }
        setState(ConnectionState.DISCONNECTING);
        old.close();
        stopVendors();
        setState(ConnectionState.DISCONNECTED);
    }

    public void release() {
        disconnect();
        for (V3Vendor vendor : vendors) {
            vendor.stopAll();
        }
        vendors.clear();
    }

    private void setState(ConnectionState newState) {
        synchronized (this) {
            state = newState;
        }
        connectionPublisher.publishConnectionState(new Link(address), newState);
    }

    private void stopVendors() {
        for (V3Vendor vendor : vendors) {
            vendor.stopAll();
        }
    }

    private final RfcommClient.Listener clientListener = new RfcommClient.Listener() {
        @Override
        public void onConnected(RfcommClient source) {
            if (source != getClient()) {
                return;
            }
            setState(ConnectionState.CONNECTED);
            for (V3Vendor vendor : vendors) {
                vendor.startAll();
            }
            ConnectionListener listener = pendingListener;
            pendingListener = null;
            if (listener != null) {
                listener.onConnected();
            }
        }

        @Override
        public void onConnectionFailed(RfcommClient source) {
            if (source != getClient()) {
                return;
            }
            synchronized (GaiaManager.this) {
                client = null;
                state = ConnectionState.DISCONNECTED;
            }
            connectionPublisher.publishConnectionError(new Link(address), BluetoothStatus.CONNECTION_FAILED);
            ConnectionListener listener = pendingListener;
            pendingListener = null;
            if (listener != null) {
                listener.onError(BluetoothStatus.CONNECTION_FAILED);
            }
        }

        @Override
        public void onDisconnected(RfcommClient source) {
            if (source != getClient()) {
                return; // a link closed on purpose: disconnect() has published it
            }
            synchronized (GaiaManager.this) {
                client = null;
            }
            Log.i(TAG, "link lost: " + address);
            stopVendors();
            setState(ConnectionState.DISCONNECTED);
        }

        @Override
        public void onPacket(RfcommClient source, byte[] bytes) {
            V3Packet packet = V3PacketFactory.buildPacket(bytes);
            if (source != getClient() || packet == null) {
                return;
            }
            for (V3Vendor vendor : vendors) {
                if (vendor.getVendorId() == packet.getVendor()) {
                    vendor.onReceivePacket(packet);
                }
            }
        }
    };
}
