/*
 * Shows a connected earbud pair's name, per-side battery, listening mode (ambient, off, noise
 * cancelling) and media volume, and tracks firmware versions to offer an upgrade. On each resume
 * it registers a vendor callback with BeeProManager and asks for RWS info, the device name and the
 * listening mode; the callback updates views on the UI thread and reports each reading through
 * uploadDeviceControl. Also on resume it initializes the SPP DFU adapter, whose state callback
 * posts handler messages that connect to the current device and then read the installed firmware
 * version into nowOtaVersion. The online version arrives through setOtaData after refresh asks
 * mainListener for it, and checkVersion compares the two once both are known, which can raise an
 * upgrade dialog; goUp opens the upgrade screen.
 */
package com.garvolin.contect233621.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.activity.AboutProductActivity;
import com.garvolin.contect233621.activity.axel.AxelOtaActivity;
import com.garvolin.contect233621.base.BaseFragment;
import com.garvolin.contect233621.base.MainListener;
import com.garvolin.contect233621.databinding.FragmentAxelBinding;
import com.garvolin.contect233621.network.requestBean.OtaVersion;
import com.garvolin.contect233621.util.Constants;
import com.garvolin.contect233621.util.VersionUtil;
import com.garvolin.contect233621.util.VolumeChangeObserver;
import com.garvolin.library.util.AppButtonCode;
import com.garvolin.library.util.DeviceControlCode;
import com.garvolin.library.util.LogUtil;
import com.garvolin.library.util.StringUtil;
import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.ProductId;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.model.DeviceInfo;
import com.realsil.sdk.bbpro.model.RwsInfo;
import com.realsil.sdk.bbpro.vendor.VendorModelCallback;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.utils.DfuAdapter;
import com.realsil.sdk.dfu.utils.SppDfuAdapter;

/**
 * Implements VolumeChangeListener so the volume seek bar follows media volume changes made outside
 * this screen.
 */
public class FragmentAxel extends BaseFragment<FragmentAxelBinding> implements VolumeChangeObserver.VolumeChangeListener {
    protected static final int MSG_TARGET_INFO_CHANGED = 6;
    protected static final int MSG_CONNECTING_DEVICE = 7;
    /**
     * Posted after the firmware version is read; handling it drops the cached adapter reference,
     * so the next getDfuHelper call fetches SppDfuAdapter.getInstance again.
     */
    protected static final int MSG_GET_INFO = 8;
    /**
     * Set by checkVersion and passed to the About screen; it stays as last computed until
     * checkVersion runs with both versions known.
     */
    private boolean hasNewVersion;

    /**
     * Only ever set to true, when the installed version compares below forceUpVersion; it makes
     * goUp finish the host activity.
     */
    private boolean forceUp;
    /**
     * Starts empty so checkVersion does nothing until the DFU prepared state fills it; the value
     * "0" is treated as not yet readable.
     */
    private String nowOtaVersion = "";
    private String onLineOtaVersion;
    private String downUrl;
    private String otaContent;
    private String versionDesc = "";
    private String forceUpVersion = "";
    /**
     * Counts version reads that gave a value other than "0"; once it is 1, later prepared states
     * are ignored. onActivityResult resets it so the version is read again after an upgrade.
     */
    private int getNowVersionCount = 0;
    /**
     * Makes refresh ask for the online version at most once per fragment instance.
     */
    private int getOnlineVersionCount = 0;
    private MainListener mainListener;
    private Context context;
    private Activity activity;

    /**
     * Set by refresh to the side-specific model ("_L" or "_R") and handed to the upgrade screen by
     * goUp.
     */
    private String modelName;

    private VolumeChangeObserver volumeChangeObserver;
    private BeeProManager beeProManager;

    /**
     * Used when the framework recreates the fragment; mainListener is then taken from the activity
     * in onAttach.
     */
    public FragmentAxel() {
    }

    public FragmentAxel(MainListener mainListener) {
        this.mainListener = mainListener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        this.activity = getActivity();
        // Keeps a listener passed to the constructor; otherwise falls back to the host activity
        // when it implements MainListener.
        if (mainListener == null && activity instanceof MainListener) {
            mainListener = (MainListener) activity;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBoldMorgan(binding.tvTitle);
        binding.ibLeft.setOnClickListener(this);
        binding.ibRight.setOnClickListener(this);
        // A new observer is made for each view; onResume and onPause register and unregister its
        // receiver.
        volumeChangeObserver = new VolumeChangeObserver(context);
        volumeChangeObserver.getCurrentMusicVolume();
        volumeChangeObserver.setVolumeChangeListener(this);
        // The maximum is set before the progress so the current volume is placed against the
        // stream's real range, e.g. a volume of 7 on a 0–15 stream fills about half the bar.
        binding.seekVolumeValue.setMax(volumeChangeObserver.getMaxMusicVolume());
        binding.seekVolumeValue.setProgress(volumeChangeObserver.getCurrentMusicVolume());
        binding.rlAmb.setOnClickListener(this);
        binding.rlOff.setOnClickListener(this);
        binding.rlAnc.setOnClickListener(this);
        binding.seekVolumeValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user change the system volume; onVolumeChanged's setProgress
                // also reaches this method with fromUser false, and the check keeps that from
                // writing the value back.
                if (fromUser) {
                    volumeChangeObserver.changeVolume(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Each request below is answered asynchronously through vendorModelCallback, which must be
     * registered first so no reply is missed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The manager is fetched once and kept for the fragment's lifetime.
        if (beeProManager == null) {
            beeProManager = BeeProManager.getInstance(context);
        }
        volumeChangeObserver.registerReceiver();
        beeProManager.registerVendorModelCallback(vendorModelCallback);
        beeProManager.getRwsInfo();
        beeProManager.reqDeviceName((byte) 1);
        beeProManager.getVendorClient().queryListeningModeInfo();
        // The DFU adapter is initialized on every resume; its progress comes back through
        // mDfuHelperCallback.
        getDfuHelper().initialize(mDfuHelperCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registrations in onResume, so the callback and receiver are only active
        // while the fragment is resumed.
        volumeChangeObserver.unregisterReceiver();
        if (beeProManager != null) {
            beeProManager.unregisterVendorModelCallback(vendorModelCallback);
        }

        // Records the page code that uploadPageInfo reports.
        currentPage ="PAGE_233621_CONNECT_FUNCTION_CN";
        uploadPageInfo();
    }

    /**
     * Callbacks may arrive off the main thread, so every view change is posted through
     * activity.runOnUiThread.
     */
    private VendorModelCallback vendorModelCallback = new VendorModelCallback() {
        @Override
        public void onDeviceInfoChanged(int type, final DeviceInfo deviceInfo) {
            super.onDeviceInfoChanged(type, deviceInfo);
            // Types 2 and 3 update the title, 49, 9 and 52 the listening mode, 79 and 8 the
            // battery views; any other type is ignored.
            switch (type) {
                case 2:
                case 3:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.tvTitle.setText(deviceInfo.getBrEdrName());
                        }
                    });
                    break;
                case 49:
                case 9:
                case 52:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // refreshANC is only called when ambient or noise cancelling is on, so
                            // for these types an all-off report leaves the current selection
                            // unchanged.
                            if (deviceInfo.isAptEnabled() || deviceInfo.isAncEnabled()) {
                                refreshANC(deviceInfo);
                            }
                        }
                    });
                    break;
                case 79:
                case 8:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refresh(deviceInfo);
                        }
                    });

                    break;
            }
        }

        @Override
        public void onOperationComplete(int opcode, byte status) {
            super.onOperationComplete(opcode, status);
        }
    };

    /**
     * Shows battery rows only for connected sides, uploads the reading, then on the first call
     * only requests the online firmware version for the side's model.
     */
    private void refresh(DeviceInfo deviceInfo) {
        RwsInfo rwsInfo = deviceInfo.wrapperRwsInfo();
        binding.rlBatteryLeft.setVisibility(rwsInfo.leftConnected ? View.VISIBLE : View.GONE);
        binding.rlBatteryRight.setVisibility(rwsInfo.rightConnected ? View.VISIBLE : View.GONE);

        binding.imgAxelLeft.setImageResource(R.mipmap.img_axel_main_left);
        binding.imgAxelRight.setImageResource(R.mipmap.img_axel_main_right);

        binding.tvBatteryLeft.setText(rwsInfo.leftBatteryValue + "%");
        binding.tvBatteryRight.setText(rwsInfo.rightBatteryValue + "%");

        binding.ivBatteryLeft.setImageResource(CApplication.getBatteryViewSide(rwsInfo.leftBatteryValue));
        binding.ivBatteryRight.setImageResource(CApplication.getBatteryViewSide(rwsInfo.rightBatteryValue));

        deviceControlBean.actionCode = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionCode, "AXEL");//操作码
        deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionDes, "AXEL");//操作描述
        // Both sides are joined as "left-right", e.g. 80% and 75% give "80-75".
        deviceControlBean.actionResult = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResult, rwsInfo.leftBatteryValue + "-" + rwsInfo.rightBatteryValue);//结果关键字
        deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResDes, rwsInfo.leftBatteryValue + "-" + rwsInfo.rightBatteryValue);//结果描述
        uploadDeviceControl(1);


        if (getOnlineVersionCount >= 1) {
            return;
        }
        // Role 1 reads the primary channel and role 2 the secondary; channel 2 maps to the right
        // model and any other value to the left. For any other role no request is made, yet the
        // counter below still increases, so it is not retried.
        if (deviceInfo.getRwsDefaultRole() == 1) {

            if (deviceInfo.getPrimaryDefaultRwsChannel() == 2) {
                modelName = "233621_axel_R";
            } else {
                modelName ="233621_axel_L";
            }
            mainListener.getOtaVersion(modelName);
        } else if (deviceInfo.getRwsDefaultRole() == 2) {

            if (deviceInfo.getSecondaryDefaultRwsChannel() == 2) {
                modelName = "233621_axel_R";
            } else {
                modelName ="233621_axel_L";
            }
            mainListener.getOtaVersion(modelName);
        }
        getOnlineVersionCount++;
    }

    /**
     * Maps the device state to a button index; noise cancelling wins over ambient, so with both
     * enabled index 2 is chosen.
     */
    private void refreshANC(DeviceInfo deviceInfo) {
        hideLoadingView();
        if (null != deviceInfo) {
            if (deviceInfo.isAncEnabled()) {
                changeAncMode(2);
            } else if (deviceInfo.isAptEnabled()) {
                changeAncMode(0);
            } else {
                changeAncMode(1);
            }

            deviceControlBean.actionCode = String.format(DeviceControlCode.READ_ANC_STATE.actionCode, "AXEL");//操作码
            deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_ANC_STATE.actionDes, "AXEL");//操作描述
            // The result keyword uses the same order of checks: "nc", then "amb", then "off".
            deviceControlBean.actionResult = String.format(DeviceControlCode.READ_ANC_STATE.actionResult, deviceInfo.isAncEnabled() ? "nc" : deviceInfo.isAptEnabled() ? "amb" : "off");//结果关键字
            deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_ANC_STATE.actionResDes, deviceInfo.isAncEnabled() ? "nc" : deviceInfo.isAptEnabled() ? "amb" : "off");//结果描述
            uploadDeviceControl(1);
        }
    }

    /**
     * Index 0 is ambient, 1 off and 2 noise cancelling; the container, icon and text of each
     * option share the selected state so exactly one option is highlighted.
     */
    private void changeAncMode(int index) {
        binding.rlAmb.setSelected(index == 0);
        binding.rlOff.setSelected(index == 1);
        binding.rlAnc.setSelected(index == 2);
        binding.ivAmb.setSelected(index == 0);
        binding.ivOff.setSelected(index == 1);
        binding.ivAnc.setSelected(index == 2);
        binding.tvAmb.setSelected(index == 0);
        binding.tvOff.setSelected(index == 1);
        binding.tvAnc.setSelected(index == 2);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibLeft:
                // Returns the host to fragment 0 for the selected product.
                mainListener.changeToFragment(0, CApplication.selectProductId);
                break;
            case R.id.ibRight:
                Intent intent = new Intent(context, AboutProductActivity.class);
                // Values not yet received are passed as they stand; onLineOtaVersion stays null
                // until setOtaData runs.
                intent.putExtra("onLineVersion", onLineOtaVersion);
                intent.putExtra("nowVersion", nowOtaVersion);
                intent.putExtra("upgradeContent", otaContent);
                // No address is passed when no device is connected.
                intent.putExtra("deviceAddress", beeProManager.getConnectedDevice() != null
                        ? beeProManager.getConnectedDevice().getAddress() : null);
                intent.putExtra("downUrl", downUrl);
                intent.putExtra("otaForceUpgrade", forceUp);
                // The model name here comes from BLManager's product id, not from the
                // side-specific modelName field.
                intent.putExtra("modelName", ProductId.getById(BLManager.getInstance().productId).modelName);
                intent.putExtra("hasNewVersion", hasNewVersion);
                startActivity(intent);
                break;
            case R.id.rlAmb:
                // The buttons are updated at once, before the device confirms; a later
                // listening-mode callback sets them to the reported state.
                beeProManager.getVendorClient().enableApt();
                changeAncMode(0);

                buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.pageCode;//操作码
                buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.widgetCode,ProductId.getById(CApplication.selectProductId).brandName);//操控部件
                buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionCode;//操作码
                buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionDesc,"amb");//操作描述
                uploadButtonInfo();

                deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_ANC_STATE.actionCode,ProductId.getById(CApplication.selectProductId).brandName);//操作码
                deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionDes,ProductId.getById(CApplication.selectProductId).brandName);//操作描述
                deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResult,"amb");//结果关键字
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResDes,"amb");//结果描述
                // Each tap uploads a button event and a device-control write; writes here use
                // uploadDeviceControl(0) while the read paths use 1.
                uploadDeviceControl(0);
                break;
            case R.id.rlAnc:
                beeProManager.getVendorClient().enableAnc(0);
                changeAncMode(2);

                buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.pageCode;//操作码
                buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.widgetCode,ProductId.getById(CApplication.selectProductId).brandName);//操控部件
                buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionCode;//操作码
                buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionDesc,"nc");//操作描述
                uploadButtonInfo();

                deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_ANC_STATE.actionCode,ProductId.getById(CApplication.selectProductId).brandName);//操作码
                deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionDes,ProductId.getById(CApplication.selectProductId).brandName);//操作描述
                deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResult,"nc");//结果关键字
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResDes,"nc");//结果描述
                uploadDeviceControl(0);
                break;
            case R.id.rlOff:
                // Off is sent as listening mode 0 rather than through a separate disable call.
                beeProManager.getVendorClient().setListeningMode((byte) 0x00);
                changeAncMode(1);

                buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.pageCode;//操作码
                buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.widgetCode,ProductId.getById(CApplication.selectProductId).brandName);//操控部件
                buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionCode;//操作码
                buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionDesc,"off");//操作描述
                uploadButtonInfo();

                deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_ANC_STATE.actionCode,ProductId.getById(CApplication.selectProductId).brandName);//操作码
                deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionDes,ProductId.getById(CApplication.selectProductId).brandName);//操作描述
                deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResult,"off");//结果关键字
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResDes,"off");//结果描述
                uploadDeviceControl(0);
                break;
        }
    }

    /**
     * May arrive before or after the installed version is read; checkVersion only compares once
     * both are set, so either order works.
     */
    public void setOtaData(OtaVersion otaVersion) {
        onLineOtaVersion = otaVersion.version;
        downUrl = otaVersion.downloadUrl;
        otaContent = otaVersion.content;
        versionDesc = otaVersion.versionDesc;
        forceUpVersion = otaVersion.forceUpgradeVersion;
        checkVersion();
    }

    /**
     * A compareVersion result of 1 is taken as the online version being newer, and -1 between
     * installed and forced versions as a forced upgrade.
     */
    private void checkVersion() {

        if (!StringUtil.isEmpty(nowOtaVersion) && !StringUtil.isEmpty(onLineOtaVersion)) {
            if (VersionUtil.compareVersion(onLineOtaVersion, nowOtaVersion) == 1) {
                //有新版本
                binding.ivNewVersionWarn.setVisibility(View.VISIBLE);
                hasNewVersion = true;
            } else {
                binding.ivNewVersionWarn.setVisibility(View.GONE);
                hasNewVersion = false;
            }
            if (!StringUtil.isEmpty(forceUpVersion)) {
                if (VersionUtil.compareVersion(nowOtaVersion, forceUpVersion) == -1) {
                    forceUp = true;
                }

            }

        }
        // The dialog is shown whenever the flag is true, including calls where one version is
        // still empty but an earlier call set the flag.
        if (hasNewVersion) {
            mainListener.showUpDialog(ProductId.AXEL_233621.id, otaContent, forceUp);
        }
    }

    /**
     * Request code 1 matches the check in onActivityResult; the side-specific modelName goes to
     * the upgrade screen.
     */
    public void goUp() {
        Intent intent = new Intent(getActivity(), AxelOtaActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("downUrl", downUrl);
        bundle.putString("onLineVersion", onLineOtaVersion);
        bundle.putString("nowVersion", nowOtaVersion);
        bundle.putBoolean("otaForceUpgrade", forceUp);
        bundle.putString("upgradeContent", otaContent);
        bundle.putString("modelName", modelName);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
        if (forceUp) {
            // With a forced upgrade the host activity is finished right after the upgrade screen
            // starts.
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // After the upgrade screen returns, the counter reset and re-initialization make the
            // prepared state read the new version again.
            getNowVersionCount = 0;
            getDfuHelper().initialize(mDfuHelperCallback);
        }
    }

    private DfuAdapter.DfuHelperCallback mDfuHelperCallback = new DfuAdapter.DfuHelperCallback() {

        @Override
        public void onStateChanged(int state) {
            super.onStateChanged(state);
            // Once a version has been read, every later state is ignored until onActivityResult
            // resets the counter.
            if (getNowVersionCount > 1) {
                return;
            }
            ZLogger.d(String.format("state=0x%04X", state));
            // 258: init ok, 527: prepared, 4097: disconnected
            if (state == 258) {
                ZLogger.d("STATE_INIT_OK");
                // Handled on the main looper, where the handler connects the adapter to the
                // current device.
                mHandle.sendMessage(mHandle.obtainMessage(MSG_OTA_INIT_OK));
            } else if (state == 527) {
                if (getNowVersionCount >= 1) {
                    return;
                }
                ZLogger.d("STATE_PREPARED");
                mOtaDeviceInfo = getDfuHelper().getOtaDeviceInfo();
                mOtaDeviceInfo.getAppUiParameterVersion();
                // The formatted app UI parameter version becomes the installed version compared in
                // checkVersion.
                nowOtaVersion = mOtaDeviceInfo.getAppUiParameterVersion().getFormatedVersion();

                // Shared statics let other screens see the device type, firmware version and LE
                // address.
                Constants.deviceType = "AXEL";
                Constants.firmwareVersion= nowOtaVersion;
                Constants.blAddress = beeProManager.getDeviceLeAddr();

                deviceControlBean.actionCode = String.format(DeviceControlCode.READ_FW_VERSION.actionCode, "AXEL");//操作码
                deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionDes, "AXEL");//操作描述
                deviceControlBean.actionResult = String.format(DeviceControlCode.READ_FW_VERSION.actionResult, nowOtaVersion);//结果关键字
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionResDes, nowOtaVersion);//结果描述
                uploadDeviceControl(1);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A version of "0" is treated as not ready: MSG_OTA_INIT_OK is sent again
                        // to reconnect, and since the counter is not increased the next prepared
                        // state is read again.
                        if (nowOtaVersion.equals("0")) {
                            if (mHandle != null) {
                                mHandle.sendMessage(mHandle.obtainMessage(MSG_OTA_INIT_OK));
                            }
                            LogUtil.d("版本=0--" + mOtaDeviceInfo.getAppUiParameterVersion());
                        } else {
                            checkVersion();
                        }
                    }
                });
                // Sent after the UI runnable is posted; it only clears the cached adapter
                // reference.
                mHandle.sendMessage(mHandle.obtainMessage(MSG_GET_INFO));
                if (!"0".equals(nowOtaVersion)) {
                    getNowVersionCount++;
                }
            } else if (state == 4097) {
                // Clears the cached device info when the adapter reports disconnection.
                mOtaDeviceInfo = null;
                mHandle.sendMessage(mHandle.obtainMessage(MSG_TARGET_INFO_CHANGED));
            }
        }

    };

    protected OtaDeviceInfo mOtaDeviceInfo;
    private SppDfuAdapter mDfuHelper;
    protected static final int MSG_OTA_INIT_OK = 2;
    protected static final int MSG_OTA_START_FAILED = 1;

    /**
     * Created on the main thread with the fragment, so messages are handled on the main looper.
     */
    private final Handler mHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_OTA_INIT_OK:
                    connectRemoteDevice(beeProManager.getCurDevice());
                    break;
                case MSG_GET_INFO:
                    mDfuHelper = null;
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Returns the cached adapter or fetches the shared instance; callers after MSG_GET_INFO or
     * onDestroyView get it fetched anew.
     */
    private SppDfuAdapter getDfuHelper() {
        if (mDfuHelper == null) {
            mDfuHelper = SppDfuAdapter.getInstance(context);
        }
        return mDfuHelper;
    }

    private void connectRemoteDevice(BluetoothDevice curDevice) {
        mHandle.sendMessage(mHandle.obtainMessage(MSG_CONNECTING_DEVICE));
        // Connects to BeeProManager's current device, read at the time of the call.
        getDfuHelper().connectDevice(beeProManager.getCurDevice(), false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Aborts any running DFU work and releases the adapter, clearing the reference so a later
        // getDfuHelper fetches it again.
        if (mDfuHelper != null) {
            mDfuHelper.abort();
            mDfuHelper.destroy();
            mDfuHelper = null;
        }
        onDetach();
    }

    @Override
    public void onVolumeChanged(int volume) {
        // Follows volume changes made elsewhere, such as hardware keys; the fromUser check in the
        // seek bar listener keeps this from writing back.
        binding.seekVolumeValue.setProgress(volume);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, so this fragment consumes none.
        return false;
    }
}
