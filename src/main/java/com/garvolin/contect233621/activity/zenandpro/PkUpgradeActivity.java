/*
 * Drives a firmware upgrade screen through five numbered states: 1 new version available, 2 up to
 * date, 3 upgrading, 4 failed, 5 done. init reads the version info from the intent extras and
 * picks state 1 or 2. The button then runs beginDown, which downloads or reuses the firmware file
 * and hands it to V1BLManager. From then on, progress, confirmation, error and finish messages
 * come back through upgradeListener into onReceiveUpgradeMessage, which updates the views and
 * advances the state. uploadOtaInfo reports stage codes 0 to 3 in that order as the flow moves on,
 * and setState is the only place the state field and the views change together.
 */
package com.garvolin.contect233621.activity.zenandpro;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityUpgradeBinding;
import com.garvolin.contect233621.network.requestBean.UpOtaBean;
import com.garvolin.contect233621.util.OtaUploadUtils;
import com.garvolin.contect233621.util.VersionUtil;
import com.garvolin.contect233621.view.CustomDialog;
import com.garvolin.library.util.AppButtonCode;
import com.garvolin.library.util.DateUtils;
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
import com.midetor.spplibrary.v1upgrade.UpgradeMsg;
import com.midetor.spplibrary.v3upgrade.GaiaPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The Bluetooth callbacks from BluetoothStateListener only react to connect and disconnect; the
 * upgrade itself is watched through upgradeListener.
 */
public class PkUpgradeActivity extends BaseActivityNew<ActivityUpgradeBinding> implements BluetoothStateListener {

    /**
     * The initial values of these fields are only used when the intent has no extras, because then
     * init leaves them as they are.
     */
    private String onLineVersion = "3.4.7";
    private String nowVersion = "1.0.0";
    /**
     * Elapsed-realtime time at which the transfer began, or 0 while no transfer is timed. It is
     * set on the first step change with argument 0, and reset on start, finish and error.
     */
    private long mStartTime = 0;
    private int error;
    private Bundle bundle = new Bundle();
    private String downUrl = "http://firmware.example/zenAppDown/233621_Zen_20200616_V3.4.3.bin";
    private String upgradeContent = "";
    private String modelName = "233621-zen";
    private boolean forceUp = false;
    private File file;
    private String savePath;
    private static final String START_TIME_KEY = "START_TIME";
    /**
     * Shared formatter whose fraction-digit count is switched for each progress message before
     * formatting.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat();
    /**
     * Current screen state from 1 to 5. It is read by the click, back-key and dialog handlers to
     * decide what to do.
     */
    private int state = 0;
    private UpOtaBean upOtaBean;
    private int downloadId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_upgrade;
    }

    @Override
    public void init() {
        // If the activity was started without extras, bundle is null and the first getString
        // throws. The catch then keeps every field at its initial value.
        bundle = getIntent().getExtras();
        try {
            onLineVersion = bundle.getString("onLineVersion", "1.0.0");
            nowVersion = bundle.getString("nowVersion", "1.0.0");
            downUrl = bundle.getString("downUrl");
            forceUp = bundle.getBoolean("force");
            upgradeContent = bundle.getString("content");
            modelName = bundle.getString("modelName");
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.rlBase.setOnClickListener(this);
        binding.btnUpgrade.setOnClickListener(this);
        // All downloaded firmware goes into the app's external files directory, so beginDown can
        // find an earlier download there.
        savePath = this.getExternalFilesDir(null).getAbsolutePath();

        if (!StringUtil.isEmpty(onLineVersion)) {
            // Only a compareVersion result of exactly 1 offers an upgrade; any other result, or an
            // empty online version, shows state 2.
            if (VersionUtil.compareVersion(onLineVersion, nowVersion) == 1) {
                setState(1);
            } else {
                setState(2);
            }
        } else {
            setState(2);
        }
        // One bean is created per screen and passed to every uploadOtaInfo call, so all stage
        // reports share it.
        upOtaBean = new UpOtaBean();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlBase:
                // Leaving the screen while upgrading or after a failure asks first, through the
                // abort dialog. In any other state the screen closes at once.
                if (state == 3 | state == 4) {
                    showFinishDialog();
                } else {
                    finish();
                }
                break;
            case R.id.btnUpgrade:
                switch (state) {
                    // Start and Retry both record the button press with the start label, then run
                    // the whole download-and-upgrade path again.
                    case 1: // 有新版本，开始下载
                    case 4: // 下载、更新升级异常
                        buttonsBean.pageCode = AppButtonCode.WIDGET_PK_OTA.pageCode;
                        buttonsBean.widgetCode = AppButtonCode.WIDGET_PK_OTA.widgetCode;
                        buttonsBean.actionCode = AppButtonCode.WIDGET_PK_OTA.actionCode;
                        buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_PK_OTA.actionDesc, "开始");
                        uploadButtonInfo();
                        beginDown();
                        break;
                    case 2: //已经获取新版本，为最新版本
                        finish();
                        break;
                    // Cancelling aborts the transfer on the device side and returns to state 1, so
                    // the button offers a fresh start.
                    case 3: // 正在下载升级 isUpgrading
                        buttonsBean.pageCode = AppButtonCode.WIDGET_PK_OTA.pageCode;
                        buttonsBean.widgetCode = AppButtonCode.WIDGET_PK_OTA.widgetCode;
                        buttonsBean.actionCode = AppButtonCode.WIDGET_PK_OTA.actionCode;
                        buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_PK_OTA.actionDesc, "取消");
                        uploadButtonInfo();
                        V1BLManager.getInstance().abortUpgrade();
                        setState(1);
                        break;
                    // After success the Bluetooth link is dropped before closing.
                    case 5: // 升级完成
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
            // Back during an upgrade is consumed and shows the abort dialog instead. In any other
            // state the screen finishes.
            if (state == 3) {
                showFinishDialog();
                return true;
            } else {
                if (state == 5) {
                    BLManager.getInstance().disconnect();
                }
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The left button only dismisses the dialog. The right button aborts any running upgrade and
     * closes the screen.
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
                V1BLManager.getInstance().abortUpgrade();
                if (state == 5) {
                    BLManager.getInstance().disconnect();
                }
                finish();
            }
        });
        customDialog.show();
    }

    private void setState(int state) {
        // The field is set before the views change, so handlers that run later see the new state.
        this.state = state;
        switch (state) {
            case 1://有最新固件，请立即更新！
                binding.imgOtaState.setVisibility(View.GONE);
                binding.tvUpgradeSuccess.setVisibility(View.GONE);
                binding.tvStateType.setText(String.format(getString(R.string.NewFWVersion), onLineVersion));
                binding.imgUpgradeView.setVisibility(View.VISIBLE);
                binding.tvProgress.setVisibility(View.INVISIBLE);
                // The release notes title, divider and text appear only when the intent supplied
                // non-empty content.
                binding.tvOTAContentTitle.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.contentLine.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.tvOTAContent.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.tvOTAContent.setText(upgradeContent);
                binding.tvOTATipsTitle.setVisibility(View.VISIBLE);
                binding.tipsLine.setVisibility(View.VISIBLE);
                binding.tvOTATips.setVisibility(View.VISIBLE);
                binding.btnUpgrade.setText(getString(R.string.StartUpgrade));
                break;
            case 2://固件已是最新版本
                binding.tvStateType.setText(getString(R.string.FVIsUptoDate));
                binding.imgUpgradeView.setVisibility(View.VISIBLE);
                binding.tvProgress.setVisibility(View.INVISIBLE);
                binding.tvOTATips.setVisibility(View.VISIBLE);
                binding.btnUpgrade.setText(getString(R.string.Back));
                break;
            case 3://正在更新耐心等待
                binding.imgOtaState.setVisibility(View.GONE);
                binding.tvUpgradeSuccess.setVisibility(View.GONE);
                binding.tvStateType.setText(getString(R.string.Updating));
                binding.tvProgress.setVisibility(View.VISIBLE);
                // Progress always starts from 0% here; onReceiveUpgradeMessage overwrites it as
                // upload messages arrive.
                binding.tvProgress.setText("0%");
                binding.ivProgress.setVisibility(View.VISIBLE);
                binding.tvOTAContentTitle.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.contentLine.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.tvOTAContent.setVisibility(StringUtil.isEmpty(upgradeContent) ? View.GONE : View.VISIBLE);
                binding.tvOTAContent.setText(upgradeContent);
                binding.tvOTATipsTitle.setVisibility(View.VISIBLE);
                binding.tipsLine.setVisibility(View.VISIBLE);
                binding.tvOTATips.setVisibility(View.VISIBLE);
                // The button is hidden while upgrading, and state 4 makes it visible again with
                // the Retry label.
                binding.btnUpgrade.setVisibility(View.INVISIBLE);
                break;
            case 4://升级失败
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
                binding.btnUpgrade.setVisibility(View.VISIBLE);
                break;
            case 5: //固件升级成功
                // The success layout hides every progress, notes and tips view, leaving only the
                // result image, the success text and the Done button.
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

    // 下载并开始升级
    private void beginDown() {
        // Stage 0 is reported as soon as the attempt begins, before the file is checked or
        // fetched.
        uploadOtaInfo(upOtaBean, 0, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
        // The file name is built from the model name and online version. With the defaults it
        // would be 233621-zen3.4.7.bin, and this matches the name passed to the downloader below.
        file = new File(savePath + "/" + modelName + onLineVersion + ".bin");
        // A file left by an earlier download of the same model and version is reused: stage 1 is
        // reported and the upgrade starts without downloading.
        if (file.exists()) {
            uploadOtaInfo(upOtaBean, 1, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
            startUpgrade(file);
            return;
        }
        // Connect and read timeouts of 30 seconds each apply to the firmware request, and the
        // returned id is kept so onDestroy can cancel it.
        DownloadRequest request = PRDownloader.download(downUrl, savePath, modelName + onLineVersion + ".bin").build();
        request.setConnectTimeout(30 * 1000);
        request.setReadTimeout(30 * 1000);
        // The start, pause, cancel and progress listeners do nothing, so the screen stays in its
        // current state until the download completes or fails.
        downloadId = request.setOnStartOrResumeListener(new OnStartOrResumeListener() {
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
                // On completion stage 1 is reported, and the file object is rebuilt from the same
                // path before the upgrade starts.
                uploadOtaInfo(upOtaBean, 1, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
                file = new File(savePath + "/" + modelName + onLineVersion + ".bin");
                startUpgrade(file);
                setState(3);
            }

            @Override
            public void onError(com.downloader.Error error) {
                // A failed download goes to state 4, so the button offers Retry, and the user is
                // asked to check the network.
                setState(4);
                ToastUtil.show(getString(R.string.CheckInternet));
            }

        });
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The start time is saved only while a transfer is being timed.
        if (mStartTime != 0) {
            savedInstanceState.putLong(START_TIME_KEY, mStartTime);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A saved start time is restored only if none has been recorded since.
        if (mStartTime == 0 && savedInstanceState.containsKey(START_TIME_KEY)) {
            mStartTime = savedInstanceState.getLong(START_TIME_KEY);
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // Upgrade mode is re-enabled only while BLManager reports status 2.
        if (BLManager.getInstance().getStatus() == 2)
            V1BLManager.getInstance().enableUpgrade(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Upgrade mode is switched off when leaving the screen, unless a transfer is running, so
        // an active upgrade keeps going in the background.
        if (BLManager.getInstance().getStatus() == 2 && !V1BLManager.getInstance().isUpgrading())
            V1BLManager.getInstance().enableUpgrade(false);
        OtaUploadUtils.getInstance().closeThread();
        // The page code is set just before uploadPageInfo so the page report is tagged for this
        // screen.
        currentPage = "PAGE_233621_PKBOTA_CN";
        uploadPageInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The download is cancelled by its saved id so its callbacks do not run after the screen
        // is gone.
        PRDownloader.cancel(downloadId);
        OtaUploadUtils.getInstance().closeThread();
    }

    @Override
    public void connected(String address, String sn) {

        // A restored connection only removes the loading view; the upgrade state is left as it is.
        hideLoadingView();

    }

    @Override
    public void sppDisconnected() {
        //断开连接
        if (V1BLManager.getInstance().isUpgrading())
            ToastUtil.show(getString(R.string.WaitingReconnection));
    }

    @Override
    public void sppConnectFailed() {
        //连接失败
    }

    /**
     * Packets and commands are not handled here, because upgrade progress reaches this screen
     * through upgradeListener.
     */
    @Override
    public void receivePacket(GaiaPacket packet, GaiaPacket executionPacket) {
    }

    @Override
    public void receiveCommand(Command command) {

    }

    @Override
    public void receiveV3Packet(V3Packet v3Packet) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // The upload helper is started on every resume because onPause and onDestroy both close
        // its thread.
        OtaUploadUtils.getInstance().init();

        // The listener is registered before upgrade mode is enabled, so no upgrade message arrives
        // without a handler.
        V1BLManager.getInstance().setUpgradeListener(upgradeListener);
        V1BLManager.getInstance().enableUpgrade(true);
    }

    /**
     * Forwards every upgrade message, with its argument, to onReceiveUpgradeMessage.
     */
    private UpgradeListener upgradeListener = new UpgradeListener() {
        @Override
        public void onUpgradeMsg(UpgradeMsg upgradeMsg, Object args) {
            onReceiveUpgradeMessage(upgradeMsg, args);
        }
    };

    private void startUpgrade(File file) {
        if (file != null) {
            // Resetting the start time lets the first step change with argument 0 record a new
            // time for this attempt.
            mStartTime = 0;
            V1BLManager.getInstance().startUpgrade(file);
            setState(3);
        } else {
            setState(4);
        }
    }

    private void onReceiveUpgradeMessage(UpgradeMsg upgradeMsg, Object args) {
        // Messages are matched by enum name. The first chain handles finish and confirmation
        // requests and the second handles step, error and progress messages, so each message goes
        // to at most one branch of each chain.
        if (upgradeMsg.name().equals(UpgradeMsg.UPGRADE_FINISHED.name())) {
            setState(5);
            uploadOtaInfo(upOtaBean, 3, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
            mStartTime = 0;
        } else if (upgradeMsg.name().equals(UpgradeMsg.UPGRADE_REQUEST_CONFIRMATION.name())) {
            // Every confirmation request is answered with true, so the upgrade continues without
            // asking the user.
            askForConfirmation((Integer) args);
        }

        if (upgradeMsg.name().equals(UpgradeMsg.UPGRADE_STEP_HAS_CHANGED.name())) {
            // The start time is taken only once per attempt, at the first step change whose
            // argument is 0.
            if (((Integer) args) == 0 && mStartTime == 0) {
                mStartTime = SystemClock.elapsedRealtime();
            }
        } else if (upgradeMsg.name().equals(UpgradeMsg.UPGRADE_ERROR.name())) {
            mStartTime = 0;
            manageError((Integer) args);
        } else if (upgradeMsg.name().equals(UpgradeMsg.UPGRADE_UPLOAD_PROGRESS.name())) {
            // For upload progress the argument is a Double percentage from 0 to 100.
            double d = (Double) args;
            // Small values get two decimals and larger ones one decimal. For example, 0.456 shows
            // as 0.46% and 45.67 as 45.7%.
            if (d <= 1.0d) {
                DECIMAL_FORMAT.setMaximumFractionDigits(2);
            } else {
                DECIMAL_FORMAT.setMaximumFractionDigits(1);
            }
            binding.tvProgress.setText(DECIMAL_FORMAT.format(d) + "%");
            // The image is picked from the percentage truncated to an int, so 45.67 uses 45.
            binding.ivProgress.setImageResource(CApplication.getBatteryView((int) d));
            // Stage 2 is reported only when the value is exactly 100.0, meaning the file has been
            // fully sent. Finishing is reported later as stage 3.
            if (d == 100.0) {
                uploadOtaInfo(upOtaBean, 2, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
            }
        }

    }

    private void askForConfirmation(int arg) {
        V1BLManager.getInstance().sendConfirmation(arg, true);
    }

    private void manageError(int arg) {
        // The error code is stored and the screen moves to state 4, where Retry is offered.
        error = arg;
        setState(4);
    }

    @Override
    public String getKey() {
        // Removes the app package name from the class name and drops the leading dot that remains.
        // With app package com.garvolin.contect233621 the result is
        // activity.zenandpro.PkUpgradeActivity.
        return getClass().getName().replace(getPackageName(), "").substring(1);
    }


}
