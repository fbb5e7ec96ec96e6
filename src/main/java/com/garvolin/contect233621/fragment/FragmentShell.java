/*
 * Drives the control page for one connected headset model: it reads device state through the
 * shared GsConnectionManager, shows battery, firmware, ANC, EQ and touch settings, and writes user
 * changes back to the device. Device replies arrive as tagged strings in gsConnectionListener, and
 * several replies trigger the next request, so reads run as a chain: ANC mode, then EQ, then each
 * touch action config in turn. The firmware version in nowVersion gates the ANC, EQ and touch
 * controls. It is also compared with the online version, which the host delivers through
 * setOtaData, to decide whether to offer an upgrade. Most user actions and device readings are
 * reported through the base class's deviceControlBean and buttonsBean uploads.
 */
package com.garvolin.contect233621.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.activity.AboutProductActivity;
import com.garvolin.contect233621.activity.hushshell.OtaActivity;
import com.garvolin.contect233621.base.BaseFragment;
import com.garvolin.contect233621.base.EqItemSelectListener;
import com.garvolin.contect233621.base.MainListener;
import com.garvolin.contect233621.base.TouchItemSelectListener;
import com.garvolin.contect233621.databinding.FragmentShellBinding;
import com.garvolin.contect233621.network.ActionBean;
import com.garvolin.contect233621.network.EqBean;
import com.garvolin.contect233621.network.TouchBean;
import com.garvolin.contect233621.network.requestBean.OtaVersion;
import com.garvolin.contect233621.util.Constants;
import com.garvolin.contect233621.util.VersionUtil;
import com.garvolin.contect233621.view.ANCLayoutVertical;
import com.garvolin.library.util.AppButtonCode;
import com.garvolin.library.util.BaseVersionUtil;
import com.garvolin.library.util.DeviceControlCode;
import com.garvolin.library.util.StringUtil;
import com.garvolin.library.util.ToastUtil;
import com.midetor.android.connection.GsConnectionListener;
import com.midetor.android.connection.GsConnectionManager;
import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.ProductId;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds both the read state (versions, EQ, ANC, touch map) and the two touch dialogs, so all
 * listeners below share these fields on the UI thread.
 */
public class FragmentShell extends BaseFragment<FragmentShellBinding> {
    private Context context;
    private AudioManager mAudioManager;
    private int currentEQ = 0;
    /**
     * Last ANC code reported by the device (0, 1 or 2). It is compared against a selection to skip
     * sending a mode the device already has.
     */
    private int currentANC;
    private boolean isPlaying = true;
    private GsConnectionManager gsConnectionManager;
    private boolean hasNewVersion;
    /**
     * "0.0.1" marks a firmware version that is not yet known. While it holds, the ANC, EQ and
     * touch controls show a low-version warning instead of acting.
     */
    private String nowVersion = "0.0.1";
    private String forceUpVersion = "0.0.1";
    private String deviceAddress;
    private String modelName;
    private String downUrl;
    private boolean forceUpgrade;
    private String onLineVersion;
    private String upgradeContent;
    private String otaId;
    /**
     * Maps action id to touch function id. Insertion order matters, because the action list is
     * built by position: the i-th value is paired with shellActions[i].
     */
    private LinkedHashMap<Integer, Integer> checkMap;
    private FragmentTouchActionsHP fragmentTouchActionsHP;
    private TouchControlDesGSFragment touchControlDesGSFragment;
    private List<ActionBean> actionBeanList;
    /**
     * Index into CApplication.shellActionIds of the action whose config is currently being read
     * from the device.
     */
    private int shell_req_position = 0;
    private int shellCurrentActionId;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Action id of the write currently in flight in the touch-config write chain. sendData resets
     * it to 7, and each successful reply advances it.
     */
    private int config = 7;
    /**
     * Static, so it is shared across instances and survives recreation. It keeps the upgrade
     * dialog from showing more than once until onResume clears it.
     */
    private static boolean isShow;
    private MainListener mainListener;

    /**
     * With this constructor, mainListener is taken from the host activity in onAttach, provided
     * the activity implements MainListener.
     */
    public FragmentShell() {
    }

    public FragmentShell(MainListener mainListener) {
        this.mainListener = mainListener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView.
        gsConnectionManager.registerConnectionListener(gsConnectionListener);
        checkMap = new LinkedHashMap<>();
        actionBeanList = new ArrayList<>();
        mAudioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
        // Sets the initial play/pause icon and isPlaying from whether any app is playing music
        // right now.
        if (mAudioManager != null && mAudioManager.isMusicActive()) {
            isPlaying = true;
            binding.ivPlayPause.setImageResource(R.mipmap.icon_pause);
        } else {
            isPlaying = false;
            binding.ivPlayPause.setImageResource(R.mipmap.icon_play);
        }
        // Polls the music state so the play/pause icon follows playback started or stopped outside
        // this page.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, and views may only be changed on the
                // UI thread, so the icon update is posted through runOnUiThread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAudioManager != null && mAudioManager.isMusicActive()) {
                            binding.ivPlayPause.setImageResource(R.mipmap.icon_pause);
                        } else {
                            binding.ivPlayPause.setImageResource(R.mipmap.icon_play);
                        }
                    }
                });
            }
        };
        // No initial delay and a 100 ms period. The timer is cancelled in onDestroyView.
        timer.schedule(timerTask, 0, 100);
        setBoldMorgan(binding.tvTitle);
        binding.tvTitle.setText(ProductId.getById(CApplication.selectProductId).brandName);
        binding.ibLeft.setOnClickListener(this);
        binding.ibRight.setOnClickListener(this);
        binding.rlShellEQLayout.setOnClickListener(this);
        binding.rlShellControlLayout.setOnClickListener(this);
        binding.ivPlayPause.setOnClickListener(this);
        binding.ivLast.setOnClickListener(this);
        binding.ivNext.setOnClickListener(this);
        binding.ancLayoutVertical.setSelectModeListener(new ANCLayoutVertical.SelectModeListener() {
            @Override
            public void selectMode(int mode) {
                // A mode of -1 only shows the InSetting toast and sends nothing to the device.
                if (mode != -1) {
                    switch (mode) {
                        case 2:
                            // The selector mode and the device code differ. Mode 2 means device
                            // code 0, so nothing is sent when currentANC is already 0. The other
                            // cases work the same way.
                            if (currentANC == 0) {
                                return;
                            }
                            if (StringUtil.isEmpty(nowVersion) || nowVersion.equals("0.0.1")) {
                                showLoadingView(getString(R.string.LowVersionWarn), false, true);
                                return;
                            }
                            // Mapping used when writing: mode 2 sends code 0 ("nc"), mode 0 sends
                            // code 1 ("amb"), and mode 1 sends code 2 ("off"). This is the inverse
                            // of the mapping in the KEY_DEVICE_ANC_MODE handler. The device
                            // answers with KEY_RESULT_SET_ANC_MODE, which re-reads the mode so
                            // currentANC and the selector update.
                            gsConnectionManager.setAncMode(0);
                            deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_ANC_STATE.actionCode, "SHELL");
                            deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionDes, "SHELL");
                            deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResult, "nc");
                            deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResDes, "nc");
                            uploadDeviceControl(0);
                            buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.pageCode;
                            buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.widgetCode, "SHELL");
                            buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionCode;
                            buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionDesc, "nc");
                            uploadButtonInfo();
                            break;
                        case 0:
                            if (currentANC == 1) {
                                return;
                            }
                            if (StringUtil.isEmpty(nowVersion) || nowVersion.equals("0.0.1")) {
                                showLoadingView(getString(R.string.LowVersionWarn), false, true);
                                return;
                            }
                            gsConnectionManager.setAncMode(1);
                            deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_ANC_STATE.actionCode, "SHELL");
                            deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionDes, "SHELL");
                            deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResult, "amb");
                            deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResDes, "amb");
                            uploadDeviceControl(0);
                            buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.pageCode;
                            buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.widgetCode, "SHELL");
                            buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionCode;
                            buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionDesc, "amb");
                            uploadButtonInfo();
                            break;
                        case 1:
                            if (currentANC == 2) {
                                return;
                            }
                            if (StringUtil.isEmpty(nowVersion) || nowVersion.equals("0.0.1")) {
                                showLoadingView(getString(R.string.LowVersionWarn), false, true);
                                return;
                            }
                            gsConnectionManager.setAncMode(2);
                            deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_ANC_STATE.actionCode, "SHELL");
                            deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionDes, "SHELL");
                            deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResult, "off");
                            deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResDes, "off");
                            uploadDeviceControl(0);
                            buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.pageCode;
                            buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.widgetCode, "SHELL");
                            buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionCode;
                            buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionDesc, "off");
                            uploadButtonInfo();
                            break;
                    }

                } else {
                    ToastUtil.show(getString(R.string.InSetting));
                }
            }
        });
        // Both touch dialogs are created once per view and reused. Each opening only replaces
        // their arguments.
        fragmentTouchActionsHP = new FragmentTouchActionsHP(context);
        touchControlDesGSFragment = new TouchControlDesGSFragment(context);
        // When an action is tapped in the list dialog, the list closes and the function picker
        // opens with every function for that action.
        fragmentTouchActionsHP.setSelectActionListener(new FragmentTouchActionsHP.SelectActionListener() {
            @Override
            public void selectAction(ActionBean bean) {
                fragmentTouchActionsHP.dismiss();
                List<TouchBean> list = new ArrayList<>();
                Bundle bundle = new Bundle();
                for (int i = 0; i < CApplication.shellTouchValues.length; i++) {
                    TouchBean touchBean = new TouchBean();
                    touchBean.functionValue = CApplication.shellTouchValues[i];
                    touchBean.selected = bean.function.equals(CApplication.shellTouchValues[i]);
                    // A function is selectable if no action uses it yet, if it is the function of
                    // the action being edited, or if its id is 7. Id 7 can therefore be assigned
                    // to several actions.
                    touchBean.enabled = !checkMap.containsValue(CApplication.shellTouchIds[i]) || CApplication.shellTouchIds[i] == CApplication.shellTouchIds[StringUtil.getStringArrayIndex(CApplication.shellTouchValues, bean.function)] || CApplication.shellTouchIds[i] == 7;
                    list.add(touchBean);
                }
                // Passes the current function as its id. The id is found at the same index in
                // shellTouchIds that bean.function has in shellTouchValues.
                bundle.putString("function", String.valueOf(CApplication.shellTouchIds[StringUtil.getStringArrayIndex(CApplication.shellTouchValues, bean.function)]));
                bundle.putString("titleIndex", bean.action);
                bundle.putString("title", bean.action);
                bundle.putParcelableArrayList("touchList", (ArrayList<? extends Parcelable>) list);
                touchControlDesGSFragment.setArguments(bundle);
                touchControlDesGSFragment.show(getActivity().getSupportFragmentManager(), bean.action);
            }
        });
        touchControlDesGSFragment.setTouchItemSelect(new TouchItemSelectListener() {
            @Override
            public void selectFunction(String action, String s, boolean b) {
                touchControlDesGSFragment.dismiss();
                // When b is false, nothing changes and the action list is shown again with its
                // previous arguments.
                if (b) {
                    // s is a function id. It is turned back into a display value through the
                    // shared index of shellTouchIds and shellTouchValues. For example, if 4 sits
                    // at index 2 of shellTouchIds, the function becomes shellTouchValues[2].
                    String function = CApplication.shellTouchValues[StringUtil.getIntArrayIndex(CApplication.shellTouchIds, Integer.parseInt(s))];
                    for (ActionBean bean : actionBeanList) {
                        if (bean.action.equals(action)) {
                            bean.action = action;
                            bean.function = function;
                        }
                    }
                    // The action name is mapped to its id by its index in shellActions. A put on
                    // an existing key keeps that key's place in a LinkedHashMap, so the
                    // position-based list building stays aligned. Nothing is sent to the device
                    // until sendData.
                    checkMap.put(CApplication.shellActionIds[StringUtil.getStringArrayIndex(CApplication.shellActions, action)], Integer.parseInt(s));
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("touchAFs", (ArrayList<? extends Parcelable>) actionBeanList);
                    fragmentTouchActionsHP.setArguments(bundle);
                }
                fragmentTouchActionsHP.show(getActivity().getSupportFragmentManager(), "");
            }
        });
        fragmentTouchActionsHP.setSendTouchDataListener(new FragmentTouchActionsHP.SendTouchDataListener() {
            @Override
            public void sendData() {
                // Starts the write chain with action id 7. Each "0" reply in
                // KEY_RESULT_SET_ACTION_CONFIG writes the next id.
                config = 7;
                gsConnectionManager.setActionConfig(config, checkMap.get(config));
                fragmentTouchActionsHP.dismiss();
            }
        });

        fragmentTouchActionsHP.setResetDataListener(new FragmentTouchActionsHP.ResetDataListener() {
            @Override
            public void reset() {
                // Restores the default assignments in a fixed insertion order. Only the local map
                // and the dialog are updated; the device is written only when sendData runs.
                checkMap.clear();
                checkMap.put(1, 3);
                checkMap.put(3, 1);
                checkMap.put(4, 2);
                checkMap.put(2, 4);
                checkMap.put(7, 7);
                checkMap.put(5, 5);
                actionBeanList.clear();
                // Pairs the i-th inserted value with shellActions[i] and shellActionIcons[i]. With
                // the defaults, i = 0 takes value 3 (inserted first under key 1), so
                // shellActions[0] shows the function whose id is 3.
                for (int i = 0; i < checkMap.keySet().size(); i++) {
                    ActionBean bean = new ActionBean();
                    bean.enabled = true;
                    bean.action = CApplication.shellActions[i];
                    bean.function = CApplication.shellTouchValues[StringUtil.getIntArrayIndex(CApplication.shellTouchIds, checkMap.values().toArray()[i])];
                    bean.actionIconId = CApplication.shellActionIcons[i];
                    actionBeanList.add(bean);
                }
                fragmentTouchActionsHP.notifyCustomData(actionBeanList);
            }
        });

    }

    /**
     * For state 202, it checks the cached device info field by field. Any missing field sends
     * requestDeviceInfo and stops here, and the replies then arrive through gsConnectionListener.
     * Any other state hands over to changeToFragment(3, …).
     */
    private void checkState(int state) {
        if (state == 202) {
            if (StringUtil.isEmpty(gsConnectionManager.getDeviceName())) {
                gsConnectionManager.requestDeviceInfo();
                return;
            }
            // A device whose name lacks "7149" is disconnected instead of being shown.
            if (!gsConnectionManager.getDeviceName().contains("7149")) {
                gsConnectionManager.stopConnection();
                return;
            }
            if (StringUtil.isEmpty(gsConnectionManager.getDeviceBattery())) {
                gsConnectionManager.requestDeviceInfo();
                return;
            }
            // Only raw battery values of 10 or less are displayed. A larger value triggers another
            // info request.
            if (Integer.parseInt(gsConnectionManager.getDeviceBattery()) > 10) {
                gsConnectionManager.requestDeviceInfo();
                return;
            }
            // A raw level n is shown as (n + 1) * 10 percent, so 4 is shown as 50%.
            binding.tvBattery.setText((Integer.parseInt(gsConnectionManager.getDeviceBattery()) + 1) * 10 + "%");
            binding.ivBattery.setImageResource(CApplication.getBatteryView((Integer.parseInt(gsConnectionManager.getDeviceBattery()) + 1) * 10));

            if (StringUtil.isEmpty(gsConnectionManager.getDeviceBuildInfo())) {
                gsConnectionManager.requestDeviceInfo();
                return;
            }
            nowVersion = gsConnectionManager.getDeviceBuildInfo();
            // Shows or hides the ANC, EQ and touch rows 200 ms later, based on the version just
            // read.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkView();
                }
            }, 200);
            if (StringUtil.isEmpty(gsConnectionManager.getDeviceName())) {
                gsConnectionManager.requestDeviceInfo();
                return;
            }
            // Picks the EN or CH variant from the device name, and with it the OTA model used for
            // the version lookup.
            Constants.IS_EN = gsConnectionManager.getDeviceName().contains("EN");
            BLManager.getInstance().productId = ProductId.SHELL_233621.id;
            otaId = Constants.IS_EN ? ProductId.SHELL_233621_EN.id : ProductId.SHELL_233621_CH.id;
            getOta();
            // Starts the read chain: the ANC reply requests EQ, and the EQ reply starts reading
            // the touch action configs.
            gsConnectionManager.requestAncMode();
        } else {
            mainListener.changeToFragment(3, CApplication.selectProductId);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Returns to the page with index 0.
            case R.id.ibLeft:
                mainListener.changeToFragment(0, CApplication.selectProductId);
                break;
            case R.id.ibRight:
                // Hands the current and online version data to the About page.
                // getLastConnectedDevice must return a device here, or the address lookup fails.
                Intent intent = new Intent(context, AboutProductActivity.class);
                intent.putExtra("onLineVersion", onLineVersion);
                intent.putExtra("nowVersion", nowVersion);
                intent.putExtra("upgradeContent", upgradeContent);
                intent.putExtra("deviceAddress", gsConnectionManager.getLastConnectedDevice().getAddress());
                intent.putExtra("downUrl", downUrl);
                intent.putExtra("otaForceUpgrade", forceUpgrade);
                intent.putExtra("isHush", 0);
                intent.putExtra("modelName", ProductId.getById(otaId).modelName);
                intent.putExtra("hasNewVersion", hasNewVersion);
                startActivity(intent);
                break;
            case R.id.rlShellEQLayout:
                // Same firmware gate as the ANC selector: the EQ picker is not opened while the
                // version is unknown.
                if (StringUtil.isEmpty(nowVersion) || nowVersion.equals("0.0.1")) {
                    showLoadingView(getString(R.string.LowVersionWarn), false, true);
                    return;
                }
                List<EqBean> list = new ArrayList<>();
                // Each key of shellEqs is also used as an index into both icon arrays, so every
                // key must parse to an integer within those arrays.
                for (String id : CApplication.shellEqs.keySet()) {
                    EqBean bean = new EqBean();
                    bean.id = id;
                    bean.value = CApplication.shellEqs.get(id);
                    // Marks the entry whose key equals currentEQ written as a decimal string.
                    bean.selected = id.equals(String.valueOf(currentEQ));
                    bean.iconUnselectId = CApplication.shellEqUnselectIcons[Integer.parseInt(id)];
                    bean.iconSelectedId = CApplication.shellEqSelectedIcons[Integer.parseInt(id)];
                    list.add(bean);
                }
                EqsFragment eqsFragment = new EqsFragment(context);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("eq", (ArrayList<? extends Parcelable>) list);
                eqsFragment.setArguments(bundle);
                eqsFragment.show(getActivity().getSupportFragmentManager(), "");
                eqsFragment.setEqSelectListener(new EqItemSelectListener() {
                    @Override
                    public void selectEq(EqBean eqBean) {
                        // After setEQ, the device answers KEY_RESULT_SET_EQ, which re-reads the EQ
                        // so the label updates and the touch config read restarts.
                        currentEQ = Integer.parseInt(eqBean.id);
                        gsConnectionManager.setEQ(currentEQ);
                        eqsFragment.dismiss();
                    }
                });
                break;
            case R.id.rlShellControlLayout:
                if (StringUtil.isEmpty(nowVersion) || nowVersion.equals("0.0.1")) {
                    showLoadingView(getString(R.string.LowVersionWarn), false, true);
                    return;
                }
                // With fewer than six entries, the touch configs are not fully read yet, so the
                // read chain restarts from the first action. The list dialog is only opened by the
                // else branch, once the map holds at least six entries.
                if (checkMap.keySet().size() < 6) {
                    shell_req_position = 0;
                    shellCurrentActionId = CApplication.shellActionIds[shell_req_position];
                    gsConnectionManager.requestActionConfig(shellCurrentActionId);
                    showLoadingView(getString(R.string.Loading), false, true);
                } else {
                    actionBeanList.clear();
                    // Builds the action list by position in the same way as reset.
                    for (int i = 0; i < checkMap.keySet().size(); i++) {
                        ActionBean bean = new ActionBean();
                        bean.enabled = true;
                        bean.action = CApplication.shellActions[i];
                        bean.function = CApplication.shellTouchValues[StringUtil.getIntArrayIndex(CApplication.shellTouchIds, checkMap.values().toArray()[i])];
                        bean.actionIconId = CApplication.shellActionIcons[i];
                        actionBeanList.add(bean);
                    }
                    Bundle bundle1 = new Bundle();
                    bundle1.putParcelableArrayList("touchAFs", (ArrayList<? extends Parcelable>) actionBeanList);
                    fragmentTouchActionsHP.setArguments(bundle1);
                    fragmentTouchActionsHP.show(getActivity().getSupportFragmentManager(), "");
                }
                break;
            // changeMusic codes: 1 is previous, 2 is play/pause, and 3 is next.
            case R.id.ivPlayPause:
                changeMusic(2);
                break;
            case R.id.ivLast:
                changeMusic(1);
                break;
            case R.id.ivNext:
                changeMusic(3);
                break;
        }

    }

    /**
     * Obtains the shared manager here so it is set before onViewCreated registers the listener.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        gsConnectionManager = GsConnectionManager.getInstance();
        this.context = context;
        // A listener passed to the constructor takes precedence over the host activity.
        if (mainListener == null && context instanceof MainListener) {
            mainListener = (MainListener) context;
        }
    }

    /**
     * Lets the upgrade dialog show again and re-runs checkState with the current connection state
     * each time the page is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        isShow = false;
        if (gsConnectionManager == null) {
            gsConnectionManager = GsConnectionManager.getInstance();
        }
        checkState(gsConnectionManager.getConnectionState());
    }

    /**
     * All device replies are handled by tag. onConnectionStateChanged does nothing, so connection
     * state is only acted on through checkState in onResume.
     */
    private GsConnectionListener gsConnectionListener = new GsConnectionListener() {
        @Override
        public void onConnectionStateChanged(int preState, int curState) {
        }

        @Override
        public void onDataReceived(String tag, String data) {
            switch (tag) {
                case "KEY_DEVICE_NAME":
                    // The name is lowercased before the "7149" check. A non-matching device is
                    // disconnected.
                    if (!data.toLowerCase().contains("7149")) {
                        gsConnectionManager.stopConnection();
                        return;
                    }
                    deviceControlBean.actionCode = String.format(DeviceControlCode.READ_DEVICE_NAME.actionCode, "SHELL");
                    deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_DEVICE_NAME.actionDes, "SHELL");
                    deviceControlBean.actionResult = String.format(DeviceControlCode.READ_DEVICE_NAME.actionResult, data);
                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_DEVICE_NAME.actionResDes, data);
                    uploadDeviceControl(1);
                    // Same variant selection as in checkState, but from the reported name.
                    Constants.IS_EN = data.contains("EN");
                    BLManager.getInstance().productId = ProductId.SHELL_233621.id;
                    otaId = Constants.IS_EN ? ProductId.SHELL_233621_EN.id : ProductId.SHELL_233621_CH.id;
                    getOta();
                    break;
                case "KEY_DEVICE_BATTERY":
                    // Same display rule as checkState: a raw value n becomes (n + 1) * 10 percent.
                    binding.tvBattery.setText((Integer.parseInt(data) + 1) * 10 + "%");
                    binding.ivBattery.setImageResource(CApplication.getBatteryView((Integer.parseInt(data) + 1) * 10));
                    deviceControlBean.actionCode = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionCode, "SHELL");
                    deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionDes, "SHELL");
                    deviceControlBean.actionResult = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResult, data);
                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResDes, data);
                    uploadDeviceControl(1);
                    break;
                case "KEY_DEVICE_MAC":
                    // The MAC is kept locally and also in the global Constants for other screens.
                    deviceAddress = data;
                    Constants.blAddress = data;
                    break;
                case "KEY_DEVICE_EQ":
                    // The label comes from shellEqs. If the id has no label, the EQ is requested
                    // again.
                    currentEQ = Integer.parseInt(data);
                    binding.tvShellEqValue.setText(CApplication.shellEqs.get(data));
                    if (StringUtil.isEmpty(binding.tvShellEqValue.getText().toString())) {
                        gsConnectionManager.requestEQ();
                    }
                    // Each EQ reply restarts the touch config read from the first action id.
                    shell_req_position = 0;
                    shellCurrentActionId = CApplication.shellActionIds[shell_req_position];
                    gsConnectionManager.requestActionConfig(shellCurrentActionId);
                    deviceControlBean.actionCode = String.format(DeviceControlCode.READ_EQ_MODE.actionCode, "SHELL");
                    deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_EQ_MODE.actionDes, "SHELL");
                    deviceControlBean.actionResult = String.format(DeviceControlCode.READ_EQ_MODE.actionResult, data);
                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_EQ_MODE.actionResDes, data);
                    uploadDeviceControl(1);
                    break;
                case "KEY_DEVICE_ANC_MODE":
                    // The selector is enabled only once a real ANC mode has arrived, and the EQ is
                    // read next.
                    binding.ancLayoutVertical.setEnable(true);
                    currentANC = Integer.parseInt(data);
                    gsConnectionManager.requestEQ();
                    // Device code to selector mode: 0 becomes 2, 1 becomes 0, and any other value
                    // becomes 1.
                    switch (Integer.parseInt(data)) {
                        case 0:
                            binding.ancLayoutVertical.setReceiveMode(2);
                            break;
                        case 1:
                            binding.ancLayoutVertical.setReceiveMode(0);
                            break;
                        default:
                            binding.ancLayoutVertical.setReceiveMode(1);
                            break;
                    }
                    deviceControlBean.actionCode = String.format(DeviceControlCode.READ_ANC_STATE.actionCode, "SHELL");
                    deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_ANC_STATE.actionDes, "SHELL");
                    deviceControlBean.actionResult = String.format(DeviceControlCode.READ_ANC_STATE.actionResult, Integer.parseInt(data) == 0 ? "nc" :
                            (Integer.parseInt(data) == 1 ? "amb" : "off"));
                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_ANC_STATE.actionResDes, Integer.parseInt(data) == 0 ? "nc" :
                            (Integer.parseInt(data) == 1 ? "amb" : "off"));
                    uploadDeviceControl(1);
                    break;
                case "KEY_RESULT_SET_ANC_MODE":
                    // Re-reads the ANC mode after a write so the selector reflects the device.
                    hideLoadingView();
                    gsConnectionManager.requestAncMode();
                    break;
                case "KEY_DEVICE_BUILD_INFO":
                    // An empty build string falls back to the "0.0.1" sentinel, which keeps the
                    // controls gated.
                    nowVersion = StringUtil.isEmpty(data) ? "0.0.1" : data;
                    hideLoadingView();
                    // Runs the update check and the row visibility check as soon as the firmware
                    // version is known.
                    checkVersion();
                    checkView();
                    gsConnectionManager.requestAncMode();
                    Constants.deviceType = "SHELL";
                    Constants.firmwareVersion = nowVersion;
                    deviceControlBean.actionCode = String.format(DeviceControlCode.READ_FW_VERSION.actionCode, "SHELL");
                    deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionDes, "SHELL");
                    deviceControlBean.actionResult = String.format(DeviceControlCode.READ_FW_VERSION.actionResult, data);
                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionResDes, data);
                    uploadDeviceControl(1);
                    break;
                case "KEY_RESULT_SET_EQ":
                    gsConnectionManager.requestEQ();
                    break;
                case "KEY_DEVICE_ACTION_CONFIG":
                    deviceControlBean.actionCode = String.format(DeviceControlCode.READ_TOUCH_CUSTOM_VALUE.actionCode, "SHELL");
                    deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_TOUCH_CUSTOM_VALUE.actionDes, "SHELL");
                    deviceControlBean.actionResult = String.format(DeviceControlCode.READ_TOUCH_CUSTOM_VALUE.actionResult, data);
                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_TOUCH_CUSTOM_VALUE.actionResDes, data);
                    uploadDeviceControl(1);
                    // The reply carries only a function id, so it is stored under the action id
                    // requested last. This requires replies to arrive one at a time and in request
                    // order.
                    checkMap.put(shellCurrentActionId, Integer.parseInt(data));
                    // Request the next action's config until all have been read
                    if (shell_req_position >= 0 && shell_req_position < CApplication.shellActionIds.length - 1) {
                        shell_req_position++;
                        shellCurrentActionId = CApplication.shellActionIds[shell_req_position];
                        gsConnectionManager.requestActionConfig(shellCurrentActionId);
                    }
                    break;
                // Write order is 7, 1, 2, 3, 4, 5. A reply other than "0", or a reply after id 5,
                // ends the chain. config then keeps the last id until sendData resets it to 7.
                case "KEY_RESULT_SET_ACTION_CONFIG":
                    // Write the touch configs one after another, each after the previous write succeeded
                    if (config == 7 && data.equals("0")) {
                        config = 1;
                        gsConnectionManager.setActionConfig(config, checkMap.get(config));
                    } else if (config == 1 && data.equals("0")) {
                        config = 2;
                        gsConnectionManager.setActionConfig(config, checkMap.get(config));
                    } else if (config == 2 && data.equals("0")) {
                        config = 3;
                        gsConnectionManager.setActionConfig(config, checkMap.get(config));
                    } else if (config == 3 && data.equals("0")) {
                        config = 4;
                        gsConnectionManager.setActionConfig(config, checkMap.get(config));
                    } else if (config == 4 && data.equals("0")) {
                        config = 5;
                        gsConnectionManager.setActionConfig(config, checkMap.get(config));
                    }
                    break;
            }
        }
    };

    /**
     * compareVersion not returning -1 means the firmware is at least 1.5.1. For example, "1.5.1"
     * and "1.6.0" show the rows, while "1.4.9" hides them.
     */
    private void checkView() {
        if (!StringUtil.isEmpty(nowVersion) && !nowVersion.equals("0.0.1") && BaseVersionUtil.compareVersion(nowVersion, "1.5.1") != -1) {
            binding.ancLayoutVertical.setVisibility(View.VISIBLE);
            binding.rlShellEQLayout.setVisibility(View.VISIBLE);
            binding.rlShellControlLayout.setVisibility(View.VISIBLE);
        } else {
            binding.ancLayoutVertical.setVisibility(View.GONE);
            binding.rlShellEQLayout.setVisibility(View.GONE);
            binding.rlShellControlLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the host for the online version of the chosen model. The answer comes back through
     * setOtaData.
     */
    private void getOta() {
        modelName = (Constants.IS_EN ? ProductId.SHELL_233621_EN : ProductId.SHELL_233621_CH).modelName;
        mainListener.getOtaVersion(modelName);
    }

    /**
     * Called by the host with the online version data, then re-runs the update check.
     */
    public void setOtaData(OtaVersion otaBean) {
        onLineVersion = otaBean.version;
        downUrl = otaBean.downloadUrl;
        upgradeContent = otaBean.content;
        forceUpgrade = otaBean.forceUpgrade;
        forceUpVersion = otaBean.forceUpgradeVersion;
        checkVersion();
    }

    /**
     * Needs both the device and the online version. It runs when either one arrives, so the check
     * takes effect on whichever arrives last.
     */
    private void checkVersion() {
        if (!StringUtil.isEmpty(nowVersion) && !StringUtil.isEmpty(onLineVersion)) {
            if (VersionUtil.compareVersion(onLineVersion, nowVersion) == 1) {
                binding.ivNewVersionWarn.setVisibility(View.VISIBLE);
                hasNewVersion = true;
            } else {
                hasNewVersion = false;
                binding.ivNewVersionWarn.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(forceUpVersion)) {
                // A device below forceUpVersion turns the offer into a forced upgrade. This method
                // only raises the flag; setOtaData overwrites it.
                if (VersionUtil.compareVersion(nowVersion, forceUpVersion) == -1) {
                    forceUpgrade = true;
                }
            }
        }

        // The dialog is offered at most once until onResume clears isShow, even though this check
        // runs several times.
        if (hasNewVersion && !isShow) {
            isShow = true;
            mainListener.showUpDialog(ProductId.SHELL_233621.id, upgradeContent, forceUpgrade);
        }
    }

    /**
     * Opens the OTA screen with request code 1 and the same version data the About page receives.
     */
    public void goUp() {
        Intent intent = new Intent(getActivity(), OtaActivity.class);
        intent.putExtra("onLineVersion", onLineVersion);
        intent.putExtra("nowVersion", nowVersion);
        intent.putExtra("upgradeContent", upgradeContent);
        intent.putExtra("deviceAddress", gsConnectionManager.getLastConnectedDevice().getAddress());
        intent.putExtra("downUrl", downUrl);
        intent.putExtra("otaForceUpgrade", forceUpgrade);
        intent.putExtra("isHush", 0);
        intent.putExtra("modelName", ProductId.getById(otaId).modelName);
        startActivityForResult(intent, 1);
        // For a forced upgrade, the host activity closes right after the OTA screen starts, so the
        // user cannot return to the controls.
        if (forceUpgrade) {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the OTA screen also closes the host activity.
        if (requestCode == 1) {
            if (resultCode == 1) {
                getActivity().finish();
            }
        }
    }


    public void changeMusic(int type) {
        deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionCode, "SHELL");
        deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionDes, "SHELL");
        switch (type) {
            case 1:
                // A down and an up event are sent in sequence so that the media session receives a
                // complete key press.
                KeyEvent keyEventbackward = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                KeyEvent keyEventbackUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                mAudioManager.dispatchMediaKeyEvent(keyEventbackward);
                mAudioManager.dispatchMediaKeyEvent(keyEventbackUp);
                deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResult, "上一曲");
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResDes, "上一曲");
                buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionDesc, "上一曲");
                break;
            case 2:
                KeyEvent play = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                KeyEvent pause = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                mAudioManager.dispatchMediaKeyEvent(play);
                mAudioManager.dispatchMediaKeyEvent(pause);
                deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResult, isPlaying ? "暂停" : "播放");
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResDes, isPlaying ? "暂停" : "播放");
                buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionDesc, isPlaying ? "暂停" : "播放");
                break;
            case 3:
                KeyEvent keyEventForwardDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
                KeyEvent keyEventForwardUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
                mAudioManager.dispatchMediaKeyEvent(keyEventForwardDown);
                mAudioManager.dispatchMediaKeyEvent(keyEventForwardUp);
                deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResult, "下一曲");
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResDes, "下一曲");
                buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionDesc, "下一曲");
                break;
        }
        // The report is uploaded after the switch, so a type other than 1, 2 or 3 sends no key
        // event but still uploads the WRITE_MEDIA_STATE codes.
        uploadDeviceControl(0);
        buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.pageCode;
        buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.widgetCode, "SHELL");
        buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionCode;
        uploadButtonInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false, so this page never consumes key events.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, and stops the 100 ms icon poll so it no
        // longer touches the destroyed views.
        gsConnectionManager.unRegisterConnectionListener(gsConnectionListener);
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports this page's code each time it leaves the foreground.
        currentPage = "PAGE_233621_CONNECT_FUNCTION_CN";
        uploadPageInfo();
    }
}
