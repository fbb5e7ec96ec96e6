/*
 * Drives a firmware upgrade screen for a Bluetooth device. It compares the installed and offered
 * versions from the launch extras, then downloads or reuses the firmware image and hands it to the
 * SppDfuAdapter. The integer state field decides what setState shows and how the button and back
 * key behave. onResume initializes the adapter with mDfuHelperCallback, whose state events are
 * posted to mHandle; the handler then connects to BeeProManager's current device and picks a work
 * mode, so device info and config are ready before startOtaProcess runs. Progress and result
 * callbacks update the views and report each stage through uploadOtaInfo, and onDestroy cancels
 * the download and releases the adapter.
 */
package com.garvolin.contect233621.activity.wavefit;

import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityFirmwareWaveFitBinding;
import com.garvolin.contect233621.network.requestBean.UpOtaBean;
import com.garvolin.contect233621.util.OtaUploadUtils;
import com.garvolin.contect233621.util.SettingsHelper;
import com.garvolin.contect233621.util.VersionUtil;
import com.garvolin.contect233621.view.CustomDialog;
import com.garvolin.library.util.AppButtonCode;
import com.garvolin.library.util.DateUtils;
import com.garvolin.library.util.DeviceControlCode;
import com.garvolin.library.util.StatusBarColorUtil;
import com.garvolin.library.util.StatusBarTextUtil;
import com.garvolin.library.util.StringUtil;
import com.garvolin.library.util.ToastUtil;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;
import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.ProductId;
import com.midetor.spplibrary.V1BLManager;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.OtaModeInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.DfuAdapter;
import com.realsil.sdk.dfu.utils.SppDfuAdapter;

import java.io.File;
import java.util.List;

public class FirmwareWaveFitActivity extends BaseActivityNew<ActivityFirmwareWaveFitBinding> {

    private Bundle bundle = new Bundle();

    /**
     * Offered and installed versions; init overwrites both from the extras, and they feed the
     * state texts, the firmware file name and every uploadOtaInfo report.
     */
    private String onLineOtaVersion = "0.0.4.5";
    private String nowOtaVersion = "0.0.0.0";

    private String downUrl = "";//升级下载链接
    private String content = "";//升级文案

    private String modelName = ProductId.WAVE_FIT_233621.modelName;//文件名称前缀

    private boolean forceUp = false;//是否强制升级
    /**
     * Screen state shown by setState: 1 needs upgrade, 2 up to date, 3 upgrading, 4 failed, 5
     * finished; onClick and onKeyDown branch on it.
     */
    private int state = 0;
    private File file;
    private UpOtaBean upOtaBean;
    /**
     * Id returned by PRDownloader for the running download, kept so onDestroy can cancel it.
     */
    private int downloadId;

    //OTA升级
    private DfuConfig mDfuConfig;
    protected OtaDeviceInfo mOtaDeviceInfo;
    /**
     * Set by startOtaProcess and cleared on an adapter error, a failed start or the finishing
     * process state; while it is set, target-info messages leave the work mode unchanged.
     */
    protected boolean isOtaProcessing = false;
    private BeeProManager beeProManager;
    private boolean isShow = false;
    private int getOnlineVersionCount = 0;
    /**
     * Starts at -1 and is compared with 3 in the GET_COUNT handler, which re-checks only while it
     * is below 3.
     */
    private int getClickCount = -1;


    /**
     * Lazily fetches the SppDfuAdapter instance; onDestroy nulls the field, so a later call would
     * fetch it again.
     */
    private SppDfuAdapter getDfuHelper() {
        if (mDfuHelper == null) {
            mDfuHelper = SppDfuAdapter.getInstance(this);
        }
        return mDfuHelper;
    }

    /**
     * Builds the shared config once with automatic activation, battery check and file indicator
     * -1; onResume, beginDown and startOtaProcess then set channel, packet size, file path,
     * address and checks on this same object.
     */
    protected DfuConfig getDfuConfig() {
        if (mDfuConfig == null) {
            mDfuConfig = new DfuConfig();
            mDfuConfig.setAutomaticActiveEnabled(true);
            mDfuConfig.setBatteryCheckEnabled(true);
            mDfuConfig.setFileIndicator(-1);
        }
        return mDfuConfig;
    }

    @Override
    public void init() {
        StatusBarTextUtil.setLightText(this);
        StatusBarColorUtil.setColor(this, Color.parseColor("#000000"));
        // Null when the activity was started without extras.
        bundle = getIntent().getExtras();

        //待升级额情况需要 版本号（新版本、原版本），升级链接，确定状态，文案
        try {
            // The second argument is used only when the key is absent; downUrl, content and
            // modelName have no default and become null when missing. If bundle is null the first
            // call throws, and the catch leaves every field at its initial value.
            onLineOtaVersion = bundle.getString("onLineVersion", "0.0.2.7");
            nowOtaVersion = bundle.getString("nowVersion", "0.0.2.6");
            downUrl = bundle.getString("downUrl");
            forceUp = bundle.getBoolean("force");
            content = bundle.getString("content");
            modelName = bundle.getString("modelName");
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.rlBase.setOnClickListener(this);
        binding.btnUpgrade.setOnClickListener(this);

        // Firmware images live in the app-specific external files directory, where beginDown looks
        // for a cached copy before downloading.
        savePath = getExternalFilesDir(null).getAbsolutePath();
        if ((!StringUtil.isEmpty(nowOtaVersion) || nowOtaVersion.equals("0.0.0.0") || nowOtaVersion.equals("0")) && !StringUtil.isEmpty(onLineOtaVersion)) {
            //如果大于则升级
            if (VersionUtil.compareVersion(onLineOtaVersion, nowOtaVersion) == 1) {
                setState(1);
            } else {
                setState(2);
            }
        } else {
            setState(2);
        }
        upOtaBean = new UpOtaBean();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume: SettingsHelper must be ready before startOtaProcess reads its
        // check flags, and initializing the adapter with mDfuHelperCallback starts the chain that
        // connects to the device.
        OtaUploadUtils.getInstance().init();
        isShow = true;
        SettingsHelper.Companion.initialize(this);
        beeProManager = BeeProManager.getInstance(this);
        // Channel type 1 and a 256-byte packet size are applied on every resume, overriding
        // whatever the config held before.
        getDfuConfig().setChannelType(1);
        getDfuConfig().setMaxPacketSize(256);
        getDfuHelper().initialize(mDfuHelperCallback);
    }

    /**
     * The connection always targets beeProManager's current device rather than the argument, with
     * false passed as connectDevice's second argument.
     */
    private void connectRemoteDevice(BluetoothDevice device) {
        mHandle.sendMessage(mHandle.obtainMessage(MSG_CONNECTING_DEVICE));
        getDfuHelper().connectDevice(beeProManager.getCurDevice(),false);
    }

    /**
     * Switches to state 3 and marks processing before configuring, so target-info messages
     * arriving meanwhile leave the work mode alone. The protocol type comes from the device info
     * read on connection, falling back to 0 once it is cleared. A false return from the adapter
     * clears the flag and posts MSG_OTA_START_FAILED, which shows state 4.
     */
    private void startOtaProcess() {
        setState(3);
        isOtaProcessing = true;
        getDfuConfig().setAddress(beeProManager.getCurDevice().getAddress());
        if (mOtaDeviceInfo != null) {
            getDfuConfig().setProtocolType(mOtaDeviceInfo.getProtocolType());
        } else {
            getDfuConfig().setProtocolType(0);
        }
        getDfuConfig().setIcCheckEnabled(SettingsHelper.getInstance().isDfuChipTypeCheckEnabled());
        getDfuConfig().setVersionCheckEnabled(SettingsHelper.getInstance().isDfuVersionCheckEnabled());
        getDfuConfig().setVersionCheckMode(SettingsHelper.getInstance().getDfuVersionCheckMode());
        if (!getDfuHelper().startOtaProcess(getDfuConfig())) {
            isOtaProcessing = false;
            mHandle.sendMessage(mHandle.obtainMessage(MSG_OTA_START_FAILED));
        }
    }

    /**
     * Uses the first mode the adapter reports as supported; for a list [A, B] it takes A's work
     * mode, and a null or empty list falls back to work mode 0.
     */
    private void autoSelectWorkMode() {
        List<OtaModeInfo> otaModeList = getDfuHelper().getSupportedModes();
        if (otaModeList != null && otaModeList.size() > 0) {
            changeWorkMode(otaModeList.get(0).getWorkmode());
        } else {
            changeWorkMode(0);
        }
    }

    protected void changeWorkMode(int workMode) {
        getDfuConfig().setOtaWorkMode(workMode);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The back area asks for confirmation while upgrading or after a failure, and closes
            // the screen in every other state.
            case R.id.rlBase:
                boolean isUpgrading = state == 3;
                boolean isFailed = state == 4;
                if (isUpgrading | isFailed) {
                    showFinishDialog();
                } else {
                    finish();
                }
                break;
            case R.id.btnUpgrade:
                // States 1 and 4 report a start click and begin the download; state 3 reports a
                // cancel, aborts through V1BLManager and returns to state 1; state 5 disconnects
                // and then falls through to the finish of state 2.
                switch (state) {
                    case 1:
                    case 4:
                        buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_OTA_STATE.pageCode;
                        buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.widgetCode, "WAVE FIT");
                        buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionCode;
                        buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionDesc, "开始");
                        uploadButtonInfo();
                        beginDown();
                        break;
                    case 3:
                        buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_OTA_STATE.pageCode;
                        buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.widgetCode, "AXEL");
                        buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionCode;
                        buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionDesc, "取消");
                        uploadButtonInfo();
                        V1BLManager.getInstance().abortUpgrade();
                        setState(1);
                        break;
                    case 5:
                        BLManager.getInstance().disconnect();
                    case 2:
                        finish();
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In state 3 back shows the confirmation dialog and consumes the key by returning true.
        // State 5 disconnects and falls into default, and all other states finish before the key
        // is passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (state) {
                case 2:
                    finish();
                    break;
                case 3:
                    showFinishDialog();
                    return true;
                case 5:
                    BLManager.getInstance().disconnect();
                default:
                    finish();
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The left button only closes the dialog; the right one aborts through V1BLManager,
     * disconnects when the upgrade has already finished, and closes the screen.
     */
    private void showFinishDialog() {
        //升级中，确认是否退出
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setMessage("正在升级中，请确认是否退出？");
        customDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        customDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                V1BLManager.getInstance().abortUpgrade();
                if (state == 5) {
                    BLManager.getInstance().disconnect();
                }
                finish();
            }
        });
        customDialog.show();
    }

    /**
     * Stores the state first, because onClick and onKeyDown read it, then sets status text,
     * version text, progress visibility and button label; unknown values only store the state.
     * State 3 resets the progress text to 0% and hides the button, and state 4 shows it again as
     * retry.
     */
    private void setState(int state) {
        this.state = state;
        switch (state) {
            case 0://固件可以升级
                binding.tvStateType.setText("固件可以升级");
                binding.imgUpgradePlane.setVisibility(View.VISIBLE);
                binding.imgUpgradeError.setVisibility(View.GONE);
                binding.tvVersion.setText("版本" + onLineOtaVersion + "已经准备好");
                binding.progressLine.setVisibility(View.INVISIBLE);
                binding.tvProgress.setVisibility(View.INVISIBLE);
                binding.tvWTips.setVisibility(View.VISIBLE);
                binding.btnUpgrade.setText("开始下载");
                break;
            default:
                break;
            case 1://固件需要升级
                binding.tvStateType.setText("固件需要升级");
                binding.imgUpgradePlane.setVisibility(View.VISIBLE);
                binding.imgUpgradeError.setVisibility(View.GONE);
                binding.tvVersion.setText("版本" + onLineOtaVersion + "已经准备好");
                binding.progressLine.setVisibility(View.INVISIBLE);
                binding.tvProgress.setVisibility(View.INVISIBLE);
                binding.tvWTips.setVisibility(View.VISIBLE);
                binding.btnUpgrade.setText("开始下载");
                break;
            case 2://固件不需升级
                binding.tvStateType.setText("固件不需升级");
                binding.imgUpgradePlane.setVisibility(View.VISIBLE);
                binding.imgUpgradeError.setVisibility(View.GONE);
                binding.tvVersion.setText("版本" + nowOtaVersion + "已是最新");
                binding.progressLine.setVisibility(View.INVISIBLE);
                binding.tvProgress.setVisibility(View.INVISIBLE);
                binding.tvWTips.setVisibility(View.INVISIBLE);
                binding.btnUpgrade.setText("返回");
                break;
            case 3://升级中
                binding.tvStateType.setText("固件正在下载更新");
                binding.imgUpgradePlane.setVisibility(View.VISIBLE);
                binding.imgUpgradeError.setVisibility(View.GONE);
                binding.tvVersion.setText("版本" + onLineOtaVersion);
                binding.progressLine.setVisibility(View.VISIBLE);
                binding.tvProgress.setVisibility(View.VISIBLE);
                binding.tvProgress.setText("0%");
                binding.tvWTips.setVisibility(View.VISIBLE);
                binding.btnUpgrade.setText("中断");
                binding.btnUpgrade.setVisibility(View.INVISIBLE);
                break;
            case 4:
                binding.tvStateType.setText("固件更新失败");
                binding.imgUpgradePlane.setVisibility(View.VISIBLE);
                binding.imgUpgradeError.setVisibility(View.VISIBLE);
                binding.tvVersion.setText("版本" + onLineOtaVersion);
                binding.progressLine.setVisibility(View.INVISIBLE);
                binding.tvProgress.setVisibility(View.INVISIBLE);
                binding.tvWTips.setVisibility(View.VISIBLE);
                binding.btnUpgrade.setText("重试");
                binding.btnUpgrade.setVisibility(View.VISIBLE);
                break;
            case 5:
                hideLoadingView();
                binding.tvStateType.setText("固件更新成功");
                binding.imgUpgradePlane.setVisibility(View.VISIBLE);
                binding.imgUpgradeError.setVisibility(View.INVISIBLE);
                binding.tvVersion.setText("版本" + onLineOtaVersion);
                binding.progressLine.setVisibility(View.VISIBLE);
                binding.tvProgress.setVisibility(View.VISIBLE);
                binding.tvWTips.setVisibility(View.VISIBLE);
                binding.btnUpgrade.setText("完成");
                binding.btnUpgrade.setVisibility(View.VISIBLE);
                break;
        }
    }

    private String savePath;

    private void beginDown() {
        uploadOtaInfo(upOtaBean, 0, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineOtaVersion, nowOtaVersion);
        file = new File(savePath + "/" + modelName + onLineOtaVersion + ".bin");
        if (file.exists()) {
            uploadOtaInfo(upOtaBean, 1, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineOtaVersion, nowOtaVersion);
            getDfuConfig().setFilePath(file.getAbsolutePath());
            startOtaProcess();
        } else {
            // Downloads into the same path and name that the existing-file check uses, so a
            // completed download is reused by the next attempt.
            DownloadRequest request = PRDownloader.download(downUrl, savePath, modelName + onLineOtaVersion + ".bin")
                    .build();
            // 设置超时时间
            request.setConnectTimeout(30000);
            // Connect and read timeouts are 30000 ms each, that is 30 seconds.
            request.setReadTimeout(30000);
            // Only the completion and error callbacks act; the start, pause, cancel and progress
            // callbacks do nothing, so the screen keeps its previous state until the download
            // ends.
            downloadId = request.setOnStartOrResumeListener(new OnStartOrResumeListener() {
                        @Override
                        public void onStartOrResume() {

                        }
                    })
                    .setOnPauseListener(new OnPauseListener() {
                        @Override
                        public void onPause() {

                        }
                    })
                    .setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    })
                    .setOnProgressListener(new OnProgressListener() {
                        @Override
                        public void onProgress(Progress progress) {

                        }
                    })
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {

                            // After completion the file is rebuilt from the same path, reported as
                            // stage 1 and passed to the adapter as the image to flash.
                            uploadOtaInfo(upOtaBean, 1, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineOtaVersion, nowOtaVersion);
                            file = new File(savePath + "/" + modelName + onLineOtaVersion + ".bin");
                            getDfuConfig().setFilePath(file.getAbsolutePath());
                            startOtaProcess();
                            setState(3);
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            // Any download error shows the connectivity hint and moves to state 4,
                            // whose button calls beginDown again.
                            ToastUtil.show(getString(R.string.CheckInternet));
                            setState(4);
                        }
                    });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShow = false;
        // The page code is set each time the screen is paused, just before uploadPageInfo() runs.
        currentPage = "PAGE_233621_OTA_CN";
        uploadPageInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running download, then aborts and destroys the adapter; nulling the field makes
        // getDfuHelper fetch a new instance. The OtaUploadUtils thread, initialized in onResume,
        // is closed last.
        PRDownloader.cancel(downloadId);
        if (mDfuHelper != null) {
            mDfuHelper.abort();
            mDfuHelper.destroy();
            mDfuHelper = null;
        }
        OtaUploadUtils.getInstance().closeThread();
    }

    /**********************************OTA 升级***********************************/
    private SppDfuAdapter mDfuHelper;
    /**
     * Last process state from the adapter; onProgressChanged checks it to decide when to report
     * stage 2.
     */
    private int mProcessState;
    /**
     * Message codes posted to mHandle so adapter events are handled on the handler's thread;
     * GET_COUNT re-runs the version check.
     */
    protected static final int MSG_OTA_START_FAILED = 0x03;
    protected static final int MSG_OTA_INIT_OK = 0x04;
    protected static final int MSG_TARGET_INFO_CHANGED = 0x08;
    protected static final int MSG_CONNECTING_DEVICE = 0x09;
    private static final int GET_COUNT = 0x10;
    /**
     * Adapter callbacks: they record device info and processing state, forward connection events
     * to mHandle and move the screen to failure or success.
     */
    private DfuAdapter.DfuHelperCallback mDfuHelperCallback = new DfuAdapter.DfuHelperCallback() {
        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            Log.d("wsz", "onStateChanged" + state);
            ZLogger.d(String.format("state=0x%04X", state));
            // State 258, logged as STATE_INIT_OK, makes the handler connect to the current device
            // through MSG_OTA_INIT_OK.
            if (state == 258) {
                Log.d("wsz", "STATE_INIT_OK" + (mHandle == null));
                ZLogger.d("STATE_INIT_OK");
                if (mHandle != null) {
                    mHandle.sendMessage(mHandle.obtainMessage(MSG_OTA_INIT_OK));
                }
            } else if (state == 527) {
                //连接成功
                ZLogger.d("STATE_PREPARED");
                // After connecting, reads the device info and reports its formatted app UI
                // parameter version as a firmware-version read through the shared
                // deviceControlBean, then asks the handler to pick a work mode.
                mOtaDeviceInfo = getDfuHelper().getOtaDeviceInfo();
                BaseActivityNew.deviceControlBean.actionCode = String.format(DeviceControlCode.READ_FW_VERSION.actionCode, "WAVE FIT");
                BaseActivityNew.deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionDes, "WAVE FIT");
                BaseActivityNew.deviceControlBean.actionResult = String.format(DeviceControlCode.READ_FW_VERSION.actionResult, mOtaDeviceInfo.getAppUiParameterVersion().getFormatedVersion());
                BaseActivityNew.deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionResDes, mOtaDeviceInfo.getAppUiParameterVersion().getFormatedVersion());
                uploadDeviceControl(1);
                Log.d("wsz", "get_otadevice" + mOtaDeviceInfo.getAppUiParameterVersion().getFormatedVersion());
                if (mHandle != null) {
                    mHandle.sendMessage(mHandle.obtainMessage(MSG_TARGET_INFO_CHANGED));
                } else {
                    ZLogger.d("mHandle = null");
                }
            } else if (state == 4097) {
                //清除当前的OtaDeviceInfo
                mOtaDeviceInfo = null;
                if (mHandle != null) {
                    mHandle.sendMessage(mHandle.obtainMessage(MSG_TARGET_INFO_CHANGED));
                }
            }
        }

        @Override
        public void onError(int errorCode, int subCode) {
            // Any error code ends processing and shows state 4, so the button offers a retry.
            setState(4);
            isOtaProcessing = false;
            setState(4);
        }

        @Override
        public void onProcessStateChanged(int processState, Throughput throughput) {
            super.onProcessStateChanged(processState, throughput);
            mProcessState = processState;
            // Process state 258 ends processing and clears the device info, then waits 15000 ms
            // before hiding the loading view, reporting stage 3 and showing state 5.
            if (processState == 258) {
                isOtaProcessing = false;
                mOtaDeviceInfo = null;
                //延时后上报并显示升级成功
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        hideLoadingView();
                        uploadOtaInfo(upOtaBean, 3, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineOtaVersion, nowOtaVersion);
                        setState(5);
                    }
                }, 15000);

            } else if (processState == 523) {
                // Process state 523 calls activeImage(true) on a new thread rather than inside the
                // callback.
                new Thread(() -> getDfuHelper().activeImage(true)).start();
            } else if (processState == 524) {
                // Process state 524 only shows a toast asking the user to wait for the
                // reconnection.
                ToastUtil.show(getString(R.string.WaitingReconnection));
            }
        }

        @Override
        public void onProgressChanged(DfuProgressInfo dfuProgressInfo) {
            super.onProgressChanged(dfuProgressInfo);
            // Total progress is shown as text and on the bar; a value of 42 gives "42%". Stage 2
            // is reported when progress reaches 100 while the last process state was 521, and a
            // null progress object is treated as a failure.
            if (dfuProgressInfo != null) {
                Log.d("wsz", "升级进度" + dfuProgressInfo.getTotalProgress());
                binding.tvProgress.setText(dfuProgressInfo.getTotalProgress() + "%");
                binding.progressLine.setProgress(dfuProgressInfo.getTotalProgress());
                if (mProcessState == 521 && dfuProgressInfo.getTotalProgress() == 100) {
                    uploadOtaInfo(upOtaBean, 2, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineOtaVersion, nowOtaVersion);
                }
            } else {
                setState(4);
            }
        }
    };
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the activity. Target-info changes pick a work mode only when no upgrade is running,
     * init-ok connects to the current device, and a failed start shows state 4.
     */
    private final Handler mHandle = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TARGET_INFO_CHANGED:
                    if (!isOtaProcessing) {
                        autoSelectWorkMode();
                    }
                    break;
                case MSG_CONNECTING_DEVICE:
                    break;
                case MSG_OTA_INIT_OK:
                    connectRemoteDevice(beeProManager.getCurDevice());
                    break;
                case MSG_OTA_START_FAILED:
                    isOtaProcessing = false;
                    setState(4);
                    break;
                case GET_COUNT:
                    // While getClickCount is below 3, resets getOnlineVersionCount, shows the
                    // checking dialog, asks BeeProManager for RWS info and re-initializes the
                    // adapter without a callback; otherwise it only hides the loading view.
                    if (getClickCount < 3) {
                        getOnlineVersionCount = 0;
                        showLoadingView(getString(R.string.Checking), true, false);
                        beeProManager.getRwsInfo();
                        getDfuHelper().initialize();
                    } else {
                        hideLoadingView();
                    }
                    break;
                default:

                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_firmware_wave_fit;
    }
}
