/*
 * Manages one Bluetooth device link: connecting, firmware upgrade, and reading and writing ANC,
 * EQ, touch and device info. Each call goes out as a request object run by the shared
 * RequestManager. Most answers come back through subscribers on the PublicationManager and are
 * passed on to LiveData holders or to the pearl info and upgrade listeners. The stored
 * connected-device resource is the shared state the connection callbacks test against. prepare
 * must run before getInstance for the four info subscribers to be registered.
 */
package com.midetor.spplibrary.v5.pearl;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.garvolin.library.APPLibrary;
import com.garvolin.library.util.LogUtil;
import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.UpgradeListener;
import com.midetor.spplibrary.v1upgrade.UpgradeMsg;
import com.midetor.spplibrary.v5.Device;
import com.midetor.spplibrary.v5.Resource;
import com.midetor.spplibrary.v5.Result;
import com.qualcomm.qti.gaiaclient.core.apearl.emnu.EqInfo;
import com.qualcomm.qti.gaiaclient.core.apearl.request.PearlGetAncRequest;
import com.qualcomm.qti.gaiaclient.core.apearl.request.PearlGetDeviceInfoRequest;
import com.qualcomm.qti.gaiaclient.core.apearl.request.PearlGetEqRequest;
import com.qualcomm.qti.gaiaclient.core.apearl.request.PearlGetTouchRequest;
import com.qualcomm.qti.gaiaclient.core.apearl.request.PearlSetAncRequest;
import com.qualcomm.qti.gaiaclient.core.apearl.request.PearlSetEqRequest;
import com.qualcomm.qti.gaiaclient.core.apearl.request.PearlSetTouchRequest;
import com.qualcomm.qti.gaiaclient.core.apearl.subscriber.PearlAncSubscriber;
import com.qualcomm.qti.gaiaclient.core.apearl.subscriber.PearlDeviceInfoSubscriber;
import com.qualcomm.qti.gaiaclient.core.apearl.subscriber.PearlEqSubscriber;
import com.qualcomm.qti.gaiaclient.core.apearl.subscriber.PearlTouchSubscriber;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.Link;
import com.qualcomm.qti.gaiaclient.core.data.ANCInfo;
import com.qualcomm.qti.gaiaclient.core.data.DeviceInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.ConnectionSubscriber;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.UpgradeSubscriber;
import com.qualcomm.qti.gaiaclient.core.requests.RequestManager;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.AbortUpgradeRequest;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.ConfirmUpgradeRequest;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.ConnectionRequest;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.DisconnectionRequest;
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

public class PearlManager {

    /**
     * Single shared instance, created by getInstance or prepare and cleared by release, after
     * which the next call builds a fresh one.
     */
    private static PearlManager sInstance;

    private PearlManager() {
    }

    /**
     * Creates the instance lazily but subscribes nothing, so if it runs before prepare, prepare
     * finds an instance and skips registering the info subscribers.
     */
    public static PearlManager getInstance() {
        if (sInstance == null) {
            sInstance = new PearlManager();
        }
        return sInstance;
    }

    /**
     * Copied from the stored device when a CONNECTED event arrives for its address.
     */
    public String connectedAddress;
    /**
     * Raised by startUpgrade and lowered on a COMPLETE state, an END progress or an error.
     */
    public boolean isUpgrading;

    /**
     * Last state reported for the stored device; it stays null until the first matching event, so
     * isConnected is false until then.
     */
    private ConnectionState connectionState;

    /**
     * Both managers are read from BLManager while the instance is being built, so BLManager must
     * already hold them when getInstance or prepare first runs.
     */
    private final PublicationManager mPublicationManager = BLManager.getInstance().publicationManager;
    private final RequestManager mRequestManager = BLManager.getInstance().requestManager;

    /**
     * The device whose address every connection event is matched against; set in connectPearl.
     */
    private final MutableLiveData<Resource<Device, BluetoothStatus>> mConnectedDevice = new MutableLiveData<>();

    /**
     * Latest upgrade progress or failure; on an error its last data is reused as the error's
     * payload.
     */
    private final MutableLiveData<Result<UpgradeProgress, UpgradeFail>> mUpgradeData = new MutableLiveData<>();
    /**
     * Chunk sizes reported through onChunkSize, with one holder per ChunkSizeType.
     */
    private final MutableLiveData<Integer> mAvailableSize = new MutableLiveData<>();
    private final MutableLiveData<Integer> mDefaultSize = new MutableLiveData<>();
    private final MutableLiveData<Integer> mSetSize = new MutableLiveData<>();
    private PearlInfoListener pearlInfoListener;
    private UpgradeListener upgradeListener;

    /**
     * Receives everything the info subscribers forward; while it is null, that info is dropped.
     */
    public void setPearlInfoListener(PearlInfoListener pearlInfoListener) {
        this.pearlInfoListener = pearlInfoListener;
    }

    public void setUpgradeListener(UpgradeListener upgradeListener) {
        this.upgradeListener = upgradeListener;
    }

    /**
     * Subscribes the four info subscribers only when this call builds the instance; if one already
     * exists, nothing is subscribed.
     */
    public static void prepare(PublicationManager publicationManager) {
        if (sInstance == null) {
            sInstance = new PearlManager();
            publicationManager.subscribe(sInstance.pearlAncSubscriber);
            publicationManager.subscribe(sInstance.pearlDeviceInfoSubscriber);
            publicationManager.subscribe(sInstance.pearlEqSubscriber);
            publicationManager.subscribe(sInstance.pearlTouchSubscriber);
        }

    }

    /**
     * Unsubscribes the same four subscribers and drops the instance, so a later prepare builds and
     * subscribes again.
     */
    public static void release(PublicationManager publicationManager) {
        if (sInstance != null) {
            publicationManager.unsubscribe(sInstance.pearlAncSubscriber);
            publicationManager.unsubscribe(sInstance.pearlDeviceInfoSubscriber);
            publicationManager.unsubscribe(sInstance.pearlEqSubscriber);
            publicationManager.unsubscribe(sInstance.pearlTouchSubscriber);
            sInstance = null;
        }

    }


    /**
     * Each info subscriber passes its data to the matching private handler and any error, with its
     * object and reason, to onErrorForInfo.
     */
    private final PearlAncSubscriber pearlAncSubscriber = new PearlAncSubscriber() {
        @Override
        public void onPearlANCInfo(ANCInfo ancInfo, byte[] value) { PearlManager.this.onPearlANCInfo(ancInfo, value);}

        @Override
        public void onANCError(Object o, Reason reason) {
            onErrorForInfo(o, reason);
        }
    };

    private final PearlDeviceInfoSubscriber pearlDeviceInfoSubscriber = new PearlDeviceInfoSubscriber() {
        @Override
        public void getDeviceInfo(DeviceInfo deviceInfo, byte[] value) {
            onPearlDeviceInfo(deviceInfo, value);
        }

        @Override
        public void onDeviceInfoError(Object o, Reason reason) {
            onErrorForInfo(o, reason);
        }
    };

    private final PearlEqSubscriber pearlEqSubscriber = new PearlEqSubscriber() {
        @Override
        public void onPearlEqInfo(byte[] eqInfo) {
            PearlManager.this.onPearlEqInfo(eqInfo);
        }

        @Override
        public void onEqError(Object o, Reason reason) {
            onErrorForInfo(o, reason);
        }
    };

    private final PearlTouchSubscriber pearlTouchSubscriber = new PearlTouchSubscriber() {
        @Override
        public void onPearlTouchInfo(byte[] value) {
            PearlManager.this.onPearlTouchInfo(value);
        }

        @Override
        public void onTouchError(Object o, Reason reason) {
            onErrorForInfo(o, reason);
        }
    };


    /**
     * Keeps connectionState, connectedAddress and the stored resource in step with link events for
     * the stored device.
     */
    private final ConnectionSubscriber mConnectionSubscriber = new ConnectionSubscriber() {
        @Override
        public void onConnectionStateChanged(Link link, ConnectionState connectionState) {
            Resource<Device, BluetoothStatus> currentResource = mConnectedDevice.getValue();
            Device device = currentResource == null ? null : currentResource.getData();
            // A null link becomes an empty address, so equals always gets a non-null argument.
            String bluetoothAddress = link != null ? link.getBluetoothAddress() : "";

            // Events for any address other than the stored device's are ignored.
            if (device != null && device.getBluetoothAddress().equals(bluetoothAddress)) {
                device.setState(connectionState);
                // postValue lets this callback run off the main thread; observers see the new
                // state later.
                mConnectedDevice.postValue(Resource.data(device));
                switch (connectionState) {
                    case DISCONNECTED:
                        // On DISCONNECTED the state listener is told first, then a disconnection
                        // request is sent. disconnect only needs a stored device, and one exists
                        // because it was just read.
                        BLManager.getInstance().stateListener.sppDisconnected();
                        disconnect(APPLibrary.getInstance().getContext());
                        break;
                    case CONNECTED:
                        connectedAddress = device.getBluetoothAddress();
                        break;
                }
                // Written after the switch and only for matching events, so isConnected changes
                // only for the stored device.
                PearlManager.this.connectionState = connectionState;
            }
        }

        @Override
        public void onConnectionError(Link link, BluetoothStatus error) {
            Resource<Device, BluetoothStatus> currentResource = mConnectedDevice.getValue();
            Device device = currentResource == null ? null : currentResource.getData();
            String bluetoothAddress = link != null ? link.getBluetoothAddress() : "";

            // A connection error for the stored device posts an error resource and forces
            // DISCONNECTED, which makes isConnected false without any state event.
            if (device != null && device.getBluetoothAddress().equals(bluetoothAddress)) {
                mConnectedDevice.postValue(Resource.error(device, error));
                connectionState = ConnectionState.DISCONNECTED;
            }
        }
    };
    /**
     * Subscribed by startUpgrade. END progress is treated as the finish and every other type as
     * ongoing progress.
     */
    public final UpgradeSubscriber mUpgradeSubscriber = new UpgradeSubscriber() {
        @Override
        public void onProgress(UpgradeProgress progress) {
            // END is checked here, so end events go to onUpgradeEnd rather than onUpgradeProgress.
            if (progress.getType() == UpgradeInfoType.END) {
                onUpgradeEnd(progress);
            } else {
                onUpgradeProgress(progress);
            }
        }

        @Override
        public void onError(UpgradeFail error) {
            onUpgradeError(error);

        }

        @Override
        public void onChunkSize(ChunkSizeType type, int size) {
            // These holders use setValue, unlike the postValue calls elsewhere, so this callback
            // must run on the main thread.
            switch (type) {
                case SET:
                    mSetSize.setValue(size);
                    break;
                case AVAILABLE:
                    mAvailableSize.setValue(size);
                    break;
                case DEFAULT:
                    mDefaultSize.setValue(size);
                    break;
            }
        }
    };

    /**
     * True only when the last state recorded for the stored device is CONNECTED.
     */
    public boolean isConnected() {
        return connectionState == ConnectionState.CONNECTED;
    }


    /**
     * connect
     */
    public void connectPearl(Context context, Device device, MutableLiveData<Result<Device, BluetoothStatus>> deviceData) {

        // A null device is reported as DEVICE_NOT_FOUND, and no request is sent.
        if (device == null) {
            deviceData.setValue(Result.error(null, BluetoothStatus.DEVICE_NOT_FOUND));
            return;
        }

        // Only a new or different device replaces the stored resource and subscribes the
        // connection subscriber. Repeat calls for the same device reuse both.
        if (mConnectedDevice.getValue() == null || !device.equals(mConnectedDevice.getValue().getData())) {
            mConnectedDevice.setValue(Resource.data(device));
            mPublicationManager.subscribe(mConnectionSubscriber);
        }
        // Marked in progress before the request runs; the listener then moves it to CONNECTING,
        // success or error.
        deviceData.setValue(Result.inProgress(device));
        ConnectionRequest connectionRequest = new ConnectionRequest(device.getBluetoothAddress(), buildRequestListener(device, deviceData));
        mRequestManager.execute(context.getApplicationContext(), connectionRequest);
    }

    /**
     * reconnect
     */
    public void reconnect(Context context) {
        // With no stored device there is nothing to reconnect, so the call is only logged.
        if (mConnectedDevice.getValue() == null || mConnectedDevice.getValue().getData() == null) {
            LogUtil.d("[reconnect] no connected device");
            return;
        }
        ReconnectionRequest request = new ReconnectionRequest();
        mRequestManager.execute(context, request);
    }

    /**
     * disconnect
     */
    public void disconnect(Context context) {
        // Does nothing until connectPearl has stored a device.
        if (mConnectedDevice.getValue() == null || mConnectedDevice.getValue().getData() == null) {
            return;
        }
        DisconnectionRequest disconnectionRequest = new DisconnectionRequest();
        mRequestManager.execute(context.getApplicationContext(), disconnectionRequest);
    }

    /**
     * Mirrors request results onto both the device's own state and the caller's LiveData. Because
     * it uses setValue, its callbacks must arrive on the main thread.
     */
    private RequestListener<Void, Void, BluetoothStatus> buildRequestListener(Device device, MutableLiveData<Result<Device, BluetoothStatus>> deviceData) {
        return new RequestListener<Void, Void, BluetoothStatus>() {
            @Override
            public void onProgress(Void ignored) {
                device.setState(ConnectionState.CONNECTING);
                deviceData.setValue(Result.inProgress(device));
            }

            @Override
            public void onComplete(Void ignored) {
                device.setState(ConnectionState.CONNECTED);
                deviceData.setValue(Result.success(device));
                BLManager.getInstance().stateListener.connected(device.getName(), device.getBluetoothAddress());

            }

            @Override
            public void onError(BluetoothStatus error) {
                // ALREADY_CONNECTED and IN_PROGRESS are logged and otherwise ignored, so
                // deviceData keeps its previous value and the state listener is not called.
                if (error == BluetoothStatus.ALREADY_CONNECTED || error == BluetoothStatus.IN_PROGRESS) {
                    LogUtil.e("[RequestListener->onError] unexpected connection status received: " + error);
                    return;
                }
                // Any other error notifies the state listener and marks the device DISCONNECTED
                // before the error result is set.
                BLManager.getInstance().stateListener.sppConnectFailed();

                device.setState(ConnectionState.DISCONNECTED);
                deviceData.setValue(Result.error(device, error));
            }
        };
    }



    /**
     * isUpgrading is set before the request runs. It is cleared when a COMPLETE state, an end or an
     * error is seen.
     */
    public void startUpgrade(Context context, Uri uri) {
        isUpgrading = true;
        mPublicationManager.subscribe(mUpgradeSubscriber);
        // An INITIALISATION entry is stored first, so an error raised early still has previous
        // progress to attach.
        mUpgradeData.setValue(Result.inProgress(UpgradeProgress.state(UpgradeState.INITIALISATION)));

        UpdateOptions option = new UpdateOptions(false);
        // A failure of the start request itself is reported through onUpgradeError as
        // GAIA_INITIALISATION_ERROR.
        StartUpgradeRequest request = new StartUpgradeRequest(uri, option, buildUpgradeProgressListener(UpgradeErrorStatus.GAIA_INITIALISATION_ERROR));
        mRequestManager.execute(context.getApplicationContext(), request);
    }

    /**
     * Handles only errors, with the error type fixed when the listener is built. Upgrade progress
     * and completion arrive through mUpgradeSubscriber instead.
     */
    private RequestListener<Void, Void, Void> buildUpgradeProgressListener(UpgradeErrorStatus errorType) {
        return new RequestListener<Void, Void, Void>() {
            @Override
            public void onProgress(Void ignored) {
            }

            @Override
            public void onComplete(Void ignored) {
            }

            @Override
            public void onError(Void ignored) {
                onUpgradeError(new UpgradeFail(errorType));
            }
        };
    }





    /**
     * Sent without a listener, so the outcome of the abort is seen only through
     * mUpgradeSubscriber.
     */
    public void abort(Context context) {
        AbortUpgradeRequest request = new AbortUpgradeRequest();
        mRequestManager.execute(context.getApplicationContext(),request);
    }

    public void confirmation(Context context, UpgradeConfirmation upgradeConfirmation, ConfirmationOptions confirmationOptions) {
        // A failed confirmation request is reported as UPGRADE_PROCESS_ERROR.
        ConfirmUpgradeRequest request = new ConfirmUpgradeRequest(upgradeConfirmation, confirmationOptions, buildUpgradeProgressListener(UpgradeErrorStatus.UPGRADE_PROCESS_ERROR));
        mRequestManager.execute(context.getApplicationContext(),request);
    }

    /**
     * Stores the END progress as a success; the upgrade listener is not called on this path.
     */
    private void onUpgradeEnd(UpgradeProgress upgradeEnd) {
        isUpgrading = false;
        mUpgradeData.setValue(Result.success(upgradeEnd));
    }

    private void onUpgradeError(UpgradeFail error) {
        isUpgrading = false;
        // upgradeListener is called with no null check, so setUpgradeListener must be called
        // before any upgrade error or progress arrives.
        upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_ERROR, error.getMessage());
        // The error keeps the last stored progress as its data. For example, after an upload
        // progress the error result carries that progress; if nothing was stored, it carries null.
        mUpgradeData.setValue(Result.error(getPreviousUpgradeInfo(), error));
    }

    private void onUpgradeProgress(UpgradeProgress progress) {
        switch (progress.getType()) {
            case STATE:
                // A COMPLETE state is reported as finished with value 1 and clears the flag; any
                // other state is reported as a step change carrying that state.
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
            case CONFIRMATION:
                upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_REQUEST_CONFIRMATION, progress.getConfirmation());
                break;
            case END:
                // An END of type COMPLETE posts and returns here; other end types fall through to
                // the shared post below.
                switch (progress.getEndType()) {
                    case COMPLETE:
                        upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_FINISHED, 1);
                        isUpgrading = false;
                        mUpgradeData.postValue(Result.inProgress(progress));
                        return;
                }
                break;
        }
        // Every branch that does not return ends here, posting the progress as in progress.
        mUpgradeData.postValue(Result.inProgress(progress));
    }

    private UpgradeProgress getPreviousUpgradeInfo() {
        Result<UpgradeProgress, UpgradeFail> progressResult = mUpgradeData.getValue();
        return progressResult == null ? null : progressResult.getData();
    }

    /**
     * Read requests carry no listener; their answers and errors arrive through the info
     * subscribers registered in prepare.
     */
    public void getAncState(Context mContext) {
        PearlGetAncRequest request = new PearlGetAncRequest();
        mRequestManager.execute(mContext, request);
    }

    public void getDeviceInfo(Context mContext) {
        PearlGetDeviceInfoRequest request = new PearlGetDeviceInfoRequest();
        mRequestManager.execute(mContext, request);
    }

    public void setAncInfo(Context mContext, ANCInfo ancInfo, Object o) {
        // The listener is built from the same ancInfo, so a failed write is reported tagged with
        // the state that was requested.
        PearlSetAncRequest request = new PearlSetAncRequest(buildSetAncListener(ancInfo), ancInfo, o);
        mRequestManager.execute(mContext, request);
    }

    public void getEqInfo(Context mContext) {
        PearlGetEqRequest request = new PearlGetEqRequest();
        mRequestManager.execute(mContext, request);
    }

    public void setEqInfo(Context mContext, int eq) {
        // A failed EQ write is reported tagged EqInfo.EQ_DEFAULT, whatever eq value was sent.
        PearlSetEqRequest request = new PearlSetEqRequest(buildSetEqListener(), eq);
        mRequestManager.execute(mContext, request);
    }

    public void getTouchInfo(Context mContext) {
        PearlGetTouchRequest request = new PearlGetTouchRequest();
        mRequestManager.execute(mContext, request);
    }

    public void setTouchInfo(Context mContext, byte[] touches) {
        // A failed touch write is reported with a null tag.
        PearlSetTouchRequest request = new PearlSetTouchRequest(buildSetTouchListener(), touches);
        mRequestManager.execute(mContext, request);
    }

    /**
     * Write listeners ignore progress and completion; only errors are routed, to onErrorForInfo.
     */
    private RequestListener<Void, Void, Reason> buildSetAncListener(ANCInfo ancInfo) {
        return new RequestListener<Void, Void, Reason>() {
            @Override
            public void onProgress(Void ignored) {

            }

            @Override
            public void onComplete(Void ignored) {

            }

            @Override
            public void onError(Reason error) {
                onErrorForInfo(ancInfo, error);
            }
        };
    }

    private RequestListener<Void, Void, Reason> buildSetEqListener() {
        return new RequestListener<Void, Void, Reason>() {
            @Override
            public void onProgress(Void ignored) {

            }

            @Override
            public void onComplete(Void ignored) {

            }

            @Override
            public void onError(Reason error) {
                onErrorForInfo(EqInfo.EQ_DEFAULT, error);
            }
        };
    }

    private RequestListener<Void, Void, Reason> buildSetTouchListener() {
        return new RequestListener<Void, Void, Reason>() {
            @Override
            public void onProgress(Void ignored) {

            }

            @Override
            public void onComplete(Void ignored) {

            }

            @Override
            public void onError(Reason error) {
                onErrorForInfo(null, error);
            }
        };
    }

    private void onANCInfo(ANCInfo ancInfo, Object param) {
    }

    /**
     * Maps ANC states to PearlInfo kinds: PEARL_ANC goes to ANC, PEARL_AMB to AMB and PEARL_CLOSE
     * to ANC_NOTIFY. Any other value, or a missing listener, drops the data.
     */
    private void onPearlANCInfo(ANCInfo ancInfo, byte[] value) {
        if (pearlInfoListener != null) {
            switch (ancInfo) {
                case PEARL_ANC:
                    pearlInfoListener.getPearlInfo(PearlInfo.ANC, value);
                    break;
                case PEARL_AMB:
                    pearlInfoListener.getPearlInfo(PearlInfo.AMB, value);
                    break;
                case PEARL_CLOSE:
                    pearlInfoListener.getPearlInfo(PearlInfo.ANC_NOTIFY, value);
                    break;
            }
        }
    }

    /**
     * Device info follows the same pattern: firmware, battery and connect state each go to their
     * own PearlInfo kind, with the raw bytes passed through unchanged.
     */
    private void onPearlDeviceInfo(DeviceInfo deviceInfo, byte[] value) {
        if (pearlInfoListener != null) {
            switch (deviceInfo) {
                case PEARL_FW:
                    pearlInfoListener.getPearlInfo(PearlInfo.DEVICE_FW, value);
                    break;
                case PEARL_BATTERY:
                    pearlInfoListener.getPearlInfo(PearlInfo.DEVICE_BATTERY, value);
                    break;
                case PEARL_CONNECT:
                    pearlInfoListener.getPearlInfo(PearlInfo.DEVICE_CONNECT_STATE, value);
                    break;
            }
        }
    }

    /**
     * EQ and touch bytes are passed through without mapping, and only when a listener is set.
     */
    private void onPearlEqInfo(byte[] value) {
        if (pearlInfoListener != null) {
            pearlInfoListener.getPearlInfo(PearlInfo.EQ, value);
        }
    }

    private void onPearlTouchInfo(byte[] value) {
        if (pearlInfoListener != null) {
            pearlInfoListener.getPearlInfo(PearlInfo.TOUCH, value);
        }
    }


    private void onErrorForInfo(Object info, Reason reason) {

    }

    public void reset() {
    }
}
