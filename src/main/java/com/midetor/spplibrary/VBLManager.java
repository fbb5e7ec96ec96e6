/*
 * Singleton that sends vendor and Mimi commands, Bluetooth connection requests and firmware
 * upgrade requests through BLManager's shared RequestManager, and reacts to what the GAIA client
 * publishes back. For a connection, connectAlly records the target device in mConnectedDevice and
 * subscribes mConnectionSubscriber. The request listener and that subscriber then update the
 * device state and connectionState, and tell BLManager's stateListener. For an upgrade,
 * startUpgrade sets isUpgrading, subscribes mUpgradeSubscriber and issues the start request; the
 * published events go to the end, error and progress handlers, which forward them to
 * upgradeListener and keep the latest Result in mUpgradeData. releaseVendor undoes all of this.
 */
package com.midetor.spplibrary;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.garvolin.library.APPLibrary;
import com.garvolin.library.util.LogUtil;
import com.midetor.spplibrary.v1upgrade.UpgradeMsg;
import com.midetor.spplibrary.v5.Device;
import com.midetor.spplibrary.v5.Resource;
import com.midetor.spplibrary.v5.Result;
import com.midetor.spplibrary.v5.interactions.MyRequest;
import com.midetor.spplibrary.v5.interactions.MySubscriber;
import com.midetor.spplibrary.v5.mimi.AllyMimiRequest;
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

public class VBLManager {
    /**
     * Created lazily by getInstance on first use.
     */
    public static VBLManager vblManager;
    /**
     * The device last passed to connectAlly; the connection subscriber only reacts to links whose
     * address matches it, and reconnect and disconnect check it is present.
     */
    private final MutableLiveData<Resource<Device, BluetoothStatus>> mConnectedDevice = new MutableLiveData<>();
    /**
     * Both managers are read from the BLManager singleton when this object is built, so BLManager
     * must be ready before the first getInstance call here.
     */
    private final PublicationManager mPublicationManager = BLManager.getInstance().publicationManager;
    private final RequestManager mRequestManager = BLManager.getInstance().requestManager;
    /**
     * Latest chunk sizes reported during an upgrade, one per ChunkSizeType, filled in by
     * mUpgradeSubscriber.onChunkSize.
     */
    private final MutableLiveData<Integer> mAvailableSize = new MutableLiveData<>();
    private final MutableLiveData<Integer> mDefaultSize = new MutableLiveData<>();
    private final MutableLiveData<Integer> mSetSize = new MutableLiveData<>();

    /**
     * Set by startUpgrade and cleared by onUpgradeEnd, by onUpgradeError, or when a STATE progress
     * reports COMPLETE.
     */
    public boolean isUpgrading=false;

    /**
     * The upgrade handlers call this without a null check, so it must be set before startUpgrade.
     */
    private UpgradeListener upgradeListener;

    public void setUpgradeListener(UpgradeListener upgradeListener) {
        this.upgradeListener = upgradeListener;
    }

    /**
     * Last upgrade result; getPreviousUpgradeInfo reads its data to attach to an error, and reset
     * clears it.
     */
    private final MutableLiveData<Result<UpgradeProgress, UpgradeFail>> mUpgradeData = new MutableLiveData<>();
    /**
     * Both callbacks of this subscriber have empty bodies.
     */
    public MySubscriber mySubscriber=new MySubscriber() {
        @Override
        public void somethingHappened() {

        }

        @Override
        public void somethingElseHappened() {

        }
    };


    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized VBLManager getInstance() {
        if (vblManager == null) {
            vblManager = new VBLManager();
        }
        return vblManager;
    }


    /**
     * Sends a vendor command with no payload, built as a MyRequest bound to BLManager's
     * myV3Vendor.
     */
    public void sendCommand(Context context, int msgId) {

        MyRequest request = new MyRequest(BLManager.getInstance().myV3Vendor,
                msgId,
                null);

        mRequestManager.execute(context, request);
    }

    /**
     * Same as the one-argument form, with data carried as the payload.
     */
    public void sendCommand(Context context, int msgId, byte[] data) {
        MyRequest request = new MyRequest(BLManager.getInstance().myV3Vendor,
                msgId,
                data,
                null);
        mRequestManager.execute(context, request);
    }
    /**
     * Mimi counterpart of sendCommand, built as an AllyMimiRequest on the same vendor.
     */
    public void sendMimiCommand(Context context, int msgId) {
        AllyMimiRequest request = new AllyMimiRequest(BLManager.getInstance().myV3Vendor,
                msgId,
                null);
        mRequestManager.execute(context, request);
    }
    public void sendMimiCommand(Context context, int msgId, byte[] data) {
        AllyMimiRequest request = new AllyMimiRequest(BLManager.getInstance().myV3Vendor,
                msgId,
                data,
                null);
        mRequestManager.execute(context, request);
    }


    ///unity  upgrade  start

    public void startUpgrade(Context context, Uri fileUri) {

        // The flag is cleared when a STATE progress reports COMPLETE, at the end and on an error.
        isUpgrading=true;
        // Subscribing before the request runs lets mUpgradeSubscriber receive events published
        // from the very start of the upgrade.
        mPublicationManager.subscribe(mUpgradeSubscriber);
        // setValue must run on the main thread; seeding the INITIALISATION state gives
        // getPreviousUpgradeInfo data to attach if the start request fails at once.
        mUpgradeData.setValue(Result.inProgress(UpgradeProgress.state(UpgradeState.INITIALISATION)));
        UpdateOptions options = new UpdateOptions(false);
        // A failure of the start request itself is reported as GAIA_INITIALISATION_ERROR.
        StartUpgradeRequest startUpgradeRequest = new StartUpgradeRequest(fileUri, options,
                buildUpgradeProgressListener(UpgradeErrorStatus.GAIA_INITIALISATION_ERROR));
        mRequestManager.execute(context.getApplicationContext(), startUpgradeRequest);

    }


    /**
     * Only onError acts: it wraps the given status in an UpgradeFail and takes the common error
     * path, which clears isUpgrading and notifies upgradeListener.
     */
    private RequestListener<Void, Void, Void> buildUpgradeProgressListener(final UpgradeErrorStatus status) {
        return new RequestListener<Void, Void, Void>() {
            @Override
            public void onProgress(Void progress) {

            }

            @Override
            public void onComplete(Void data) {

            }

            @Override
            public void onError(Void error) {
                onUpgradeError(new UpgradeFail(status));
            }
        };
    }

    /**
     * No listener is attached, so any outcome of the abort can only arrive through
     * mUpgradeSubscriber.
     */
    public void abort(Context context) {
        AbortUpgradeRequest abortRequest = new AbortUpgradeRequest();
        mRequestManager.execute(context.getApplicationContext(), abortRequest);
    }

    /**
     * Sends the answer to a prompt that onUpgradeProgress forwarded as
     * UPGRADE_REQUEST_CONFIRMATION; a failed request is reported as UPGRADE_PROCESS_ERROR.
     */
    public void confirmation(Context context, final UpgradeConfirmation upgradeConfirmation, ConfirmationOptions confirmationOptions) {
        ConfirmUpgradeRequest confirmRequest = new ConfirmUpgradeRequest(upgradeConfirmation, confirmationOptions,
                buildUpgradeProgressListener(UpgradeErrorStatus.UPGRADE_PROCESS_ERROR));
        mRequestManager.execute(context.getApplicationContext(), confirmRequest);
    }

    private final ConnectionSubscriber mConnectionSubscriber = new ConnectionSubscriber() {
        @Override
        public void onConnectionStateChanged(Link link, ConnectionState state) {
            Resource<Device, BluetoothStatus> currentData = mConnectedDevice.getValue();
            Device currentDevice = currentData != null ? currentData.getData() : null;
            // A null link becomes an empty address, so it only matches a tracked device whose
            // address is empty.
            String currentAddress = link != null ? link.getBluetoothAddress() : "";
            if (currentDevice != null && currentDevice.getBluetoothAddress().equals(currentAddress)) {
                // This field is what isConnected reads.
                connectionState = state;
                currentDevice.setState(state);
                // postValue can be called from any thread, unlike the setValue calls used
                // elsewhere in this class.
                mConnectedDevice.postValue(Resource.data(currentDevice));
                switch (state) {
                    case CONNECTED: {
                        // Kept after a later disconnect; nothing here clears it.
                        connectedAddress = currentDevice.getBluetoothAddress();
                        break;
                    }
                    case DISCONNECTED: {
                        Log.d("wsz","onConnectionStateChanged--dis");
                        BLManager.getInstance().stateListener.sppDisconnected();
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        @Override
        public void onConnectionError(Link link, BluetoothStatus status) {
            Resource<Device, BluetoothStatus> currentData = mConnectedDevice.getValue();
            Device currentDevice = currentData != null ? currentData.getData() : null;
            String currentAddress = link != null ? link.getBluetoothAddress() : "";
            LogUtil.e("[mConnectionSubscriber->onConnectionError] unexpected connection status:" + status);
            if (currentDevice != null && currentDevice.getBluetoothAddress().equals(currentAddress)) {
                // Only the connection state is set to disconnected, so isConnected turns false;
                // the Device object's own state is left unchanged.
                connectionState = ConnectionState.DISCONNECTED;
                mConnectedDevice.postValue(Resource.error(currentDevice, status));
            }
        }
    };
    public String connectedAddress;

    private ConnectionState connectionState;

    public boolean isConnected() {
        return connectionState == ConnectionState.CONNECTED;
    }

    /**
     * After this call getPreviousUpgradeInfo returns null until a new result is stored.
     */
    public void reset() {
        mUpgradeData.setValue(null);
    }


    /**
     * Disconnects first, while the vendors and subscribers are still in place, then stops and
     * removes both vendors, drops both subscriptions and releases the GAIA client service.
     */
    public void releaseVendor() {
        disconnect(APPLibrary.getInstance().getContext());
        BLManager.getInstance().myV3Vendor.stopAll();
        BLManager.getInstance().myV3Vendor.removeAll();
        BLManager.getInstance().v5Vendor.stopAll();
        BLManager.getInstance().v5Vendor.removeAll();
        mPublicationManager.unsubscribe(mConnectionSubscriber);
        mPublicationManager.unsubscribe(mUpgradeSubscriber);
        GaiaClientService.release(APPLibrary.getInstance().getContext());
    }

    /**
     * Routes END progress to onUpgradeEnd, every other progress type to onUpgradeProgress, and
     * errors to onUpgradeError.
     */
    public final UpgradeSubscriber mUpgradeSubscriber = new UpgradeSubscriber() {

        @Override
        public void onProgress(UpgradeProgress upgradeState) {
            if (upgradeState.getType() == UpgradeInfoType.END) {
                onUpgradeEnd(upgradeState);
            } else {
                onUpgradeProgress(upgradeState);
            }
        }

        @Override
        public void onError(UpgradeFail upgradeError) {
            onUpgradeError(upgradeError);
        }

        @Override
        public void onChunkSize(ChunkSizeType type, int chunkSize) {

            // Has no default branch, so any other type leaves all three sizes unchanged.
            switch (type) {
                case SET:
                    mSetSize.setValue(chunkSize);
                    break;
                case AVAILABLE:
                    mAvailableSize.setValue(chunkSize);
                    break;
                case DEFAULT:
                    mDefaultSize.setValue(chunkSize);
                    break;
            }
        }


    };

    /**
     * upgradeListener is not called here; UPGRADE_FINISHED is sent when a STATE progress reports
     * COMPLETE.
     */
    private void onUpgradeEnd(UpgradeProgress upgradeData) {
        isUpgrading=false;
        mUpgradeData.setValue(Result.success(upgradeData));
    }

    private void onUpgradeError(UpgradeFail upgradeError) {
        isUpgrading=false;
        upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_ERROR,upgradeError.getMessage());
        // The error result carries the last stored progress, so it records how far the upgrade got
        // before failing.
        mUpgradeData.setValue(Result.error(getPreviousUpgradeInfo(), upgradeError));
    }

    /**
     * Maps progress to UpgradeMsg codes. For example, STATE with COMPLETE sends UPGRADE_FINISHED
     * with 1 and clears isUpgrading, and any other state sends UPGRADE_STEP_HAS_CHANGED with that
     * state.
     */
    private void onUpgradeProgress(UpgradeProgress upgradeProgress) {
        switch (upgradeProgress.getType()) {
            case UPLOAD_PROGRESS:
                upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_UPLOAD_PROGRESS,upgradeProgress.getUploadProgress());
                break;
            case STATE:
                if (upgradeProgress.getState() == UpgradeState.COMPLETE) {
                    upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_FINISHED,1);
                    isUpgrading=false;
                } else {
                    upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_STEP_HAS_CHANGED,upgradeProgress.getState());
                }
                break;
            case CONFIRMATION:
                upgradeListener.onUpgradeMsg(UpgradeMsg.UPGRADE_REQUEST_CONFIRMATION,upgradeProgress.getConfirmation());
                break;

        }
        // Every non-END progress is stored, including types the switch does not handle.
        mUpgradeData.postValue(Result.inProgress(upgradeProgress));
    }

    private UpgradeProgress getPreviousUpgradeInfo() {
        Result<UpgradeProgress, UpgradeFail> previous = mUpgradeData.getValue();
        return previous == null ? null : previous.getData();
    }




    /**
     * A null device yields DEVICE_NOT_FOUND and sends no request. Otherwise the device is tracked
     * and the subscriber added only if it differs from the current one, then in-progress is
     * reported and a ConnectionRequest is sent.
     */
    public void connectAlly(Context context, Device device, MutableLiveData<Result<Device, BluetoothStatus>> devices) {
        if (device == null) {
            devices.setValue(Result.error(null, BluetoothStatus.DEVICE_NOT_FOUND));
        } else {

            // Add connection subscriber.
            if (mConnectedDevice.getValue() == null || !device.equals(mConnectedDevice.getValue().getData())) {

                mConnectedDevice.setValue(Resource.data(device));
                mPublicationManager.subscribe(mConnectionSubscriber);
            }
            devices.setValue(Result.inProgress(device));

            mRequestManager.execute(context.getApplicationContext(),
                    new ConnectionRequest(device.getBluetoothAddress(),
                            buildRequestListener(device, devices)));

        }
    }

    /**
     * Does nothing unless a device is tracked; unlike the other requests, it passes the caller's
     * context as given.
     */
    public void reconnect(Context context) {
        if(mConnectedDevice.getValue() != null && mConnectedDevice.getValue().getData() != null){
            mRequestManager.execute(context, new ReconnectionRequest());
        }

    }

    /**
     * With no tracked device, stateListener hears of the disconnect at once; otherwise the result
     * arrives later as a DISCONNECTED event in mConnectionSubscriber.
     */
    public void disconnect(Context context) {
        if(mConnectedDevice.getValue() == null || mConnectedDevice.getValue().getData() == null){
            Log.d("wsz","disconnect--dis");
            BLManager.getInstance().stateListener.sppDisconnected();
        }else{
            mRequestManager.execute(context.getApplicationContext(), new DisconnectionRequest());

        }

    }

    /**
     * Builds the Request listener that updates the appropriate connection
     * MutableLiveData in the connected device data.
     *
     * @param requestedDevice The device that was requested to be connected.
     * @param data            The LiveData that stores the current connected device.
     * @return The RequestListener responsible of listening to the connection request.
     */
    private RequestListener<Void, Void, BluetoothStatus> buildRequestListener(final Device requestedDevice,
                                                                              final MutableLiveData<Result<Device, BluetoothStatus>> data) {
        return new RequestListener<Void, Void, BluetoothStatus>() {
            @Override
            public void onProgress(Void progress) {
                requestedDevice.setState(ConnectionState.CONNECTING);
                data.setValue(Result.inProgress(requestedDevice));
            }

            @Override
            public void onComplete(Void data1) {
                requestedDevice.setState(ConnectionState.CONNECTED);
                data.setValue(Result.success(requestedDevice));
                // Only here does stateListener learn of a successful connection, given the
                // device's name and address.
                BLManager.getInstance().stateListener.connected(requestedDevice.getName(),requestedDevice.getBluetoothAddress());
            }

            @Override
            public void onError(BluetoothStatus error) {
                // ALREADY_CONNECTED and IN_PROGRESS are only logged, leaving the device state and
                // data as they were.
                if (error != BluetoothStatus.ALREADY_CONNECTED && error != BluetoothStatus.IN_PROGRESS) {
                    Log.d("wsz","onError--dis");
                    BLManager.getInstance().stateListener.sppDisconnected();
                    requestedDevice.setState(ConnectionState.DISCONNECTED);
                    data.setValue(Result.error(requestedDevice, error));
                    return;
                }
                LogUtil.e("[RequestListener->onError] unexpected connection status received: " + error);
            }
        };
    }



}
