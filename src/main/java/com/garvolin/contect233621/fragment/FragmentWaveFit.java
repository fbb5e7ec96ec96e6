/*
 * Drives one screen for a Bluetooth earbud device: it shows battery levels, reads the device
 * firmware version and compares it with an online version, sends media-control commands, and
 * transcodes a user-picked audio file and transfers it to the device. BeeProManager callbacks
 * report connection state and device info, and checkState decides what to request next. The SPP
 * DFU adapter reports the firmware version through mDfuHelperCallback and mHandle. A file transfer
 * runs as a chain: onActivityResult (request 2000) derives the file names, the btnTransState click
 * starts FFAudioConvertTool, mTranscodingListener builds the .rtk file and calls changeState(1,
 * 2), that call queries the device, and mLocalPlaybackModelCallback enters transfer mode and feeds
 * LocalPlaybackTransferEngine until a valid, cancel or failure report arrives. The flags
 * isTransCoding and isProcessing mark the two phases; clicks and the back key check them before
 * doing anything else.
 */
package com.garvolin.contect233621.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.dalravik.android.common.media.lib.FFAudioConvertTool;
import com.dalravik.android.common.media.lib.TranscodingListener;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.activity.wavefit.FirmwareWaveFitActivity;
import com.garvolin.contect233621.activity.wavefit.SongListActivity;
import com.garvolin.contect233621.base.BaseFragment;
import com.garvolin.contect233621.base.MainListener;
import com.garvolin.contect233621.databinding.FragmentWaveFitBinding;
import com.garvolin.contect233621.network.requestBean.OtaVersion;
import com.garvolin.contect233621.util.Constants;
import com.garvolin.contect233621.util.VersionUtil;
import com.garvolin.contect233621.view.CustomDialog;
import com.garvolin.library.util.AppButtonCode;
import com.garvolin.library.util.BaseVersionUtil;
import com.garvolin.library.util.DeviceControlCode;
import com.garvolin.library.util.FileUtils;
import com.garvolin.library.util.LogUtil;
import com.garvolin.library.util.StringUtil;
import com.garvolin.library.util.ToastUtil;
import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.FindDevice;
import com.midetor.spplibrary.ProductId;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackModelCallback;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackModelClient;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackTransferEngine;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackTransferEngineCallback;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackUtil;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.BumblebeeCallback;
import com.realsil.sdk.bbpro.model.DeviceInfo;
import com.realsil.sdk.bbpro.model.RwsInfo;
import com.realsil.sdk.bbpro.vendor.VendorModelCallback;
import com.realsil.sdk.bbpro.vendor.VendorModelClient;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.utils.DfuAdapter;
import com.realsil.sdk.dfu.utils.SppDfuAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FragmentWaveFit extends BaseFragment<FragmentWaveFitBinding> {


    private String connectToId;
    private String bondedAddress;
    private Context context;
    private MainListener mainListener;
    private BeeProManager beeProManager;
    private AudioManager mAudioManager;
    private String nowOtaVersion="0.0.0.0";
    private String onLineOtaVersion="0.0.0.0";
    private String downUrl;
    private boolean hasNewVersion;
    private boolean forceUp;
    private String versionDesc="";
    private String forceUpVersion="";
    private String otaContent;
    private String modelName;
    /**
     * Counts the firmware reads that produced a real version. mDfuHelperCallback ignores the
     * prepared state once this is 1 or more and ignores every state once it is above 1. The
     * firmware-layout click and the return from the upgrade screen reset it to 0.
     */
    private int getNowVersionCount=0;
    /**
     * Makes refresh ask mainListener for the online version only once. After the first request,
     * later battery reports update only the battery views, until the firmware-layout click resets
     * it.
     */
    private int getOnlineVersionCount=0;
    private int buttonState=-1;
    /**
     * isTransCoding is true while FFAudioConvertTool converts the file, and isProcessing is true
     * while the .rtk file is sent to the device. changeState sets both flags, and onClick,
     * onKeyDown and showCancelDialog read or clear them.
     */
    private boolean isTransCoding=false;
    private boolean isProcessing = false;
    /**
     * Is true between onResume and onPause. The BeeProManager callbacks stay registered after
     * onPause, so they return early while this is false.
     */
    private boolean isShow=false;
    /**
     * filePath keeps the picked file's directory with its trailing "/", and beforeName keeps the
     * file name. aacName and rtkName are beforeName with its extension replaced; both resolve
     * inside the app's external files directory.
     */
    private String filePath;
    private String beforeName;
    private String aacName;
    private String rtkName;
    public FragmentWaveFit() {
    }

    public FragmentWaveFit(MainListener mainListener) {
        this.mainListener = mainListener;
    }

    /**
     * Registered on BeeProManager in each onResume. State 260 only sets buttonState to 1; any
     * other state runs checkState again, so a change in connection can start a scan or new device
     * queries.
     */
    private final BumblebeeCallback bumblebeeCallback = new BumblebeeCallback() {

        @Override
        public void onStateChanged(int newState) {
            super.onStateChanged(newState);
            if (!isShow){
                return;
            }
            // checkState and the views it touches must run on the main thread, while this callback
            // may arrive on an SDK thread.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (newState == 260) {
                        buttonState=1;
                    }else {
                        checkState();
                    }
                }
            });
        }

        @Override
        public void onServiceConnectionStateChanged(boolean isConnected) {
            super.onServiceConnectionStateChanged(isConnected);
        }


        @Override
        public void onConnectionStateChanged(BluetoothDevice device, int
                prevState, int newState) {
            super.onConnectionStateChanged(device, prevState, newState);
        }
    };
    /**
     * Registered in onResume and unregistered in onDestroyView. Only indexes 8 and 79 carry data
     * used here: they refresh the battery views through refresh. Indexes 2 and 3 post a runnable
     * that does nothing.
     */
    private VendorModelCallback vendorModelCallback = new VendorModelCallback() {

        @Override
        public void onDeviceInfoChanged(int index, DeviceInfo deviceInfo) {
            super.onDeviceInfoChanged(index, deviceInfo);
            if (!isShow){
                return;
            }
            switch (index) {
                case 2:
                case 3:
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    break;
                case 8:
                case 79:
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refresh(deviceInfo);
                        }
                    });
                    break;
                default: {
                    break;
                }
            }
        }

        @Override
        public void onOperationComplete(int opcode, byte status) {
            super.onOperationComplete(opcode, status);
        }
    };

    /**
     * Main-looper handler used by the transcoding listener to reach the views. onStop clears its
     * queue, which drops transcoding updates still pending when the fragment stops.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private VendorModelClient vendorModelClient;


    /**
     * Maps converter events to changeState type 1: start gives state 1, stop gives state 4 and
     * error gives state 3. Completion builds the transfer file first and then gives state 2.
     * onStart installs this listener, and it is removed before the file list or file picker opens.
     */
    private final TranscodingListener mTranscodingListener = new TranscodingListener() {
        @Override
        public void onTranscodingStart() {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    changeState(1, 1);
                }
            });
        }

        @Override
        public void onTranscodingProgressChanged(final int progress) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    binding.progressLine.setProgress(progress);
                    // Transcoding shows only the first half of the percentage label: a reported
                    // progress of 60 shows "30%". Transfer progress later fills the second half.
                    binding.tvProgressState.setText(String.format(Locale.getDefault(), "%d%s", progress / 2, "%"));
                }
            });

        }

        @Override
        public void onTranscodingStop() {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    changeState(1, 4);
                }
            });
        }

        @Override
        public void onTranscodingCompleted(long time) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    // mTransferFile must be set and written before changeState(1, 2), because
                    // that call queries the device and the info report then sends mTransferFile;
                    // so it is posted once the worker thread has generated the .rtk file.
                    generateTmpAudioFile(requireActivity());
                    // generateTransferFile runs on a new thread, and changeState(1, 2) is posted
                    // back to mUiHandler after it returns. That keeps the main thread free during
                    // the conversion and keeps the device query until the .rtk file exists.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The same .aac path is passed as input and output; the library writes
                            // the .rtk file beside it, under the output's name.
                            FFAudioConvertTool.getInstance().generateTransferFile(getTranscodingAfterFile(aacName).getAbsolutePath(), getTranscodingAfterFile(aacName).getAbsolutePath());
                            mUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    changeState(1, 2);
                                }
                            });
                        }
                    });
                    thread.start();
                }
            });
        }

        @Override
        public void onTranscodingError(final int code) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    changeState(1, 3);
                }
            });
        }
    };
    private LocalPlaybackModelClient mLocalPlaybackModelClient;


    private File mTransferFile;
    private int mSendPacketSize;
    private int mBufferCheckSize;
    private int mSupportFormats;
    protected OtaDeviceInfo mOtaDeviceInfo;
    /**
     * Carries the device side of the transfer: device info report, entering transfer mode,
     * per-write acknowledgements and the final valid, cancel or failure reports. It is registered
     * in onStart and unregistered in onStop and before leaving for the file list or picker.
     */
    private LocalPlaybackModelCallback mLocalPlaybackModelCallback = new LocalPlaybackModelCallback() {
        @Override
        public void onStateChanged(int newState) {
            super.onStateChanged(newState);
            if (newState==260){
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        buttonState=1;
                    }
                });
            }

        }

        @Override
        public void onOperationComplete(int opcode, byte status) {
            super.onOperationComplete(opcode, status);
            String msg;
            // The opcode is only turned into a label for the log line below; no opcode changes any
            // state.
            switch (opcode) {
                case 1:
                    msg = "QUERY_INFO:";
                    break;
                case 2:
                    msg = "TRANS_START:";
                    break;
                case 3:
                    msg = "TRANS_CONTINUE:";
                    break;
                case 4:
                    msg = "VALID_SONG:";
                    break;
                case 5:
                    msg = "TRANS_CANCEL:";
                    break;
                case 6:
                    msg = "TRANS_EXIT:";
                    break;
                default:
                    msg = "Unregister CMD: ";
                    break;
            }
            // The log line is skipped while the activity is finishing.
            if (!requireActivity().isFinishing()) {
                Log.d("wsz", msg + "--" + status);
            }
        }

        @Override
        public void onGetDeviceInfoReport(Bundle bundle) {
            super.onGetDeviceInfoReport(bundle);
            // Bundle.getInt returns 0 for a missing key, so a report without these extras gives
            // packet and buffer sizes of 0.
            int packetSize = bundle.getInt("com.realsil.android.extra.SEND_PACKET_SIZE");
            int bufferCheckSize = bundle.getInt("com.realsil.android.extra.BUFFER_CHECK_SIZE");
            int protocolVersion = bundle.getInt("com.realsil.android.extra.PROTOCOL_VERSION");
            int rwsStatus = bundle.getInt("com.realsil.android.extra.RWS_STATUS");
            int supportFormats = bundle.getInt("com.realsil.android.extra.SUPPORT_FORMATS");
            Log.d("wsz", String.format(Locale.getDefault(), "sendPacketSize: %d, bufferCheckSize: %d, protocolVersion: %d, rwsStatus: %d, supportFormats: %d", packetSize, bufferCheckSize, protocolVersion, rwsStatus, supportFormats) + "-onGetDeviceInfoReport-" + rwsStatus);
            // The sizes are stored and transfer mode is requested only for RWS status 0. For any
            // other status the chain stops here, and the screen stays in the transcoding phase set
            // by changeState(1, 2).
            if (rwsStatus == 0) {
                mSendPacketSize = packetSize;
                mBufferCheckSize = bufferCheckSize;
                mSupportFormats = supportFormats;
                // mTransferFile was set by generateTmpAudioFile before changeState(1, 2) started
                // the query, so it points to the .rtk file built for this transfer.
                enterTransferMode(mTransferFile);
            }
        }

        @Override
        public void onEnterSongTransferModeReport(boolean started) {
            super.onEnterSongTransferModeReport(started);
            if (started) {
                // The engine must get the device's packet and buffer sizes from the info report
                // before startTransfer sends the file.
                LocalPlaybackTransferEngine.getInstance().init(mSendPacketSize, mBufferCheckSize);
                LocalPlaybackTransferEngine.getInstance().startTransfer(mTransferFile);
                LocalPlaybackTransferEngine.getInstance().setTransferCallback(new LocalPlaybackTransferEngineCallback() {
                    @Override
                    public void onTransferProgressChanged(int progress) {
                        ZLogger.d("transfer progress: " + progress);
                        requireActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each progress update calls changeState(2, 1), which moves the
                                // flags from the transcoding phase to the transfer phase. A
                                // transfer progress of 40 sets the bar to 140 and the label to
                                // "70%".
                                changeState(2, 1);
                                binding.progressLine.setProgress(progress + 100);
                                binding.tvProgressState.setText(String.format(Locale.getDefault(), "%d%s", (progress + 100) / 2, "%"));
                            }
                        });
                    }
                });
            } else {
                // If the device refuses transfer mode, the failure state of the transfer phase is
                // shown.
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        changeState(2, 4);
                    }
                });
            }
        }

        @Override
        public void onExitSongTransferModeReport(boolean done) {
            super.onExitSongTransferModeReport(done);
            Log.e("wsz", "onExitSongTransferModeReport");
        }

        // Reached after cancelTransfer from the cancel dialog. The transfer phase ends in failure
        // state 4 and transfer mode is exited.
        @Override
        public void onCancelTransferReport(boolean done) {
            super.onCancelTransferReport(done);
            exitTransferMode(4);
            Log.e("wsz", "onCancelTransferReport");
        }

        // Each acknowledged write passes its length to the engine, which uses it to track how much
        // has been sent and continue the transfer.
        @Override
        public void onWriteSuccessReport(int sentLength) {
            super.onWriteSuccessReport(sentLength);
            LocalPlaybackTransferEngine.getInstance().updateTransferState(sentLength);
        }

        // A failed write ends the transfer with failure state 4.
        @Override
        public void onWriteFailedReport() {
            super.onWriteFailedReport();
            exitTransferMode(4);
            Log.e("wsz", "onWriteFailedReport");
        }

        // The valid report ends the transfer with state 2, the success branch of changeState.
        @Override
        public void onTransferWasValidReport(int result) {
            super.onTransferWasValidReport(result);
            exitTransferMode(2);
            Log.e("wsz", "onTransferWasValidReport");
        }
    };

    /**
     * Installed through getDfuHelper().initialize from checkState, from the firmware-layout click
     * and on return from the upgrade screen. State 258 leads through mHandle to
     * connectRemoteDevice. State 527 reads the firmware version, records it and checks it against
     * the online version. State 4097 drops the cached OTA device info.
     */
    private DfuAdapter.DfuHelperCallback mDfuHelperCallback = new DfuAdapter.DfuHelperCallback() {


        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            // Once two real versions have been counted, every later DFU state is ignored until
            // getNowVersionCount is reset.
            if (getNowVersionCount>1){
                return;
            }
            Log.d("wsz", "onDfuStateChanged" + state);
            ZLogger.d(String.format("state=0x%04X",state));
            switch(state)
            {
                case 258:
                    ZLogger.d("STATE_INIT_OK");
                    if(mHandle != null)
                        mHandle.sendMessage(mHandle.obtainMessage(MSG_OTA_INIT_OK));
                    break;

                case 527:
                    if (getNowVersionCount>=1){
                        return;
                    }
                    ZLogger.d("STATE_PREPARED");
                    mOtaDeviceInfo = getDfuHelper().getOtaDeviceInfo();
                    mOtaDeviceInfo.getAppUiParameterVersion();
                    // The app UI parameter version, formatted as a string, is used as the firmware
                    // version everywhere else in this class.
                    nowOtaVersion= mOtaDeviceInfo.getAppUiParameterVersion().getFormatedVersion();

                    // These static Constants fields carry the device type, firmware version and LE
                    // address to other code that reads Constants.
                    Constants.deviceType="WAVE FIT";
                    Constants.firmwareVersion=nowOtaVersion;
                    Constants.blAddress=beeProManager.getDeviceLeAddr();

                    // The inherited deviceControlBean is filled with the read-version record, and
                    // uploadDeviceControl(1) sends it.
                    deviceControlBean.actionCode= String.format(DeviceControlCode.READ_FW_VERSION.actionCode,"WAVE FIT");
                    deviceControlBean.actionDesc= String.format(DeviceControlCode.READ_FW_VERSION.actionDes,"WAVE FIT");
                    deviceControlBean.actionResult= String.format(DeviceControlCode.READ_FW_VERSION.actionResult,nowOtaVersion);
                    deviceControlBean.actionReDesc=String.format(DeviceControlCode.READ_FW_VERSION.actionResDes,nowOtaVersion);
                    uploadDeviceControl(1);
                    LogUtil.d("wsz",mOtaDeviceInfo.toString()+"-STATE_PREPARED-"+mOtaDeviceInfo.getAppUiParameterVersion());
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A version of "0" sends MSG_OTA_INIT_OK again, which reconnects the
                            // DFU adapter to try the read again. The version label and
                            // checkVersion are then skipped.
                            if (nowOtaVersion.equals("0")){
                                if(mHandle !=
                                        null){
                                    mHandle.sendMessage(mHandle.obtainMessage(MSG_OTA_INIT_OK));
                                }
                                LogUtil.d("版本=0--"+mOtaDeviceInfo.getAppUiParameterVersion());
                                return;
                            }

                            //版本号
                            binding.tvFirmwareWaveFit.setText("V"+nowOtaVersion);
                            checkVersion();
                        }
                    });


                    // MSG_GET_INFO makes mHandle drop the cached adapter, so the next getDfuHelper
                    // call fetches SppDfuAdapter.getInstance again.
                    if(mHandle != null)
                    {
                        mHandle.sendMessage(mHandle.obtainMessage(MSG_GET_INFO));
                    }
                    else
                    {
                        ZLogger.d("mHandle = null");
                    }
                    // Only a real version counts, so a "0" result does not stop the next prepared
                    // state from being handled.
                    if (!nowOtaVersion.equals("0")) {
                        getNowVersionCount++;
                    }
                    break;
                case 4097:
                    // The cached device info is dropped; the next prepared state reads it again.
                    mOtaDeviceInfo = null;
                    if(mHandle != null) {
                        mHandle.sendMessage(mHandle.obtainMessage(MSG_TARGET_INFO_CHANGED));
                    }
                    break;
                default:
                    break;
            }
        }
    };






    /**
     * What codes mHandle handles: it acts only on MSG_GET_INFO and MSG_OTA_INIT_OK; the other
     * codes pass straight to super.handleMessage.
     */
    protected static final int MSG_OTA_START_FAILED = 0x01;
    protected static final int MSG_OTA_INIT_OK = 0x02;
    //DFU

    private SppDfuAdapter mDfuHelper;
    protected static final int MSG_TARGET_INFO_CHANGED = 0x06;
    protected static final int MSG_GET_INFO = 0x08;
    protected static final int MSG_CONNECTING_DEVICE = 0x07;

    /**
     * Creates the adapter on first use and caches it. MSG_GET_INFO and onDestroyView clear the
     * cache, so the next call fetches the instance again.
     */
    private SppDfuAdapter getDfuHelper() {
        if(mDfuHelper == null)
        {
            mDfuHelper = SppDfuAdapter.getInstance(context);
        }
        return mDfuHelper;
    }
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * fragment, and this handler is created as a field.
     */
    private final Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_INFO:
                    mDfuHelper = null;
                    break;

                case MSG_OTA_INIT_OK:
                    // The adapter reported init success, so it is connected to the device
                    // BeeProManager currently holds. That connection leads to the prepared state
                    // where the version is read.
                    connectRemoteDevice(beeProManager.getCurDevice());
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The targetDevice parameter is not used: the adapter connects to beeProManager.getCurDevice()
     * directly.
     */
    private void connectRemoteDevice(BluetoothDevice targetDevice) {
        mHandle.sendMessage(mHandle.obtainMessage(MSG_CONNECTING_DEVICE));
        getDfuHelper().connectDevice(beeProManager.getCurDevice(), false);
    }
    /**
     * Keeps the activity as the context. It also adopts the activity as mainListener when the
     * fragment was built with the no-argument constructor.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        if (mainListener == null && activity instanceof MainListener) {
            mainListener = (MainListener) activity;
        }
    }

    /**
     * The fragment must be created with arguments, because the bundle is used without a null
     * check. Every clickable view routes to this fragment's onClick.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        connectToId = bundle.getString("id");
        bondedAddress = bundle.getString("address");
        binding.tvLeft.setText("WAVE FIT");
        mAudioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
        binding.ibRight.setOnClickListener(this);
        binding.rlWaveFitFWLayout.setOnClickListener(this);
        binding.rlFileListLayout.setOnClickListener(this);
        binding.rlSelectFile.setOnClickListener(this);
        binding.btnTransState.setOnClickListener(this);
        binding.rlLastLayout.setOnClickListener(this);
        binding.rlPlayPauseLayout.setOnClickListener(this);
        binding.rlNextLayout.setOnClickListener(this);
    }

    /**
     * Lazily creates the BeeProManager and vendor client, adds both callbacks on each resume, then
     * runs checkState. checkState scans for a device or queries the connected one.
     */
    @Override
    public void onResume() {
        super.onResume();
        isShow=true;
        if (beeProManager == null) {
            beeProManager = BeeProManager.getInstance(context);
        }
        if (vendorModelClient==null){
            vendorModelClient=new VendorModelClient(context);
        }
        beeProManager.addManagerCallback(bumblebeeCallback);
        beeProManager.registerVendorModelCallback(vendorModelCallback);
        checkState();
        List<BluetoothDevice> bleAddName=new ArrayList<>();
        bleAddName.addAll(BLManager.getInstance().getAudioConnectedAddress().values());
        checkPlayState();
    }

    /**
     * onStart initializes the converter and sets its listener. It recreates the playback client
     * only when the client is null, which happens after the file-list or file-picker clicks closed
     * it. onStop only unregisters the callback, so a plain stop and start re-registers on the same
     * client.
     */
    @Override
    public void onStart() {
        super.onStart();
        FFAudioConvertTool.getInstance().init();
        FFAudioConvertTool.getInstance().setTranscodingListener(mTranscodingListener);
        if (mLocalPlaybackModelClient==null){
            LocalPlaybackModelClient.initialize(requireActivity().getApplicationContext());
            mLocalPlaybackModelClient = LocalPlaybackModelClient.getInstance();
        }
        mLocalPlaybackModelClient.registerCallback(mLocalPlaybackModelCallback);

    }

    /**
     * Connects to the first device the scan reports and then stops scanning. A result without an
     * address only sets buttonState to 1.
     */
    private void startScan() {
        BLManager.getInstance().findWaveFitDevices(new BLManager.FindDeviceCallback() {
            @Override
            public void newDevice(FindDevice device) {
                if (device.address==null){
                    buttonState=1;
                }else {
                    beeProManager.connect(0,device.address);
                }

                BLManager.getInstance().stopFindDevice();
            }
        });
    }

    /**
     * Clears isShow so the Bluetooth callbacks stop acting, then reports the page through the
     * inherited upload.
     */
    @Override
    public void onPause() {
        super.onPause();
        isShow=false;

        currentPage="PAGE_233621_CONNECT_FUNCTION_CN";
        uploadPageInfo();

    }




    /**
     * Points mTransferFile at rtkName in the same external files directory getTranscodingAfterFile
     * uses for the .aac file. That is where the converter writes the .rtk file. rtkName must be
     * set by onActivityResult first.
     */
    private void generateTmpAudioFile(Context context) {
        String filePath = context.getExternalFilesDir(null).getAbsolutePath();
        File folder = new File(filePath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        mTransferFile = new File(filePath, rtkName);
    }

    /**
     * The device answers with onEnterSongTransferModeReport, which starts or fails the transfer.
     */
    private void enterTransferMode(File transferFile) {
        Log.d("wsz", "开始传输 enterTransferMode" + transferFile.getAbsolutePath());
        mLocalPlaybackModelClient.enterSongTransferMode(transferFile);
    }

    /**
     * SDK callbacks call this, so the view update is posted to the main thread. The flags are
     * cleared at once, before changeState(2, st) runs; changeState sets isProcessing again and
     * then clears it for states 2, 3 and 4.
     */
    private void exitTransferMode(int st) {
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                changeState(2, st);
            }
        });
        isTransCoding = false;
        isProcessing = false;
        Log.e("wsz", "exitSongTransferMode==" + mLocalPlaybackModelClient.exitSongTransferMode());
    }
    /**
     * Uses the same halving as transcoding progress: 100 shows "50%".
     */
    public void setUploadProgress(int progress) {
        binding.progressLine.setProgress(progress);
        binding.tvProgressState.setText(String.format(Locale.getDefault(), "%d%s", progress / 2, "%"));
    }
    /**
     * type selects the phase (0 reset, 1 transcoding, 2 transfer), and state selects the step (1
     * running, 2 finished, 3 or 4 failed). Every call runs on the main thread. The failure and
     * success branches restore the file-selection views after one second.
     */
    public void changeState(int type, int state) {
        switch (type) {
            case 0: //重置
                binding.rlTransProgress.setVisibility(View.GONE);
                binding.rlSelectFile.setVisibility(View.VISIBLE);
                binding.tvFileSelect.setText("选择音频文件");
                binding.tvFileName.setTextColor(context.getResources().getColor(R.color.font_999999));


                break;
            case 1://转码中
                isTransCoding = true;
                isProcessing = false;
                binding.rlTransProgress.setVisibility(View.VISIBLE);
                binding.rlSelectFile.setVisibility(View.GONE);
                binding.btnTransState.setVisibility(View.VISIBLE);
                switch (state) {
                    case 1:
                        binding.btnTransState.setText("传输中");
                        break;
                    case 2:
                        binding.btnTransState.setText("传输中");
                        // This query is what starts the device handshake: its answer arrives in
                        // onGetDeviceInfoReport, which enters transfer mode.
                        mLocalPlaybackModelClient.queryDeviceInfo();
                        break;
                    case 3:
                    case 4:
                        isTransCoding = false;
                        binding.tvProgressState.setText("传输失败");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.rlSelectFile.setVisibility(View.VISIBLE);
                                binding.tvFileName.setTextColor(context.getResources().getColor(R.color.font_333333));
                                binding.tvFileSelect.setText("选择音频文件");
                                binding.btnTransState.setVisibility(View.GONE);
                            }
                        }, 1000);
                        break;
                }
                break;
            case 2://传输中
                isTransCoding = false;
                isProcessing = true;
                binding.rlTransProgress.setVisibility(View.VISIBLE);
                binding.rlSelectFile.setVisibility(View.GONE);
                switch (state) {
                    case 2:
                        isProcessing = false;
                        binding.tvProgressState.setText("传输成功");
                        binding.btnTransState.setVisibility(View.GONE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.rlSelectFile.setVisibility(View.VISIBLE);
                                binding.tvFileName.setTextColor(context.getResources().getColor(R.color.font_333333));
                                binding.tvFileSelect.setText("选择音频文件");
                                // Calls this fragment's own onStop directly. That unregisters the
                                // playback callback, clears mUiHandler, hides the button and
                                // zeroes the bar, so no further transfer reports reach this
                                // fragment until the next onStart registers it again.
                                onStop();
                            }
                        }, 1000);
                        break;
                    case 3:
                    case 4:
                        isProcessing = false;
                        binding.tvProgressState.setText("传输失败");
                        binding.btnTransState.setVisibility(View.GONE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.rlSelectFile.setVisibility(View.VISIBLE);
                                binding.tvFileName.setTextColor(context.getResources().getColor(R.color.font_333333));
                                binding.tvFileSelect.setText("选择音频文件");
                            }
                        }, 1000);
                        break;
                }
                break;
        }
    }

    /**
     * Shows each earbud's battery row only while that side is connected, then uploads the
     * left-right battery values as a device-control record. On the first call only, it also asks
     * mainListener for the online firmware version of this product model.
     */
    private void refresh(DeviceInfo deviceInfo) {
        RwsInfo info = deviceInfo.wrapperRwsInfo();
        // 是否有左耳电池
        binding.rlBatteryLeft.setVisibility(info.leftConnected ? View.VISIBLE : View.GONE);
        binding.tvL.setVisibility(View.GONE);
        // 左耳电池电量
        binding.batteryViewL.setPower(info.leftBatteryValue);
        binding.tvPowerL.setText(info.leftBatteryValue + "%");

        // 是否有右耳电池
        binding.rlBatteryRight.setVisibility(info.rightConnected ? View.VISIBLE : View.GONE);
        // 右耳电池电量
        binding.batteryViewR.setPower(info.rightBatteryValue);
        binding.tvPowerR.setText(info.rightBatteryValue + "%");

        deviceControlBean.actionCode=String.format(DeviceControlCode.READ_BATTERY_VALUE.actionCode,"WAVE FIT");
        deviceControlBean.actionDesc=String.format(DeviceControlCode.READ_BATTERY_VALUE.actionDes,"WAVE FIT");
        deviceControlBean.actionResult=String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResult,info.leftBatteryValue+"-"+info.rightBatteryValue);
        deviceControlBean.actionReDesc=String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResDes,info.leftBatteryValue+"-"+info.rightBatteryValue);
        uploadDeviceControl(1);

        // After the first online-version request, later battery reports stop here.
        if(getOnlineVersionCount >=1){
            return;
        }
        modelName= ProductId.WAVE_FIT_233621.modelName;
        mainListener.getOtaVersion(modelName);
        getOnlineVersionCount++;
    }




    /**
     * With no current device a scan starts. State 264 shows the battery row and, while visible,
     * requests RWS info, the device name and listening mode info, and initializes the DFU adapter.
     * States 257 and 260 set buttonState to 1. State 265 asks for the connection state.
     */
    private void checkState() {
        if (beeProManager.getCurDevice() == null) {
            startScan();
        }else {
            int state = beeProManager.getState();
            switch (state) {
                case 264:
                    binding.rlBattery.setVisibility(View.VISIBLE);
                    if (isShow){
                        beeProManager.getRwsInfo();
                        beeProManager.reqDeviceName((byte)1);
                        beeProManager.getVendorClient().queryListeningModeInfo();
                        getDfuHelper().initialize(mDfuHelperCallback);
                    }
                    break;
                case 257:
                case 260:
                    buttonState=1;
                    break;
                case 265:
                    beeProManager.getConnState();
                    break;
            }
        }
    }
    /**
     * Public getters that expose the two phase flags to code outside this fragment.
     */
    public boolean getTransCoding() {
        return isTransCoding;
    }

    public boolean getProcessing() {
        return isProcessing;
    }

    /**
     * The type parameter is not read. On confirm both flags are cleared before the SDK answers.
     * Status 1 stops the converter, whose stop callback leads to changeState(1, 4). Status 2
     * cancels the transfer, whose cancel report leads to exitTransferMode(4).
     */
    public void showCancelDialog(int type, int status){
        CustomDialog customDialog = new CustomDialog(context);
        customDialog.setMessage("当前操作将会中断文件传输，继续吗？");
        customDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTransCoding=false;
                isProcessing=false;
                switch (status){
                    case 1:
                        FFAudioConvertTool.getInstance().stopTranscoding();
                        break;
                    case 2:
                        mLocalPlaybackModelClient.cancelTransfer();
                        break;
                        default:
                            break;

                }
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The three media buttons each log a click record through buttonsBean and send one MMI
        // byte through the vendor client. Play/pause also rechecks the play state after 500 ms.
        switch (v.getId()){
            case R.id.ivLast:
            case R.id.rlLastLayout:
                buttonsBean.pageCode= AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.pageCode;
                buttonsBean.widgetCode=String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.widgetCode,"WAVE FIT");
                buttonsBean.actionCode=AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionCode;
                buttonsBean.actionDesc=String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionDesc,"上一曲");
                uploadButtonInfo();
                beeProManager.getVendorClient().sendMmi((byte) 53);
                break;
            case R.id.ivNext:
            case R.id.rlNextLayout:
                buttonsBean.pageCode= AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.pageCode;
                buttonsBean.widgetCode=String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.widgetCode,"WAVE FIT");
                buttonsBean.actionCode=AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionCode;
                buttonsBean.actionDesc=String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionDesc,"下一曲");
                uploadButtonInfo();
                beeProManager.getVendorClient().sendMmi((byte) 52);
                break;
            case R.id.ivPlayPause:
            case R.id.rlPlayPauseLayout:
                buttonsBean.pageCode= AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.pageCode;
                buttonsBean.widgetCode=String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.widgetCode,"WAVE FIT");
                buttonsBean.actionCode=AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionCode;
                buttonsBean.actionDesc=String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionDesc,"播放/暂停");
                uploadButtonInfo();
                beeProManager.getVendorClient().sendMmi((byte) 50);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkPlayState();
                    }
                },500);
                break;
            case R.id.ibRight:
                // While either phase runs, the click only opens the cancel dialog. isTransCoding
                // takes priority when choosing which phase to cancel.
                if (isTransCoding||isProcessing){
                    showCancelDialog(1,isTransCoding?1:2);
                    return;
                }

                beeProManager.disconnect();
                break;
            case R.id.rlFileListLayout:
                if (isTransCoding||isProcessing){
                    showCancelDialog(1,isTransCoding?1:2);
                    return;
                }
                // Before leaving for the song list, the converter and playback client are torn
                // down, and the client reference is nulled so onStart builds a new one on return.
                // The song list receives the current rtkName, and the screen is then reset and
                // rtkName cleared.
                FFAudioConvertTool.getInstance().setTranscodingListener(null);
                FFAudioConvertTool.getInstance().destroy();
                if (mLocalPlaybackModelClient != null) {
                    mLocalPlaybackModelClient.unregisterCallback(mLocalPlaybackModelCallback);
                    mLocalPlaybackModelClient.close();
                    mLocalPlaybackModelClient = null;
                }
                Intent intent = new Intent(context, SongListActivity.class);
                intent.putExtra("name",rtkName);
                startActivity(intent);
                changeState(0, 0);
                rtkName="";
                break;
            case R.id.rlWaveFitFWLayout:
                if (isTransCoding||isProcessing){
                    showCancelDialog(1,isTransCoding?1:2);
                    return;
                }
                // A version that is already known opens the upgrade screen. Otherwise both read
                // counters are reset, the same queries as checkState are sent, and a loading view
                // is shown while the DFU callback reads the version again.
                if (!nowOtaVersion.equals("0.0.0.0") && !nowOtaVersion.equals("0") && !StringUtil.isEmpty(nowOtaVersion)){
                    goUp();
                }else {
                    getNowVersionCount=0;
                    getOnlineVersionCount=0;
                    beeProManager.getRwsInfo();
                    beeProManager.reqDeviceName((byte)1);
                    beeProManager.getVendorClient().queryListeningModeInfo();
                    getDfuHelper().initialize(mDfuHelperCallback);
                    showLoadingView("信息获取中",false,true);
                }
                break;
            case R.id.rlSelectFile:
                if (isTransCoding||isProcessing){
                    showCancelDialog(1,isTransCoding?1:2);
                    return;
                }
                // Tears down the converter and playback client in the same way before opening the
                // system file picker.
                FFAudioConvertTool.getInstance().setTranscodingListener(null);
                FFAudioConvertTool.getInstance().destroy();
                if (mLocalPlaybackModelClient != null) {
                    mLocalPlaybackModelClient.unregisterCallback(mLocalPlaybackModelCallback);
                    mLocalPlaybackModelClient.close();
                    mLocalPlaybackModelClient = null;
                }
                Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT);
                intent1.addCategory(Intent.CATEGORY_OPENABLE);
                intent1.setType("*/*");
                // Request code 2000 is the one onActivityResult checks for the picked file.
                startActivityForResult(intent1, 2000);
                break;
            case R.id.btnTransState:
                // A click during either phase is ignored, so a second conversion cannot start over
                // a running one.
                if (isTransCoding||isProcessing){
                    return;
                }
                // Uses filePath and beforeName from the last successful pick. The input opens
                // first, then the .aac output, then the conversion starts; any failure shows a
                // toast and leaves the flags unchanged.
                File au = new File(filePath,beforeName);
                //打开文件
                if (!FFAudioConvertTool.getInstance().openInputFile(au.getAbsolutePath())) {
                    ToastUtil.showLong("请选择正确的音频文件");
                    return;
                }
                //打开输出文件
                if (!FFAudioConvertTool.getInstance().openOutputFile(getTranscodingAfterFile(aacName).getAbsolutePath())) {
                    ToastUtil.showLong("请选择正确的音频文件");
                    return;
                }
                //开启转码进程
                if (!FFAudioConvertTool.getInstance().startTranscoding()) {
                    ToastUtil.showLong("请选择正确的音频文件");
                    return;
                }
                // Set at once so an immediate second click is blocked; onTranscodingStart sets it
                // again through changeState(1, 1).
                isTransCoding=true;

                buttonsBean.pageCode="PAGE_233621_CONNECT_FUNCTION_CN";
                buttonsBean.widgetCode=String.format(AppButtonCode.WIDGET_UPLOAD_SONG_FILE.widgetCode,"WAVE FIT");
                buttonsBean.actionCode=AppButtonCode.WIDGET_UPLOAD_SONG_FILE.actionCode;
                buttonsBean.actionDesc=String.format(AppButtonCode.WIDGET_UPLOAD_SONG_FILE.actionDesc,beforeName);
                uploadButtonInfo();
                break;
        }
    }
    /**
     * Returns the named file in the app's external files directory, creating the directory and an
     * empty file if needed. If creating the file throws an IOException, the trace is printed and
     * the File is still returned.
     */
    private File getTranscodingAfterFile(String s) {
        String filePath = context.getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
        File folder = new File(filePath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(filePath, s);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2000 is the file picker. Request 1 is the return from the upgrade screen, which
        // resets the version counter and reinitializes the DFU adapter whatever the result code.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            isProcessing = false;
            isTransCoding = false;
            Uri uri = data.getData();
            String uriPath = FileUtils.getPathFromUri(context, uri);
            if (uriPath == null) {
                ToastUtil.showLong("请选择正确的音频文件");
                return;
            }
            // A path "/music/song.mp3" gives filePath "/music/" and beforeName "song.mp3". A path
            // without "/" gives an empty filePath and the whole path as beforeName.
            filePath = uriPath.substring(0, uriPath.lastIndexOf("/") + 1);
            beforeName = uriPath.substring(uriPath.lastIndexOf("/") + 1);
            // The extension is replaced from the first "." onward, so "a.b.mp3" becomes "a.aac". A
            // name without "." keeps the whole name.
            int dotIndex = beforeName.indexOf(".");
            String baseName = dotIndex >= 0 ? beforeName.substring(0, dotIndex) : beforeName;
            aacName = baseName + ".aac";
            rtkName= baseName + ".rtk";

            // The picked file's views are reset to 0% and the start button is shown; no transfer
            // starts until btnTransState is clicked.
            binding.tvFileSelect.setText(beforeName);
            binding.tvFileName.setText(beforeName);
            binding.progressLine.setProgress(0);
            binding.tvProgressState.setText("0%");
            binding.rlSelectFile.setVisibility(View.VISIBLE);
            binding.rlTransProgress.setVisibility(View.GONE);
            binding.btnTransState.setText("开始");
            binding.btnTransState.setVisibility(View.VISIBLE);

        }else if (requestCode==1){
            getNowVersionCount=0;
            getDfuHelper().initialize(mDfuHelperCallback);
        }

    }


    /**
     * Disconnects the current device and logs the message returned by BeeProManager.
     */
    public void disconnectToMain(){
        Log.d("wsz","disconnectToMain="+ beeProManager.disconnect().message);
    }

    /**
     * Stores the online version details, then checks them against the firmware version that was
     * read.
     */
    public void setOtaData(OtaVersion data){
        onLineOtaVersion=data.version;
        downUrl=data.downloadUrl;
        otaContent=data.content;
        versionDesc=data.versionDesc;
        forceUpVersion=data.forceUpgradeVersion;

        checkVersion();
    }
    private void checkVersion() {
        if (StringUtil.isEmpty(nowOtaVersion)||StringUtil.isEmpty(onLineOtaVersion)){
            return;
        }
        if (BaseVersionUtil.compareVersion(nowOtaVersion,"0.0.0.0")==0){
            return;
        }
        if (VersionUtil.compareVersion(onLineOtaVersion,nowOtaVersion) == 1){
            binding.ivNewVersionWarn.setVisibility(View.VISIBLE);
            hasNewVersion=true;
        }else {
            binding.ivNewVersionWarn.setVisibility(View.GONE);
            hasNewVersion=false;
        }
        if (!StringUtil.isEmpty(forceUpVersion) && VersionUtil.compareVersion(nowOtaVersion,forceUpVersion) == -1){
            forceUp=true;
        }
        if (hasNewVersion){
            mainListener.showUpDialog(ProductId.WAVE_FIT_233621.id,otaContent,forceUp);
        }

    }

    /**
     * Starts the upgrade screen with request code 1, so returning from it re-reads the firmware
     * version. When forceUp is set, the host activity is finished right after the start.
     */
    public void goUp() {
        Intent intent = new Intent(getActivity(), FirmwareWaveFitActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("downUrl",downUrl);
        bundle.putString("onLineVersion",onLineOtaVersion);
        bundle.putString("nowVersion",nowOtaVersion);
        bundle.putBoolean("force",forceUp);
        bundle.putString("content",otaContent);
        bundle.putString("modelName",modelName);
        intent.putExtras(bundle);
        startActivityForResult(intent,1);
        if (forceUp){
            getActivity().finish();
        }

    }

    /**
     * Aborts and destroys the cached DFU adapter and unregisters the vendor callback. The
     * bumblebee callback stays on BeeProManager, and isShow keeps it inactive.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mDfuHelper != null) {
            mDfuHelper.abort();
            mDfuHelper.destroy();
            mDfuHelper = null;
        }
        if (beeProManager != null) {
            beeProManager.unregisterVendorModelCallback(vendorModelCallback);
        }

    }
    /**
     * Unregisters the playback callback and drops queued transcoding updates, then hides the start
     * button and zeroes the progress bar. changeState also calls this after a successful transfer.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mLocalPlaybackModelClient != null) {
            mLocalPlaybackModelClient.unregisterCallback(mLocalPlaybackModelCallback);
        }
        mUiHandler.removeCallbacksAndMessages(null);
        binding.btnTransState.setVisibility(View.GONE);
        binding.progressLine.setProgress(0);
    }

    /**
     * The back key is always consumed, and during either phase it also opens the cancel dialog.
     * Any other key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            if (isTransCoding || isProcessing) {
                showCancelDialog(2, isTransCoding ? 1 : 2);
                return true;
            }
            return true;
        }
        return false;
    }


    /**
     * Checks a format against mSupportFormats, which stays 0 until a device info report with RWS
     * status 0 sets it.
     */
    private boolean checkSpecifiedAudioFormatWhetherSupport(int format) {
        return LocalPlaybackUtil.checkAudioFormatWhetherSupport(this.mSupportFormats, format);
    }
    private void checkPlayState() {
    }
}
