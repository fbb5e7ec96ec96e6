/*
 * Drives the control page for a USB-connected headset: a volume bar kept in step with the system
 * music volume, a three-position ANC selector, an SVP switch and an EQ preset picker, each writing
 * through UsbCtrlHelper's device handle. On resume it starts a HandlerThread and a HandlerTimer
 * that repeatedly reads the device's feature configuration into the shared Constants and posts
 * UPDATE_ANC_STATUS to mHandler, which redraws the selector and switch from those values. Every
 * ANC change stops and restarts that polling. Each write started by the page is paired with a
 * deviceControlBean filled from DeviceControlCode templates and passed to uploadDeviceControl.
 */
package com.garvolin.contect233621.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.activity.AboutProductActivity;
import com.garvolin.contect233621.base.BaseFragment;
import com.garvolin.contect233621.base.EqItemSelectListener;
import com.garvolin.contect233621.base.MainListener;
import com.garvolin.contect233621.databinding.FragmentLarkBinding;
import com.garvolin.contect233621.network.EqBean;
import com.garvolin.contect233621.util.Constants;
import com.garvolin.contect233621.util.HandlerTimer;
import com.garvolin.contect233621.util.UsbCtrlHelper;
import com.garvolin.contect233621.util.VolumeChangeObserver;
import com.garvolin.contect233621.view.ANCLayoutVertical;
import com.garvolin.contect233621.view.CustomSwitch;
import com.garvolin.library.util.ClickUtils;
import com.garvolin.library.util.DeviceControlCode;
import com.garvolin.library.util.LogUtil;
import com.garvolin.library.util.StringUtil;
import com.garvolin.library.util.ToastUtil;
import com.obdelix.genericfeature.FeatureConfigurationWheeler2;
import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.ProductId;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class FragmentLark extends BaseFragment<FragmentLarkBinding> implements VolumeChangeObserver.VolumeChangeListener {
    /**
     * Posted to mHandler when the USB device is unplugged, so polling is stopped through the same
     * handler that receives status updates.
     */
    public static final int DETACH_DEVICE_MSG = 1001;
    private Context context;
    private MainListener mainListener;

    private VolumeChangeObserver volumeChangeObserver;
    /**
     * Current EQ preset key into CApplication.larkEqs; starts at 2, which onResume writes to the
     * device as the default preset.
     */
    private int eqModel = 2;

    // 获取安卓硬件参数服务机制
    private Handler mAudioControlHandler = null;
    /**
     * Background thread whose looper runs the HandlerTimer polling task; a new one is started on
     * every onResume.
     */
    private HandlerThread mAudioControlHandlerThread = null;

    /**
     * Message code for a fresh feature-configuration read; the handler takes the state from
     * Constants rather than from the message's arg1.
     */
    private static int UPDATE_ANC_STATUS = 1002;
    private HandlerTimer mHandlerTimer;
    private HandlerTimer.TimerTask mHandlerTimerTask;
    /**
     * Set when the user picks the "off" position, so periodic readbacks do not move the selector
     * away from it.
     */
    private boolean isOff;
    private boolean isChange;
    private boolean sendCmd;
    /**
     * Reset to 0 after each status readback.
     */
    private int isSendAmbState = 0;

    public FragmentLark(MainListener mainListener) {
        this.mainListener = mainListener;
        isChange = false;
        isOff = false;
        sendCmd = false;
    }

    public FragmentLark() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // MIN_CLICK_DELAY_TIME is assigned through the class, so the 800 ms limit applies to every
        // ClickUtils.isNormalClick caller in the process, not only this page.
        ClickUtils.MIN_CLICK_DELAY_TIME = 800;
        setBoldMorgan(binding.tvTitle);
        binding.tvTitle.setText(ProductId.getById(CApplication.selectProductId).brandName);
        binding.ibLeft.setOnClickListener(this);
        binding.ibRight.setOnClickListener(this);
        binding.rlLarkModelLayout.setOnClickListener(this);
        volumeChangeObserver = new VolumeChangeObserver(context);
        // The same observer supplies the bar's range and starting value, so the bar opens at the
        // current system music volume.
        volumeChangeObserver.getCurrentMusicVolume();
        volumeChangeObserver.setVolumeChangeListener(this);
        binding.seekVolumeValue.setMax(volumeChangeObserver.getMaxMusicVolume());
        binding.seekVolumeValue.setProgress(volumeChangeObserver.getCurrentMusicVolume());
        binding.seekVolumeValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user change the volume; setProgress from onVolumeChanged
                // arrives with fromUser false, so system changes are not written back.
                if (fromUser){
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

        binding.ancLayoutVertical.setInvisibleItem(1);
        binding.ancLayoutVertical.setSelectModeListener(new ANCLayoutVertical.SelectModeListener() {
            @Override
            public void selectMode(int position) {

                // Positions map to ANC modes as 0 to ambient (mode 2), 1 to off (mode 0) and 2 to
                // noise cancelling (mode 1), the inverse of the mapping in changeANC; -1 shows a
                // "setting in progress" toast instead.
                if (position != -1){
                    switch (position) {
                        case 0 :
                            isOff = false;
                            changeANC(2, true);
                            deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_ANC_STATE.actionCode, "LARK");
                            deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionDes, "LARK");
                            deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResult, "amb");
                            deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResDes, "amb");
                            uploadDeviceControl(0);
                            break;
                        case 1 :
                            isOff = true;
                            changeANC(0, true);
                            deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_ANC_STATE.actionCode, "LARK");
                            deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionDes, "LARK");
                            deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResult, "off");
                            deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResDes, "off");
                            uploadDeviceControl(0);
                            break;
                        case 2 :
                            isOff = false;
                            changeANC(1, true);
                            deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_ANC_STATE.actionCode, "LARK");
                            deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionDes, "LARK");
                            deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResult, "nc");
                            deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResDes, "nc");
                            uploadDeviceControl(0);
                            break;
                    }
                }else{
                    ToastUtil.show(getString(R.string.InSetting));
                }
            }
        });

        binding.switchMode.setOnCheckedChangeListener(new CustomSwitch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                // Only a change away from the headset's known SVP state is written, so the app's own
                // setChecked below is not sent back as a second, refused write.
                if (isChecked != Constants.isSVPEnabled) changeENC(isChecked);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        volumeChangeObserver.registerReceiver();
        UsbCtrlHelper.initClient(context);
        UsbCtrlHelper.get().addDevicePlugListener(mDevicePlugListener);
        mAudioControlHandlerThread = new HandlerThread("AudioControl");
        mAudioControlHandlerThread.start();
        // The timer posts its work on this background looper, so initFeatureConfiguration runs off
        // the thread that owns mHandler during polling.
        mAudioControlHandler = new Handler(mAudioControlHandlerThread.getLooper());

        mHandlerTimer = new HandlerTimer(mAudioControlHandler);
        // One immediate read before polling starts, so the page reflects the device without
        // waiting for the first timer tick.
        initFeatureConfiguration();
        startANCStatusPollingEvent();

        // Each resume pushes fixed defaults to the headset, noise cancelling, SVP on and (unless
        // isChange is set) the current EQ preset, and records each write with its own filled
        // deviceControlBean.
        changeANC(1, true);
        deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_ANC_STATE.actionCode, "LARK");
        deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionDes, "LARK");
        deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResult, "nc");
        deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResDes, "nc");
        uploadDeviceControl(0);
        changeENC(true);
        deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_ENC_STATE.actionCode, "LARK");
        deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_ENC_STATE.actionDes, "LARK");
        deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_ENC_STATE.actionResult, 1);
        deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_ENC_STATE.actionResDes, "打开");
        uploadDeviceControl(0);

        if (!isChange){
            changeUsbEq(eqModel);
            deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_EQ_MODE.actionCode, "LARK");
            deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_EQ_MODE.actionDes, "LARK");
            deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_EQ_MODE.actionResult, 2);
            deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_EQ_MODE.actionResDes, "游戏模式");
            uploadDeviceControl(0);
        }
        // Marks the shared Constants with the LARK device type and empties the firmware version
        // and address fields.
        Constants.deviceType = "LARK";
        Constants.firmwareVersion = "";
        Constants.blAddress = "";
    }

    /**
     * 读取设备功能配置并通知刷新ANC状态
     */
    private void initFeatureConfiguration(){
        // When feature control is reported disabled, the method returns before touching Constants
        // or posting, so the UI keeps its last state.
        if (UsbCtrlHelper.get() != null && UsbCtrlHelper.get().getUsbDeviceHandle() != null) {
            FeatureConfigurationWheeler2 configurationWheeler2 = new FeatureConfigurationWheeler2();
            UsbCtrlHelper.get().getUsbDeviceHandle().getFeatureConfiguration(configurationWheeler2);
            if (!configurationWheeler2.isFeatureCtrEnabled) {
                return;
            }

            Constants.isFeatureCtrEnabled = true;
            Constants.isANCDisplayed = configurationWheeler2.isANCAvailable;
            Constants.isANCEnabled = configurationWheeler2.isANCEnabled;
            Constants.isAIEnabled = configurationWheeler2.isAIEnabled;
            Constants.isSVPEnabled = configurationWheeler2.isSVPEnabled;

            // The result is handed to mHandler instead of touching views here, because during
            // polling this runs on the background HandlerThread.
            Message message = new Message();
            message.arg1 = Constants.isANCEnabled ? 1 : 0;
            message.what = UPDATE_ANC_STATUS;
            mHandler.sendMessage(message);
        }
    }

    /**
     * 停止ANC状态轮询事件
     */
    private void stopANCStatusPollingEvent() {
        // Cancelling a task that has not been created yet is skipped; the same task reference is
        // reused by startANCStatusPollingEvent.
        if (mHandlerTimerTask != null) {
            mHandlerTimer.cancel(mHandlerTimerTask);
        }
    }

    /**
     * 开始ANC状态轮询事件
     */
    private void startANCStatusPollingEvent() {
        // Any running task is cancelled first, so at most one polling task is kept in
        // mHandlerTimerTask however often this is called.
        if (mHandlerTimerTask != null) {
            mHandlerTimer.cancel(mHandlerTimerTask);
        }
        // The task is scheduled with a 500 ms initial delay and
        // Constants.GETTING_ANC_STATUS_INTERVAL_TIME as the repeat interval. Because changeANC
        // restarts it, each readback or user change pushes the next read back by that initial
        // delay.
        mHandlerTimerTask = mHandlerTimer.schedule(new Runnable() {
            @Override
            public void run() {
                initFeatureConfiguration();
            }

        }, 500, Constants.GETTING_ANC_STATUS_INTERVAL_TIME, TimeUnit.MILLISECONDS);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unhandled by this page.
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ibLeft:
                mainListener.changeToFragment(0, CApplication.selectProductId);
                break;
            case R.id.ibRight:
                // The about page is opened with empty version, change-log and download fields and
                // hasNewVersion false, while the address and model name come from BLManager.
                Intent intent = new Intent(context, AboutProductActivity.class);
                intent.putExtra("onLineVersion", "");
                intent.putExtra("nowVersion", "");
                intent.putExtra("upgradeContent", "");
                intent.putExtra("deviceAddress", BLManager.getInstance().getAddress());
                intent.putExtra("downUrl", "");
                intent.putExtra("otaForceUpgrade", false);
                intent.putExtra("modelName", ProductId.getById(BLManager.getInstance().productId).modelName);
                intent.putExtra("hasNewVersion", false);
                startActivity(intent);
                break;
            case R.id.rlLarkModelLayout:
                ArrayList<EqBean> list = new ArrayList<>();
                // Each EqBean's icon index is the key's position in keySet().toArray(), which
                // follows the same iteration order as the loop; for keys {1, 2, 3}, key 2 gets
                // icon index 1, so the icon arrays must be ordered like the map's keys.
                for (int i : CApplication.larkEqs.keySet()){
                    EqBean eqBean = new EqBean();
                    eqBean.id = String.valueOf(i);
                    eqBean.value = CApplication.larkEqs.get(i);
                    eqBean.selected = i == eqModel;
                    eqBean.iconUnselectId = CApplication.larkEqUnselectIcons[StringUtil.getObjArrayIndex(CApplication.larkEqs.keySet().toArray(), i)];
                    eqBean.iconSelectedId = CApplication.larkEqSelectedIcons[StringUtil.getObjArrayIndex(CApplication.larkEqs.keySet().toArray(), i)];
                    list.add(eqBean);
                }
                EqsFragment eqsFragment = new EqsFragment(context);
                Bundle bundle = new Bundle();
                bundle.putInt("currentEq", eqModel);
                bundle.putParcelableArrayList("eq", list);
                eqsFragment.setArguments(bundle);
                eqsFragment.show(getActivity().getSupportFragmentManager(), "");
                // The listener is attached after show(); a chosen item's id is parsed back into
                // the preset key, written to the device and the dialog closed.
                eqsFragment.setEqSelectListener(new EqItemSelectListener() {
                    @Override
                    public void selectEq(EqBean eqBean) {
                        eqModel = Integer.parseInt(eqBean.id);
                        changeUsbEq(eqModel);
                        eqsFragment.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * 切换ANC
     * @param ANCMode anc类型（0.关闭 1.降噪 2.环境音）
     */
    private void changeANC(int ANCMode, boolean sendCmd){
        // Polling is paused while the mode changes and restarted at the end, so a readback already
        // scheduled cannot overwrite the selector mid-change.
        stopANCStatusPollingEvent();
        this.sendCmd = sendCmd;
        // Maps mode to selector position: mode 1 (noise cancelling) to 2, mode 2 (ambient) to 0,
        // and mode 0 (off) to 1.
        binding.ancLayoutVertical.setReceiveMode(ANCMode == 1 ? 2 : ANCMode == 2 ? 0 : 1);

        // With sendCmd false only the selector is redrawn, which is how mHandler shows read-back
        // state without writing it to the device again.
        if (sendCmd) {
            binding.ancLayoutVertical.setEnable(true);
            switch (ANCMode) {
                case 0:
                    UsbCtrlHelper.get().getUsbDeviceHandle().setANCEnabled(false);
                    break;
                case 1:
                    UsbCtrlHelper.get().getUsbDeviceHandle().setAmbientInclusionEnabled(false);
                    break;
                case 2:
                    UsbCtrlHelper.get().getUsbDeviceHandle().setAmbientInclusionEnabled(true);
                    break;
            }
        }

        startANCStatusPollingEvent();
    }

    /**
     * 设置ENC
     */
    private void changeENC(boolean isSVPEnabled){
        // ENC writes are rate-limited by ClickUtils, with the minimum delay set to 800 ms in
        // onViewCreated; a call that comes too soon shows a 1-second notice, leaves the device
        // unchanged and puts the switch back to the headset's state.
        if (ClickUtils.isNormalClick()) {
            // Constants is updated before setChecked, so the switch listener sees the new value
            // equal to the stored state and does not issue a second write.
            Constants.isSVPEnabled = isSVPEnabled;
            binding.switchMode.setChecked(isSVPEnabled);
            UsbCtrlHelper.get().getUsbDeviceHandle().setNREnabled(isSVPEnabled, "SVP");
        } else {
            showLoadingViewTime(context, getString(R.string.DontClickFast), false, 1000L);
            // Restores the switch to the last state the app knows, which again matches Constants
            // and so triggers no write.
            binding.switchMode.setChecked(Constants.isSVPEnabled);
        }
    }

    /**
     * Updates the label from larkEqs and sends the same key as the device's EQ preset index.
     */
    private void changeUsbEq(int eq){
        eqModel = eq;
        binding.tvLarkModeValue.setText(CApplication.larkEqs.get(eqModel));
        UsbCtrlHelper.get().getUsbDeviceHandle().setEQPresetIndex(eqModel);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        // When the no-argument constructor was used, as on framework re-creation, the hosting
        // activity serves as the MainListener if it implements it.
        if (mainListener == null && activity instanceof MainListener) {
            mainListener = (MainListener) activity;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the USB client created in onResume and cancels the polling task so it stops
        // reading the device.
        UsbCtrlHelper.releaseClient();
        if (mHandlerTimerTask != null) {
            mHandlerTimer.cancel(mHandlerTimerTask);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        volumeChangeObserver.unregisterReceiver();
        // Reports this page's identifier through uploadPageInfo each time the page is paused.
        currentPage = "PAGE_233621_CONNECT_FUNCTION_CN";
        uploadPageInfo();
    }

    @Override
    public void onVolumeChanged(int volume) {
        // Keeps the bar in step with volume changes made outside the page; fromUser is false here,
        // so no volume is written back.
        binding.seekVolumeValue.setProgress(volume);
    }

    /**
     * USB插拔监听
     */
    private final UsbCtrlHelper.DevicePlugListener mDevicePlugListener = new UsbCtrlHelper.DevicePlugListener() {
        @Override
        public void onStateChange(UsbDevice usbDevice, boolean isAttached) {
            LogUtil.d("onStateChange:isAttach =  " + isAttached);
            // On detach, polling is stopped via mHandler and the app switches to fragment 3; on
            // attach the info panel is shown again.
            if (!isAttached) {
                Message message = new Message();
                message.what = DETACH_DEVICE_MSG;
                mHandler.sendMessage(message);
                mainListener.changeToFragment(3, CApplication.selectProductId);
            }else{
                binding.scrollLarkInfo.setVisibility(View.VISIBLE);
            }
        }
    };

    private UsbCtrlHelper.DevicePermissionListener mDevicePermissionListener = new UsbCtrlHelper.DevicePermissionListener() {
        @Override
        public void onStateChange(UsbDevice usbDevice, boolean isAttached) {
            // Ignores detach events and shows the info panel only when UsbCtrlHelper reports the
            // device as supported.
            if (!isAttached) return;
            if (UsbCtrlHelper.get().checkIsSupportedDevice()) {
                binding.scrollLarkInfo.setVisibility(View.VISIBLE);
            } else {
                LogUtil.e("onStateChange: Device is not supported");
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DETACH_DEVICE_MSG) {
                stopANCStatusPollingEvent();
            }else if (msg.what == UPDATE_ANC_STATUS){
                // While the user has chosen "off", readbacks are dropped so the device's reported
                // state cannot reselect ambient or noise cancelling.
                if (isOff) return;
                binding.ancLayoutVertical.setEnable(true);
                binding.switchMode.setChecked(Constants.isSVPEnabled);
                deviceControlBean.actionCode = String.format(DeviceControlCode.READ_ANC_STATE.actionCode, "LARK");
                deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_ANC_STATE.actionDes, "LARK");
                // The ambient flag alone decides the displayed mode: ambient when set, otherwise
                // noise cancelling; changeANC is called with sendCmd false so only the UI changes.
                if (Constants.isAIEnabled){
                    deviceControlBean.actionResult = String.format(DeviceControlCode.READ_ANC_STATE.actionResult, "amb");
                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_ANC_STATE.actionResDes, "amb");
                    changeANC(2, false);
                }else {
                    deviceControlBean.actionResult = String.format(DeviceControlCode.READ_ANC_STATE.actionResult, "nc");
                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_ANC_STATE.actionResDes, "nc");
                    changeANC(1, false);
                }
                sendCmd = false;
                isSendAmbState = 0;
            }
        }
    };
}
