/*
 * Works as a request-and-reply chain: onResume passes the link state to checkState, which asks the
 * connection manager for the first device value still missing and then returns, and each reply
 * reaching the listener fills a field and often asks for the next value. The device name sets
 * otaId, which getSeedOta turns into an OTA lookup through mainListener; setOtaData takes the
 * answer and runs checkVersion, which compares it with nowVersion and may raise the upgrade
 * dialog. A Timer polls the phone's music state to keep the play icon current. Button clicks send
 * media keys, reverb and user EQ writes, and each action is also reported through the base class's
 * upload helpers.
 */
package com.garvolin.contect233621.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.activity.AboutProductActivity;
import com.garvolin.contect233621.activity.hushshell.OtaActivity;
import com.garvolin.contect233621.activity.seed.SeedAutoOffActivity;
import com.garvolin.contect233621.base.BaseFragment;
import com.garvolin.contect233621.base.CustomEqChangeListener;
import com.garvolin.contect233621.base.MainListener;
import com.garvolin.contect233621.databinding.FragmentSeedBinding;
import com.garvolin.contect233621.network.requestBean.OtaVersion;
import com.garvolin.contect233621.util.Constants;
import com.garvolin.contect233621.util.VersionUtil;
import com.garvolin.library.util.AppButtonCode;
import com.garvolin.library.util.DeviceControlCode;
import com.garvolin.library.util.StringUtil;
import com.midetor.android.connection.GsConnectionListener;
import com.midetor.android.connection.GsConnectionManager;
import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.ProductId;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen for one connected Seed device: shows battery, reverb and custom EQ, sends media keys and
 * checks firmware against the online OTA version. Device data arrives through
 * gsConnectionListener, which is registered in onViewCreated and removed in onDestroyView.
 */
public class FragmentSeed extends BaseFragment<FragmentSeedBinding> {
    /**
     * Host callback for switching fragments, fetching the OTA version and showing the upgrade
     * dialog; set by the constructor or, failing that, by onAttach.
     */
    private MainListener mainListener;
    /**
     * hasNewVersion is written only by checkVersion and is passed on to the about screen.
     */
    private boolean hasNewVersion, isShow;
    private GsConnectionManager gsConnectionManager;
    /**
     * nowVersion comes from the device, while onLineVersion, downUrl and upgradeContent come from
     * setOtaData. customEq holds the user EQ as comma-separated numbers and stays empty until the
     * device reports it, which keeps the EQ dialog closed.
     */
    private String onLineVersion, nowVersion, downUrl, upgradeContent,
            modelName, otaId,customEq;
    private boolean forceUpgrade;
    /**
     * Any firmware for which compareVersion(nowVersion, forceUpVersion) returns -1 forces an
     * upgrade; setOtaData replaces this default with the server value.
     */
    private String forceUpVersion = "0.0.1";
    private boolean isTouch;
    /**
     * Captured once in onViewCreated; changeMusic uses it only to choose the play or pause label
     * in its report.
     */
    private boolean isPlaying;
    private AudioManager mAudioManager;
    /**
     * Polls playback every 100 ms; created in onViewCreated and cancelled in onDestroyView so the
     * task stops touching the binding once the view is gone.
     */
    private TimerTask timerTask;
    private Timer timer;
    private Context context;
    public FragmentSeed() {
    }

    /**
     * Used when the host passes itself in; the no-argument constructor leaves mainListener null
     * for onAttach to fill.
     */
    public FragmentSeed(MainListener mainListener) {
        this.mainListener = mainListener;
    }

    // 重写onAttach()方法

    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
        this.context = context;
        gsConnectionManager = GsConnectionManager.getInstance();
        this.context = context;
        // The framework recreates fragments through the no-argument constructor, so the host
        // activity is taken as the listener when none was passed in.
        if (mainListener == null && context instanceof MainListener) {
            mainListener = (MainListener) context;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gsConnectionManager.registerConnectionListener(gsConnectionListener);
        getArguments();
        mAudioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
        // Sets the first icon and isPlaying from whether any app is playing music at this moment.
        if (mAudioManager != null && mAudioManager.isMusicActive()) {
            binding.ivPlayPause.setImageResource(R.mipmap.icon_pause);
            isPlaying = true;
        } else {
            binding.ivPlayPause.setImageResource(R.mipmap.icon_play);
            isPlaying = false;
        }
        timer = new Timer();
        // Runs on the Timer's background thread, so the icon change is posted to the UI thread;
        // the getActivity check skips ticks after the fragment is detached.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (getActivity() != null) { // 确保Activity存在
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() { // 在UI线程中执行的代码
                            if (mAudioManager != null && mAudioManager.isMusicActive()) {
                                binding.ivPlayPause.setImageResource(R.mipmap.icon_pause);
                            } else {
                                binding.ivPlayPause.setImageResource(R.mipmap.icon_play);
                            }
                        }
                    });
                }
            }
        };
        // Starts with no delay, then repeats every 100 ms until onDestroyView cancels the timer.
        timer.schedule(timerTask, 0, 100);
        setBoldMorgan(binding.tvTitle);
        binding.tvTitle.setText(ProductId.getById(CApplication.selectProductId).brandName);

        binding.seekSoundValue.setMax(100);
        // The reverb value is sent to the device only on ACTION_UP, once per drag, not on each
        // move.
        binding.seekSoundValue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://触摸按下时的操作
                        isTouch = true;
                        // Stops the enclosing scroll container from taking over the gesture while
                        // the slider is dragged.
                        binding.scrollSeedInfo.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE://触摸滑动时的操作
                        isTouch = true;
                        binding.seekSoundValue.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP://触摸抬起时的操作
                        isTouch = false;
                        int p = binding.seekSoundValue.getProgress();
                        gsConnectionManager.setReverb(p);
                        binding.scrollSeedInfo.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                }
                // Returning false lets the SeekBar still handle the touch and move its thumb.
                return false;
            }
        });
        binding.ibRight.setOnClickListener(this);
        binding.ibLeft.setOnClickListener(this);
        binding.rlSeedEQLayout.setOnClickListener(this);
        binding.rlSeedPowerOff.setOnClickListener(this);
        binding.ivLast.setOnClickListener(this);
        binding.ivPlayPause.setOnClickListener(this);
        binding.ivNext.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibLeft:
                // Asks the host to switch to fragment index 0 for the selected product.
                mainListener.changeToFragment(0, CApplication.selectProductId);
                break;
            case R.id.ibRight:
                // The about screen gets the same version data as goUp plus hasNewVersion;
                // getLastConnectedDevice() must return a device when this is tapped.
                Intent intent = new Intent(context, AboutProductActivity.class);
                intent.putExtra("onLineVersion", onLineVersion);
                intent.putExtra("nowVersion", nowVersion);
                intent.putExtra("upgradeContent", upgradeContent);
                intent.putExtra("deviceAddress", gsConnectionManager.getLastConnectedDevice().getAddress());
                intent.putExtra("downUrl", downUrl);
                intent.putExtra("otaForceUpgrade", forceUpgrade);
                intent.putExtra("isHush", 2);
                intent.putExtra("modelName", ProductId.getById(otaId).modelName);
                intent.putExtra("hasNewVersion", hasNewVersion);
                startActivity(intent);
                break;
            case R.id.ivLast:
                changeMusic(1);
                break;
            case R.id.ivPlayPause:
                changeMusic(2);
                break;
            case R.id.ivNext:
                changeMusic(3);
                break;
            case R.id.rlSeedPowerOff:
                startActivity(new Intent(context, SeedAutoOffActivity.class));
                break;
            case R.id.rlSeedEQLayout:
                // Until the device has reported its user EQ, a tap only shows the loading view.
                if(StringUtil.isEmpty(customEq)) {
                    showLoadingView(getString(R.string.Loading), false, true);
                    return;
                }
                CustomEqSeedFragment seedFragment = new CustomEqSeedFragment(context);
                Bundle bundle = new Bundle();
                bundle.putString("customEq",customEq);
                seedFragment.setArguments(bundle);
                seedFragment.show(getActivity().getSupportFragmentManager(), "seedCustomEq");
                // Each EQ change is written to the device and copied into customEq, so reopening
                // the dialog starts from the last values. For example, bytes {3, -2, 5} become
                // "3,-2,5,0", with the extra 0 always appended last.
                seedFragment.setCustomEqChangeListener(new CustomEqChangeListener() {
                    @Override
                    public void changeValue(byte[] value) {
                        gsConnectionManager.setUserEq(value);
                        StringBuffer cutomEqTemp = new StringBuffer();
                        for (byte valuetemp : value) {
                            cutomEqTemp.append(valuetemp).append(",");
                        }
                        cutomEqTemp.append("0");
                        customEq = cutomEqTemp.toString();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Opens the OTA screen with request code 1, which onActivityResult matches. When forceUpgrade
     * is set, the host activity is finished right after the screen starts, so the user cannot stay
     * on this page.
     */
    public void goUp() {
        Intent activity1 = new Intent(getActivity(), OtaActivity.class);
        activity1.putExtra("onLineVersion", onLineVersion);
        activity1.putExtra("nowVersion", nowVersion);
        activity1.putExtra("upgradeContent", upgradeContent);
        activity1.putExtra("deviceAddress", gsConnectionManager.getLastConnectedDevice().getAddress());
        activity1.putExtra("downUrl", downUrl);
        activity1.putExtra("otaForceUpgrade", forceUpgrade);
        activity1.putExtra("isHush", 2);
        activity1.putExtra("modelName", ProductId.getById(otaId).modelName);
        startActivityForResult(activity1, 1);
        if (forceUpgrade) {
            FragmentSeed.super.getActivity().finish();
        }
    }

    //音乐控制
    public void changeMusic(int type) {
        // Types 1, 2 and 3 send a previous, play/pause or next key as a down-then-up pair through
        // AudioManager, which delivers it to the active media session; any other type sends no
        // key. The action is then recorded in deviceControlBean and buttonsBean with a Chinese
        // label and uploaded. mAudioManager must already be set by onViewCreated.
        deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionCode, "SEED");
        deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionDes, "SEED");
        switch (type) {
            case 1:
                KeyEvent downEvent1 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                KeyEvent upEvent1 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                mAudioManager.dispatchMediaKeyEvent(downEvent1);
                mAudioManager.dispatchMediaKeyEvent(upEvent1);

                deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResult, "上一曲");
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResDes, "上一曲");

                buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionDesc, "上一曲");
                break;
            case 2:
                KeyEvent downEvent2 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                KeyEvent upEvent2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                //连发两次信号
                mAudioManager.dispatchMediaKeyEvent(downEvent2);
                mAudioManager.dispatchMediaKeyEvent(upEvent2);
                // The label comes from isPlaying as stored at view creation, so it names the
                // action expected from that state.
                deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResult, isPlaying ? "暂停" : "播放");
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResDes, isPlaying ? "暂停" : "播放");

                buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionDesc, isPlaying ? "暂停" : "播放");
                break;
            case 3:
                KeyEvent downEvent3 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
                KeyEvent upEvent3 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
                mAudioManager.dispatchMediaKeyEvent(downEvent3);
                mAudioManager.dispatchMediaKeyEvent(upEvent3);
                deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResult, "下一曲");
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResDes, "下一曲");

                buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionDesc, "下一曲");
                break;
        }
        // The device-control record is uploaded first; the button fields below are filled after
        // that and sent by uploadButtonInfo.
        uploadDeviceControl(0);
        buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.pageCode;
        buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.widgetCode, "SEED");
        buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionCode;
        uploadButtonInfo();
    }

    private void checkVersion() {
        // Both versions must be known before any comparison. A compareVersion result of 1 with the
        // online version first shows the warning dot. forceUpgrade is only ever set to true here
        // and never cleared, so a true value from setOtaData stays.
        if (!StringUtil.isEmpty(nowVersion) && !StringUtil.isEmpty(onLineVersion)) {
            if (VersionUtil.compareVersion(onLineVersion, nowVersion) == 1) {
                binding.ivNewVersionWarn.setVisibility(View.VISIBLE);
                hasNewVersion = true;
            } else {
                binding.ivNewVersionWarn.setVisibility(View.GONE);
                hasNewVersion = false;
            }
            if (!StringUtil.isEmpty(forceUpVersion)) {
                if (VersionUtil.compareVersion(nowVersion, forceUpVersion) == -1) {
                    forceUpgrade = true;
                }
            }
        }
        // Runs even when the versions were not compared, using hasNewVersion from an earlier
        // check.
        if (hasNewVersion) {
            // isShow limits the upgrade dialog to once each time the page is shown.
            if (!isShow) {
                isShow = true;
                mainListener.showUpDialog(ProductId.SEED_233621.id,upgradeContent,forceUpgrade);
            }
        }
    }

    /**
     * Walks the readiness steps in order and stops at the first missing value after requesting it;
     * the matching reply in onDataReceived, or the next onResume, continues the chain. Only status
     * 202 is treated as connected, and every other status sends the host to fragment index 3.
     */
    private void checkState(int status) {
        if (status == 202) {
            //当前连接的设备 怎么知道是哪个设备,所以这里要判断一下名字,名字为空就先请求设备信息
            if (StringUtil.isEmpty(gsConnectionManager.getDeviceName())) {
                gsConnectionManager.requestDeviceInfo();
                return;
            }
            //获取到名字了,要判断是不是目标设备,不是的话 断开连接
            if (!gsConnectionManager.getDeviceName().contains("8024")) {
                gsConnectionManager.stopConnection();
                return;
            }
            if (StringUtil.isEmpty(gsConnectionManager.getDeviceBattery())) {
                gsConnectionManager.requestDeviceCurrentBattery();
                return;
            }
            // Only a raw battery level of 10 or less is displayed; a larger value triggers another
            // request and the method stops.
            if (Integer.parseInt(gsConnectionManager.getDeviceBattery()) > 10) {
                gsConnectionManager.requestDeviceCurrentBattery();
                return;
            }
            // The raw level maps to percent as (level + 1) * 10, so 0 shows 10% and 9 shows 100%;
            // the same percentage picks the battery icon.
            binding.tvBattery.setText((Integer.parseInt(gsConnectionManager.getDeviceBattery()) + 1) * 10 + "%");
            binding.ivBattery.setImageResource(CApplication.getBatteryView((Integer.parseInt(gsConnectionManager.getDeviceBattery()) + 1) * 10));
            if (StringUtil.isEmpty(gsConnectionManager.getDeviceBuildInfo())) {
                gsConnectionManager.requestDeviceInfo();
                return;
            }
            nowVersion = gsConnectionManager.getDeviceBuildInfo();
            if (StringUtil.isEmpty(gsConnectionManager.getDeviceName())) {
                gsConnectionManager.requestDeviceInfo();
                return;
            }
            // A device name containing "EN" selects the EN product entry, and that entry's id
            // becomes otaId for the OTA lookup.
            Constants.IS_EN = gsConnectionManager.getDeviceName().contains("EN");
            BLManager.getInstance().productId = ProductId.SEED_233621.id;
            otaId = (Constants.IS_EN ? ProductId.SEED_233621_EN : ProductId.SEED_233621).id;
            getSeedOta();

            // Reverb and user EQ are requested only while still unset; a slider progress of 0
            // counts as not yet read.
            if (binding.seekSoundValue.getProgress() == 0) {
                gsConnectionManager.requestReverb();
            }
            if(StringUtil.isEmpty(customEq)){
                gsConnectionManager.requestUserEQ();
            }
        } else {
            //未连接 退回到主页开始连接
            mainListener.changeToFragment(3, CApplication.selectProductId);
        }
    }

    private GsConnectionListener gsConnectionListener = new GsConnectionListener() {
        @Override
        public void onConnectionStateChanged(int oldState, int newState) {

        }

        // Called with one key per device reply. Several cases request the next value, forming the
        // chain build info, Bluetooth name, battery, reverb.
        @Override
        public void onDataReceived(String key, String value) {
            switch (key) {
                case "KEY_DEVICE_BATTERY":
                    // The battery is read through the manager rather than from value, and reverb
                    // is then requested as the next link.
                    binding.tvBattery.setText((Integer.parseInt(gsConnectionManager.getDeviceBattery()) + 1) * 10 + "%");
                    binding.ivBattery.setImageResource(CApplication.getBatteryView((Integer.parseInt(gsConnectionManager.getDeviceBattery()) + 1) * 10));
                    gsConnectionManager.requestReverb();
                    deviceControlBean.actionCode = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionCode, "SEED");
                    deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionDes, "SEED");
                    deviceControlBean.actionResult = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResult, value);
                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResDes, value);
                    uploadDeviceControl(1);
                    break;
                case "KEY_DEVICE_BUILD_INFO":
                    // An empty build string is treated as "0.0.1", so checkVersion gets a
                    // non-empty version to compare.
                    nowVersion = StringUtil.isEmpty(value) ? "0.0.1" : value;
                    hideLoadingView();
                    checkVersion();
                    gsConnectionManager.requestDeviceBluetoothName();

                    // Shared static values, set once the firmware version is known.
                    Constants.deviceType = "SEED";
                    Constants.firmwareVersion = nowVersion;

                    deviceControlBean.actionCode = String.format(DeviceControlCode.READ_FW_VERSION.actionCode, "SEED");
                    deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionDes, "SEED");
                    deviceControlBean.actionResult = String.format(DeviceControlCode.READ_FW_VERSION.actionResult, value);
                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionResDes, value);
                    uploadDeviceControl(1);
                    break;
                case "KEY_DEVICE_NAME":
                    // value.toLowerCase() throws a NullPointerException if the name is null.
                    if (!value.toLowerCase().contains("8024")) {
                        gsConnectionManager.stopConnection();
                        return;
                    }
                    deviceControlBean.actionCode = String.format(DeviceControlCode.READ_DEVICE_NAME.actionCode, "SEED");
                    deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_DEVICE_NAME.actionDes, "SEED");
                    deviceControlBean.actionResult = String.format(DeviceControlCode.READ_DEVICE_NAME.actionResult, value);
                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_DEVICE_NAME.actionResDes, value);
                    uploadDeviceControl(1);

                    // Repeats checkState's product and otaId selection, so the OTA lookup also
                    // runs when the name arrives as a reply.
                    Constants.IS_EN = value.contains("EN");
                    BLManager.getInstance().productId = ProductId.SEED_233621.id;
                    otaId = (Constants.IS_EN ? ProductId.SEED_233621_EN : ProductId.SEED_233621).id;
                    getSeedOta();
                    break;
                case "KEY_DEVICE_AUDIO_REVERB":
                    // An empty reply sets the slider to 0, which checkState treats as not yet read
                    // and asks for again.
                    int p = 0;
                    if (!StringUtil.isEmpty(value)) {
                        p = Integer.parseInt(value);
                    }
                    binding.seekSoundValue.setProgress(p);
                    hideLoadingView();
                    break;
                case "KEY_DEVICE_MAC":
                    Constants.blAddress = value;
                    break;
                case "KEY_RESULT_SET_EQ":
                    // A confirmed EQ write is followed by reading the EQ back.
                    gsConnectionManager.requestEQ();
                    break;
                case "KEY_DEVICE_USER_EQ":
                    customEq = value;
                    // Keeps asking until a non-empty user EQ arrives; the EQ dialog stays blocked
                    // in the meantime.
                    if(StringUtil.isEmpty(customEq)){
                        gsConnectionManager.requestUserEQ();
                    }
                    break;
                case "KEY_DEVICE_BT_NAME":
                    gsConnectionManager.requestDeviceCurrentBattery();
                    break;
            }
        }
    };


    private void getSeedOta() {
        // Resolves the model name from otaId for the lookup. setOtaData is the public entry that
        // takes an OtaVersion and runs checkVersion.
        modelName = ProductId.getById(otaId).modelName;
        mainListener.getOtaVersion(modelName);
    }

    public void setOtaData(OtaVersion otaVersion) {
        // forceUpgrade and forceUpVersion are overwritten from the server before checkVersion, so
        // the server flag is the starting point and the version rule can only turn it on.
        this.onLineVersion = otaVersion.version;
        this.downUrl = otaVersion.downloadUrl;
        this.upgradeContent = otaVersion.content;
        this.forceUpgrade = otaVersion.forceUpgrade;
        this.forceUpVersion = otaVersion.forceUpgradeVersion;
        checkVersion();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //OTA 回调 直接退回到设备界面
        if (requestCode == 1 && resultCode == 1) {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isShow = false;
        // gsConnectionManager is normally set in onAttach; the singleton is fetched again here if
        // it is missing, and checkState then restarts the request chain from whatever values the
        // manager already holds.
        if (gsConnectionManager == null) {
            gsConnectionManager = GsConnectionManager.getInstance();
        }
        checkState(gsConnectionManager.getConnectionState());
    }

    @Override
    public void onPause() {
        super.onPause();
        isShow = false;
        // The page code is set just before uploadPageInfo, which reports it when the user leaves
        // the page.
        currentPage = "PAGE_233621_CONNECT_FUNCTION_CN";
        uploadPageInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering the listener and cancelling the timer here stop replies and timer ticks
        // from writing to the binding of a destroyed view.
        gsConnectionManager.unRegisterConnectionListener(gsConnectionListener);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, marking it as not consumed by this fragment.
        return false;
    }
}
