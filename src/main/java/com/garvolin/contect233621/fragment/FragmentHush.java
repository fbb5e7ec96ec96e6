/*
 * Drives the control screen for one connected earbud model: it reads device state over
 * GsConnectionManager and lets the user change noise-control mode, EQ, touch-gesture functions and
 * media playback. Device replies arrive in gsConnectionListener.onDataReceived as action/value
 * string pairs, and most replies update fields and views, record a device-control event and
 * request the next value, giving the chain build info, ANC mode, EQ, then each touch action config
 * in turn. Touch settings are held as action-id to function-id maps and edited through two dialogs
 * that reopen each other; writes go out one action at a time, each advanced by the device's
 * result. The firmware version gates which controls are visible and is compared with server OTA
 * data that arrives through setOtaData.
 */
package com.garvolin.contect233621.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.activity.AboutProductActivity;
import com.garvolin.contect233621.activity.hushshell.OtaActivity;
import com.garvolin.contect233621.activity.seed.SeedAutoOffActivity;
import com.garvolin.contect233621.base.BaseFragment;
import com.garvolin.contect233621.base.EqItemSelectListener;
import com.garvolin.contect233621.base.MainListener;
import com.garvolin.contect233621.base.TouchItemSelectListener;
import com.garvolin.contect233621.databinding.FragmentHushBinding;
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
import java.util.concurrent.atomic.AtomicBoolean;

public class FragmentHush extends BaseFragment<FragmentHushBinding> {
    /**
     * Host activity captured in onAttach; used to build the dialogs and the intents for other
     * screens.
     */
    private Context context;
    private MainListener mainListener;
    private GsConnectionManager gsConnectionManager;
    private String deviceAddress;
    /**
     * nowVersion keeps the "0.0.1" sentinel until build info arrives, and every feature gate
     * treats that value or an empty string as no usable firmware version; the online fields are
     * filled by setOtaData, and otaId is set once the device name is recognised.
     */
    private String nowVersion = "0.0.1", onLineVersion, downUrl, upgradeContent, forceUpVersion = "0.0.1", otaId;
    /**
     * forceUpgrade comes from server data and is also set to true by checkVersion when nowVersion
     * is below forceUpVersion; hasNewVersion is true only when the online version compares newer.
     */
    private boolean forceUpgrade, hasNewVersion;
    /**
     * Becomes true on the first ANC change made by the user, so the later ANC reply hides the
     * loading view even when the fragment is not visible.
     */
    private boolean isClick = false;
    /**
     * Last EQ index read from the device or picked by the user; marks the selected row in the EQ
     * dialog.
     */
    private int currentEQ = 0;
    private TouchControlDesGSFragment touchControlDesGSFragment;
    private FragmentTouchActionsHP fragmentTouchActionsHP;
    /**
     * Rows shown in the touch-action dialog, rebuilt from the matching map before the dialog is
     * shown.
     */
    private List<ActionBean> actionBeanList, actionBeanList08;
    /**
     * Action id to function id, one map per touch layout; builders pair the i-th inserted value
     * with the i-th action name, so insertion order matters.
     */
    private LinkedHashMap<Integer, Integer> checkMap, checkMap08;
    /**
     * config is the action id of the write currently in flight in the send chain; the two
     * positions index the action id arrays during the sequential read.
     */
    private int config = 7, hush_req_position_08 = 0, hush_req_position = 0;
    /**
     * Action id whose KEY_DEVICE_ACTION_CONFIG reply is expected next; the reply is stored under
     * this key.
     */
    private int hushCurrentActionId08, hushCurrentActionId;
    /**
     * Device-side ANC mode from the last reply: 0, 1 or any other value, mapped to a UI index in
     * the ANC reply handler.
     */
    private int currentANC;
    /**
     * Static, so shared by every instance; cleared on each resume so the upgrade dialog can appear
     * once per resume.
     */
    private static boolean isShow;
    private AtomicBoolean state = new AtomicBoolean(true);
    private AudioManager mAudioManager;
    /**
     * Set from AudioManager only when the view is created; the polling timer changes the icon but
     * not this flag.
     */
    private boolean isPlaying = true;
    /**
     * Polls playback state for the play/pause icon; cancelled in onDestroyView.
     */
    private Timer timer;
    private TimerTask timerTask;
    private String modelName;

    /**
     * Leaves mainListener null; onAttach then takes it from the host activity if that activity
     * implements MainListener.
     */
    public FragmentHush() {
    }

    public FragmentHush(MainListener mainListener) {
        this.mainListener = mainListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed.
        return false;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        gsConnectionManager = GsConnectionManager.getInstance();
        this.context = context;
        // A listener passed to the constructor wins over the host activity.
        if (mainListener == null && context instanceof MainListener) {
            mainListener = (MainListener) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so device replies reach this fragment
        // only while its view exists.
        gsConnectionManager.registerConnectionListener(gsConnectionListener);
        // Fresh maps on each view creation mean the touch config is read from the device again
        // after the view is rebuilt.
        checkMap08 = new LinkedHashMap<>();
        checkMap = new LinkedHashMap<>();
        actionBeanList08 = new ArrayList<>();
        actionBeanList = new ArrayList<>();
        mAudioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
        // Sets the initial icon and isPlaying from whether music is playing right now.
        if (mAudioManager != null && mAudioManager.isMusicActive()) {
            isPlaying = true;
            binding.ivPlayPause.setImageResource(R.mipmap.icon_pause);
        } else {
            isPlaying = false;
            binding.ivPlayPause.setImageResource(R.mipmap.icon_play);
        }
        timer = new Timer();
        // Runs on the Timer's background thread; the work is posted to the UI thread because views
        // may only be changed there, and ticks are skipped once the fragment has no activity.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (getActivity() != null) {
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
            }
        };
        // No initial delay, then every 100 ms.
        timer.schedule(timerTask, 0, 100);
        setBoldMorgan(binding.tvTitle);
        binding.tvTitle.setText(ProductId.getById(CApplication.selectProductId).brandName);
        binding.ibLeft.setOnClickListener(this);
        binding.ibRight.setOnClickListener(this);
        binding.ivPowerOff.setOnClickListener(this);
        binding.rlHushEQLayout.setOnClickListener(this);
        binding.rlHushControlLayout.setOnClickListener(this);
        binding.ivPlayPause.setOnClickListener(this);
        binding.ivLast.setOnClickListener(this);
        binding.ivNext.setOnClickListener(this);
        // UI index to device mode: 0 sends 1 ("amb"), 1 sends 2 ("off"), 2 sends 0 ("nc"); -1 only
        // shows a toast.
        binding.ancLayoutVertical.setSelectModeListener(new ANCLayoutVertical.SelectModeListener() {
            @Override
            public void selectMode(int anc_mode) {
                switch (anc_mode) {
                    case 0:
                        // Compares against the device mode, not the UI index, so tapping the mode
                        // already active sends nothing.
                        if (currentANC == 1) {
                            return;
                        }
                        // Without a real firmware version the write is refused and a warning is
                        // shown instead.
                        if (StringUtil.isEmpty(nowVersion) || nowVersion.equals("0.0.1")) {
                            showLoadingView(getString(R.string.LowVersionWarn), false, true);
                            return;
                        }
                        isClick = true;
                        // The device answers with KEY_DEVICE_ANC_MODE, which is what moves the
                        // selector to the new mode.
                        gsConnectionManager.setAncMode(1);
                        // Fills the shared device-control and button records, then uploads each;
                        // the same pattern repeats for every mode.
                        deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_ANC_STATE.actionCode, "HUSH");
                        deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionDes, "HUSH");
                        deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResult, "amb");
                        deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResDes, "amb");
                        uploadDeviceControl(0);
                        buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.pageCode;
                        buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.widgetCode, "HUSH");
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
                        isClick = true;
                        gsConnectionManager.setAncMode(2);
                        deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_ANC_STATE.actionCode, "HUSH");
                        deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionDes, "HUSH");
                        deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResult, "off");
                        deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResDes, "off");
                        uploadDeviceControl(0);
                        buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.pageCode;
                        buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.widgetCode, "HUSH");
                        buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionCode;
                        buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionDesc, "off");
                        uploadButtonInfo();
                        break;
                    case 2:
                        if (currentANC == 0) {
                            return;
                        }
                        if (StringUtil.isEmpty(nowVersion) || nowVersion.equals("0.0.1")) {
                            showLoadingView(getString(R.string.LowVersionWarn), false, true);
                            return;
                        }
                        isClick = true;
                        gsConnectionManager.setAncMode(0);
                        deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_ANC_STATE.actionCode, "HUSH");
                        deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionDes, "HUSH");
                        deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResult, "nc");
                        deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResDes, "nc");
                        uploadDeviceControl(0);
                        buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.pageCode;
                        buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.widgetCode, "HUSH");
                        buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionCode;
                        buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionDesc, "nc");
                        uploadButtonInfo();
                        break;
                    case -1:
                        ToastUtil.show(getString(R.string.InSetting));
                        break;
                }
            }
        });
        // Both dialogs are created once per view and wired below so each one reopens the other.
        fragmentTouchActionsHP = new FragmentTouchActionsHP(context);
        touchControlDesGSFragment = new TouchControlDesGSFragment(context);
        fragmentTouchActionsHP.setSelectActionListener(new FragmentTouchActionsHP.SelectActionListener() {
            @Override
            public void selectAction(ActionBean actionBean) {
                // Closes the action list and opens the function picker for the tapped action.
                fragmentTouchActionsHP.dismiss();
                List<TouchBean> touchBeans = new ArrayList<>();
                Bundle bundle = new Bundle();
                if (Constants.IS_HUSH_MORE_TOUCH) {
                    for (int i = 0; i < CApplication.hush08TouchValues.length; i++) {
                        TouchBean touchBean = new TouchBean();
                        touchBean.functionValue = CApplication.hush08TouchValues[i];
                        touchBean.selected = actionBean.function.equals(CApplication.hush08TouchValues[i]);
                        // A function is selectable when no action uses it yet, when it is this
                        // action's own current function, or when its id is 15 (7 in the other
                        // layout), which may be shared; with defaults {1:5,3:4,2:2,4:6}, an action
                        // holding function 4 sees 4 enabled, 5 disabled and 7 enabled.
                        touchBean.enabled = !checkMap08.containsValue(CApplication.hush08TouchIds[i]) || CApplication.hush08TouchIds[i] == CApplication.hush08TouchIds[StringUtil.getStringArrayIndex(CApplication.hush08TouchValues, actionBean.function)] || CApplication.hush08TouchIds[i] == 15;
                        touchBeans.add(touchBean);
                    }
                    // Passes the action's current function id as a string; the picker returns ids
                    // in that same form.
                    bundle.putString("function", String.valueOf(CApplication.hush08TouchIds[StringUtil.getStringArrayIndex(CApplication.hush08TouchValues, actionBean.function)]));
                } else {
                    for (int i = 0; i < CApplication.hushTouchValues.length; i++) {
                        TouchBean touchBean = new TouchBean();
                        touchBean.functionValue = CApplication.hushTouchValues[i];
                        touchBean.selected = actionBean.function.equals(CApplication.hushTouchValues[i]);
                        touchBean.enabled = !checkMap.containsValue(CApplication.hushTouchIds[i]) || CApplication.hushTouchIds[i] == CApplication.hushTouchIds[StringUtil.getStringArrayIndex(CApplication.hushTouchValues, actionBean.function)] || CApplication.hushTouchIds[i] == 7;
                        touchBeans.add(touchBean);
                    }
                    bundle.putString("function", String.valueOf(CApplication.hushTouchIds[StringUtil.getStringArrayIndex(CApplication.hushTouchValues, actionBean.function)]));
                }
                // The action name is sent as both title and titleIndex and comes back as
                // actionIndex in selectFunction.
                bundle.putString("titleIndex", actionBean.action);
                bundle.putString("title", actionBean.action);
                bundle.putParcelableArrayList("touchList", (ArrayList<? extends Parcelable>) touchBeans);
                touchControlDesGSFragment.setArguments(bundle);
                touchControlDesGSFragment.show(getActivity().getSupportFragmentManager(), actionBean.action);
            }
        });
        // Handles the picker result and always reopens the action list afterwards.
        touchControlDesGSFragment.setTouchItemSelect(new TouchItemSelectListener() {
            @Override
            public void selectFunction(String actionIndex, String function, boolean selected) {
                touchControlDesGSFragment.dismiss();
                // Without a selection the list is reopened with its previous arguments.
                if (selected) {
                    if (Constants.IS_HUSH_MORE_TOUCH) {
                        // The returned id is turned back into display text through the parallel
                        // id/value arrays; Integer.parseInt throws on a non-numeric id.
                        String functionText = CApplication.hush08TouchValues[StringUtil.getIntArrayIndex(CApplication.hush08TouchIds, Integer.parseInt(function))];
                        for (ActionBean actionBean : actionBeanList08) {
                            if (actionBean.action.equals(actionIndex)) {
                                actionBean.action = actionIndex;
                                actionBean.function = functionText;
                            }
                        }
                        // Maps the action name to its id through the parallel action arrays and
                        // overwrites that action's previous function id.
                        checkMap08.put(CApplication.hush08ActionIds[StringUtil.getStringArrayIndex(CApplication.hush08Actions, actionIndex)], Integer.valueOf(function));
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("touchAFs", (ArrayList<? extends Parcelable>) actionBeanList08);
                        fragmentTouchActionsHP.setArguments(bundle);
                    } else {
                        String functionText = CApplication.hushTouchValues[StringUtil.getIntArrayIndex(CApplication.hushTouchIds, Integer.parseInt(function))];
                        for (ActionBean actionBean : actionBeanList) {
                            if (actionBean.action.equals(actionIndex)) {
                                actionBean.action = actionIndex;
                                actionBean.function = functionText;
                            }
                        }
                        checkMap.put(CApplication.hushActionIds[StringUtil.getStringArrayIndex(CApplication.hushActions, actionIndex)], Integer.valueOf(function));
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("touchAFs", (ArrayList<? extends Parcelable>) actionBeanList);
                        fragmentTouchActionsHP.setArguments(bundle);
                    }
                }
                fragmentTouchActionsHP.show(getActivity().getSupportFragmentManager(), "");
            }
        });
        // Only the first action is written here; each later write is started by the
        // KEY_RESULT_SET_ACTION_CONFIG reply.
        fragmentTouchActionsHP.setSendTouchDataListener(new FragmentTouchActionsHP.SendTouchDataListener() {
            @Override
            public void sendData() {
                if (Constants.IS_HUSH_MORE_TOUCH) {
                    config = 7;
                    gsConnectionManager.setActionConfig(config, checkMap08.get(config));
                } else {
                    config = 1;
                    gsConnectionManager.setActionConfig(config, checkMap.get(config));
                }
                fragmentTouchActionsHP.dismiss();
            }
        });
        // Restores defaults locally and refreshes the open dialog; nothing reaches the device
        // until sendData runs.
        fragmentTouchActionsHP.setResetDataListener(new FragmentTouchActionsHP.ResetDataListener() {
            @Override
            public void reset() {
                if (Constants.IS_HUSH_MORE_TOUCH) {
                    checkMap08.clear();
                    checkMap08.put(7, 12);
                    checkMap08.put(5, 14);
                    checkMap08.put(6, 13);
                    actionBeanList08.clear();
                    // Pairs the i-th inserted value with the i-th action name and icon, e.g. the
                    // first value 12 becomes the function of hush08Actions[0].
                    for (int i = 0; i < checkMap08.keySet().size(); i++) {
                        ActionBean actionBean = new ActionBean();
                        actionBean.enabled = true;
                        actionBean.action = CApplication.hush08Actions[i];
                        actionBean.function = CApplication.hush08TouchValues[StringUtil.getIntArrayIndex(CApplication.hush08TouchIds, checkMap08.values().toArray()[i])];
                        actionBean.actionIconId = CApplication.hush08ActionIcons[i];
                        actionBeanList08.add(actionBean);
                    }
                    fragmentTouchActionsHP.notifyCustomData(actionBeanList08);
                } else {
                    checkMap.clear();
                    checkMap.put(1, 5);
                    checkMap.put(3, 4);
                    checkMap.put(2, 2);
                    checkMap.put(4, 6);
                    actionBeanList.clear();
                    for (int i = 0; i < checkMap.keySet().size(); i++) {
                        ActionBean actionBean = new ActionBean();
                        actionBean.enabled = true;
                        actionBean.action = CApplication.hushActions[i];
                        actionBean.function = CApplication.hushTouchValues[StringUtil.getIntArrayIndex(CApplication.hushTouchIds, checkMap.values().toArray()[i])];
                        actionBean.actionIconId = CApplication.hushActionIcons[i];
                        actionBeanList.add(actionBean);
                    }
                    fragmentTouchActionsHP.notifyCustomData(actionBeanList);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ibLeft:
                // Returns to the list screen for this product.
                mainListener.changeToFragment(0, ProductId.HUSH_233621.id);
                break;
            case R.id.ibRight:
                // Opens the about screen with the version and OTA fields currently held.
                Intent intent = new Intent(context, AboutProductActivity.class);
                intent.putExtra("onLineVersion", onLineVersion);
                intent.putExtra("nowVersion", nowVersion);
                intent.putExtra("upgradeContent", upgradeContent);
                // Uses the manager's last connected device rather than the MAC stored from
                // KEY_DEVICE_MAC.
                intent.putExtra("deviceAddress", gsConnectionManager.getLastConnectedDevice().getAddress());
                intent.putExtra("downUrl", downUrl);
                intent.putExtra("otaForceUpgrade", forceUpgrade);
                intent.putExtra("isHush", 1);
                intent.putExtra("modelName", ProductId.getById(otaId).modelName);
                intent.putExtra("hasNewVersion", hasNewVersion);
                startActivity(intent);
                break;
            case R.id.ivPowerOff:
                startActivity(new Intent(context, SeedAutoOffActivity.class));
                break;
            case R.id.ivPlayPause:
                // Codes for changeMusic: 1 previous, 2 play/pause, 3 next.
                changeMusic(2);
                break;
            case R.id.ivLast:
                changeMusic(1);
                break;
            case R.id.ivNext:
                changeMusic(3);
                break;
            case R.id.rlHushControlLayout:
                // Touch control needs a real firmware version, like ANC and EQ.
                if (StringUtil.isEmpty(nowVersion) || nowVersion.equals("0.0.1")) {
                    showLoadingView(getString(R.string.LowVersionWarn), false, true);
                    return;
                }
                if (Constants.IS_HUSH_MORE_TOUCH) {
                    // Fewer than three entries means the read chain has not filled the map, so it
                    // restarts from the first action id; this tap does not open the dialog, a
                    // later tap does.
                    if (checkMap08.keySet().size() < 3) {
                        hush_req_position_08 = 0;
                        hushCurrentActionId08 = CApplication.hush08ActionIds[hush_req_position_08];
                        gsConnectionManager.requestActionConfig(hushCurrentActionId08);
                        showLoadingView(getString(R.string.Loading), false, true);
                    } else {
                        // Map complete: rebuild the rows from it and show the action list.
                        actionBeanList08.clear();
                        for (int i = 0; i < checkMap08.keySet().size(); i++) {
                            ActionBean actionBean = new ActionBean();
                            actionBean.enabled = true;
                            actionBean.action = CApplication.hush08Actions[i];
                            actionBean.function = CApplication.hush08TouchValues[StringUtil.getIntArrayIndex(CApplication.hush08TouchIds, checkMap08.values().toArray()[i])];
                            actionBean.actionIconId = CApplication.hush08ActionIcons[i];
                            actionBeanList08.add(actionBean);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("touchAFs", (ArrayList<? extends Parcelable>) actionBeanList08);
                        fragmentTouchActionsHP.setArguments(bundle);
                        fragmentTouchActionsHP.show(getActivity().getSupportFragmentManager(), "");
                    }
                } else {
                    // Same flow for the other layout, which has four actions.
                    if (checkMap.keySet().size() < 4) {
                        hush_req_position = 0;
                        hushCurrentActionId = CApplication.hushActionIds[hush_req_position];
                        gsConnectionManager.requestActionConfig(hushCurrentActionId);
                        showLoadingView(getString(R.string.Loading), false, true);
                    } else {
                        actionBeanList.clear();
                        for (int i = 0; i < checkMap.keySet().size(); i++) {
                            ActionBean actionBean = new ActionBean();
                            actionBean.enabled = true;
                            actionBean.action = CApplication.hushActions[i];
                            actionBean.function = CApplication.hushTouchValues[StringUtil.getIntArrayIndex(CApplication.hushTouchIds, checkMap.values().toArray()[i])];
                            actionBean.actionIconId = CApplication.hushActionIcons[i];
                            actionBeanList.add(actionBean);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("touchAFs", (ArrayList<? extends Parcelable>) actionBeanList);
                        fragmentTouchActionsHP.setArguments(bundle);
                        fragmentTouchActionsHP.show(getActivity().getSupportFragmentManager(), "");
                    }
                }
                break;
            case R.id.rlHushEQLayout:
                if (StringUtil.isEmpty(nowVersion) || nowVersion.equals("0.0.1")) {
                    showLoadingView(getString(R.string.LowVersionWarn), false, true);
                    return;
                }
                // Each hushEqs key must parse as an int, because it indexes the icon arrays and is
                // matched against currentEQ.
                List<EqBean> data = new ArrayList<>();
                for (String key : CApplication.hushEqs.keySet()) {
                    EqBean eqBean = new EqBean();
                    eqBean.id = key;
                    eqBean.value = CApplication.hushEqs.get(key);
                    eqBean.selected = key.equals(String.valueOf(currentEQ));
                    eqBean.iconUnselectId = CApplication.hushEqUnselectIcons[Integer.parseInt(key)];
                    eqBean.iconSelectedId = CApplication.hushEqSelectedIcons[Integer.parseInt(key)];
                    data.add(eqBean);
                }
                EqsFragment eqsFragment = new EqsFragment(context);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("eq", (ArrayList<? extends Parcelable>) data);
                eqsFragment.setArguments(bundle);
                eqsFragment.show(getActivity().getSupportFragmentManager(), "");
                // Sends the chosen index; the KEY_RESULT_SET_EQ reply triggers a re-read that
                // updates the EQ label.
                eqsFragment.setEqSelectListener(new EqItemSelectListener() {
                    @Override
                    public void selectEq(EqBean eqBean) {
                        currentEQ = Integer.parseInt(eqBean.id);
                        gsConnectionManager.setEQ(currentEQ);
                        eqsFragment.dismiss();
                    }
                });
                break;
        }
    }

    private GsConnectionListener gsConnectionListener = new GsConnectionListener() {
        @Override
        public void onConnectionStateChanged(int oldState, int newState) {
        }

        @Override
        public void onDataReceived(String action, String dbKey) {
            // Keys are strings from the connection manager; unmatched keys are ignored.
            switch (action) {
                case "KEY_DEVICE_MAC":
                    deviceAddress = dbKey;
                    // Also stored globally in Constants for other screens.
                    Constants.blAddress = deviceAddress;
                    break;
                case "KEY_DEVICE_NAME":
                    // Only names containing "7152" are kept; any other device is disconnected.
                    if (dbKey.toLowerCase().contains("7152")) {
                        deviceControlBean.actionCode = String.format(DeviceControlCode.READ_DEVICE_NAME.actionCode, "HUSH");
                        deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_DEVICE_NAME.actionDes, "HUSH");
                        deviceControlBean.actionResult = String.format(DeviceControlCode.READ_DEVICE_NAME.actionResult, dbKey);
                        deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_DEVICE_NAME.actionResDes, dbKey);
                        uploadDeviceControl(1);
                        // Language flag, product id, OTA id and touch layout are all derived from
                        // substrings of the device name.
                        Constants.IS_EN = dbKey.contains("EN");
                        BLManager.getInstance().productId = ProductId.HUSH_233621.id;
                        otaId = (Constants.IS_EN ? ProductId.HUSH_233621_EN : ProductId.HUSH_233621_CH).id;
                        Constants.IS_HUSH_MORE_TOUCH = dbKey.contains("08");
                        // The touch-control entry stays hidden for the "08" layout when nowVersion
                        // compares below 1.4.2.
                        if (Constants.IS_HUSH_MORE_TOUCH && VersionUtil.compareVersion(nowVersion, "1.4.2") == -1) {
                            binding.rlHushControlLayout.setVisibility(View.GONE);
                        } else {
                            binding.rlHushControlLayout.setVisibility(View.VISIBLE);
                        }
                        getHushOta();
                    } else {
                        gsConnectionManager.stopConnection();
                    }
                    break;
                case "KEY_DEVICE_BATTERY":
                    // Value is a level step: "4" gives (4+1)*10 = 50%, "9" gives 100%; a
                    // non-numeric value throws.
                    binding.tvBattery.setText((Integer.parseInt(dbKey) + 1) * 10 + "%");
                    binding.ivBattery.setImageResource(CApplication.getBatteryView((Integer.parseInt(dbKey) + 1) * 10));
                    deviceControlBean.actionCode = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionCode, "HUSH");
                    deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionDes, "HUSH");
                    deviceControlBean.actionResult = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResult, dbKey);
                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResDes, dbKey);
                    uploadDeviceControl(1);
                    break;
                case "KEY_DEVICE_BUILD_INFO":
                    // An empty build string falls back to the sentinel, which keeps ANC, EQ and
                    // touch controls hidden.
                    nowVersion = StringUtil.isEmpty(dbKey) ? "0.0.1" : dbKey;
                    hideLoadingView();
                    // Version check and view gating run before requestAncMode starts the read
                    // chain.
                    checkVersion();
                    checkView();
                    gsConnectionManager.requestAncMode();
                    Constants.deviceType = "HUSH";
                    Constants.firmwareVersion = nowVersion;
                    deviceControlBean.actionCode = String.format(DeviceControlCode.READ_FW_VERSION.actionCode, "HUSH");
                    deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionDes, "HUSH");
                    deviceControlBean.actionResult = String.format(DeviceControlCode.READ_FW_VERSION.actionResult, dbKey);
                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionResDes, dbKey);
                    uploadDeviceControl(1);
                    break;
                case "KEY_DEVICE_ANC_MODE":
                    // Re-enables the selector once the device has reported a mode.
                    binding.ancLayoutVertical.setEnable(true);
                    currentANC = Integer.parseInt(dbKey);
                    // The loading view is hidden if the user has changed the mode or the fragment
                    // is on screen.
                    if (isClick) {
                        hideLoadingView();
                    } else if (isVisible()) {
                        hideLoadingView();
                    }
                    // Device mode to UI index: 0 to 2, 1 to 0, anything else to 1, the reverse of
                    // the mapping used when writing.
                    if (currentANC == 0) {
                        binding.ancLayoutVertical.setReceiveMode(2);
                    } else if (currentANC == 1) {
                        binding.ancLayoutVertical.setReceiveMode(0);
                    } else {
                        binding.ancLayoutVertical.setReceiveMode(1);
                    }
                    // Next link of the chain: ANC mode, then EQ.
                    gsConnectionManager.requestEQ();
                    deviceControlBean.actionCode = String.format(DeviceControlCode.READ_ANC_STATE.actionCode, "HUSH");
                    deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_ANC_STATE.actionDes, "HUSH");
                    // Same mapping as above turned into labels: 0 "nc", 1 "amb", otherwise "off".
                    deviceControlBean.actionResult = String.format(DeviceControlCode.READ_ANC_STATE.actionResult, Integer.parseInt(dbKey) == 0 ? "nc" : Integer.parseInt(dbKey) == 1 ? "amb" : "off");
                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_ANC_STATE.actionResDes, Integer.parseInt(dbKey) == 0 ? "nc" : Integer.parseInt(dbKey) == 1 ? "amb" : "off");
                    uploadDeviceControl(1);
                    break;
                case "KEY_DEVICE_EQ":
                    currentEQ = Integer.parseInt(dbKey);
                    binding.tvHushEqValue.setText(CApplication.hushEqs.get(dbKey));
                    // An empty label means the index has no entry in hushEqs, so the EQ is
                    // requested again.
                    if (StringUtil.isEmpty(binding.tvHushEqValue.getText().toString())) {
                        gsConnectionManager.requestEQ();
                    }
                    // Starts the touch-config read from the first action id of the active layout,
                    // resetting its position.
                    if (Constants.IS_HUSH_MORE_TOUCH) {
                        hush_req_position_08 = 0;
                        hushCurrentActionId08 = CApplication.hush08ActionIds[hush_req_position_08];
                        gsConnectionManager.requestActionConfig(hushCurrentActionId08);
                    } else {
                        hush_req_position = 0;
                        hushCurrentActionId = CApplication.hushActionIds[hush_req_position];
                        gsConnectionManager.requestActionConfig(hushCurrentActionId);
                    }
                    deviceControlBean.actionCode = String.format(DeviceControlCode.READ_EQ_MODE.actionCode, "HUSH");
                    deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_EQ_MODE.actionDes, "HUSH");
                    deviceControlBean.actionResult = String.format(DeviceControlCode.READ_EQ_MODE.actionResult, dbKey);
                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_EQ_MODE.actionResDes, dbKey);
                    uploadDeviceControl(1);
                    break;
                case "KEY_RESULT_SET_EQ":
                    // Re-reads EQ so the label shows what the device applied.
                    gsConnectionManager.requestEQ();
                    break;
                case "KEY_DEVICE_ACTION_CONFIG":
                    deviceControlBean.actionCode = String.format(DeviceControlCode.READ_TOUCH_CUSTOM_VALUE.actionCode, "HUSH");
                    deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_TOUCH_CUSTOM_VALUE.actionDes, "HUSH");
                    deviceControlBean.actionResult = String.format(DeviceControlCode.READ_TOUCH_CUSTOM_VALUE.actionResult, dbKey);
                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_TOUCH_CUSTOM_VALUE.actionResDes, dbKey);
                    uploadDeviceControl(1);
                    if (Constants.IS_HUSH_MORE_TOUCH) {
                        // Stores the reply under the id that was requested; a non-numeric value
                        // throws.
                        checkMap08.put(hushCurrentActionId08, Integer.parseInt(dbKey));
                        // request the next action's config while one remains
                        if (hush_req_position_08 >= 0 && hush_req_position_08 < CApplication.hush08ActionIds.length - 1) {
                            hush_req_position_08++;
                            hushCurrentActionId08 = CApplication.hush08ActionIds[hush_req_position_08];
                            gsConnectionManager.requestActionConfig(hushCurrentActionId08);
                        }
                    } else {
                        checkMap.put(hushCurrentActionId, Integer.parseInt(dbKey));
                        // Same step-by-step read for the four-action layout, stopping after the
                        // last id.
                        if (hush_req_position >= 0 && hush_req_position < CApplication.hushActionIds.length - 1) {
                            hush_req_position++;
                            hushCurrentActionId = CApplication.hushActionIds[hush_req_position];
                            gsConnectionManager.requestActionConfig(hushCurrentActionId);
                        }
                    }
                    break;
                case "KEY_RESULT_SET_ACTION_CONFIG":
                    // Write chain: sendData writes 7; a "0" reply writes 5, another "0" writes 6,
                    // and a reply for 6 ends it (1 to 2 to 3 to 4 in the other layout); any other
                    // reply stops the chain at the current config.
                    if (Constants.IS_HUSH_MORE_TOUCH) {
                        if (config == 7 && dbKey.equals("0")) {
                            config = 5;
                            gsConnectionManager.setActionConfig(config, checkMap08.get(config));
                        } else {
                            if (config == 5 && dbKey.equals("0")) {
                                config = 6;
                                gsConnectionManager.setActionConfig(config, checkMap08.get(config));
                            }
                        }
                    } else {
                        if (config == 1 && dbKey.equals("0")) {
                            config = 2;
                            gsConnectionManager.setActionConfig(config, checkMap.get(config));
                        } else {
                            if (config == 2 && dbKey.equals("0")) {
                                config = 3;
                                gsConnectionManager.setActionConfig(config, checkMap.get(config));
                            } else {
                                if (config == 3 && dbKey.equals("0")) {
                                    config = 4;
                                    gsConnectionManager.setActionConfig(config, checkMap.get(config));
                                }
                            }
                        }
                    }
                    Log.e("HA", "onDataReceived: " + dbKey);
                    break;
            }
        }
    };

    /**
     * Called from onResume; each missing piece of device info triggers requestDeviceInfo and
     * returns, and the replies then arrive through gsConnectionListener.
     */
    private void checkState(int connectionState) {
        // Any state other than 202 sends the user to fragment 3 for the selected product.
        if (connectionState == 202) {
            if (StringUtil.isEmpty(gsConnectionManager.getDeviceName())) {
                gsConnectionManager.requestDeviceInfo();
                return;
            }
            // Same name rule as the KEY_DEVICE_NAME reply: without "7152" the connection is
            // stopped.
            if (!gsConnectionManager.getDeviceName().contains("7152")) {
                gsConnectionManager.stopConnection();
                return;
            }
            Constants.IS_HUSH_MORE_TOUCH = gsConnectionManager.getDeviceName().contains("7152") && gsConnectionManager.getDeviceName().contains("08");
            if (Constants.IS_HUSH_MORE_TOUCH && VersionUtil.compareVersion(nowVersion, "1.4.2") == -1) {
                binding.rlHushControlLayout.setVisibility(View.GONE);
            } else {
                binding.rlHushControlLayout.setVisibility(View.VISIBLE);
            }
            // Battery is shown from the cached value only when it exists and is at most 10.
            if (StringUtil.isEmpty(gsConnectionManager.getDeviceBattery())) {
                gsConnectionManager.requestDeviceInfo();
                return;
            }
            //当前获取的电量大于10  去刷新数据
            if (Integer.parseInt(gsConnectionManager.getDeviceBattery()) > 10) {
                gsConnectionManager.requestDeviceInfo();
                return;
            }
            // Same step formula as the battery reply: cached 3 shows 40%.
            binding.tvBattery.setText((Integer.parseInt(gsConnectionManager.getDeviceBattery()) + 1) * 10 + "%");
            binding.ivBattery.setImageResource(CApplication.getBatteryView((Integer.parseInt(gsConnectionManager.getDeviceBattery()) + 1) * 10));
            if (StringUtil.isEmpty(gsConnectionManager.getDeviceBuildInfo())) {
                gsConnectionManager.requestDeviceInfo();
                return;
            }
            // Cached build info replaces the sentinel; checkView runs 200 ms later on a Handler
            // created on the main thread.
            nowVersion = gsConnectionManager.getDeviceBuildInfo();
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
            // Recomputes the name-derived flags and OTA id as the name reply does, then asks for
            // OTA data.
            Constants.IS_EN = gsConnectionManager.getDeviceName().contains("EN");
            BLManager.getInstance().productId = ProductId.HUSH_233621.id;
            otaId = (Constants.IS_EN ? ProductId.HUSH_233621_EN : ProductId.HUSH_233621_CH).id;
            getHushOta();
            // Starts the ANC, EQ, touch-config read chain.
            gsConnectionManager.requestAncMode();
        } else {
            mainListener.changeToFragment(3, CApplication.selectProductId);
        }
    }

    /**
     * Hides ANC, EQ and touch control when the version is missing, the sentinel or below 1.3.4;
     * "1.3.3" hides all three, while "1.4.0" on the "08" layout shows ANC and EQ but hides touch
     * control.
     */
    private void checkView() {
        if (StringUtil.isEmpty(nowVersion) || nowVersion.equals("0.0.1") || BaseVersionUtil.compareVersion(nowVersion, "1.3.4") == -1) {
            binding.ancLayoutVertical.setVisibility(View.GONE);
            binding.rlHushEQLayout.setVisibility(View.GONE);
            binding.rlHushControlLayout.setVisibility(View.GONE);
        } else {
            binding.ancLayoutVertical.setVisibility(View.VISIBLE);
            binding.rlHushEQLayout.setVisibility(View.VISIBLE);
            binding.rlHushControlLayout.setVisibility(View.VISIBLE);
            if (Constants.IS_HUSH_MORE_TOUCH && VersionUtil.compareVersion(nowVersion, "1.4.2") == -1) {
                binding.rlHushControlLayout.setVisibility(View.GONE);
            } else {
                binding.rlHushControlLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the upgrade dialog appear again after each return to this screen.
        isShow = false;
        // Ensures the manager is set before checkState reads its state.
        if (gsConnectionManager == null) {
            gsConnectionManager = GsConnectionManager.getInstance();
        }
        checkState(gsConnectionManager.getConnectionState());
    }

    /**
     * Picks the model name from the layout and language flags, then asks the host for that model's
     * OTA version.
     */
    private void getHushOta() {
        if (Constants.IS_HUSH_MORE_TOUCH) {
            modelName = (Constants.IS_EN ? ProductId.HUSH_233621_EN_08 : ProductId.HUSH_233621_CH_08).modelName;
        } else {
            modelName = (Constants.IS_EN ? ProductId.HUSH_233621_EN : ProductId.HUSH_233621_CH).modelName;
        }
        mainListener.getOtaVersion(modelName);
    }

    /**
     * Stores the server's OTA data and reruns the version check with it.
     */
    public void setOtaData(OtaVersion otaVersion) {
        onLineVersion = otaVersion.version;
        downUrl = otaVersion.downloadUrl;
        upgradeContent = otaVersion.content;
        forceUpgrade = otaVersion.forceUpgrade;
        forceUpVersion = otaVersion.forceUpgradeVersion;
        checkVersion();
    }

    /**
     * Example: now "1.4.0", online "1.4.2" gives hasNewVersion true; with forceUpVersion "1.4.1"
     * forceUpgrade becomes true; this method never sets it back to false.
     */
    private void checkVersion() {
        if (!StringUtil.isEmpty(nowVersion) && !StringUtil.isEmpty(onLineVersion)) {
            if (VersionUtil.compareVersion(onLineVersion, nowVersion) == 1) {
                binding.ivNewVersionWarn.setVisibility(View.VISIBLE);
                hasNewVersion = true;
            } else {
                binding.ivNewVersionWarn.setVisibility(View.GONE);
                hasNewVersion = false;
            }
            if (!StringUtil.isEmpty(forceUpVersion) && VersionUtil.compareVersion(nowVersion, forceUpVersion) == -1) {
                forceUpgrade = true;
            }
        }
        // With isShow the dialog appears once until the next resume, even if this runs again.
        if (hasNewVersion && !isShow) {
            isShow = true;
            mainListener.showUpDialog(ProductId.HUSH_233621.id, upgradeContent, forceUpgrade);
        }
    }

    /**
     * Starts the OTA screen with request code 1, which onActivityResult watches.
     */
    public void goUp() {
        Intent intent = new Intent(getActivity(), OtaActivity.class);
        intent.putExtra("onLineVersion", onLineVersion);
        intent.putExtra("nowVersion", nowVersion);
        intent.putExtra("upgradeContent", upgradeContent);
        intent.putExtra("deviceAddress", gsConnectionManager.getLastConnectedDevice().getAddress());
        intent.putExtra("downUrl", downUrl);
        intent.putExtra("otaForceUpgrade", forceUpgrade);
        intent.putExtra("isHush", 1);
        intent.putExtra("modelName", ProductId.getById(otaId).modelName);
        startActivityForResult(intent, 1);
        // A forced upgrade finishes the host activity right after launching the OTA screen.
        if (forceUpgrade) {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 for request 1 finishes the host activity.
        if (requestCode == 1 && resultCode == 1) {
            getActivity().finish();
        }
    }

    /**
     * Sends a media key through AudioManager and records the action; codes other than 1, 2 and 3
     * send no key but still upload the records with their previous result fields.
     */
    public void changeMusic(int code) {
        deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionCode, "HUSH");
        deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionDes, "HUSH");
        switch (code) {
            case 1:
                // A down event followed by an up event makes one full key press.
                KeyEvent down1 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                KeyEvent up1 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                mAudioManager.dispatchMediaKeyEvent(down1);
                mAudioManager.dispatchMediaKeyEvent(up1);
                deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResult, "上一曲");
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResDes, "上一曲");
                buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionDesc, "上一曲");
                break;
            case 2:
                KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                mAudioManager.dispatchMediaKeyEvent(down);
                mAudioManager.dispatchMediaKeyEvent(up);
                // The label follows isPlaying, the state read when the view was created.
                deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResult, isPlaying ? "暂停" : "播放");
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResDes, isPlaying ? "暂停" : "播放");
                buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionDesc, !isPlaying ? "播放" : "暂停");
                break;
            case 3:
                KeyEvent down2 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT);
                KeyEvent up2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT);
                mAudioManager.dispatchMediaKeyEvent(down2);
                mAudioManager.dispatchMediaKeyEvent(up2);
                deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResult, "下一曲");
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResDes, "下一曲");
                buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionDesc, "下一曲");
                break;
        }
        // Upload happens after the switch so the per-code result fields are already filled.
        uploadDeviceControl(0);
        buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.pageCode;
        buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.widgetCode, "HUSH");
        buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionCode;
        uploadButtonInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops device replies and the polling timer, both of which change views of this binding.
        gsConnectionManager.unRegisterConnectionListener(gsConnectionListener);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records the page code and uploads page info each time the screen is left.
        currentPage = "PAGE_233621_CONNECT_FUNCTION_CN";
        uploadPageInfo();
    }
}
