/*
 * Drives a firmware upgrade of one earbud over a serial Bluetooth DFU link and shows its progress
 * on a single screen. The intent extras, and later a server query, decide whether a newer image
 * exists. The vendor device-info callback picks the left or right model name, which both the query
 * and the image file name use. Pressing upgrade downloads the image into app storage or reuses a
 * cached copy, points the DFU config at it and starts the OTA. DFU callbacks and a main-thread
 * Handler then move the screen through the numbered states of the state field, and a stage record
 * is uploaded at each milestone. onResume must run before any upgrade, because it initializes the
 * settings, the DFU adapter and the callbacks.
 */
package com.garvolin.contect233621.activity.axel;

import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityAxelOtaBinding;
import com.garvolin.contect233621.network.NetWorkUtil;
import com.garvolin.contect233621.network.requestBean.OtaVersion;
import com.garvolin.contect233621.network.requestBean.UpOtaBean;
import com.garvolin.contect233621.util.OtaUploadUtils;
import com.garvolin.contect233621.util.SettingsHelper;
import com.garvolin.contect233621.util.VersionUtil;
import com.garvolin.contect233621.view.CustomDialog;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.garvolin.library.util.AppButtonCode;
import com.garvolin.library.util.DateUtils;
import com.garvolin.library.util.DeviceControlCode;
import com.garvolin.library.util.StringUtil;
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
import com.realsil.sdk.bbpro.model.DeviceInfo;
import com.realsil.sdk.bbpro.vendor.VendorModelCallback;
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

/**
 * The fields here are shared by the click handlers, the vendor and DFU callbacks and mHandle, so a
 * change to one state path usually needs a matching change in the others.
 */
public class AxelOtaActivity extends BaseActivityNew<ActivityAxelOtaBinding> {

    private static final String START_TIME_KEY = "START_TIME";
    /**
     * Message code that re-runs the device query; the check button posts it, and so does each
     * refresh while a manual check is active.
     */
    private static final int GET_COUNT = 0x10;
    /**
     * Built lazily by getDfuConfig and filled step by step: transport settings in onResume, the
     * work mode when target info arrives, the file path in beginDown, and the address and checks
     * in startOtaProcess.
     */
    private DfuConfig mDfuConfig;
    private BeeProManager beeProManager;
    /**
     * Obtained lazily through getDfuHelper and released in onDestroy, which sets it back to null.
     */
    private SppDfuAdapter mDfuHelper;
    private File file;
    /**
     * App-specific external files directory set in init; downloaded images are stored directly
     * under it.
     */
    private String savePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_axel_ota;
    }

    /**
     * Posted when the DFU adapter refuses to start; handling it drops the upgrade flag and shows
     * the retry state.
     */
    protected static final int MSG_OTA_START_FAILED = 0x03;
    /**
     * Posted when the adapter reports its init-OK state; handling it connects the current device.
     */
    protected static final int MSG_OTA_INIT_OK = 0x04;
    /**
     * Posted after the target's OTA device info is stored or cleared, so the work mode can be
     * chosen again.
     */
    protected static final int MSG_TARGET_INFO_CHANGED = 0x08;
    protected static final int MSG_CONNECTING_DEVICE = 0x09;
    /**
     * Only written and read through the saved instance state, which keeps a non-zero value across
     * recreation.
     */
    private long mStartTime = 0;
    private Bundle bundle = new Bundle();
    private UpOtaBean upOtaBean;
    /**
     * These defaults survive only when the intent has no extras; init and getOta overwrite them.
     */
    private String onLineVersion = "1.0.7";
    private String nowVersion = "1.0.0";
    private String downUrl = "http://ota.example/zenAppDown/G1342_R253_V1.0.7.bin";
    private String upgradeContent = "";
    private String modelName = ProductId.PEARL_II_233621.modelName;
    private boolean forceUp = false;
    /**
     * 0初始，1有新版本，2无新版本，3升级中，4重试，5固件升级成功
     */
    private int state = 0;
    /**
     * Id returned by the downloader, kept so onDestroy can cancel an unfinished download.
     */
    private int downloadId;

    @Override
    public void init() {
        // getExtras returns null when the intent carries none; the first getString then throws
        // inside the try, the catch swallows it, and the fields keep their initializer values.
        bundle = getIntent().getExtras();
        try {
            // When extras exist but a key is missing, the two versions fall back to these
            // defaults, while downUrl, upgradeContent and modelName become null.
            onLineVersion = bundle.getString("onLineVersion", "0.0.2.7");
            nowVersion = bundle.getString("nowVersion", "0.0.2.6");
            downUrl = bundle.getString("downUrl");
            forceUp = bundle.getBoolean("otaForceUpgrade");
            upgradeContent = bundle.getString("upgradeContent");
            modelName = bundle.getString("modelName");
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.ibLeft.setOnClickListener(this);
        binding.btnUpgrade.setOnClickListener(this);
        savePath = getExternalFilesDir(null).getAbsolutePath();
        // Only a compare result of exactly 1 counts as newer; equal versions or an empty online
        // version both show state 2.
        if (StringUtil.isEmpty(onLineVersion) || VersionUtil.compareVersion(onLineVersion, nowVersion) != 1) {
            //无新版本
            setState(2);
        } else {
            //有新版本
            setState(1);
        }
        // Starts a manual check: both counters are reset so the next device-info refresh may query
        // the server, and getClickCount leaves its idle value of -1 so that refresh keeps posting
        // GET_COUNT.
        binding.btnTesting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnlineVersionCount = 0;
                getClickCount = 0;
                mHandle.obtainMessage(GET_COUNT).sendToTarget();
            }
        });

        // Reused for every stage record that uploadOtaInfo sends during this screen.
        upOtaBean = new UpOtaBean();
    }

    protected DfuConfig getDfuConfig() {
        // Created once; later callers keep adding to the same instance, so settings from an
        // earlier attempt carry into a retry.
        if (mDfuConfig == null) {
            mDfuConfig = new DfuConfig();
            mDfuConfig.setAutomaticActiveEnabled(true);
            mDfuConfig.setBatteryCheckEnabled(true);
            mDfuConfig.setFileIndicator(-1);
        }
        return mDfuConfig;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with closeThread in onDestroy.
        OtaUploadUtils.getInstance().init();
        // Opens the window in which vendorModelCallback forwards device-info changes; onPause
        // closes it.
        isShow = true;
        // Must run before startOtaProcess, which reads the chip, version-check and mode settings
        // from SettingsHelper.getInstance.
        SettingsHelper.Companion.initialize(this);
        beeProManager = BeeProManager.getInstance(this);
        getDfuConfig().setChannelType(1);
        getDfuConfig().setMaxPacketSize(256);
        // Passing the callback here starts a chain. The adapter's init-OK state posts
        // MSG_OTA_INIT_OK, which connects the device. The device's prepared state then stores its
        // OTA info and picks a work mode.
        getDfuHelper().initialize(mDfuHelperCallback);
        beeProManager.registerVendorModelCallback(vendorModelCallback);
        // Asks the device for its RWS info; the answer comes back through vendorModelCallback and
        // ends in refresh.
        beeProManager.getRwsInfo();
    }

    /**
     * Number of server queries sent since the last reset; while it is 1 or more, refresh skips the
     * query, and GET_COUNT resets it to 0.
     */
    private int getOnlineVersionCount = 0;


    /**
     * -1 means no manual check is running. The check button sets it to 0; each refresh then adds
     * one and posts GET_COUNT, and mHandle re-queries while the count is below 3. Trace: the click
     * posts at 0 and queries, refreshes raise it to 1 and 2 and query again, and the refresh that
     * makes it 3 only hides the loading view.
     */
    private int getClickCount = -1;

    /**
     * Runs on the main thread because it changes views. The counter step comes before the early
     * return, so every refresh during a manual check advances it even when the server query is
     * skipped.
     */
    private void refresh(DeviceInfo deviceInfo) {
        if (getClickCount >= 0) {
            getClickCount += 1;
            mHandle.obtainMessage(GET_COUNT).sendToTarget();
        }
        if (getOnlineVersionCount >= 1) {
            return;
        }
        // The role decides which channel value picks the side. Channel 2 selects the _R model with
        // the right image and label; any other value selects _L. With a role other than 1 or 2,
        // modelName and the views stay unchanged, but the query still runs with the previous name.
        if (deviceInfo.getRwsDefaultRole() == 1) {
            if (deviceInfo.getPrimaryDefaultRwsChannel() == 2) {
                modelName = "233621_axel_R";
                binding.imgUpgradeView.setImageResource(R.mipmap.img_axel_main_right);
                binding.tvMainEar.setText(String.format(getString(R.string.RightEarbud), "Axel"));
            } else {
                modelName = "233621_axel_L";
                binding.imgUpgradeView.setImageResource(R.mipmap.img_axel_main_left);
                binding.tvMainEar.setText(String.format(getString(R.string.LeftEarbud), "Axel"));
            }
        } else if (deviceInfo.getRwsDefaultRole() == 2) {
            if (deviceInfo.getSecondaryDefaultRwsChannel() == 2) {
                modelName = "233621_axel_R";
                binding.imgUpgradeView.setImageResource(R.mipmap.img_axel_main_right);
                binding.tvMainEar.setText(String.format(getString(R.string.RightEarbud), "Axel"));
            } else {
                modelName = "233621_axel_L";
                binding.imgUpgradeView.setImageResource(R.mipmap.img_axel_main_left);
                binding.tvMainEar.setText(String.format(getString(R.string.LeftEarbud), "Axel"));
            }

        }
        // modelName also names the cached image file in beginDown, so the side chosen here decides
        // which file is downloaded and flashed.
        getOta(modelName);
        Log.d("wsz", modelName + "==axelname--otaview");
        // Blocks further queries from repeated device-info events until GET_COUNT resets the
        // count.
        getOnlineVersionCount++;
    }

    private void getOta(String modelName) {
        // Fallback sent when the package lookup fails.
        int versionCode = 8;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NetWorkUtil.getZenOtaLastNew(modelName,
                String.valueOf(versionCode), "android", new DefaultObserver<BaseResult<OtaVersion>>() {
                    @Override
                    protected void onSuccess(BaseResult<OtaVersion> t) {
                        super.onSuccess(t);
                        // The server answer replaces the values from the intent; downUrl and
                        // onLineVersion then feed the next beginDown.
                        onLineVersion = t.data.version;
                        downUrl = t.data.downloadUrl;
                        forceUp = t.data.forceUpgrade;
                        upgradeContent = t.data.content;
                        String forceUpgradeVersion = t.data.forceUpgradeVersion;
                        // A current version below forceUpgradeVersion forces the upgrade even when
                        // the server flag is false; an empty forceUpgradeVersion leaves the server
                        // flag as it is.
                        if (!StringUtil.isEmpty(forceUpgradeVersion) && VersionUtil.compareVersion(nowVersion, forceUpgradeVersion) == -1) {
                            forceUp = true;
                        }
                        // Same rule as in init: only a compare result of 1 shows the new-version
                        // state.
                        if (StringUtil.isEmpty(onLineVersion) || VersionUtil.compareVersion(onLineVersion, nowVersion) != 1) {
                            //无新版本
                            setState(2);
                        } else {
                            //有新版本
                            setState(1);
                        }
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                    }
                }, bindToLifecycle());
    }

    /**
     * Set in onResume and cleared in onPause.
     */
    private boolean isShow = false;
    private VendorModelCallback vendorModelCallback = new VendorModelCallback() {
        @Override
        public void onDeviceInfoChanged(int type, DeviceInfo deviceInfo) {
            super.onDeviceInfoChanged(type, deviceInfo);
            if (isShow) {
                // Only these two info types trigger a refresh. The refresh is posted with
                // runOnUiThread because it updates views.
                if (type == 8 || type == 79) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("wsz", "change--state");
                            refresh(deviceInfo);
                        }
                    });
                }
            }
        }

        @Override
        public void onOperationComplete(int type, byte code) {
            super.onOperationComplete(type, code);
        }
    };

    /**
     * 连接远端设备
     */
    private void connectRemoteDevice(BluetoothDevice activeDevice) {
        // Connects the device that BeeProManager currently holds; the adapter then reports its
        // prepared state to mDfuHelperCallback.
        mHandle.sendMessage(mHandle.obtainMessage(MSG_CONNECTING_DEVICE));
        getDfuHelper().connectDevice(beeProManager.getCurDevice(), false);
    }

    /**
     * 开始OTA
     */
    private void startOtaProcess() {
        // The upgrading state and flag are set before the start call, so a MSG_TARGET_INFO_CHANGED
        // arriving meanwhile does not change the work mode.
        setState(3);
        isOtaProcessing = true;
        // Needs a current device, and the file path must already have been set by beginDown.
        getDfuConfig().setAddress(beeProManager.getCurDevice().getAddress());
        // Without prepared device info, the protocol type falls back to 0.
        if (mOtaDeviceInfo != null) {
            getDfuConfig().setProtocolType(mOtaDeviceInfo.getProtocolType());
        } else {
            getDfuConfig().setProtocolType(0);
        }
        getDfuConfig().setIcCheckEnabled(SettingsHelper.getInstance().isDfuChipTypeCheckEnabled());
        getDfuConfig().setVersionCheckEnabled(SettingsHelper.getInstance().isDfuVersionCheckEnabled());
        getDfuConfig().setVersionCheckMode(SettingsHelper.getInstance().getDfuVersionCheckMode());
        // A false return means the adapter did not start; the failure is posted to mHandle, which
        // shows the retry state.
        if (!getDfuHelper().startOtaProcess(getDfuConfig())) {
            isOtaProcessing = false;
            mHandle.sendMessage(mHandle.obtainMessage(MSG_OTA_START_FAILED));
        }
    }

    /**
     * 自动选择升级模式
     */
    private void autoSelectWorkMode() {

        // Takes the first supported mode; when the list is null or empty, mode 0 is used.
        List<OtaModeInfo> otaModeInfos = getDfuHelper().getSupportedModes();
        if (otaModeInfos != null && otaModeInfos.size() > 0) {
            changeWorkMode(otaModeInfos.get(0).getWorkmode());
        } else {
            changeWorkMode(0);
        }
    }

    protected void changeWorkMode(int mode) {
        getDfuConfig().setOtaWorkMode(mode);

    }

    /**
     * onStateChanged covers connection and preparation, onProcessStateChanged and
     * onProgressChanged cover the running upgrade, and onError ends the attempt in the retry
     * state.
     */
    private DfuAdapter.DfuHelperCallback mDfuHelperCallback = new DfuAdapter.DfuHelperCallback() {
        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            Log.d("wsz", "onStateChanged" + state);
            ZLogger.d(String.format("state=0x%04X", state));
            // This is the state the code logs as STATE_INIT_OK; the connect step is sent through
            // mHandle rather than called here.
            if (state == 258) {
                Log.d("wsz", "STATE_INIT_OK" + (mHandle == null));
                ZLogger.d("STATE_INIT_OK");
                if (mHandle != null) {
                    mHandle.sendMessage(mHandle.obtainMessage(MSG_OTA_INIT_OK));
                }
            } else if (state == 527) {
                ZLogger.d("STATE_PREPARED");
                // Stored for startOtaProcess, which reads the protocol type from it.
                AxelOtaActivity.this.mOtaDeviceInfo = getDfuHelper().getOtaDeviceInfo();
                // The firmware-read record is filled with the device's formatted version and sent
                // by uploadDeviceControl with argument 1.
                deviceControlBean.actionCode = String.format(DeviceControlCode.READ_FW_VERSION.actionCode, "AXEL");
                deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionDes, "AXEL");
                deviceControlBean.actionResult = String.format(DeviceControlCode.READ_FW_VERSION.actionResult, AxelOtaActivity.this.mOtaDeviceInfo.getAppUiParameterVersion().getFormatedVersion());
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionResDes, AxelOtaActivity.this.mOtaDeviceInfo.getAppUiParameterVersion().getFormatedVersion());
                uploadDeviceControl(1);

                Log.d("wsz", "get_otadevice" + AxelOtaActivity.this.mOtaDeviceInfo.getAppUiParameterVersion().getFormatedVersion());
                if (mHandle != null) {
                    mHandle.sendMessage(mHandle.obtainMessage(MSG_TARGET_INFO_CHANGED));
                } else {
                    ZLogger.d("mHandle = null");
                }
            } else if (state == 4097) {
                AxelOtaActivity.this.mOtaDeviceInfo = null;
                if (mHandle != null) {
                    mHandle.sendMessage(mHandle.obtainMessage(MSG_TARGET_INFO_CHANGED));
                }
            }
        }

        @Override
        public void onError(int type, int code) {
            // Any adapter error ends the attempt; the retry button in state 4 runs beginDown again
            // and reuses the downloaded file.
            isOtaProcessing = false;
            setState(4);
        }

        @Override
        public void onProcessStateChanged(int state, Throughput throughput) {
            super.onProcessStateChanged(state, throughput);
            // Kept for onProgressChanged, which uses it to detect completion during state 521.
            mProcessState = state;
            // Success is shown only after a 15000 ms delay; the delayed task hides the loading
            // view, switches to state 5 and sends the stage-3 record.
            if (state == 258) {
                isOtaProcessing = false;
                mOtaDeviceInfo = null;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingView();
                        setState(5);
                        uploadOtaInfo(upOtaBean, 3, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
                    }
                }, 15000);
            } else if (state == 523) {
                //激活新固件
                new Thread(() -> getDfuHelper().activeImage(true)).start();
            } else if (state == 515) {
            } else if (state == 516) {
            } else if (state == 519) {
            } else if (state == 520) {
            } else if (state == 524) {
                // Shown while the earbud reconnects; the success path hides it.
                showLoadingView(getString(R.string.WaitingReconnection), true, false);
            }
        }

        @Override
        public void onProgressChanged(DfuProgressInfo dfuProgressInfo) {
            super.onProgressChanged(dfuProgressInfo);
            if (dfuProgressInfo != null) {
                // The total progress drives both the percent text and the image picked by
                // CApplication.getBatteryView.
                binding.tvProgress.setText(dfuProgressInfo.getTotalProgress() + "%");
                binding.ivProgress.setImageResource(CApplication.getBatteryView(dfuProgressInfo.getTotalProgress()));
                // Sends the stage-2 record when progress reaches 100 while the process state is
                // 521.
                if (mProcessState == 521 && dfuProgressInfo.getTotalProgress() == 100) {
                    uploadOtaInfo(upOtaBean, 2, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
                }
            } else {
                setState(4);
            }
        }
    };

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The button actions depend on the screen state; the numbering is given on the state
        // field.
        switch (view.getId()) {
            //退出当前界面返回上一级
            case R.id.ibLeft:
                // The upgrading and failed states ask for confirmation before leaving; the other
                // states close directly.
                if (state == 3 | state == 4) {
                    showFinishDialog();
                } else {
                    finish();
                }
                break;
            case R.id.btnUpgrade:
                // Start and retry both call beginDown and then upload a button record with the
                // start label; cancel in state 3 uses the cancel label.
                if (state == 1) {
                    beginDown();
                    buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_OTA_STATE.pageCode;
                    buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.widgetCode, "AXEL");
                    buttonsBean.actionCode =  AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionCode;
                    buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionDesc, "开始");
                    uploadButtonInfo();
                } else if (state == 2) {
                    finish();
                } else if (state == 3) {
                    buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_OTA_STATE.pageCode;
                    buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.widgetCode, "AXEL");
                    buttonsBean.actionCode =  AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionCode;
                    buttonsBean.actionDesc =  String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionDesc, "取消");
                    uploadButtonInfo();
                    // Aborts through V1BLManager and returns the screen to state 1 so the user can
                    // start again.
                    V1BLManager.getInstance().abortUpgrade();
                    state = 1;
                    setState(state);
                } else if (state == 4) {
                    beginDown();
                    buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_OTA_STATE.pageCode;
                    buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.widgetCode, "AXEL");
                    buttonsBean.actionCode =  AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionCode;
                    buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionDesc, "开始");
                    uploadButtonInfo();
                } else if (state == 5) {
                    // After success, the Bluetooth link is dropped before the screen closes.
                    BLManager.getInstance().disconnect();
                    finish();
                }
                break;
        }
    }

    /**
     * 记录是否正在升级
     */
    protected boolean isOtaProcessing = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only state 3 shows the confirm dialog and consumes the key by returning true; every
        // other state finishes and still passes the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (state == 2) {
                finish();
            } else if (state == 3) {
                showFinishDialog();
                return true;
            } else if (state == 5) {
                BLManager.getInstance().disconnect();
                finish();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The left button only closes the dialog. The right button aborts and closes, and it
     * disconnects only when the upgrade has already succeeded.
     */
    private void showFinishDialog() {
        CustomDialog customDialog = new CustomDialog(AxelOtaActivity.this);
        customDialog.setMessage("正在升级中，请确认是否退出？");
        customDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Stores the state and updates the views for it. State 0 changes nothing, and state 2 touches
     * only a few views, leaving the rest as the previous state set them.
     */
    private void setState(int state) {
        this.state = state;
        switch (state) {
            case 0:
                break;
            case 1:
                binding.btnTesting.setVisibility(View.VISIBLE);
                binding.imgOtaState.setVisibility(View.GONE);
                binding.tvUpgradeSuccess.setVisibility(View.GONE);
                binding.tvStateType.setText(String.format(getString(R.string.NewFWVersion), onLineVersion));
                binding.imgUpgradeView.setVisibility(View.VISIBLE);
                binding.tvProgress.setVisibility(View.INVISIBLE);
                // The content title, divider and text are hidden together when upgradeContent is
                // empty or null.
                binding.tvOTAContentTitle.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.contentLine.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.tvOTAContent.setVisibility(!StringUtil.isEmpty(upgradeContent) ? View.VISIBLE : View.GONE);
                binding.tvOTAContent.setText(upgradeContent);
                binding.tvOTATipsTitle.setVisibility(View.VISIBLE);
                binding.tipsLine.setVisibility(View.VISIBLE);
                binding.tvOTATips.setVisibility(View.VISIBLE);
                binding.btnUpgrade.setText(getString(R.string.StartUpgrade));
                break;
            case 2:
                binding.tvStateType.setText(getString(R.string.FVIsUptoDate));
                binding.imgUpgradeView.setVisibility(View.VISIBLE);
                binding.tvProgress.setVisibility(View.INVISIBLE);
                binding.tvOTATips.setVisibility(View.VISIBLE);
                binding.btnUpgrade.setText(getString(R.string.Back));
                break;
            case 3:
                binding.imgUpgradeView.setVisibility(View.VISIBLE);
                binding.btnTesting.setVisibility(View.GONE);
                binding.imgOtaState.setVisibility(View.GONE);
                binding.tvUpgradeSuccess.setVisibility(View.GONE);
                binding.tvStateType.setText(getString(R.string.Updating));
                binding.tvProgress.setVisibility(View.VISIBLE);
                binding.tvProgress.setText("0%");
                binding.ivProgress.setVisibility(View.VISIBLE);
                binding.tvOTAContentTitle.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.contentLine.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.tvOTAContent.setVisibility(!StringUtil.isEmpty(upgradeContent) ? View.VISIBLE : View.GONE);
                binding.tvOTAContent.setText(upgradeContent);
                binding.tvOTATipsTitle.setVisibility(View.VISIBLE);
                binding.tipsLine.setVisibility(View.VISIBLE);
                binding.tvOTATips.setVisibility(View.VISIBLE);
                // Hidden during the upgrade; leaving is then done through the back key or the
                // top-left button.
                binding.btnUpgrade.setVisibility(View.INVISIBLE);
                break;
            case 4:
                binding.imgUpgradeView.setVisibility(View.GONE);
                binding.btnTesting.setVisibility(View.GONE);
                binding.imgOtaState.setVisibility(View.VISIBLE);
                binding.imgOtaState.setImageResource(R.mipmap.upgrade_error);
                binding.tvStateType.setText(getString(R.string.OTAFailed));
                binding.tvProgress.setVisibility(View.INVISIBLE);
                binding.ivProgress.setVisibility(View.INVISIBLE);
                binding.tvOTAContentTitle.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.contentLine.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.tvOTAContent.setVisibility(!StringUtil.isEmpty(upgradeContent) ? View.VISIBLE : View.GONE);
                binding.tvOTAContent.setText(upgradeContent);
                binding.tvOTATipsTitle.setVisibility(View.VISIBLE);
                binding.tipsLine.setVisibility(View.VISIBLE);
                binding.tvOTATips.setVisibility(View.VISIBLE);

                binding.btnUpgrade.setText(getString(R.string.Retry));
                binding.btnUpgrade.setVisibility(View.VISIBLE);
                break;
            case 5:
                binding.tvMainEar.setVisibility(View.GONE);
                binding.btnTesting.setVisibility(View.GONE);
                binding.tvStateType.setVisibility(View.GONE);
                binding.imgOtaState.setVisibility(View.VISIBLE);
                binding.imgOtaState.setImageResource(R.mipmap.upgrade_success);
                binding.tvUpgradeSuccess.setVisibility(View.VISIBLE);
                // The ear label is read after being hidden; hiding keeps its text, so the success
                // message still names the side.
                binding.tvUpgradeSuccess.setText(binding.tvMainEar.getText().toString() + "\n" + getString(R.string.OTASucceed));
                binding.imgUpgradeView.setVisibility(View.GONE);
                binding.tvProgress.setVisibility(View.GONE);
                binding.ivProgress.setVisibility(View.GONE);
                binding.tvOTAContentTitle.setVisibility(View.GONE);
                binding.contentLine.setVisibility(View.GONE);
                binding.tvOTAContent.setVisibility(View.GONE);
                binding.tvOTATipsTitle.setVisibility(View.GONE);
                binding.tipsLine.setVisibility(View.GONE);
                binding.tvOTATips.setVisibility(View.GONE);
                binding.btnUpgrade.setVisibility(View.VISIBLE);
                binding.btnUpgrade.setText(getString(R.string.Done));

                break;
        }
    }

    /**
     * The stage-0 record goes out first, then the image file is resolved, and startOtaProcess runs
     * only after setFilePath has pointed the config at the file.
     */
    private void beginDown() {
        uploadOtaInfo(upOtaBean, 0, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
        // The file name joins the model name and online version with no separator; for example,
        // 233621_axel_L and 1.0.7 give 233621_axel_L1.0.7.bin, so each side and version keeps its
        // own cached image.
        file = new File(savePath + "/" + modelName + onLineVersion + ".bin");
        // An existing file is taken as complete and flashed without downloading again.
        if (file.exists()) {
            uploadOtaInfo(upOtaBean, 1, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
            getDfuConfig().setFilePath(file.getAbsolutePath());
            startOtaProcess();
            return;
        }
        DownloadRequest build = PRDownloader.download(downUrl, savePath, modelName + onLineVersion + ".bin")
                .build();
        // Both timeouts are 30 * 1000 = 30000 ms.
        build.setConnectTimeout(30 * 1000);
        build.setReadTimeout(30 * 1000);
        downloadId = build.setOnStartOrResumeListener(new OnStartOrResumeListener() {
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
                }).start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                uploadOtaInfo(upOtaBean, 1, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
                file = new File(savePath + "/" + modelName + onLineVersion + ".bin");
                getDfuConfig().setFilePath(file.getAbsolutePath());
                startOtaProcess();
                setState(3);
            }

            @Override
            public void onError(com.downloader.Error error) {
                // A download error shows the check-internet view and the retry state.
                showLoadingView(getString(R.string.CheckInternet), false,true);
                setState(4);
            }
        });

    }

    /**
     * Set when the adapter reports its prepared state; cleared by state 4097 and after a
     * successful upgrade.
     */
    protected OtaDeviceInfo mOtaDeviceInfo;
    /**
     * 记录OTA方法调用后的状态
     */
    private int mProcessState;
    /**
     * Created on the main thread when the activity is constructed, so its messages run on the main
     * thread and can update views.
     */
    private final Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_COUNT:
                    // Below 3, the loading view is shown and both the RWS info and the DFU adapter
                    // are refreshed; from 3 on, each message only hides the loading view.
                    if (getClickCount < 3) {
                        getOnlineVersionCount = 0;
                        showLoadingView(getString(R.string.Checking), true, false);
                        beeProManager.getRwsInfo();
                        getDfuHelper().initialize();
                    } else {
                        hideLoadingView();
                    }
                    break;
                case MSG_TARGET_INFO_CHANGED:
                    // The work mode is not changed while an upgrade is running.
                    if (!isOtaProcessing) {
                        autoSelectWorkMode();
                    }
                    break;
                case MSG_CONNECTING_DEVICE:
                    break;
                case MSG_OTA_START_FAILED:
                    isOtaProcessing = false;
                    setState(4);
                    break;
                case MSG_OTA_INIT_OK:
                    // Connects whatever device BeeProManager currently holds.
                    connectRemoteDevice(beeProManager.getCurDevice());
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Lazily fetched shared instance; onDestroy nulls the field, so a later call fetches it again.
     */
    private SppDfuAdapter getDfuHelper() {
        if (mDfuHelper == null) {
            mDfuHelper = SppDfuAdapter.getInstance(this);
        }
        return mDfuHelper;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Zero means unset, so only a real start time is saved; restore fills mStartTime only
        // while it is still zero.
        if (mStartTime != 0) {
            savedInstanceState.putLong(START_TIME_KEY, mStartTime);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mStartTime == 0 && savedInstanceState.containsKey(START_TIME_KEY)) {
            mStartTime = savedInstanceState.getLong(START_TIME_KEY);
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops vendor callbacks from refreshing the screen while it is not visible, then records
        // the page view.
        isShow = false;
        currentPage = "PAGE_233621_OTA_CN";
        uploadPageInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an unfinished download; downloadId is still 0 when no download was started.
        PRDownloader.cancel(downloadId);
        if (mDfuHelper != null) {
            // Aborts any running transfer, destroys the adapter and clears the field.
            mDfuHelper.abort();
            mDfuHelper.destroy();
            mDfuHelper = null;
        }
        // Ends the upload utility that onResume initialized.
        OtaUploadUtils.getInstance().closeThread();
    }
}
