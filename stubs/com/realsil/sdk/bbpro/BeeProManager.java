// Stand-in for BeeProManager of Realtek's SDK (rtk-bbpro; vendor SDK, not served by any registry).
package com.realsil.sdk.bbpro;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.realsil.sdk.bbpro.core.BeeError;
import com.realsil.sdk.bbpro.core.transportlayer.AckPacket;
import com.realsil.sdk.bbpro.internal.ModelClient;
import com.realsil.sdk.bbpro.model.DeviceInfo;
import com.realsil.sdk.bbpro.model.RwsInfo;
import com.realsil.sdk.bbpro.vendor.VendorModelCallback;
import com.realsil.sdk.bbpro.vendor.VendorModelClient;
import com.realsil.sdk.core.logger.ZLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Realtek's SDK manager of this name (rtk-bbpro, not served by any registry). It
 * connects through Android's Bluetooth API (the adapter must be on and the device bonded; the
 * link is dropped on ACL disconnect or when Bluetooth is turned off), and talks to the connected
 * device through a plain StandInHeadset, as the SDK's wire protocol is not in the tree.
 * Reports arrive on the headset's thread.
 */
public final class BeeProManager {
    public static final int STATE_INITIALIZED = 257;
    public static final int STATE_DISCONNECTED = 260;
    public static final int STATE_CONNECTING = 262;
    public static final int STATE_CONNECTED = 264;

    private static volatile BeeProManager sInstance;

    private final Context mContext;
    private final List<BumblebeeCallback> mCallbacks = new CopyOnWriteArrayList<>();
    private final List<ModelClient<?>> mModels = new CopyOnWriteArrayList<>();
    private final VendorModelClient mVendorClient;
    private BeeProParams mParams = new BeeProParams.Builder().build();
    private volatile int mState = STATE_INITIALIZED;
    private volatile BluetoothDevice mCurDevice;
    private volatile StandInHeadset mHeadset;
    private boolean mReceiverRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice current = mCurDevice;
            if (current == null) {
                return;
            }
            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null && current.getAddress().equals(device.getAddress())) {
                    linkLost(current);
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())
                    && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
                linkLost(current);
            }
        }
    };

    private BeeProManager(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
        mVendorClient = new VendorModelClient(mContext);
        mModels.add(mVendorClient);
    }

    public static BeeProManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BeeProManager.class) {
                if (sInstance == null) {
                    sInstance = new BeeProManager(context);
                }
            }
        }
        return sInstance;
    }

    public synchronized void initialize(BeeProParams params) {
        if (params != null) {
            mParams = params;
        }
        if (!mReceiverRegistered) {
            IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            if (Build.VERSION.SDK_INT >= 33) {
                mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                mContext.registerReceiver(mReceiver, filter);
            }
            mReceiverRegistered = true;
            for (BumblebeeCallback callback : mCallbacks) {
                callback.onServiceConnectionStateChanged(true);
            }
        }
    }

    public void registerModel(ModelClient<?> model) {
        if (model != null && !mModels.contains(model)) {
            mModels.add(model);
        }
    }

    public void addManagerCallback(BumblebeeCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void removeManagerCallback(BumblebeeCallback callback) {
        mCallbacks.remove(callback);
    }

    public void registerVendorModelCallback(VendorModelCallback callback) {
        mVendorClient.registerCallback(callback);
    }

    public void unregisterVendorModelCallback(VendorModelCallback callback) {
        mVendorClient.unregisterCallback(callback);
    }

    public VendorModelClient getVendorClient() {
        return mVendorClient;
    }

    /**
     * Connects to the device with this address. The result comes as onStateChanged: 264 when
     * connected, 260 when it failed (Bluetooth off, device not bonded).
     *
     * @param channel link the SDK opens; the stand-in headset is reached the same way for any value
     */
    public BeeError connect(int channel, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return new BeeError(BeeError.NOT_CONNECTED, "bluetooth is off");
        }
        BluetoothDevice device;
        try {
            device = adapter.getRemoteDevice(address);
        } catch (IllegalArgumentException e) {
            return new BeeError(BeeError.INVALID_PARAMETER, "invalid address " + address);
        }
        synchronized (this) {
            BluetoothDevice current = mCurDevice;
            if (current != null && current.getAddress().equals(address)
                    && (mState == STATE_CONNECTING || mState == STATE_CONNECTED)) {
                return new BeeError(BeeError.SUCCESS);
            }
            if (current != null && mState != STATE_DISCONNECTED) {
                disconnect();
            }
            mCurDevice = device;
        }
        StandInHeadset headset = StandInHeadset.of(mContext, device);
        setState(STATE_CONNECTING);
        headset.post(() -> {
            int bondState;
            try {
                bondState = device.getBondState();
            } catch (SecurityException e) {
                bondState = BluetoothDevice.BOND_NONE;
            }
            if (mCurDevice != device) {
                return;
            }
            if (bondState != BluetoothDevice.BOND_BONDED) {
                ZLogger.w("connect: " + address + " is not bonded");
                for (BumblebeeCallback callback : mCallbacks) {
                    callback.onConnectionStateChanged(device, BluetoothProfile.STATE_DISCONNECTED, BluetoothProfile.STATE_CONNECTING);
                }
                mCurDevice = null;
                setState(STATE_DISCONNECTED);
                return;
            }
            mHeadset = headset;
            for (BumblebeeCallback callback : mCallbacks) {
                callback.onConnectionStateChanged(device, BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_CONNECTING);
            }
            setState(STATE_CONNECTED);
            if (mParams.syncDataWhenConnected) {
                DeviceInfo info = headset.snapshot();
                mVendorClient.notifyDeviceInfoChanged(DeviceInfo.INDICATOR_NAME_BREDR, info);
                mVendorClient.notifyDeviceInfoChanged(DeviceInfo.INDICATOR_BATTERY, info);
                mVendorClient.notifyDeviceInfoChanged(DeviceInfo.INDICATOR_LISTENING_MODE, info);
            }
        });
        return new BeeError(BeeError.SUCCESS);
    }

    public BeeError disconnect() {
        BluetoothDevice device = mCurDevice;
        if (device == null) {
            return new BeeError(BeeError.NOT_CONNECTED);
        }
        linkLost(device);
        return new BeeError(BeeError.SUCCESS);
    }

    private void linkLost(BluetoothDevice device) {
        StandInHeadset headset;
        synchronized (this) {
            if (mCurDevice != device) {
                return;
            }
            headset = mHeadset;
            mHeadset = null;
            mCurDevice = null;
        }
        if (headset != null) {
            headset.said("disconnect", "link closed");
            headset.cancelSong();
            headset.dropImage();
        }
        for (BumblebeeCallback callback : mCallbacks) {
            callback.onConnectionStateChanged(device, BluetoothProfile.STATE_DISCONNECTED, BluetoothProfile.STATE_CONNECTED);
        }
        setState(STATE_DISCONNECTED);
    }

    /** Disconnects, forgets every callback and model; the next getInstance makes a new manager. */
    public void destroy() {
        disconnect();
        synchronized (this) {
            if (mReceiverRegistered) {
                mContext.unregisterReceiver(mReceiver);
                mReceiverRegistered = false;
            }
        }
        mCallbacks.clear();
        mModels.clear();
        synchronized (BeeProManager.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    private void setState(int state) {
        mState = state;
        for (BumblebeeCallback callback : mCallbacks) {
            callback.onStateChanged(state);
        }
        for (ModelClient<?> model : mModels) {
            model.notifyStateChanged(state);
        }
    }

    public int getState() {
        return mState;
    }

    /** Link state of the current device as android.bluetooth.BluetoothProfile.STATE_*. */
    public int getConnState() {
        switch (mState) {
            case STATE_CONNECTED:
                return BluetoothProfile.STATE_CONNECTED;
            case STATE_CONNECTING:
                return BluetoothProfile.STATE_CONNECTING;
            default:
                return BluetoothProfile.STATE_DISCONNECTED;
        }
    }

    public boolean isConnected() {
        return mState == STATE_CONNECTED;
    }

    /** The device being connected or connected. */
    public BluetoothDevice getCurDevice() {
        return mCurDevice;
    }

    /** The device once connected, else null. */
    public BluetoothDevice getConnectedDevice() {
        return mState == STATE_CONNECTED ? mCurDevice : null;
    }

    /** LE address of the connected headset: the stand-in headset uses its public (BR/EDR) address. */
    public String getDeviceLeAddr() {
        StandInHeadset headset = mHeadset;
        return headset == null ? null : headset.getAddress();
    }

    /** The connected stand-in headset, or null (used by the SDK's own model and DFU classes). */
    public StandInHeadset getHeadset() {
        return mState == STATE_CONNECTED ? mHeadset : null;
    }

    /** Asks the device for its RWS state (reported as INDICATOR_RWS); returns the last known. */
    public RwsInfo getRwsInfo() {
        StandInHeadset headset = getHeadset();
        if (headset == null) {
            return null;
        }
        mVendorClient.reqRwsInfo();
        return headset.snapshot().wrapperRwsInfo();
    }

    public BeeError reqDeviceName(byte type) {
        return mVendorClient.reqDeviceName(type);
    }

    public BeeError changeDeviceName(byte type, String name) {
        return mVendorClient.changeDeviceName(type, name);
    }

    /** Sends a model's vendor packet; the ack and event go to the models (the sender first). */
    public BeeError sendVendorData(ModelClient<?> sender, byte[] packet) {
        StandInHeadset headset = getHeadset();
        if (headset == null) {
            return new BeeError(BeeError.NOT_CONNECTED);
        }
        if (packet == null || packet.length < 2) {
            return new BeeError(BeeError.INVALID_PARAMETER);
        }
        headset.post(() -> {
            StandInHeadset.Reply reply = headset.handleVendorPacket(packet);
            dispatchAck(sender, reply.ack);
            if (reply.event != null) {
                boolean claimed = false;
                for (ModelClient<?> model : mModels) {
                    if (model.processEventPacket(reply.event)) {
                        claimed = true;
                        break;
                    }
                }
                if (!claimed) {
                    ZLogger.v("no model for " + reply.event);
                }
            }
        });
        return new BeeError(BeeError.SUCCESS);
    }

    private void dispatchAck(ModelClient<?> sender, AckPacket ack) {
        if (sender != null && sender.processAckPacket(ack)) {
            return;
        }
        for (ModelClient<?> model : mModels) {
            if (model != sender && model.processAckPacket(ack)) {
                return;
            }
        }
    }
}
