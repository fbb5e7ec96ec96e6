/*
 * Connects to a GAIA device, sends vendor commands and runs firmware upgrades through the request
 * and publication managers shared from BLManager. Connection requests report through a per-call
 * listener that writes into caller-supplied LiveData and notifies BLManager's state listener. A
 * ConnectionSubscriber then tracks later state changes, but only for the device stored in
 * mConnectedDevice. An upgrade subscribes mUpgradeSubscriber, which routes progress, end and
 * errors into mUpgradeData and the registered UpgradeListener; setUpgradeListener must be called
 * before an upgrade starts, because those paths call the listener directly. releaseVendor
 * disconnects, stops both vendors, unsubscribes and releases the client service.
 */
package com.midetor.spplibrary;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.garvolin.library.APPLibrary;
import com.garvolin.library.util.LogUtil;
import com.midetor.spplibrary.v1upgrade.UpgradeMsg;
import com.midetor.spplibrary.v5.Device;
import com.midetor.spplibrary.v5.Resource;
import com.midetor.spplibrary.v5.Result;
import com.midetor.spplibrary.v5.common.V5Request;
import com.midetor.spplibrary.v5.common.V5Subscriber;
import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.Link;
import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.ConnectionSubscriber;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.UpgradeSubscriber;
import com.qualcomm.qti.gaiaclient.core.requests.RequestManager;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.AbortUpgradeRequest;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.ConfirmUpgradeRequest;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.ConnectionRequest;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.DisconnectionRequest;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.GetDeviceInformationRequest;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.ReconnectionRequest;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.StartUpgradeRequest;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.ChunkSizeType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions;
import com.midetor.spplibrary.v3upgrade.UpgradeConfirmation;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeErrorStatus;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeInfoType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress;
import com.midetor.spplibrary.v3upgrade.UpgradeState;
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions;

/**
 * Used as a process-wide singleton through getInstance; every field below belongs to that one
 * instance.
 */
public class V5BLManager {

    /**
     * Called directly by the progress and error paths, so it must be non-null before any upgrade
     * publication arrives.
     */
    private UpgradeListener upgradeListener;

    public void setUpgradeListener(UpgradeListener upgradeListener) {
        this.upgradeListener = upgradeListener;
    }

    public static V5BLManager vblManager;

    /**
     * Set true when an upgrade starts and cleared on a COMPLETE state, at the end and on an error.
     */
    public boolean isUpgrading;

    /**
     * Synchronized so that two threads racing on the first call still create only one instance.
     */
    public static synchronized V5BLManager getInstance() {
        if (vblManager == null) {
            vblManager = new V5BLManager();
        }
        return vblManager;
    }

    private final MutableLiveData<Resource<Device, BluetoothStatus>> mConnectedDevice = new MutableLiveData<>();
    /**
     * Both managers are read from BLManager when this instance is constructed, so BLManager must
     * already hold them when getInstance is first called.
     */
    private final PublicationManager mPublicationManager = BLManager.getInstance().publicationManager;
    /**
     * Both callbacks are empty, so subscribing this object has no effect.
     */
    public V5Subscriber v5Subscriber = new V5Subscriber() {

        @Override
        public void somethingHappened() {
        }

        @Override
        public void somethingElseHappened() {
        }
    };

    private final RequestManager mRequestManager = BLManager.getInstance().requestManager;
    /**
     * Last chunk sizes reported by the upgrade, one LiveData per ChunkSizeType.
     */
    private final MutableLiveData<Integer> mAvailableSize = new MutableLiveData<>();
    private final MutableLiveData<Integer> mDefaultSize = new MutableLiveData<>();
    private final MutableLiveData<Integer> mSetSize = new MutableLiveData<>();
    private final MutableLiveData<Result<UpgradeProgress, UpgradeFail>> mUpgradeData = new MutableLiveData<>();
    public final UpgradeSubscriber mUpgradeSubscriber = new UpgradeSubscriber() {
        @Override
        public void onProgress(UpgradeProgress progress) {
            // END goes to onUpgradeEnd, which stores a success result; every other type goes to
            // onUpgradeProgress.
            if (progress.getType() == UpgradeInfoType.END) {
                onUpgradeEnd(progress);
            } else {
                onUpgradeProgress(progress);
            }
        }

        @Override
        public void onError(UpgradeFail upgradeFail) {
            onUpgradeError(upgradeFail);
        }

        @Override
        public void onChunkSize(ChunkSizeType chunkSizeType, int i) {
            // LiveData.setValue must run on the main thread, so this callback has to be delivered
            // there; chunk size types other than these three are ignored.
            switch (chunkSizeType) {
                case SET:
                    mSetSize.setValue(i);
                    break;
                case AVAILABLE:
                    mAvailableSize.setValue(i);
                    break;
                case DEFAULT:
                    mDefaultSize.setValue(i);
                    break;
            }
        }
    };

    /**
     * No listener is passed, so neither the outcome nor a failure of the command reaches the
     * caller.
     */
    public void sendCommand(Context context, int commandID) {
        V5Request request = new V5Request(BLManager.getInstance().v5Vendor, commandID, (RequestListener<Void, Void, Void>) null);
        mRequestManager.execute(context, request);
    }

    public void sendCommand(Context context, int commandID, byte[] data) {
        V5Request request = new V5Request(BLManager.getInstance().v5Vendor, commandID, data, (RequestListener<Void, Void, Void>) null);
        mRequestManager.execute(context, request);
    }

    /**
     * The flag is set and the subscriber registered before the request runs, so the first
     * publications are caught; each call subscribes again.
     */
    public void startUpgrade(Context context, Uri uri) {
        isUpgrading = true;
        mPublicationManager.subscribe(mUpgradeSubscriber);
        // Seeds mUpgradeData with INITIALISATION so an error arriving before any real progress
        // still has previous data to report.
        mUpgradeData.setValue(Result.inProgress(UpgradeProgress.state(UpgradeState.INITIALISATION)));
        UpdateOptions options = new UpdateOptions(false);
        StartUpgradeRequest request =
                new StartUpgradeRequest(uri, options, buildUpgradeProgressListener(UpgradeErrorStatus.GAIA_INITIALISATION_ERROR));
        mRequestManager.execute(context.getApplicationContext(), request);
    }

    /**
     * Only request failures are handled here, turned into an UpgradeFail with the given cause;
     * progress and completion arrive through mUpgradeSubscriber instead.
     */
    private RequestListener<Void, Void, Void> buildUpgradeProgressListener(UpgradeErrorStatus errorCause) {
        return new RequestListener<Void, Void, Void>() {
            @Override
            public void onProgress(Void data) {
                //NO OP
            }

            @Override
            public void onComplete(Void data) {
                //NO OP
            }

            @Override
            public void onError(Void error) {
                onUpgradeError(new UpgradeFail(errorCause));
            }
        };
    }

    /**
     * Does not clear isUpgrading; it stays set until an END, an error or a COMPLETE state is
     * published.
     */
    public void abort(Context context) {
        AbortUpgradeRequest request = new AbortUpgradeRequest();
        mRequestManager.execute(context.getApplicationContext(), request);
    }

    /**
     * Answers a CONFIRMATION step; if the request fails, the error is reported as
     * UPGRADE_PROCESS_ERROR.
     */
    public void confirmation(Context context, UpgradeConfirmation upgradeConfirmation, ConfirmationOptions confirmationOptions) {
        ConfirmUpgradeRequest request = new ConfirmUpgradeRequest(upgradeConfirmation, confirmationOptions, buildUpgradeProgressListener(UpgradeErrorStatus.UPGRADE_PROCESS_ERROR));
        mRequestManager.execute(context.getApplicationContext(), request);
    }

    private final ConnectionSubscriber mConnectionSubscriber = new ConnectionSubscriber() {
        @Override
        public void onConnectionStateChanged(Link link, ConnectionState connectionState) {
            Resource<Device, BluetoothStatus> connectedDeviceValue = mConnectedDevice.getValue();
            Device connectedDevice = connectedDeviceValue == null ? null : connectedDeviceValue.getData();
            // A null link is mapped to a non-null address so the comparison below never
            // dereferences null; events for any link other than the stored device are dropped.
            String address = link == null ? "" : link.getBluetoothAddress();
            if (connectedDevice == null || !connectedDevice.getBluetoothAddress().equals(address)) {
                return;
            }
            // Recorded so that isConnected reflects the stored device only.
            V5BLManager.this.connectionState = connectionState;

            connectedDevice.setState(connectionState);
            // postValue is used here, which LiveData permits from any thread.
            mConnectedDevice.postValue(Resource.data(connectedDevice));
            switch (connectionState) {
                case DISCONNECTED:
                    BLManager.getInstance().stateListener.sppDisconnected();
                    break;
                case CONNECTED:
                    // Set only on CONNECTED and never cleared on disconnection, so it keeps the
                    // last connected address.
                    connectedAddress = connectedDevice.getBluetoothAddress();
                    break;
            }

        }

        @Override
        public void onConnectionError(Link link, BluetoothStatus status) {
            Resource<Device, BluetoothStatus> connectedDeviceValue = mConnectedDevice.getValue();
            Device connectedDevice = connectedDeviceValue == null ? null : connectedDeviceValue.getData();
            String address = link == null ? "" : link.getBluetoothAddress();

            if (connectedDevice == null || !connectedDevice.getBluetoothAddress().equals(address)) {
                return;
            }
            // Marks the manager disconnected so isConnected returns false, but unlike a state
            // change it leaves the Device object's own state untouched.
            connectionState = ConnectionState.DISCONNECTED;
            mConnectedDevice.postValue(Resource.error(connectedDevice, status));

        }
    };
    /**
     * Null until the first event for the stored device, in which case isConnected returns false.
     */
    private ConnectionState connectionState;

    public boolean isConnected() {
        return connectionState == ConnectionState.CONNECTED;
    }

    /**
     * After this, getPreviousUpgradeInfo returns null until the next upgrade publication.
     */
    public void reset() {
        mUpgradeData.setValue(null);
    }

    /**
     * mConnectedDevice is left in place, so a later connectV5 for the same device will not
     * subscribe mConnectionSubscriber again after it is removed here.
     */
    public void releaseVendor() {
        disconnect(APPLibrary.getInstance().getContext());
        BLManager.getInstance().myV3Vendor.stopAll();
        BLManager.getInstance().myV3Vendor.removeAll();


        BLManager.getInstance().v5Vendor.stopAll();
        BLManager.getInstance().v5Vendor.removeAll();
        //移除连接状态回调
        mPublicationManager.unsubscribe(mConnectionSubscriber);
        //移除upgrade回调
        mPublicationManager.unsubscribe(mUpgradeSubscriber);
        //释放client
        GaiaClientService.release(APPLibrary.getInstance().getContext());
    }

    private void onUpgradeEnd(UpgradeProgress progress) {
        // The UpgradeListener is not told here; it hears of completion only through a COMPLETE
        // state in onUpgradeProgress.
        isUpgrading = false;
        mUpgradeData.setValue(Result.success(progress));
    }

    //不可控的因素，ota收尾工作了
    private void onUpgradeError(UpgradeFail upgradeFail) {
        // The last progress is kept as the error's data so observers see where the upgrade
        // stopped; it is null after reset.
        isUpgrading = false;
        upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_ERROR, upgradeFail.getMessage());
        mUpgradeData.setValue(Result.error(getPreviousUpgradeInfo(), upgradeFail));
    }

    private void onUpgradeProgress(UpgradeProgress progress) {
        switch (progress.getType()) {
            case CONFIRMATION:
                upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_REQUEST_CONFIRMATION, progress.getConfirmation());
                break;
            case STATE:
                // COMPLETE clears the flag and sends UPGRADE_FINISHED with the value 1; any other
                // state is reported as a step change carrying that state.
                if (progress.getState() == UpgradeState.COMPLETE) {
                    upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_FINISHED, 1);
                    isUpgrading = false;

                } else {
                    upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_STEP_HAS_CHANGED, progress.getState());
                }
                break;
            case UPLOAD_PROGRESS:
                upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_UPLOAD_PROGRESS, progress.getUploadProgress());
                break;

        }
        // Every progress type, COMPLETE included, is published as in progress; postValue applies
        // asynchronously, so getPreviousUpgradeInfo may briefly return the value before this one.
        mUpgradeData.postValue(Result.inProgress(progress));

    }

    /**
     * Returns the data of the latest stored result, or null when no result has been stored.
     */
    private UpgradeProgress getPreviousUpgradeInfo() {
        Result<UpgradeProgress, UpgradeFail> value = mUpgradeData.getValue();
        return value == null ? null : value.getData();
    }

    /**
     * Written by mConnectionSubscriber when the stored device reaches CONNECTED.
     */
    public String connectedAddress;

    public void connectV5(Context context, Device device, MutableLiveData<Result<Device, BluetoothStatus>> deviceData) {

        // A null device yields DEVICE_NOT_FOUND and no request is sent.
        if (device == null) {
            deviceData.setValue(Result.error(null, BluetoothStatus.DEVICE_NOT_FOUND));
            return;
        }
        //第一次连接的时候
        if (mConnectedDevice.getValue() == null || !device.equals(mConnectedDevice.getValue().getData())) {
            // The device is stored and the subscriber registered only when nothing is stored yet
            // or the device differs by equals, so reconnecting the same device reuses the existing
            // subscription.
            mConnectedDevice.setValue(Resource.data(device));
            mPublicationManager.subscribe(mConnectionSubscriber);
        }
        // The caller's LiveData shows progress before the request runs; later updates come from
        // buildRequestListener.
        deviceData.setValue(Result.inProgress(device));
        ConnectionRequest request =
                new ConnectionRequest(device.getBluetoothAddress(), buildRequestListener(device, deviceData));
        mRequestManager.execute(context.getApplicationContext(), request);
    }

    /**
     * Needs a stored device; unlike the other requests it runs with the given context rather than
     * its application context.
     */
    public void reconnect(Context context) {
        if (mConnectedDevice.getValue() == null || mConnectedDevice.getValue().getData() == null) {
            LogUtil.d("[reconnect] no connected device");
            return;
        }

        ReconnectionRequest request = new ReconnectionRequest();
        mRequestManager.execute(context, request);
    }

    /**
     * Without a stored device, no request is sent and the state listener is told of the
     * disconnection at once.
     */
    public void disconnect(Context context) {
        if (mConnectedDevice.getValue() != null && mConnectedDevice.getValue().getData() != null) {
            DisconnectionRequest request = new DisconnectionRequest();
            mRequestManager.execute(context.getApplicationContext(), request);
        } else {
            BLManager.getInstance().stateListener.sppDisconnected();
        }
    }

    /**
     * Mirrors the request's progress onto both the Device object and the caller's LiveData; on
     * success it also requests device information and notifies BLManager's state listener.
     */
    private RequestListener<Void, Void, BluetoothStatus> buildRequestListener(Device device, MutableLiveData<Result<Device, BluetoothStatus>> deviceData) {
        return new RequestListener<Void, Void, BluetoothStatus>() {

            @Override
            public void onProgress(Void data) {
                device.setState(ConnectionState.CONNECTING);
                deviceData.setValue(Result.inProgress(device));
            }

            @Override
            public void onComplete(Void data) {
                device.setState(ConnectionState.CONNECTED);
                deviceData.setValue(Result.success(device));
                GetDeviceInformationRequest request = new GetDeviceInformationRequest();
                BLManager.getInstance().requestManager.execute(APPLibrary.getInstance().getContext(), request);
                BLManager.getInstance().stateListener.connected(device.getName(), device.getBluetoothAddress());
            }

            @Override
            public void onError(BluetoothStatus code) {
                // ALREADY_CONNECTED and IN_PROGRESS are only logged, leaving deviceData, the
                // device state and the state listener unchanged.
                if (code == BluetoothStatus.ALREADY_CONNECTED || code == BluetoothStatus.IN_PROGRESS) {
                    LogUtil.e("[RequestListener->onError] unexpected connection status received: " + code);
                    return;
                }
                BLManager.getInstance().stateListener.sppConnectFailed();
                device.setState(ConnectionState.DISCONNECTED);
                deviceData.setValue(Result.error(device, code));
            }
        };
    }
}
