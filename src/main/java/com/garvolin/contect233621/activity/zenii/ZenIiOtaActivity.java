/*
 * Screen that checks, downloads and installs firmware on a pair of Bluetooth earbuds, driven by a
 * small state machine held in the state field. init reads the versions and download details from
 * the launching intent and picks CHECK or ALREADY, and setState redraws the page for each state.
 * Pressing the button checks both earbud battery levels, which arrive through receiveV3Packet
 * after onResume requests them. It then calls beginDown, which reuses or downloads the firmware
 * file and hands it to VBLManager. The upgrade callbacks routed through onReceiveUpgradeMessage
 * move the page to UPDATING progress, SUCCESSFUL or FAILED and report each stage through
 * uploadOtaInfo.
 */
package com.garvolin.contect233621.activity.zenii;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityZenIiOtaBinding;
import com.garvolin.contect233621.network.requestBean.UpOtaBean;
import com.garvolin.contect233621.util.OtaUploadUtils;
import com.garvolin.contect233621.util.VersionUtil;
import com.garvolin.contect233621.view.CustomDialog;
import com.garvolin.library.util.AppButtonCode;
import com.garvolin.library.util.DateUtils;
import com.garvolin.library.util.DeviceControlCode;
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
import com.midetor.spplibrary.BluetoothStateListener;
import com.midetor.spplibrary.Command;
import com.midetor.spplibrary.UpgradeListener;
import com.midetor.spplibrary.V1BLManager;
import com.midetor.spplibrary.VBLManager;
import com.midetor.spplibrary.v1upgrade.UpgradeMsg;
import com.midetor.spplibrary.v3upgrade.GaiaPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ResponsePacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;
import com.midetor.spplibrary.v3upgrade.UpgradeConfirmation;
import com.midetor.spplibrary.v3upgrade.UpgradeState;
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions;

import java.io.File;
import java.text.DecimalFormat;

public class ZenIiOtaActivity extends BaseActivityNew<ActivityZenIiOtaBinding> implements BluetoothStateListener, UpgradeListener {
    private Bundle bundle = new Bundle();
    /**
     * These initial values only survive when the intent has no extras, because init overwrites
     * both from the bundle.
     */
    private String onLineVersion = "3.4.7", nowVersion = "1.0.0";   //服务器的版本和当前设备版本
    private String downUrl = "http://firmware.example/zenAppDown/233621_Zen_20200616_V3.4.3.bin";   //下载地址
    private String savePath;   //固件存放地址
    private String upgradeContent = "";
    private String modelName = "233621-zen";
    /**
     * When true the upgrade is mandatory; it is read from the intent in init but no logic on this
     * page consults it.
     */
    private boolean forceUp = false;   //是否强制升级
    /**
     * Current page state, always set through setState so the stored value and the visible layout
     * stay in step; onClick and onKeyDown branch on it.
     */
    private int state = NORMAL;

    /**
     * NORMAL has no case in setState, so setting it would only store the value without changing
     * any view.
     */
    private final static int NORMAL = 0, CHECK = 1, ALREADY = 2, UPDATING = 3, FAILED = 4, SUCCESSFUL = 5; //非升级状态，检查更新
    /**
     * -2 means no battery reply has arrived yet and onResume uses it to decide whether to ask the
     * earbuds; a reply of -1 marks a missing earbud.
     */
    private int batteryLeftPercent = -2;   //左耳
    private int batteryRightPercent = -2;   //右耳

    private UpOtaBean upOtaBean;
    /**
     * Points at the firmware binary in app-specific external storage; it is rebuilt from savePath,
     * modelName and onLineVersion whenever an upgrade starts.
     */
    private File file;
    /**
     * Handle returned by PRDownloader so onDestroy can cancel a download still running when the
     * page closes.
     */
    private int downloadId;
    /**
     * Shared across instances and reconfigured on each progress update, so the fraction-digit
     * setting must be applied right before every format call.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat();

    @Override
    public int getLayoutId() {
        return R.layout.activity_zen_ii_ota;
    }

    @Override
    public void init() {
        // If the intent carries no extras the bundle is null; the first getString then throws, the
        // catch swallows it and every field keeps its initial value.
        bundle = getIntent().getExtras();
        try {
            onLineVersion = bundle.getString("onLineVersion", "1.0.0");
            nowVersion = bundle.getString("nowVersion", "1.0.0");
            // Keys read without a default come back null when absent, so downUrl, upgradeContent
            // and modelName can be null afterwards; a null modelName turns into the text "null"
            // when the file name is concatenated.
            downUrl = bundle.getString("downUrl");
            forceUp = bundle.getBoolean("otaForceUpgrade");
            upgradeContent = bundle.getString("upgradeContent");
            modelName = bundle.getString("modelName");
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.ibLeft.setOnClickListener(this);
        binding.btnUpgrade.setOnClickListener(this);

        // Firmware is saved in the app's own external files directory, so no storage permission is
        // involved and the cached file survives until the app data is cleared.
        savePath = getExternalFilesDir(null).getAbsolutePath();

        // Only a compareVersion result of exactly 1 counts as newer; an empty online version, an
        // equal one or an older one all lead to ALREADY.
        boolean isHasNew = !StringUtil.isEmpty(onLineVersion) && VersionUtil.compareVersion(onLineVersion, nowVersion) == 1;   //如果有最新版本 1
        setState(isHasNew ? CHECK : ALREADY);

        // One bean is reused for every uploadOtaInfo call, so all stage reports of one session
        // share the same object.
        upOtaBean = new UpOtaBean();
    }

    /**
     * 设置页面状态
     *
     * @param state 更新当前状态
     */
    private void setState(int state) {
        // Stored before the views change so that handlers reading state see the new value
        // immediately.
        this.state = state;
        switch (state) {
            case CHECK:     //有新的版本
                binding.imgOtaState.setVisibility(View.GONE);
                binding.tvUpgradeSuccess.setVisibility(View.GONE);
                binding.tvStateType.setText(String.format(getString(R.string.NewFWVersion), onLineVersion));
                binding.imgUpgradeView.setVisibility(View.VISIBLE);

                binding.tvProgress.setVisibility(View.INVISIBLE);
                // The release-notes title, divider and text are shown only when upgradeContent is
                // non-empty; the same three-line check repeats in UPDATING and FAILED.
                binding.tvOTAContentTitle.setVisibility(StringUtil.isEmpty(upgradeContent)?View.GONE:View.VISIBLE);
                binding.contentLine.setVisibility(StringUtil.isEmpty(upgradeContent)?View.GONE:View.VISIBLE);
                binding.tvOTAContent.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.tvOTAContent.setText(upgradeContent);
                binding.tvOTATipsTitle.setVisibility(View.VISIBLE);
                binding.tipsLine.setVisibility(View.VISIBLE);
                binding.tvOTATips.setVisibility(View.VISIBLE);
                binding.btnUpgrade.setText(getString(R.string.StartUpgrade));
                break;
            // This branch leaves imgOtaState and tvUpgradeSuccess as they were, relying on the
            // layout defaults because ALREADY is only set from init.
            case ALREADY:    //已经是最新版本
                binding.tvStateType.setText(getString(R.string.FVIsUptoDate));
                binding.imgUpgradeView.setVisibility(View.VISIBLE);
                binding.tvProgress.setVisibility(View.INVISIBLE);
                binding.tvOTATips.setVisibility(View.VISIBLE);
                binding.btnUpgrade.setText(getString(R.string.Back));
                break;

            case UPDATING:     //升级中
                binding.imgOtaState.setVisibility(View.GONE);
                binding.tvUpgradeSuccess.setVisibility(View.GONE);

                binding.tvStateType.setText(getString(R.string.Updating));
                binding.tvProgress.setVisibility(View.VISIBLE);
                binding.tvProgress.setText("0%");
                binding.ivProgress.setVisibility(View.VISIBLE);
                binding.tvOTAContentTitle.setVisibility(StringUtil.isEmpty(upgradeContent)?View.GONE:View.VISIBLE);
                binding.contentLine.setVisibility(StringUtil.isEmpty(upgradeContent)?View.GONE:View.VISIBLE);
                binding.tvOTAContent.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.tvOTAContent.setText(upgradeContent);
                binding.tvOTATipsTitle.setVisibility(View.VISIBLE);
                binding.tipsLine.setVisibility(View.VISIBLE);
                binding.tvOTATips.setVisibility(View.VISIBLE);
                // Hiding the button during the transfer keeps the user from starting a second
                // upgrade; leaving is possible only through the back arrow or back key, both of
                // which ask first.
                binding.btnUpgrade.setVisibility(View.INVISIBLE);
                break;

            case FAILED:      //升级失败
                binding.imgOtaState.setVisibility(View.VISIBLE);
                binding.imgUpgradeView.setVisibility(View.GONE);
                binding.imgOtaState.setImageResource(R.mipmap.upgrade_error);
                binding.tvStateType.setText(getString(R.string.OTAFailed));
                binding.tvProgress.setVisibility(View.INVISIBLE);
                binding.ivProgress.setVisibility(View.INVISIBLE);

                binding.tvOTAContentTitle.setVisibility(StringUtil.isEmpty(upgradeContent)?View.GONE:View.VISIBLE);
                binding.contentLine.setVisibility(StringUtil.isEmpty(upgradeContent)?View.GONE:View.VISIBLE);
                binding.tvOTAContent.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.tvOTAContent.setText(upgradeContent);
                binding.tvOTATipsTitle.setVisibility(View.VISIBLE);
                binding.tipsLine.setVisibility(View.VISIBLE);
                binding.tvOTATips.setVisibility(View.VISIBLE);
                // The same button now reads Retry, and onClick treats FAILED like CHECK so
                // pressing it runs the battery checks and beginDown again.
                binding.btnUpgrade.setText(getString(R.string.Retry));
                binding.btnUpgrade.setVisibility(View.VISIBLE);
                break;

            case SUCCESSFUL:     //升级成功
                // The success layout hides the status line, progress and all note sections and
                // leaves only the result icon, success text and a Done button.
                binding.tvStateType.setVisibility(View.GONE);
                binding.imgOtaState.setVisibility(View.VISIBLE);
                binding.imgOtaState.setImageResource(R.mipmap.upgrade_success);
                binding.tvUpgradeSuccess.setVisibility(View.VISIBLE);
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

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ibLeft:
                // Leaving during a transfer or after a failure goes through a confirmation dialog;
                // other states close the page directly.
                if (state == UPDATING | state == FAILED) {  //升级过程中或失败需要弹窗提示
                    showFinishDialog();
                } else {
                    finish();
                }
                break;
            case R.id.btnUpgrade:
                switch (state) {
                    case CHECK:
                    case FAILED:    //开始升级或重试
                        // The button event is reported before the battery checks run, so an
                        // attempt blocked by a dialog is still recorded.
                        buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_OTA_STATE.pageCode;
                        buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.widgetCode, "ZEN II");
                        buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionCode;
                        buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionDesc, "开始");
                        uploadButtonInfo();    //有按钮事件消息

                        //检查当前的电量大小，满足可以升级的条件
                        if (batteryLeftPercent <= 0 || batteryRightPercent <= 0) {  //单耳模式不允许升级
                            showOneHeadDialog();
                        } else if (batteryLeftPercent < 50 || batteryRightPercent < 50) {    //耳机电量不能低于50%
                            showLowBattery();
                        } else {
                            // Reached only when both sides report at least 50, such as 50 and 73.
                            beginDown();
                        }
                        break;
                    case ALREADY:
                        finish();
                        break;
                    case UPDATING:    //取消升级
                        buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_OTA_STATE.pageCode;
                        buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.widgetCode, "ZEN II");
                        buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionCode;
                        buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionDesc, "取消");
                        uploadButtonInfo();    //有按钮事件消息
                        // Aborts through V1BLManager and returns to CHECK so the upgrade can be
                        // started again from the same page.
                        V1BLManager.getInstance().abortUpgrade();
                        setState(CHECK);
                        break;
                    case SUCCESSFUL:     //升级完成，断开耳机连接
                        // After a successful upgrade the connection is closed before leaving the
                        // page.
                        BLManager.getInstance().disconnect();
                        finish();
                        break;
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super keeps the default back handling from closing
            // the page; only the dialog can end it.
            if (state == UPDATING) {
                showFinishDialog();
                return false;
            } else if (state == SUCCESSFUL) {
                // Other states call finish here and then still pass the event to super below.
                BLManager.getInstance().disconnect();
                finish();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 开始升级，先下载最新的固件升级资源
     */
    private void beginDown() {
        // Stage 0 is reported when the user starts; stage 1 follows once a firmware file is ready,
        // stage 2 when progress hits 100 and stage 3 when the upgrade finishes.
        uploadOtaInfo(upOtaBean, 0, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
        setState(UPDATING);

        // The path must match the directory and file name given to PRDownloader below, since a
        // later run finds the cached download by this exact name.
        file = new File(savePath + "/" + modelName + onLineVersion + ".bin");
        if (file.exists()) {   //如果文件存在，不校验bin文件是否完整，直接升级
            uploadOtaInfo(upOtaBean, 1, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
            // A cached file skips the download completely, so a truncated earlier download is sent
            // to the earbuds as it stands.
            startV5Upgrade(Uri.fromFile(file));
        } else {  //如果不存在  去下载
            DownloadRequest build = PRDownloader.download(downUrl, savePath, modelName + onLineVersion + ".bin").build();
            // Both timeouts are 30000 ms, 30 seconds each for connecting and for waiting on data.
            build.setConnectTimeout(30000);
            build.setReadTimeout(30000);
            // The start, pause, cancel and progress listeners are empty; the download shows no
            // progress of its own, and only completion and error affect the page.
            downloadId = build.setOnStartOrResumeListener(new OnStartOrResumeListener() {
                @Override
                public void onStartOrResume() {

                }
            }).setOnPauseListener(new OnPauseListener() {
                @Override
                public void onPause() {

                }
            }).setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel() {

                }
            }).setOnProgressListener(new OnProgressListener() {
                @Override
                public void onProgress(Progress progress) {

                }
            }).start(new OnDownloadListener() {
                @Override
                public void onDownloadComplete() {
                    // Rebuilt from the same fields so the upgrade reads the file PRDownloader has
                    // just written.
                    file = new File(savePath + "/" + modelName + onLineVersion + ".bin");
                    uploadOtaInfo(upOtaBean, 1, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
                    startV5Upgrade(Uri.fromFile(file));
                }

                @Override
                public void onError(com.downloader.Error error) {
                    // A download error shows the check-internet message and moves to FAILED, so
                    // the button offers Retry.
                    showLoadingView(getString(R.string.CheckInternet), false, true);
                    setState(FAILED);
                }
            });
        }
    }


    /**
     * Uri.fromFile always returns a Uri here, so the FAILED branch is taken only if a caller
     * passes null.
     */
    private void startV5Upgrade(Uri uri) {
        if (uri != null) {
            // Passes this activity and the file Uri to VBLManager; further progress arrives
            // through onUpgradeMsg.
            VBLManager.getInstance().startUpgrade(this, uri);
        } else {
            setState(FAILED);
        }
    }

    /**
     * 提示页面
     */
    private void showFinishDialog() {
        final CustomDialog customDialog = new CustomDialog(ZenIiOtaActivity.this);
        // The left button just closes the dialog and the transfer goes on; the right button aborts
        // the upgrade through VBLManager and closes the page.
        customDialog.setMessage(getString(R.string.AbortUpgrade));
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
                VBLManager.getInstance().abort(ZenIiOtaActivity.this);
                // Disconnecting here applies only if the page has already reached SUCCESSFUL when
                // the user confirms.
                if (state == SUCCESSFUL) {
                    BLManager.getInstance().disconnect();
                }
                finish();
            }
        });
        customDialog.show();
    }

    /**
     * 提示页面
     */
    private void showLowBattery() {
        final CustomDialog customDialog = new CustomDialog(this);
        customDialog.setTitleText(getString(R.string.TitleInfo));
        customDialog.setMessage(getString(R.string.LowPowerToUpgrade));
        // A single button, and touching outside does not dismiss it, so the user must acknowledge,
        // and doing so closes the upgrade page.
        customDialog.setButtonOne(true);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                finish();
            }
        });
        customDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The upload helper is started on each resume and its thread is closed in onDestroy.
        OtaUploadUtils.getInstance().init();
        // The listeners are registered again on every resume so that callbacks come back to this
        // page even after another screen replaced them.
        BLManager.getInstance().setListner(this);
        VBLManager.getInstance().setUpgradeListener(this);
        //进入界面如果还没有获取到耳机的电量，需要主动去获取，升级条件是耳机电量不低于50%
        if (batteryLeftPercent == -2 && batteryRightPercent == -2) {
            // Command 2 requests battery levels; the reply is handled in receiveV3Packet under the
            // same command number and fills both fields.
            VBLManager.getInstance().sendCommand(this, 2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by the stored id stops a running download so its completion callback cannot
        // start an upgrade after the page is gone.
        PRDownloader.cancel(downloadId);
        OtaUploadUtils.getInstance().closeThread();
    }

    /**
     * 当前activity页面的key名称
     */
    @Override
    public String getKey() {
        // Strips the package name and the dot after it from the class name; with package a.b and
        // class a.b.x.Y the key is x.Y.
        return getClass().getName().replace(getPackageName(), "").substring(1);
    }

    /**
     * 耳机断开连接的状态
     */
    @Override
    public void sppDisconnected() {
        // While an upgrade is running the link drop is expected, so the page stays open and shows
        // a reconnect toast; otherwise it reports the disconnect and closes.
        if (VBLManager.getInstance().isUpgrading) {  //固件升级后 断开连接
            ToastUtil.showLong(getString(R.string.WaitingReconnection));
        } else {
            ToastUtil.showLong(getString(R.string.Disconnected));
            finish();
        }
    }

    private void showOneHeadDialog() {
        final CustomDialog customDialog = new CustomDialog(this);
        customDialog.setTitleText(getString(R.string.TitleInfo));
        customDialog.setMessage(getString(R.string.OnsideFunctionRefuse));
        // A single-button notice that only closes itself, leaving the page in its current state so
        // the user can try again once both earbuds are connected.
        customDialog.setButtonOne(true);
        customDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    @Override
    public void connected(String devName, String devAddr) {

    }

    @Override
    public void receivePacket(GaiaPacket gaiaPacket, GaiaPacket gaiaPacket1) {

    }

    @Override
    public void receiveCommand(Command command) {
    }


    /**
     * 基本命令的响应包
     *
     * @param packet 响应包
     */
    @Override
    public void receiveV3Packet(V3Packet packet) {
        // Replies arriving while the page is closing are dropped before anything touches the
        // views.
        if (isFinishing()) {
            return;
        }
        // Handled on the UI thread because it changes views, shows dialogs and writes the battery
        // fields that onClick reads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (packet.getType()) {
                    case RESPONSE:
                        ResponsePacket responsePacket = (ResponsePacket) packet;
                        byte[] payload = responsePacket.getData();
                        switch (responsePacket.getCommand()) {
                            case 2:   //电池
                                // The payload bytes are stored as signed values, so a byte of -1
                                // remains -1 and marks a missing earbud for the checks in onClick.
                                batteryLeftPercent = payload[0];
                                batteryRightPercent = payload[1];
                                // The single-earbud notice appears as soon as one side reports -1,
                                // even before the user presses the button.
                                if (payload[0] == -1 || payload[1] == -1) {
                                    showOneHeadDialog();
                                }
                                deviceControlBean.actionCode = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionCode, "ZEN II");
                                deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionDes, "ZEN II");
                                // The reported result joins both levels with a dash, such as
                                // 80-45.
                                deviceControlBean.actionResult = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResult, batteryLeftPercent + "-" + batteryRightPercent);
                                deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResDes, batteryLeftPercent + "-" + batteryRightPercent);
                                uploadDeviceControl(1);    //监测到电量  有设备控制消息
                                break;
                        }
                        break;
                }
            }
        });
    }

    /**
     * 升级过程的回调
     *
     * @param value 每一种msg都对应有一种value
     */
    @Override
    public void onUpgradeMsg(UpgradeMsg msg, Object value) {
        // Forwards every upgrade message unchanged; all handling is in onReceiveUpgradeMessage.
        onReceiveUpgradeMessage(msg, value);
    }

    /**
     * 监听的调用结果
     */
    private void onReceiveUpgradeMessage(UpgradeMsg msg, Object value) {
        // The try makes a value of an unexpected type, which fails its cast, print a stack trace
        // and leave the page in its current state.
        try {
            // Messages are matched by enum name; both UPGRADE_FINISHED and a COMPLETE step lead to
            // SUCCESSFUL, but only UPGRADE_FINISHED reports stage 3.
            if (msg.name().equals(UpgradeMsg.UPGRADE_FINISHED.name())) {
                uploadOtaInfo(upOtaBean, 3, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
                setState(SUCCESSFUL);
            } else if (msg.name().equals(UpgradeMsg.UPGRADE_REQUEST_CONFIRMATION.name())) {
                // Confirmation requests are answered automatically with no dialog shown to the
                // user.
                askForConfirmation((UpgradeConfirmation) value);
            } else if (msg.name().equals(UpgradeMsg.UPGRADE_STEP_HAS_CHANGED.name())) {
                UpgradeState upgradeState = (UpgradeState) value;
                switch (upgradeState) {
                    case COMPLETE:
                        setState(SUCCESSFUL);
                        break;
                }
            } else if (msg.name().equals(UpgradeMsg.UPGRADE_ERROR.name())) {
                setState(FAILED);
            } else if (msg.name().equals(UpgradeMsg.UPGRADE_UPLOAD_PROGRESS.name())) {
                // The value is a percentage from 0 to 100. Up to 1 it keeps two decimals, so
                // 0.4567 shows as 0.46%; above that it keeps one, so 37.26 shows as 37.3%.
                double percent = (Double) value;
                if (percent <= 1) {
                    DECIMAL_FORMAT.setMaximumFractionDigits(2);
                } else {
                    DECIMAL_FORMAT.setMaximumFractionDigits(1);
                }
                binding.tvProgress.setText(DECIMAL_FORMAT.format(percent) + "%");
                // The progress image is picked from the truncated whole percent, so 37.9 uses the
                // image for 37.
                binding.ivProgress.setImageResource(CApplication.getBatteryView((int) percent));
                // Stage 2 is reported only when the value is exactly 100.0; a last update just
                // below it reports nothing.
                if (percent == 100) {
                    uploadOtaInfo(upOtaBean, 2, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void askForConfirmation(UpgradeConfirmation upgradeConfirmation) {
        // IN_PROGRESS and COMMIT are confirmed and TRANSFER_COMPLETE is answered with
        // INTERACTIVE_COMMIT; any other confirmation gets no reply from this page.
        switch (upgradeConfirmation) {
            case IN_PROGRESS:
                VBLManager.getInstance().confirmation(this, upgradeConfirmation, ConfirmationOptions.CONFIRM);
                break;
            case TRANSFER_COMPLETE:
                VBLManager.getInstance().confirmation(this, upgradeConfirmation, ConfirmationOptions.INTERACTIVE_COMMIT);
                break;
            case COMMIT:
                VBLManager.getInstance().confirmation(this, upgradeConfirmation, ConfirmationOptions.CONFIRM);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page key is set just before the upload so the page report is filed under this name.
        currentPage = "PAGE_233621_TOUCH_CHECK_CN";
        uploadPageInfo();
    }
}
