/*
 * Shows the firmware upgrade screen for a Bluetooth device and runs the whole upgrade: it reads
 * the offered and current versions from the launching Intent, downloads the image with
 * PRDownloader unless a copy is already cached, then hands the file to V1BLManager. Upgrade
 * progress comes back through upgradeListener into onReceiveUpgradeMessage, which updates the
 * progress text and reports stages through uploadOtaInfo. The int state field drives the screen:
 * setState redraws the views, and onClick, onKeyDown and the dialog branch on it. The resume and
 * pause handlers switch V1BLManager's upgrade mode and OtaUploadUtils' thread on and off around
 * the visible lifetime.
 */
package com.garvolin.contect233621.activity.zenandpro;

import android.os.Bundle;
import android.os.SystemClock;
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
import com.midetor.spplibrary.BluetoothStateListener;
import com.midetor.spplibrary.Command;
import com.midetor.spplibrary.UpgradeListener;
import com.midetor.spplibrary.V1BLManager;
import com.midetor.spplibrary.v1upgrade.UpgradeMsg;
import com.midetor.spplibrary.v3upgrade.GaiaPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;

import java.io.File;
import java.text.DecimalFormat;

/**
 *  zen OTA
 */

public class OTAZenActivity extends BaseActivityNew<ActivityOtaZenBinding> implements BluetoothStateListener {

    /**
     * Holds SystemClock.elapsedRealtime() from the first step-0 message of an upgrade run; 0 means
     * no run is being timed, and startUpgrade, finish and error all reset it to 0.
     */
    private long mStartTime = 0;

    /**
     * Shared by every instance; the fraction-digit limit is changed before each progress value is
     * formatted, so it must be set again on each use and never assumed.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat();
    /**
     * Bundle key used to carry mStartTime across a recreation of the activity.
     */
    private static final String START_TIME_KEY = "START_TIME";

    //上传用
    private UpOtaBean upOtaBean;

    /**
     * Replaced in init by the Intent extras, so the empty Bundle is only a placeholder until then.
     */
    private Bundle bundle = new Bundle();
    private File file;
    /**
     * The version defaults and the model name below are overwritten by init whenever the extras
     * exist; the download URL default is also replaced, even by null when the extra is missing.
     */
    private String onLineVersion = "3.4.7";
    private String nowVersion = "1.0.0";
    private String downUrl = "http://firmware.example/zenAppDown/233621_Zen_20200616_V3.4.3.bin";
    private String upgradeContent = "";
    private String modelName ="233621-zen";
    private boolean forceUp = false;

    /**
     * Directory for the cached image, taken from the app's external files directory in init.
     */
    private String savePath;
    private int state = 0;// 1 有新版本  2没有版本更新  3正在更新  4更新失败 5升级成功
    private int error;
    /**
     * Id returned by PRDownloader.start; the abort dialog cancels by this id, and it stays 0 when
     * the cached file was used and nothing was downloaded.
     */
    private int downloadId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ota_zen;
    }

    @Override
    public void init() {
        // If the activity was started without extras, bundle is null, the first getString throws,
        // the catch logs it, and every field keeps its default.
        bundle = getIntent().getExtras();
        try {
            onLineVersion = bundle.getString("onLineVersion", "1.0.0");
            nowVersion = bundle.getString("nowVersion", "1.0.0");
            downUrl = bundle.getString("downUrl");
            forceUp = bundle.getBoolean("otaForceUpgrade");
            upgradeContent = bundle.getString("upgradeContent");
            modelName = bundle.getString("modelName");
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.rlBase.setOnClickListener(this);
        binding.btnUpgrade.setOnClickListener(this);
        binding.ibLeft.setOnClickListener(this);
        // Must be set before any call to beginDown, which builds both the cache path and the
        // download target from it.
        savePath = getExternalFilesDir(null).getAbsolutePath();
        // Only a compareVersion result of exactly 1 offers an upgrade; for example, online 3.4.7
        // against current 3.4.7 gives a different result and shows state 2, "up to date".
        if (StringUtil.isEmpty(onLineVersion) || VersionUtil.compareVersion(onLineVersion, nowVersion) != 1) {
            setState(2);

        } else {    //固件正常升级
            setState(1);
        }

        // Created once and reused for every uploadOtaInfo call of this screen.
        upOtaBean=new UpOtaBean();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibLeft:
                // While a download or upgrade is running (3) or after a failure (4), leaving asks
                // for confirmation first; every other state closes the screen at once.
                if (state == 3 | state == 4) {
                    showFinishDialog();
                } else {
                    finish();
                }
                break;
            case R.id.btnUpgrade:
                // The same button means different things per state: start in 1, back in 2, cancel
                // in 3, retry in 4 and done in 5; the button label set by setState matches this
                // mapping.
                if (state == 1) {
                    beginDown();
                    // Fills the base class's buttonsBean for the button report; the widget code is
                    // formatted with "ZEN" and the action text with the start word, then
                    // uploadButtonInfo sends it.
                    buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_OTA_STATE.pageCode;
                    buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.widgetCode, "ZEN");
                    buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionCode;
                    buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionDesc, "开始");
                    uploadButtonInfo();
                } else if (state == 2) {
                    finish();
                } else if (state == 3) {
                    buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_OTA_STATE.pageCode;
                    buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.widgetCode, "ZEN");
                    buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionCode;
                    buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionDesc, "取消");
                    uploadButtonInfo();
                    // Cancelling aborts only the device-side upgrade and returns to the offer
                    // state; a download still running is not cancelled here, unlike in the dialog.
                    V1BLManager.getInstance().abortUpgrade();
                    setState(1);
                } else if (state == 4) {
                    // Retry repeats the full sequence from beginDown, so a file already cached by
                    // an earlier attempt is reused rather than downloaded again.
                    beginDown();
                    buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_OTA_STATE.pageCode;
                    buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.widgetCode, "ZEN");
                    buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionCode;
                    buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_OTA_STATE.actionDesc, "开始");
                    uploadButtonInfo();
                } else if (state == 5) {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During state 3 the Back key is consumed and a confirmation dialog shown; in any other
        // state finish() is called and the key still goes on to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (state == 3) {
                showFinishDialog();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Builds a two-button dialog: the left button only closes it, the right one stops everything
     * and leaves the screen.
     */
    private void showFinishDialog() {
        CustomDialog customDialog = new CustomDialog(this);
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
                // Cancels the download by its stored id, then aborts the device upgrade, so
                // leaving mid-transfer stops both stages.
                PRDownloader.cancel(downloadId);
                V1BLManager.getInstance().abortUpgrade();
                // The Bluetooth link is disconnected only when the upgrade had already succeeded.
                if (state == 5) {
                    BLManager.getInstance().disconnect();
                }
                finish();
            }
        });
        customDialog.show();
    }

    /**
     * Each case changes only some views and leaves the rest as an earlier state left them, so the
     * screen's look depends on the order of transitions, not only on the current state.
     */
    private void setState(int state) {
        this.state = state;
        switch (state) {
            case 1:
                binding.imgOtaState.setVisibility(View.GONE);
                binding.tvUpgradeSuccess.setVisibility(View.GONE);
                binding.tvStateType.setText(String.format(getString(R.string.NewFWVersion), onLineVersion));
                binding.imgUpgradeView.setVisibility(View.VISIBLE);
                binding.tvProgress.setVisibility(View.INVISIBLE);
                // The release-notes title, divider and text appear only when the extras supplied a
                // non-empty upgradeContent.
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
                // Hides the button while the transfer runs, so state 3 is left through the back
                // arrow, the Back key or an upgrade message, not through this button.
                binding.btnUpgrade.setVisibility(View.INVISIBLE);
                break;
            case 4:
                binding.imgOtaState.setVisibility(View.VISIBLE);
                binding.imgUpgradeView.setVisibility(View.GONE);
                binding.imgOtaState.setImageResource(R.mipmap.upgrade_error);
                binding.tvStateType.setText(getString(R.string.OTAFailed));
                binding.tvProgress.setVisibility(View.INVISIBLE);
                binding.ivProgress.setVisibility(View.INVISIBLE);
                binding.tvOTAContentTitle.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.contentLine.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.tvOTAContent.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.tvOTAContent.setText(upgradeContent);
                binding.tvOTATipsTitle.setVisibility(View.VISIBLE);
                binding.tipsLine.setVisibility(View.VISIBLE);
                binding.tvOTATips.setVisibility(View.VISIBLE);
                binding.btnUpgrade.setText(getString(R.string.Retry));
                // Makes the button visible again after state 3 had hidden it, so Retry can be
                // pressed.
                binding.btnUpgrade.setVisibility(View.VISIBLE);
                break;
            case 5:
                // On success the status text, progress views, notes and tips are all hidden,
                // leaving the success image, message and the Done button.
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

    //第一步服务器连接
    private void beginDown() {
        // Switches to state 3 before any work, then sends the stage-0 report; stage 1 follows once
        // a file is ready, stage 2 at 100 percent and stage 3 when the device reports completion.
        setState(3);
        uploadOtaInfo(upOtaBean,0,DateUtils.timesNew(String.valueOf(System.currentTimeMillis())),onLineVersion,nowVersion);
        // The cache name joins model and version with no separator, so modelName "233621-zen" and
        // version "3.4.7" give savePath + "/233621-zen3.4.7.bin"; any existing file with that name
        // is used without a download.
        file = new File(savePath + "/" + modelName + onLineVersion + ".bin");

        if (file.exists()) {
            uploadOtaInfo(upOtaBean,1,DateUtils.timesNew(String.valueOf(System.currentTimeMillis())),onLineVersion,nowVersion);
            startUpgrade(file);
        } else {
            DownloadRequest prDownloader = PRDownloader.download(downUrl, savePath, modelName + onLineVersion + ".bin")
                    .build();
            // 超时设置
            prDownloader.setConnectTimeout(30000);
            // Connect and read timeouts are both 30000 ms, so a stalled server fails the download
            // after about 30 seconds and reaches onError.
            prDownloader.setReadTimeout(30000);
            downloadId = prDownloader
                    .setOnStartOrResumeListener(new OnStartOrResumeListener() {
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
                            // 下载进度
                        }
                    })
                    .start(new OnDownloadListener() {

                        @Override
                        public void onDownloadComplete() {
                            // The file object is rebuilt from the same path used for the download
                            // target, so startUpgrade gets the file PRDownloader just wrote.
                            uploadOtaInfo(upOtaBean,1,DateUtils.timesNew(String.valueOf(System.currentTimeMillis())),onLineVersion,nowVersion);
                            file = new File(savePath + "/" + modelName + onLineVersion + ".bin");
                            startUpgrade(file);
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            // A download failure shows the network message and moves to state 4,
                            // whose Retry button calls beginDown again.
                            showLoadingView(getString(R.string.CheckInternet), false, true);
                            setState(4);

                        }
                    });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a running timer is saved; a 0 value leaves the key out of the Bundle.
        if (mStartTime != 0)
            outState.putLong(START_TIME_KEY, mStartTime);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A restored time is taken only when no timer has started since recreation, so a fresh
        // value is never overwritten by an older one.
        if (mStartTime == 0 && savedInstanceState.containsKey(START_TIME_KEY)) {
            mStartTime = savedInstanceState.getLong(START_TIME_KEY);
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // Re-enables upgrade mode only when BLManager reports status 2; onResume already enables
        // it without that check.
        if(BLManager.getInstance().getStatus() == 2){
            V1BLManager.getInstance().enableUpgrade(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        currentPage = "PAGE_233621_OTA_CN";
        uploadPageInfo();
        // Upgrade mode is turned off on pause only if status is 2 and no upgrade is running, so an
        // active transfer survives the screen going to the background.
        if (BLManager.getInstance().getStatus() == 2 && !V1BLManager.getInstance().isUpgrading()) {
            V1BLManager.getInstance().enableUpgrade(false);
        }
        // The upload thread is closed on every pause and started again by init in onResume.
        OtaUploadUtils.getInstance().closeThread();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OtaUploadUtils.getInstance().closeThread();
    }

    @Override
    public void onResume() {
        super.onResume();
        OtaUploadUtils.getInstance().init();
        // The listener is registered on each resume, before upgrade mode is enabled, so messages
        // from a running upgrade reach this instance.
        V1BLManager.getInstance().setUpgradeListener(upgradeListener);
        V1BLManager.getInstance().enableUpgrade(true);
    }

    /**
     * Forwards every message from V1BLManager to onReceiveUpgradeMessage unchanged.
     */
    private UpgradeListener upgradeListener = new UpgradeListener() {

        @Override
        public void onUpgradeMsg(UpgradeMsg msg, Object obj) {
            onReceiveUpgradeMessage(msg, obj);
        }
    };

    private void startUpgrade(File file) {
        if (file != null) {
            // Clears the timer so the first step-0 message of this new run records a fresh start
            // time.
            mStartTime = 0;
            V1BLManager.getInstance().startUpgrade(file);
        } else {
            // A null file skips the device entirely and shows the failure state with Retry.
            setState(4);
        }
    }

    private void onReceiveUpgradeMessage(UpgradeMsg msg, Object obj) {
        // Messages are matched by enum name; the first chain handles completion and confirmation
        // requests, and the second, independent chain handles step changes, errors and progress,
        // so one message can reach at most one branch of each.
        if (msg.name().equals(UpgradeMsg.UPGRADE_FINISHED.name())) {
            setState(5);
            uploadOtaInfo(upOtaBean,3,DateUtils.timesNew(String.valueOf(System.currentTimeMillis())),onLineVersion,nowVersion);
            mStartTime = 0;
        } else if (msg.name().equals(UpgradeMsg.UPGRADE_REQUEST_CONFIRMATION.name())) {
            // The payload of a confirmation request is an Integer and is sent straight back with
            // an accepted flag.
            askForConfirmation((Integer) obj);
        }
        if (msg.name().equals(UpgradeMsg.UPGRADE_STEP_HAS_CHANGED.name())) {
            // Only the first step-0 message of a run sets the start time; later step changes leave
            // it untouched.
            if (((Integer) obj) == 0 && mStartTime == 0) {
                mStartTime = SystemClock.elapsedRealtime();
            }
        } else if (msg.name().equals(UpgradeMsg.UPGRADE_ERROR.name())) {
            mStartTime = 0;
            // The error code payload is an Integer; it is stored and the screen shows the failure
            // state.
            manageError((Integer) obj);
        } else if (msg.name().equals(UpgradeMsg.UPGRADE_UPLOAD_PROGRESS.name())) {
            double progress = (Double) obj;
            // Small values keep two decimals and larger ones one, so 0.456 prints as "0.46%" and
            // 37.28 as "37.3%", using the default locale's format.
            if (progress <= 1.0) {
                DECIMAL_FORMAT.setMaximumFractionDigits(2);
            } else {
                DECIMAL_FORMAT.setMaximumFractionDigits(1);
            }
            binding.tvProgress.setText(DECIMAL_FORMAT.format(progress) + "%");
            // The progress is truncated to an int to choose the picture from
            // CApplication.getBatteryView, so 37.9 picks the image for 37.
            binding.ivProgress.setImageResource(CApplication.getBatteryView((int) progress));
            // Stage 2 is reported only when progress is exactly 100, so a run that ends without
            // that value sends no stage-2 report.
            if (progress == 100) {
                uploadOtaInfo(upOtaBean,2,DateUtils.timesNew(String.valueOf(System.currentTimeMillis())),onLineVersion,nowVersion);
            }

        }
    }

    private void askForConfirmation(int confirmation) {
        V1BLManager.getInstance().sendConfirmation(confirmation, true);
    }

    private void manageError(int err) {
        // Keeps the last error code from the upgrade library before the failure state is drawn.
        error = err;
        setState(4);
    }


    @Override
    public void sppConnectFailed() {

    }

    @Override
    public void connected(String devName, String devAddr) {
        // Removes the reconnection message that sppDisconnected shows during an upgrade.
        hideLoadingView();

    }

    @Override
    public void sppDisconnected() {
        // A dropped link shows the waiting message only while an upgrade is running; otherwise
        // nothing changes on screen.
        if(V1BLManager.getInstance().isUpgrading()){
            showLoadingView(getString(R.string.WaitingReconnection), true, false);
        }
    }

    @Override
    public void receiveCommand(Command command) {

    }

    @Override
    public void receivePacket(GaiaPacket gaiaPacket, GaiaPacket gaiaPacket1) {

    }

    @Override
    public void receiveV3Packet(V3Packet v3Packet) {

    }

    @Override
    public String getKey() {
        // Removes the app's package name from the full class name, then drops the leading dot left
        // behind; for example, if the package name were com.garvolin.contect233621, the key would
        // be activity.zenandpro.OTAZenActivity.
        return this.getClass().getName().replace(this.getPackageName(), "").substring(1);
    }

}
