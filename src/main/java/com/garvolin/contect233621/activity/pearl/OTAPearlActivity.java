/*
 * Runs a firmware upgrade screen for a pair of earbuds. It reads the online and installed versions
 * from the launching intent, decides whether to offer an upgrade, then reuses or downloads a
 * firmware file and hands it to PearlManager. One int, state, drives the screen: setState redraws
 * the layout for each value, and the clicks, the back key and the upgrade callbacks all branch on
 * it. An upgrade starts only after getPearlInfo has reported both sides connected and each battery
 * at 50% or more; those reports follow the info request made in onResume.
 */
package com.garvolin.contect233621.activity.pearl;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityOtaZenBinding;
import com.garvolin.contect233621.network.requestBean.UpOtaBean;
import com.garvolin.contect233621.util.OtaUploadUtils;
import com.garvolin.contect233621.util.VersionUtil;
import com.garvolin.contect233621.view.CustomDialog;
import com.garvolin.library.util.AppButtonCode;
import com.garvolin.library.util.DateUtils;
import com.garvolin.library.util.DeviceControlCode;
import com.garvolin.library.util.LogUtil;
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
import com.midetor.spplibrary.BluetoothStateListener;
import com.midetor.spplibrary.Command;
import com.midetor.spplibrary.ProductId;
import com.midetor.spplibrary.UpgradeListener;
import com.midetor.spplibrary.v1upgrade.UpgradeMsg;
import com.midetor.spplibrary.v3upgrade.GaiaPacket;
import com.midetor.spplibrary.v5.pearl.PearlInfo;
import com.midetor.spplibrary.v5.pearl.PearlInfoListener;
import com.midetor.spplibrary.v5.pearl.PearlManager;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;
import com.midetor.spplibrary.v3upgrade.UpgradeConfirmation;
import com.midetor.spplibrary.v3upgrade.UpgradeState;
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions;

import java.io.File;

/**
 * ota升级页面
 */
public class OTAPearlActivity extends BaseActivityNew<ActivityOtaZenBinding> implements BluetoothStateListener, PearlInfoListener {

    /**
     * Every start, finish or failure of an upgrade resets this to zero; apart from those resets,
     * it only receives a value restored from a previously saved instance state.
     */
    private long mStartTime = 0;  //upgrade start time stamp
    // Upgrade start time bundle key.
    private static final String START_TIME_KEY = "START_TIME";
    /**
     * Replaced by the intent extras in init; this empty Bundle only fills the field until then.
     */
    private Bundle bundle = new Bundle();
    /**
     * The same defaults are the fallbacks passed to getString in init, so a missing extra keeps
     * these values.
     */
    private String onLineVersion = "1.0.7"; //在线版本
    private String nowVersion = "1.0.0"; //当前版本
    private String downUrl = "http://firmware.example/zenAppDown/G1342_R253_V1.0.7.bin";
    private String upgradeContent = "";
    private String modelName = ProductId.PEARL_II_233621.modelName;
    private boolean forceUp = false; //是否强制升级
    private int state = 0; //0无状态，1有新固件版本，2已经是最新固件版本，3开始或正在升级，4升级失败，5升级成功
    /**
     * Firmware target, always built as savePath + "/" + modelName + onLineVersion + ".bin"; for
     * example, model "M" and version "1.0.7" give savePath + "/M1.0.7.bin".
     */
    private File file;
    private String savePath;

    /**
     * One instance is created in init and passed to every uploadOtaInfo stage report of this
     * screen.
     */
    private UpOtaBean upOtaBean;
    /**
     * Id returned by PRDownloader when a download starts; onDestroy cancels by this id, which
     * stays 0 if no download ever began.
     */
    private int downloadId;

    /**
     * Percentages from getBatteryValue; they stay 0 until the first DEVICE_BATTERY report, so the
     * upgrade button refuses to start before then.
     */
    private int batteryLeft,batteryRight;
    /**
     * Both stay false until a DEVICE_CONNECT_STATE report sets them, so the one-side dialog shows
     * until the device answers.
     */
    private boolean isLeftConnect,isRightConnect;

    @Override
    public void init() {
        // Without extras this is null, and the getString calls below throw; the catch then leaves
        // the field defaults in place.
        bundle = getIntent().getExtras();
        try {
            onLineVersion = bundle.getString("onLineVersion", "1.0.7");
            nowVersion = bundle.getString("nowVersion", "1.0.0");
            downUrl = bundle.getString("downUrl");
            forceUp = bundle.getBoolean("otaForceUpgrade");
            upgradeContent = bundle.getString("upgradeContent");
            modelName = bundle.getString("modelName");
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.imgUpgradeView.setImageResource(R.mipmap.img_pearl_ii_pro_main_both);
        binding.ibLeft.setOnClickListener(this);
        binding.btnUpgrade.setOnClickListener(this);
        savePath = getExternalFilesDir(null).getAbsolutePath();
        // The upgrade is offered only when compareVersion returns exactly 1 and the online version
        // is non-empty; any other result shows the up-to-date state 2.
        if (!StringUtil.isEmpty(onLineVersion) && VersionUtil.compareVersion(onLineVersion, nowVersion) == 1) {
            setState(1);
        } else {
            setState(2);
        }
        upOtaBean = new UpOtaBean();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ibLeft:
                // Uses the non-short-circuit |, which gives the same result as || for these
                // booleans. While upgrading (3) or after a failure (4), leaving asks for
                // confirmation first.
                if (state==3 | state==4) {
                    showFinishDialog();
                } else {
                    finish();
                }
                break;
            case R.id.btnUpgrade:
                //1为有新版本可升级
                if (state == 1 |state == 4) {
                    //按钮点击
                    buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_OTA_STATE.pageCode;
                    buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.widgetCode, "PEARL II PRO");
                    buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionCode;
                    buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionDesc, "开始");
                    uploadButtonInfo();

                    // Checks run in order: both sides connected, then both batteries at 50% or
                    // more; only when both pass does beginDown run.
                    if (isLeftConnect&&isRightConnect){
                        //PEARL II电池需都不低于50%才会开始OTA升级
                        if (batteryLeft>=50&&batteryRight>=50){
                            beginDown();
                        } else {
                            showLowBattery();
                        }
                    } else {
                        showOneSide();
                    }
                    //2
                } else if (state == 2) {
                    finish();
                    //3
                } else if (state == 3) {
                    // Aborting returns the screen to the offer state 1, so the user can start
                    // again without reopening the page.
                    PearlManager.getInstance().abort(this); //退出OTA升级
                    setState(1);
                    //5
                } else if (state == 5) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Information only: dismissing it leaves the activity open so the user can reconnect the other
     * side and retry.
     */
    private void showOneSide(){
        CustomDialog customDialog = new CustomDialog(OTAPearlActivity.this);
        customDialog.setTitleText(getString(R.string.TitleInfo));
        customDialog.setMessage(getString(R.string.OnsideFunctionRefuse));
        customDialog.setButtonOne(true); // 是否隐藏左面按钮
        customDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * Unlike showOneSide, an outside touch cannot dismiss this dialog, and its only button also
     * closes the activity.
     */
    private void showLowBattery(){
        CustomDialog customDialog = new CustomDialog(OTAPearlActivity.this);
        customDialog.setTitleText(getString(R.string.TitleInfo));
        customDialog.setMessage(getString(R.string.LowPowerToUpgrade));
        customDialog.setButtonOne(true); // 是否隐藏左面按钮
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                OTAPearlActivity.this.finish();
            }
        });
        customDialog.show();
    }

    /**
     * Only state 3 consumes the back key, by returning true, so the abort dialog decides. Every
     * other state finishes directly and still passes the event to super. State 4 therefore exits
     * here without the question that ibLeft asks.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //升级中点击返回键退出升级
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (state == 2) {
                finish();
            } else if (state == 3) {
                showFinishDialog();
                return true;
            } else if (state == 5) {
                finish();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示升级中点击返回弹框
     */
    private void showFinishDialog() {
        // The left button only closes the dialog. The right button logs a "取消" button event, tells
        // PearlManager to abort and closes the page; it is reached from state 4 as well as from
        // state 3.
        CustomDialog customDialog = new CustomDialog(OTAPearlActivity.this);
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
                //按钮点击
                buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_OTA_STATE.pageCode;
                buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.widgetCode, "PEARL II PRO");
                buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionCode;
                buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionDesc, "取消");
                uploadButtonInfo();

                customDialog.dismiss();
                PearlManager.getInstance().abort(OTAPearlActivity.this); //退出OTA升级
                finish();
            }
        });
        customDialog.show();
    }

    /**
     * 设置状态
     */
    private void setState(int i) {
        // Each case sets only some views, and views a case leaves alone keep whatever an earlier
        // state gave them. For example, case 5 hides tvStateType and no other case shows it again,
        // so the order of transitions decides the final layout.
        state = i;
        switch (state) {
            case 1:
                binding.imgOtaState.setVisibility(View.GONE);
                binding.tvUpgradeSuccess.setVisibility(View.GONE);
                binding.tvStateType.setText(String.format(
                        getString(R.string.NewFWVersion),
                        onLineVersion
                ));
                binding.imgUpgradeView.setVisibility(View.VISIBLE);
                binding.tvProgress.setVisibility(View.INVISIBLE);
                // The release-notes block (title, divider, text) appears only when upgradeContent
                // is non-empty.
                binding.tvOTAContentTitle.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.contentLine.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.tvOTAContent.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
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
                binding.imgOtaState.setVisibility(View.GONE);
                binding.tvUpgradeSuccess.setVisibility(View.GONE);
                binding.tvStateType.setText(getString(R.string.Updating));
                binding.tvProgress.setVisibility(View.VISIBLE);
                binding.tvProgress.setText("0%");
                binding.ivProgress.setVisibility(View.VISIBLE);
                binding.tvOTAContentTitle.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.contentLine.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.tvOTAContent.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.tvOTAContent.setText(upgradeContent);
                binding.tvOTATipsTitle.setVisibility(View.VISIBLE);
                binding.tipsLine.setVisibility(View.VISIBLE);
                binding.tvOTATips.setVisibility(View.VISIBLE);
                // The button is hidden for the whole upgrade; cases 4 and 5 make it visible again
                // with new text.
                binding.btnUpgrade.setVisibility(View.INVISIBLE);
                break;
            case 4:
                binding.imgOtaState.setVisibility(View.VISIBLE);
                binding.imgOtaState.setImageResource(R.mipmap.upgrade_error);
                binding.tvStateType.setText(getString(R.string.OTAFailed));
                binding.tvProgress.setVisibility(View.INVISIBLE);
                binding.ivProgress.setVisibility(View.INVISIBLE);
                binding.imgUpgradeView.setVisibility(View.GONE);
                binding.tvOTAContentTitle.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.contentLine.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.tvOTAContent.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.tvOTAContent.setText(upgradeContent);
                binding.tvOTATipsTitle.setVisibility(View.VISIBLE);
                binding.tipsLine.setVisibility(View.VISIBLE);
                binding.tvOTATips.setVisibility(View.VISIBLE);
                binding.btnUpgrade.setText(getString(R.string.Retry));
                binding.btnUpgrade.setVisibility(View.VISIBLE);
                break;
            case 5:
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
            default:
                break;
        }
    }

    /**
     * 下载文件
     */
    private void beginDown() {
        // State 3 is set before any download, so the screen shows 0% and the back key asks before
        // aborting even while the file is still downloading.
        setState(3);
        file = new File(savePath + "/" + modelName + onLineVersion + ".bin");
        // Stage 0 marks the start. Stage 1 follows once a file is ready, whether cached or
        // downloaded, and stage 2 is sent from onReceiveUpgradeMessage at 100% transfer.
        uploadOtaInfo(upOtaBean, 0, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
        // A file left by an earlier run with the same model and version name is reused as is,
        // without downloading it again.
        if (file.exists()) {
            uploadOtaInfo(upOtaBean, 1, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
            startV5Upgrade(Uri.fromFile(file));
        } else {
            DownloadRequest prDownloader = PRDownloader.download(downUrl, savePath, modelName + onLineVersion + ".bin")
                    .build();
            // Connect and read timeouts of 30 seconds each; a timeout ends in onError.
            prDownloader.setConnectTimeout(30000);
            prDownloader.setReadTimeout(30000);
            // The start, pause, cancel and progress listeners are empty, so download progress is
            // never shown and tvProgress stays at "0%" until the device transfer reports.
            downloadId = prDownloader.setOnStartOrResumeListener(new OnStartOrResumeListener() {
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
                    uploadOtaInfo(upOtaBean, 1, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
                    // Rebuilds the same path as the earlier assignment, so the upgrade always gets
                    // the file that the download just wrote.
                    file = new File(savePath + "/" + modelName + onLineVersion + ".bin");
                    startV5Upgrade(Uri.fromFile(file));
                }

                @Override
                public void onError(com.downloader.Error error) {
                    // A failed download moves to state 4; pressing Retry then enters beginDown
                    // again and starts a new download.
                    setState(4);
                    ToastUtil.show(getString(R.string.CheckInternet));
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A zero start time is never saved, so restore applies only when a real value was stored
        // and the field is still 0.
        if (mStartTime != 0)
            outState.putLong(START_TIME_KEY, mStartTime);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mStartTime == 0 && savedInstanceState.containsKey(START_TIME_KEY))
            mStartTime = savedInstanceState.getLong(START_TIME_KEY);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page code is set before uploadPageInfo so the report carries this screen's name.
        currentPage = "PAGE_233621_OTA_CN";
        uploadPageInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are registered on every resume. getDeviceInfo triggers the getPearlInfo
        // callbacks that fill the battery and connection fields checked by the upgrade button.
        PearlManager.getInstance().setPearlInfoListener(this);
        PearlManager.getInstance().setUpgradeListener(upgradeListener);
        PearlManager.getInstance().getDeviceInfo(this);
        // closeThread in onDestroy is the counterpart of this init call.
        OtaUploadUtils.getInstance().init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ota_zen;
    }

    @Override
    public String getKey() {
        // Strips the application package prefix and the dot after it from the class name; for
        // example, package "a.b" and class "a.b.activity.X" give "activity.X".
        return this.getClass().getName().replace(getPackageName(), "").substring(1);
    }

    @Override
    public void connected(String name, String address) {
        // Clears the waiting view that sppDisconnected shows when the link drops mid-upgrade.
        hideLoadingView();
    }

    @Override
    public void sppConnectFailed() {

    }

    @Override
    public void sppDisconnected() {
        // Only a drop during an upgrade shows the reconnection wait; at other times a disconnect
        // changes nothing on screen.
        if (PearlManager.getInstance().isUpgrading) {
            showLoadingView(getString(R.string.WaitingReconnection),true,false);
        }
    }

    @Override
    public void receiveCommand(Command command) {

    }

    @Override
    public void receivePacket(GaiaPacket packet, GaiaPacket request) {

    }

    @Override
    public void receiveV3Packet(V3Packet packet) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending download so its completion callback cannot start an upgrade after
        // the page is gone.
        PRDownloader.cancel(downloadId);
        OtaUploadUtils.getInstance().closeThread();
    }

    /**
     * 升级操作
     *
     * @param uri 文件路径
     */
    private void startV5Upgrade(Uri uri) {
        if (uri != null) {
            // Clears the start time before handing the file URI to PearlManager; a null URI goes
            // straight to the failure state.
            mStartTime = 0;
            PearlManager.getInstance().startUpgrade(OTAPearlActivity.this, uri);
        } else {
            setState(4);
        }
    }

    /**
     * Messages are matched by enum name, and extraInformation is cast to the type each message
     * carries. A value of the wrong type throws ClassCastException, which the catch below
     * swallows, so that message is ignored.
     */
    private void onReceiveUpgradeMessage(UpgradeMsg upgradeMessage, Object extraInformation) {
        try {
            if (upgradeMessage.name().equals(UpgradeMsg.UPGRADE_FINISHED.name())) { // 升级成功
                setState(5);
                mStartTime = 0;
                return;
            }

            if (upgradeMessage.name().equals(UpgradeMsg.UPGRADE_REQUEST_CONFIRMATION.name())) {
                askForConfirmation((UpgradeConfirmation) extraInformation);
                return;
            }

            // Of all step changes, only COMPLETE acts, leading to success the same way
            // UPGRADE_FINISHED does; every other step is ignored.
            if (upgradeMessage.name().equals(UpgradeMsg.UPGRADE_STEP_HAS_CHANGED.name())) {
                UpgradeState status = (UpgradeState) extraInformation;
                switch (status) {
                    case COMPLETE:
                        setState(5);
                        mStartTime = 0;
                        return;
                }
                return;
            }

            if (upgradeMessage.name().equals(UpgradeMsg.UPGRADE_ERROR.name())) { // 升级失败
                mStartTime = 0;
                setState(4);
                LogUtil.d("升级失败:" + extraInformation.toString());
                return;
            }

            if (upgradeMessage.name().equals(UpgradeMsg.UPGRADE_UPLOAD_PROGRESS.name())) { // 升级进度
                // The same Double feeds both views; for example, 42.5 sets the text from
                // getStringForPercentage and the image from getBatteryView(42). Stage 2 is
                // reported only on exactly 100.0, and again each time that value arrives.
                String value = StringUtil.getStringForPercentage((Double) extraInformation);
                Double valueProgress = (Double) extraInformation;
                binding.tvProgress.setText(value);
                binding.ivProgress.setImageResource(CApplication.getBatteryView(valueProgress.intValue()));
                if (valueProgress == 100.0){
                    uploadOtaInfo(upOtaBean, 2, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 升级监听
     */
    private UpgradeListener upgradeListener = new UpgradeListener() {
        @Override
        public void onUpgradeMsg(UpgradeMsg upgradeMsg, Object extraInformation) {
            // Forwards every library upgrade message to onReceiveUpgradeMessage, so one method
            // handles all progress, confirmation, error and completion events.
            onReceiveUpgradeMessage(upgradeMsg, extraInformation);
        }
    };

    /**
     * 请求确认
     *
     * @param confirmation 确认状态
     */
    private void askForConfirmation(UpgradeConfirmation confirmation) {
        // IN_PROGRESS and COMMIT are confirmed, and TRANSFER_COMPLETE is answered with
        // INTERACTIVE_COMMIT. Any other confirmation kind gets no reply from this screen.
        switch (confirmation) {
            case IN_PROGRESS:
                PearlManager.getInstance().confirmation(this, confirmation, ConfirmationOptions.CONFIRM);
                break;
            case TRANSFER_COMPLETE:
                PearlManager.getInstance().confirmation(this, confirmation, ConfirmationOptions.INTERACTIVE_COMMIT);
                break;
            case COMMIT:
                PearlManager.getInstance().confirmation(this, confirmation, ConfirmationOptions.CONFIRM);
                break;
            default:
                break;
        }
    }

    /**
     * pearlII回调接口，用于获取设备基本信息
     *
     * @param pearlInfo 信息
     * @param values    16进制字节数据
     */
    @Override
    public void getPearlInfo(PearlInfo pearlInfo, byte[] values) {
        // DEVICE_BATTERY expects at least four bytes: bytes 0–1 are the left millivolts and bytes
        // 2–3 the right, big-endian and read through a hex string. For example, 0x0E 0xD8 gives
        // "0ed8", which is 3800 mV and maps to 50%. Fewer bytes throw an index exception here.
        switch (pearlInfo) {
            case DEVICE_BATTERY: {
                byte[] left = new byte[2];
                byte[] right = new byte[2];
                int l;
                int r;
                left[0] = values[0];
                left[1] = values[1];
                right[0] = values[2];
                right[1] = values[3];
                l = Integer.parseInt(StringUtil.bytesToHex(left), 16);
                r = Integer.parseInt(StringUtil.bytesToHex(right), 16);
                batteryLeft = getBatteryValue(l);
                batteryRight = getBatteryValue(r);

                // The report carries the raw millivolt readings as "left-right", not the
                // percentages.
                deviceControlBean.actionCode = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionCode, "PEARL II PRO");
                deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionDes, "PEARL II PRO");
                deviceControlBean.actionResult = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResult, l+"-"+r); //mv
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResDes,  l+"-"+r); //%
                uploadDeviceControl(1);
            }
            break;
            case DEVICE_CONNECT_STATE: {
                // Byte 0 says which side reports, and that side is marked connected. For side
                // 0x01, byte 1 = 0x01 marks the right side disconnected and 0x02 connected; side
                // 0x02 mirrors this for the left. Any other value leaves both flags as they were.
                switch (values[0]) {
                    //main
                    case 0x01:
                        isLeftConnect = true;
                        switch (values[1]) {
                            case 0x01:
                                isRightConnect = false;
                                break;
                            case 0x02:
                                isRightConnect = true;
                                break;
                        }
                        break;
                    case 0x02:
                        isRightConnect = true;
                        switch (values[1]) {
                            case 0x01:
                                isLeftConnect = false;
                                break;
                            case 0x02:
                                isLeftConnect = true;
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 将电压值(mv)换算为电量百分比
     */
    private int getBatteryValue(int data) {
        // Upper bounds are inclusive: 0 gives 0, 1–3628 gives 10, and 3821 gives 60. Anything
        // above 4140 gives 100, so the 50% upgrade threshold means a reading above 3773 mV.
        if (data == 0) {
            return 0;
        } else if (data <= 3628) {
            return 10;
        } else if (data <= 3685) {
            return 20;
        } else if (data <= 3730) {
            return 30;
        } else if (data <= 3773) {
            return 40;
        } else if (data <= 3820) {
            return 50;
        } else if (data <= 3877) {
            return 60;
        } else if (data <= 3930) {
            return 70;
        } else if (data <= 4008) {
            return 80;
        } else if (data <= 4140) {
            return 90;
        } else {
            return 100;
        }
    }

}
