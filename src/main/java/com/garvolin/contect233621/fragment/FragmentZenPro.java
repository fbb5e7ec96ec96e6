/*
 * Drives the device page for one Bluetooth earbud model: it reads state from the device, shows it,
 * and turns taps into write commands, and it logs each read and write through the base class
 * upload helpers. onResume registers this fragment as the listener and sends a batch of read
 * requests. receiveCommand takes each reply, drops the first payload byte and updates fields and
 * views. Touch settings move through three dialogs in a loop: the action list, the function picker
 * for one action and side, and the touch mode picker, and each of them reopens the action list
 * when it is done. Custom touch values live in shared CApplication arrays, interleaved left and
 * right, and setData mirrors them into the check maps and custom lists. The firmware check
 * compares only once both the device version and setOtaData are known.
 */
package com.garvolin.contect233621.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.activity.AboutProductActivity;
import com.garvolin.contect233621.activity.zenandpro.OTAZenActivity;
import com.garvolin.contect233621.base.BaseFragment;
import com.garvolin.contect233621.base.EqItemSelectListener;
import com.garvolin.contect233621.base.MainListener;
import com.garvolin.contect233621.base.TouchModeItemSelectListener;
import com.garvolin.contect233621.databinding.FragmentZenproBinding;
import com.garvolin.contect233621.network.ActionBean;
import com.garvolin.contect233621.network.EqBean;
import com.garvolin.contect233621.network.TouchBean;
import com.garvolin.contect233621.network.TouchModeBean;
import com.garvolin.contect233621.network.requestBean.OtaVersion;
import com.garvolin.contect233621.util.Constants;
import com.garvolin.contect233621.util.UIHelper;
import com.garvolin.contect233621.util.Utils;
import com.garvolin.contect233621.util.VersionUtil;
import com.garvolin.contect233621.view.ANCLayoutVertical;
import com.garvolin.contect233621.view.CustomDialog;
import com.garvolin.library.util.AppButtonCode;
import com.garvolin.library.util.ClickUtils;
import com.garvolin.library.util.DeviceControlCode;
import com.garvolin.library.util.StringUtil;
import com.garvolin.library.util.ToastUtil;
import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.BluetoothStateListener;
import com.midetor.spplibrary.Command;
import com.midetor.spplibrary.ProductId;
import com.midetor.spplibrary.V1BLManager;
import com.midetor.spplibrary.v3upgrade.GaiaPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Of the BluetoothStateListener callbacks, only sppDisconnected and receiveCommand act; the others
 * are left empty.
 */
public class FragmentZenPro extends BaseFragment<FragmentZenproBinding> implements BluetoothStateListener {

    /**
     * Set in onAttach from the host activity, and passed to the dialogs that onViewCreated builds.
     */
    private Context context;
    /**
     * isNoise and isEnvir are kept mutually exclusive by every write path;
     * receiveANCLayoutVertical treats both false as off and lets noise win if both are true.
     */
    private boolean isNoise;
    private boolean isEnvir;
    /**
     * Stays null after the no-argument constructor until onAttach falls back to the host activity.
     */
    private MainListener mainListener;
    /**
     * otaContent, downUrl and forceUp come from setOtaData and checkVersion, and they are passed
     * unchanged to the upgrade and about screens.
     */
    private String otaContent;
    private String downUrl;
    private boolean forceUp;
    /**
     * Version from the last setOtaData call; while it is empty, checkVersion skips the comparison.
     */
    private String onLineOtaVersion;

    /**
     * Compared with the second byte of the full 689 and 691 payloads, which is the first byte
     * after the one every reply strips.
     */
    private byte on = 0x01;

    /**
     * Leaves mainListener null; onAttach then takes it from the activity.
     */
    public FragmentZenPro() {

    }

    public FragmentZenPro(MainListener mainListener) {
        this.mainListener = mainListener;
    }

    /**
     * Set in onResume from the connected device's ProductId, or empty if that id is unknown;
     * passed to getOtaVersion and goUp.
     */
    private String modelName = "";

    private boolean hasNewVersion = false;

    /**
     * Dotted version built from the 768 reply, e.g. "1.0.2"; empty until that reply arrives.
     */
    private String nowOtaVersion = "";

    private String versionDesc = "";
    private String forceUpVersion = "";

    /**
     * A key of CApplication.zenProEqs, set from the 697 reply or from the EQ picker.
     */
    private int currentEQ = 0;

    private TouchControlDesGSFragment touchControlDesGSFragment;
    /**
     * For each action name, the index into zenProTouchAllValues assigned on the left side. setData
     * fills the entries in zenProActionValues order, and sendTouchData relies on that order.
     * rightCheckMap does the same for the right side.
     */
    private LinkedHashMap<String, Integer> leftCheckMap = new LinkedHashMap<>();
    private LinkedHashMap<String, Integer> rightCheckMap = new LinkedHashMap<>();

    private FragmentTouchActionsTws fragmentTouchActionsTws;

    /**
     * The default, left-mode and right-mode lists are built once by initDefaultTouchData and only
     * displayed; setData rebuilds the custom pair and the function picker edits it.
     */
    private List<ActionBean> actionBeanListDefaultModeLeft;
    private List<ActionBean> actionBeanListDefaultModeRight;
    private List<ActionBean> actionBeanListLeftModeLeft;
    private List<ActionBean> actionBeanListLeftModeRight;
    private List<ActionBean> actionBeanListRightModeLeft;
    private List<ActionBean> actionBeanListRightModeRight;
    private List<ActionBean> actionBeanListCustomModeLeft;
    private List<ActionBean> actionBeanListCustomModeRight;

    /**
     * Mode id from 1 to 4, as read from the 693 reply; starts at 1 and is sent as one byte by the
     * mode picker.
     */
    private int touchMode = 1;
    /**
     * 0 for the left side and 1 for the right; it picks which check map and which custom list an
     * edit changes.
     */
    private int currentSide = 0;


    private FragmentZenProTouchMode fragmentZenProTouchMode;
    /**
     * Reset to true on every resume, so the first 689 reply only stores isNoise and the 691 reply
     * does the drawing.
     */
    private boolean isFirst = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This assigns a static field of ClickUtils, so the 800 delay also applies to every other
        // caller of ClickUtils.isNormalClick.
        ClickUtils.MIN_CLICK_DELAY_TIME = 800;
        setBoldMorgan(binding.tvTitle);
        // The title comes from the selected product id, not from the connected device.
        binding.tvTitle.setText(ProductId.getById(CApplication.selectProductId).brandName);
        binding.ibLeft.setOnClickListener(this);
        binding.ibRight.setOnClickListener(this);
        binding.rlZenProEQLayout.setOnClickListener(this);
        binding.rlZenProShutDown.setOnClickListener(this);
        binding.rlZenProControlLayout.setOnClickListener(this);

        // The lists must exist before any dialog listener below reads them; the custom pair stays
        // empty until setData runs.
        initDefaultTouchData();

        binding.ancLayoutVertical.setSelectModeListener(new ANCLayoutVertical.SelectModeListener() {
            @Override
            public void selectMode(int mode) {
                // -1 only shows the InSetting toast and sends nothing.
                if (mode == -1) {
                    ToastUtil.show(getString(R.string.InSetting));
                    return;
                }
                switch (mode) {
                    // Modes: 0 sends command 690 with 1, 1 sends 688 and 690 with 0, and 2 sends
                    // 688 with 1. Each case returns early if its state is already set.
                    case 0:
                        if (isEnvir) {
                            return;
                        }
                        // A fast repeat shows a one-second notice and returns before any flag
                        // changes, so the flags never move without a command.
                        if (!ClickUtils.isNormalClick()) {
                            showLoadingViewTime(context, getString(R.string.DontClickFast), false, 1000);
                            return;
                        }
                        // The guard above makes isEnvir false here, so this always sets it to
                        // true; clearing isNoise keeps the two flags exclusive.
                        isEnvir = !isEnvir;
                        isNoise = false;
                        V1BLManager.getInstance().sendComand(690, new byte[]{0x01});
                        // buttonsBean and deviceControlBean are shared base-class beans, so each
                        // one must be fully filled before its upload call reads it.
                        buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.pageCode;
                        buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.widgetCode, ProductId.getById(CApplication.selectProductId).brandName);
                        buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionCode;
                        buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionDesc, "amb");
                        uploadButtonInfo();

                        deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_ANC_STATE.actionCode, ProductId.getById(CApplication.selectProductId).brandName);
                        deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionDes, ProductId.getById(CApplication.selectProductId).brandName);
                        deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResult, "amb");
                        deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResDes, "amb");
                        uploadDeviceControl(0);

                        break;
                    case 1:
                        // Off is sent only when some mode is on; both commands go out, so
                        // whichever mode was active gets switched off.
                        if (!isEnvir && !isNoise) {
                            return;
                        }
                        if (!ClickUtils.isNormalClick()) {
                            showLoadingViewTime(context, getString(R.string.DontClickFast), false, 1000);
                            return;
                        }
                        isEnvir = false;
                        isNoise = false;
                        V1BLManager.getInstance().sendComand(688, new byte[]{0x00});
                        V1BLManager.getInstance().sendComand(690, new byte[]{0x00});
                        buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.pageCode;
                        buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.widgetCode, ProductId.getById(CApplication.selectProductId).brandName);
                        buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionCode;
                        buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionDesc, "off");
                        uploadButtonInfo();

                        deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_ANC_STATE.actionCode, ProductId.getById(CApplication.selectProductId).brandName);
                        deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionDes, ProductId.getById(CApplication.selectProductId).brandName);
                        deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResult, "off");
                        deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResDes, "off");
                        uploadDeviceControl(0);

                        break;
                    case 2:
                        if (isNoise) {
                            return;
                        }
                        if (!ClickUtils.isNormalClick()) {
                            showLoadingViewTime(context, getString(R.string.DontClickFast), false, 1000);
                            return;
                        }
                        // As in case 0, the guard means this flip always sets isNoise to true.
                        isNoise = !isNoise;
                        isEnvir = false;
                        V1BLManager.getInstance().sendComand(688, new byte[]{0x01});
                        buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.pageCode;
                        buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.widgetCode, ProductId.getById(CApplication.selectProductId).brandName);
                        buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionCode;
                        buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionDesc, "nc");
                        uploadButtonInfo();

                        deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_ANC_STATE.actionCode, ProductId.getById(CApplication.selectProductId).brandName);
                        deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionDes, ProductId.getById(CApplication.selectProductId).brandName);
                        deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResult, "nc");
                        deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResDes, "nc");
                        uploadDeviceControl(0);

                        break;
                }
            }
        });

        // Both dialogs are built once per view and reused; their listeners below close one dialog
        // and open the next.
        fragmentTouchActionsTws = new FragmentTouchActionsTws(context);
        fragmentZenProTouchMode = new FragmentZenProTouchMode(context);

        // currentSide tracks the side tab shown in the action list; the function picker later
        // reads it.
        fragmentTouchActionsTws.setSelectSideListener((side) -> currentSide = side);

        // Opens the function picker for one action: every entry of zenProTouchAllValues becomes a
        // row, selected if it equals the action's current function.
        fragmentTouchActionsTws.setSelectActionListener(actionBean -> {
            fragmentTouchActionsTws.dismiss();
            List<TouchBean> touchBeans = new ArrayList<>();
            for (int i = 0; i < CApplication.zenProTouchAllValues.length; i++) {
                TouchBean touchBean = new TouchBean();
                touchBean.functionValue = CApplication.zenProTouchAllValues[i];
                touchBean.selected = actionBean.function.equals(CApplication.zenProTouchAllValues[i]);
                //条件一：要么缓存区值不存在，要么缓存区值等于当前功能值（意味着是当前项的值）
                //第一项始终可选
                boolean condition1 = currentSide == 0 ? (!leftCheckMap.containsValue(i) || i == StringUtil.getStringArrayIndex(CApplication.zenProTouchAllValues, actionBean.function)) : (!rightCheckMap.containsValue(i) || i == StringUtil.getStringArrayIndex(CApplication.zenProTouchAllValues, actionBean.function));
                // A row is disabled when another action on the same side already holds that value.
                // Example on the left: with leftCheckMap {A=3, B=5} and A being edited, row 3
                // stays enabled as A's own value and row 5 is disabled. Row 0 is always enabled,
                // so several actions can share it.
                touchBean.enabled = condition1 || i == 0;
                touchBeans.add(touchBean);
            }

            Bundle args = new Bundle();
            args.putString("titleIndex", actionBean.action);
            args.putString("title", actionBean.action);
            // Sends the id from zenProTouchAllIds at the position of the current function's value,
            // not the value text.
            args.putString("function", String.valueOf(CApplication.zenProTouchAllIds[StringUtil.getStringArrayIndex(CApplication.zenProTouchAllValues, actionBean.function)]));
            args.putParcelableArrayList("touchList", (ArrayList<? extends Parcelable>) touchBeans);
            touchControlDesGSFragment.setArguments(args);
            // The tag encodes "action_side"; the select listener splits it on the underscore and
            // reads the second part as the side, so action names must not contain an underscore.
            touchControlDesGSFragment.show(getActivity().getSupportFragmentManager(), actionBean.action + "_" + currentSide);
        });

        // Assigned after the lambda above was registered; that lambda reads the field only when it
        // runs, by which time this line has executed.
        touchControlDesGSFragment = new TouchControlDesGSFragment(context);
        touchControlDesGSFragment.setTouchItemSelect((title, function, isSelect) -> {
            // function arrives as a decimal index into zenProTouchAllValues, written as a string.
            String functionValue = CApplication.zenProTouchAllValues[Integer.parseInt(function)];

            String type = touchControlDesGSFragment.getTag().split("_")[1];
            // Only the custom lists and check maps change here; the device gets the values later,
            // through sendTouchData.
            if (type.equals("0")) {
                for (ActionBean actionBean : actionBeanListCustomModeLeft) {
                    if (actionBean.action.equals(title)) {
                        actionBean.action = title;
                        actionBean.function = functionValue;
                    }
                }
                // put on an existing key keeps that key's insertion position, so the order
                // sendTouchData depends on survives edits.
                leftCheckMap.put(title, Integer.valueOf(function));
            } else {
                for (ActionBean actionBean : actionBeanListCustomModeRight) {
                    if (actionBean.action.equals(title)) {
                        actionBean.action = title;
                        actionBean.function = functionValue;
                    }
                }
                rightCheckMap.put(title, Integer.valueOf(function));
            }

            touchControlDesGSFragment.dismiss();
            // Reopens the action list showing the edited custom lists.
            showTouchControlFragment();
        });

        fragmentTouchActionsTws.setSelectTouchModeListener(new FragmentTouchActionsTws.SelectTouchModeListener() {
            @Override
            public void changeTouchMode(int type) {
                //重置
                if (type == -2) {
                    // -2 resets every custom slot to the first value with id 0, locally only.
                    // setData then rebuilds the check maps and lists, and the open action list
                    // receives them.
                    for (int i = 0; i < CApplication.zenProCustomTouchValues.length; i++) {
                        CApplication.zenProCustomTouchValues[i] = CApplication.zenProTouchAllValues[0];
                        CApplication.zenProCustomTouchIds[i] = 0;
                    }

                    setData();

                    fragmentTouchActionsTws.notifyCustomData(actionBeanListCustomModeLeft, actionBeanListCustomModeRight);

                } else {
                    //选择触控模式
                    fragmentTouchActionsTws.dismiss();
                    List<TouchModeBean> touchModeBeans = new ArrayList<>();
                    // Any other type is the mode currently shown; the matching row of
                    // zenProTouchModes is marked selected.
                    for (int type01 : CApplication.zenProTouchModes.keySet()) {
                        TouchModeBean touchModeBean = new TouchModeBean();
                        touchModeBean.modeId = String.valueOf(type01);
                        touchModeBean.modeName = CApplication.zenProTouchModes.get(type01);
                        touchModeBean.selected = (type == type01);
                        touchModeBeans.add(touchModeBean);
                    }

                    Bundle args = new Bundle();
                    args.putParcelableArrayList("touchModes", (ArrayList<? extends Parcelable>) touchModeBeans);
                    fragmentZenProTouchMode.setArguments(args);
                    fragmentZenProTouchMode.show(getActivity().getSupportFragmentManager(), "zenProTouchMode");

                }

            }
        });

        fragmentZenProTouchMode.setModeSelectListener(new TouchModeItemSelectListener() {
            @Override
            public void selectTouchMode(TouchModeBean touchModeBean) {
                // touchMode changes before any device reply, so the reopened action list shows the
                // chosen mode at once; command 692 carries the id as one byte.
                touchMode = Integer.parseInt(touchModeBean.modeId);
                V1BLManager.getInstance().sendComand(692, new byte[]{(byte) touchMode});
                fragmentZenProTouchMode.dismiss();
                showTouchControlFragment();
            }
        });

        // The send action of the action list is the only path into sendTouchData.
        fragmentTouchActionsTws.setSendTouchDataListener(new FragmentTouchActionsTws.SendTouchDataListener() {
            @Override
            public void sendData() {
                sendTouchData();
            }
        });


    }

    /**
     * 发送触控自定义数据
     */
    private void sendTouchData() {
        int[] source = null;
        String[] customValuesNames = null;
        // Values come out in insertion order, which is zenProActionValues order, so leftV[k] is
        // the left function index of action k.
        Object[] leftV = leftCheckMap.values().toArray();
        Object[] rightV = rightCheckMap.values().toArray();

        customValuesNames = new String[leftV.length + rightV.length];
        // Requires seven entries per side. The device order is actions 2 and 3, then 0 and 1, then
        // 4 to 6, each as a left byte followed by a right byte. This mirrors the remap in the 706
        // branch of receiveCommand, where slots 0 to 3 read payload bytes 5 to 8 and slots 4 to 7
        // read bytes 1 to 4.
        if (leftV.length == 7 && rightV.length == 7) {
            source = new int[]{
                    Integer.parseInt(String.valueOf(leftV[2])), Integer.parseInt(String.valueOf(rightV[2])),
                    Integer.parseInt(String.valueOf(leftV[3])), Integer.parseInt(String.valueOf(rightV[3])),
                    Integer.parseInt(String.valueOf(leftV[0])), Integer.parseInt(String.valueOf(rightV[0])),
                    Integer.parseInt(String.valueOf(leftV[1])), Integer.parseInt(String.valueOf(rightV[1])),
                    Integer.parseInt(String.valueOf(leftV[4])), Integer.parseInt(String.valueOf(rightV[4])),
                    Integer.parseInt(String.valueOf(leftV[5])), Integer.parseInt(String.valueOf(rightV[5])),
                    Integer.parseInt(String.valueOf(leftV[6])), Integer.parseInt(String.valueOf(rightV[6]))
            };
            //发送自定义值
            V1BLManager.getInstance().sendComand(705, new byte[]{
                    (byte) (Integer.parseInt(String.valueOf(leftV[2]))), (byte) (Integer.parseInt(String.valueOf(rightV[2]))),
                    (byte) (Integer.parseInt(String.valueOf(leftV[3]))), (byte) (Integer.parseInt(String.valueOf(rightV[3]))),
                    (byte) (Integer.parseInt(String.valueOf(leftV[0]))), (byte) (Integer.parseInt(String.valueOf(rightV[0]))),
                    (byte) (Integer.parseInt(String.valueOf(leftV[1]))), (byte) (Integer.parseInt(String.valueOf(rightV[1]))),
                    (byte) (Integer.parseInt(String.valueOf(leftV[4]))), (byte) (Integer.parseInt(String.valueOf(rightV[4]))),
                    (byte) (Integer.parseInt(String.valueOf(leftV[5]))), (byte) (Integer.parseInt(String.valueOf(rightV[5]))),
                    (byte) (Integer.parseInt(String.valueOf(leftV[6]))), (byte) (Integer.parseInt(String.valueOf(rightV[6]))),
            });
            // Reads the custom values back right after writing them, so the 706 reply refreshes
            // the shared arrays.
            V1BLManager.getInstance().sendComand(706, "");
        } else {
            // With any other count, fourteen zero bytes are sent instead.
            source = new int[]{
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
            };
            //发送自定义值
            V1BLManager.getInstance().sendComand(705, new byte[]{
                    0x00, 0x00,
                    0x00, 0x00,
                    0x00, 0x00,
                    0x00, 0x00,
                    0x00, 0x00,
                    0x00, 0x00,
                    0x00, 0x00,
            });
        }

        // source holds function indexes in device order; they are turned into value names only for
        // the logs below.
        for (int i = 0; i < source.length; i++) {
            customValuesNames[i] = CApplication.zenProTouchAllValues[source[i]];
        }

        deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_TOUCH_CUSTOM_VALUE.actionCode, "ZENPRO");
        deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_TOUCH_CUSTOM_VALUE.actionDes, "ZENPRO");
        deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_TOUCH_CUSTOM_VALUE.actionResult, Arrays.toString(customValuesNames));
        deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_TOUCH_CUSTOM_VALUE.actionResDes, Arrays.toString(customValuesNames));
        uploadDeviceControl(0);

        buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_TOUCH_CUSTOM_VALUE.pageCode;
        buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_TOUCH_CUSTOM_VALUE.widgetCode, "ZENPRO");
        buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_TOUCH_CUSTOM_VALUE.actionCode;
        buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_TOUCH_CUSTOM_VALUE.actionDesc, Arrays.toString(customValuesNames));
        uploadButtonInfo();

    }

    /**
     * Every touch dialog returns here, which makes the action list the hub of the touch screens.
     * It receives all eight lists plus the current mode and side, and changeMode is always true on
     * this path.
     */
    private void showTouchControlFragment() {

        Bundle args = new Bundle();
        args.putInt("touchMode", touchMode);
        args.putInt("currentSide", currentSide);
        args.putBoolean("changeMode", true);
        args.putParcelableArrayList("touchAFsDML", (ArrayList<? extends Parcelable>) actionBeanListDefaultModeLeft);
        args.putParcelableArrayList("touchAFsDMR", (ArrayList<? extends Parcelable>) actionBeanListDefaultModeRight);
        args.putParcelableArrayList("touchAFsLML", (ArrayList<? extends Parcelable>) actionBeanListLeftModeLeft);
        args.putParcelableArrayList("touchAFsLMR", (ArrayList<? extends Parcelable>) actionBeanListLeftModeRight);
        args.putParcelableArrayList("touchAFsRML", (ArrayList<? extends Parcelable>) actionBeanListRightModeLeft);
        args.putParcelableArrayList("touchAFsRMR", (ArrayList<? extends Parcelable>) actionBeanListRightModeRight);

        args.putParcelableArrayList("touchAFsCML", (ArrayList<? extends Parcelable>) actionBeanListCustomModeLeft);
        args.putParcelableArrayList("touchAFsCMR", (ArrayList<? extends Parcelable>) actionBeanListCustomModeRight);
        fragmentTouchActionsTws.setArguments(args);
        fragmentTouchActionsTws.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Builds the six fixed lists from the CApplication default, left and right value arrays,
     * taking icons and action names by position, so those arrays must line up by index. Items are
     * disabled; only setData creates enabled items.
     */
    private void initDefaultTouchData() {
        actionBeanListDefaultModeLeft = new ArrayList<>();
        actionBeanListDefaultModeRight = new ArrayList<>();

        actionBeanListLeftModeLeft = new ArrayList<>();
        actionBeanListLeftModeRight = new ArrayList<>();

        actionBeanListRightModeLeft = new ArrayList<>();
        actionBeanListRightModeRight = new ArrayList<>();

        actionBeanListCustomModeLeft = new ArrayList<>();
        actionBeanListCustomModeRight = new ArrayList<>();
        for (int i = 0; i < CApplication.zenProActionImgs.length; i++) {
            ActionBean actionBean = new ActionBean();
            actionBean.actionIconId = CApplication.zenProActionImgs[i];
            actionBean.action = CApplication.zenProActionValues[i];
            actionBean.enabled = false;
            actionBean.function = CApplication.zenProDefaultTouchValuesL[i];
            actionBeanListDefaultModeLeft.add(actionBean);
        }
        for (int i = 0; i < CApplication.zenProDefaultTouchValuesR.length; i++) {
            ActionBean actionBean = new ActionBean();
            actionBean.actionIconId = CApplication.zenProActionImgs[i];
            actionBean.action = CApplication.zenProActionValues[i];
            actionBean.enabled = false;
            actionBean.function = CApplication.zenProDefaultTouchValuesR[i];
            actionBeanListDefaultModeRight.add(actionBean);
        }
        for (int i = 0; i < CApplication.zenProLeftTouchValuesL.length; i++) {
            ActionBean actionBean = new ActionBean();
            actionBean.actionIconId = CApplication.zenProActionImgs[i];
            actionBean.action = CApplication.zenProActionValues[i];
            actionBean.enabled = false;
            actionBean.function = CApplication.zenProLeftTouchValuesL[i];
            actionBeanListLeftModeLeft.add(actionBean);
        }
        for (int i = 0; i < CApplication.zenProLeftTouchValuesR.length; i++) {
            ActionBean actionBean = new ActionBean();
            actionBean.actionIconId = CApplication.zenProActionImgs[i];
            actionBean.action = CApplication.zenProActionValues[i];
            actionBean.enabled = false;
            actionBean.function = CApplication.zenProLeftTouchValuesR[i];
            actionBeanListLeftModeRight.add(actionBean);
        }
        for (int i = 0; i < CApplication.zenProRightTouchValuesL.length; i++) {
            ActionBean actionBean = new ActionBean();
            actionBean.actionIconId = CApplication.zenProActionImgs[i];
            actionBean.action = CApplication.zenProActionValues[i];
            actionBean.enabled = false;
            actionBean.function = CApplication.zenProRightTouchValuesL[i];
            actionBeanListRightModeLeft.add(actionBean);
        }
        for (int i = 0; i < CApplication.zenProRightTouchValuesR.length; i++) {
            ActionBean actionBean = new ActionBean();
            actionBean.actionIconId = CApplication.zenProActionImgs[i];
            actionBean.action = CApplication.zenProActionValues[i];
            actionBean.enabled = false;
            actionBean.function = CApplication.zenProRightTouchValuesR[i];
            actionBeanListRightModeRight.add(actionBean);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        isFirst = true;
        // Registers on every resume; replies to the requests below arrive in receiveCommand.
        BLManager.getInstance().setListner(this);
        // Reads go out only when the connected device is this model; otherwise the page switches
        // away through changeToFragment without sending anything.
        if (BLManager.getInstance().isConnected() && !StringUtil.isEmpty(BLManager.getInstance().productId) && BLManager.getInstance().productId.equals(ProductId.ZEN_PRO_233621.id)) {
            // 706 is requested before 693, and the 693 branch calls setData, which builds the
            // custom lists from what the 706 branch stored.
            V1BLManager.getInstance().sendComand(768, "");
            V1BLManager.getInstance().sendComand(689, "");
            V1BLManager.getInstance().sendComand(691, "");

            V1BLManager.getInstance().sendComand(708, ""); //获取电量
            V1BLManager.getInstance().sendComand(697, "");//获取EQ
            V1BLManager.getInstance().sendComand(707, "");
            V1BLManager.getInstance().sendComand(706, "");
            V1BLManager.getInstance().sendComand(693, "");

            V1BLManager.getInstance().sendComand(698, new byte[]{0x01});

            ProductId productId = ProductId.getById(BLManager.getInstance().productId);
            modelName = productId == null ? "" : productId.modelName;

            // checkVersion compares once both this lookup's data and the 768 reply are in.
            mainListener.getOtaVersion(modelName);
        } else {
            mainListener.changeToFragment(3, CApplication.selectProductId);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // The system recreates fragments through the no-argument constructor, which leaves
        // mainListener null; this falls back to the activity.
        if (mainListener == null && activity instanceof MainListener) {
            mainListener = (MainListener) activity;
        }
    }

    @Override
    public String getKey() {
        // Strips the package name and the dot after it from the class name; with package
        // com.garvolin.contect233621 this gives "fragment.FragmentZenPro". It needs context, so it
        // works only after onAttach.
        return this.getClass().getName().replace(context.getPackageName(), "").substring(1);
    }

    @Override
    public void sppConnectFailed() {

    }

    @Override
    public void sppDisconnected() {
        // Closes any open upgrade dialog, then switches away with the same call onResume uses when
        // no matching device is connected.
        mainListener.cancelUpDialog();
        mainListener.changeToFragment(3, CApplication.selectProductId);
    }

    @Override
    public void receivePacket(GaiaPacket gaiaPacket, GaiaPacket gaiaPacket1) {

    }

    @Override
    public void receiveV3Packet(V3Packet v3Packet) {

    }

    @Override
    public void receiveCommand(Command command) {
        // Empty or missing payloads are ignored. payload drops the first byte, so a one-byte
        // payload leaves payloadHex empty.
        if (command.getPayload() == null || command.getPayload().length == 0) {
            return;
        }
        byte[] payload = new byte[command.getPayload().length - 1];
        System.arraycopy(command.getPayload(), 1, payload, 0, payload.length);
        String payloadHex = Utils.formatHexString(payload, "");
        switch (command.getCommandId()) {
            case 768:
                nowOtaVersion = "";
                if (!StringUtil.isEmpty(payloadHex)) {
                    // Removes leading 8 digits, then leading 0 digits, and makes each remaining
                    // hex digit one dotted part. Example: "0102" becomes "102" and then "1.0.2".
                    // If nothing remains, the version is "0.0.0".
                    payloadHex = payloadHex.replaceAll("^(8+)", "");
                    payloadHex = payloadHex.replaceAll("^(0+)", "");
                    for (char c : payloadHex.toCharArray()) {
                        nowOtaVersion += c;
                        nowOtaVersion = nowOtaVersion + ".";
                    }
                    nowOtaVersion = nowOtaVersion.isEmpty() ? "0.0.0" : nowOtaVersion.substring(0, nowOtaVersion.length() - 1);
                } else {
                    nowOtaVersion = "0.0.0";
                }

                checkVersion();

                // Shared static fields, overwritten on every version reply.
                Constants.deviceType = "ZENPRO";
                Constants.firmwareVersion = nowOtaVersion;
                Constants.blAddress = BLManager.getInstance().getAddress();
                deviceControlBean.actionCode = String.format(DeviceControlCode.READ_FW_VERSION.actionCode, "ZENPRO");
                deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionDes, "ZENPRO");
                deviceControlBean.actionResult = String.format(DeviceControlCode.READ_FW_VERSION.actionResult, nowOtaVersion);
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionResDes, nowOtaVersion);
                uploadDeviceControl(1);

                break;
            case 708://电量
                // Reads the whole payload, including the first byte the other branches drop, as
                // one hex number. Example: bytes 00 50 give "0050", which is 80 and is shown as
                // 80%.
                String batteryHex = Utils.formatHexString(command.getPayload(), "");
                BigInteger batteryInteger = new BigInteger(batteryHex, 16);
                binding.tvBattery.setText(batteryInteger.intValue() + "%");
                binding.ivBattery.setImageResource(CApplication.getBatteryView(batteryInteger.intValue()));

                deviceControlBean.actionCode = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionCode, "ZENPRO");
                deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionDes, "ZEN");
                deviceControlBean.actionResult = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResult, batteryInteger.intValue());
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResDes, batteryInteger.intValue());
                uploadDeviceControl(1);
                break;
            case 696://EQ控制
                // Command 696 is the write sent by the EQ picker; its reply triggers a 697 read,
                // so the label shows the device's value.
                V1BLManager.getInstance().sendComand(697, "");
                break;
            case 689://降噪 read
                // Every reply from 688 to 691 enables the mode layout.
                binding.ancLayoutVertical.setEnable(true);
                // The state is the second byte of the full payload; a one-byte payload counts as
                // off.
                if (command.getPayload().length > 1 && command.getPayload()[1] == on) {
                    isNoise = true;
                } else {
                    isNoise = false;
                }
                // The first reply after resume only stores the flag, because isEnvir is not read
                // yet; the 691 reply then draws both. Later 689 replies draw immediately.
                if (!isFirst) {
                    receiveANCLayoutVertical();
                }
                isFirst = false;
                break;
            case 690://环境监听 write
                binding.ancLayoutVertical.setEnable(true);
                break;
            case 691://环境监听 read
                binding.ancLayoutVertical.setEnable(true);
                if (command.getPayload().length > 1 && command.getPayload()[1] == on) {
                    isEnvir = true;
                } else {
                    isEnvir = false;
                }
                receiveANCLayoutVertical();
                break;
            case 688://降噪
                binding.ancLayoutVertical.setEnable(true);
                break;
            case 697://EQ获取
                // The hex text of the full payload is parsed as a decimal number: bytes 00 02 give
                // "0002" and EQ key 2. If parsing fails, currentEQ keeps its previous value, and
                // the log below reports that value.
                if (command.getPayload().length > 1) {
                    try {
                        currentEQ = Integer.parseInt(Utils.formatHexString(command.getPayload(), ""));
                        binding.tvZenProEqValue.setText(CApplication.zenProEqs.get(currentEQ));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    deviceControlBean.actionCode = String.format(DeviceControlCode.READ_EQ_MODE.actionCode, "ZENPRO");
                    deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_EQ_MODE.actionDes, "ZENPRO");
                    deviceControlBean.actionResult = String.format(DeviceControlCode.READ_EQ_MODE.actionResult, CApplication.zenProEqs.get(currentEQ));
                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_EQ_MODE.actionResDes, CApplication.zenProEqs.get(currentEQ));
                    uploadDeviceControl(1);
                }
                break;
            case 693: //触控模式
                if (command.getPayload().length > 1) {
                    // Only 1 to 4 change touchMode; any other byte keeps the previous mode but
                    // still rebuilds the lists and logs.
                    if (command.getPayload()[1] == 1) {
                        touchMode = 1;
                    } else if (command.getPayload()[1] == 2) {
                        touchMode = 2;
                    } else if (command.getPayload()[1] == 3) {
                        touchMode = 3;
                    } else if (command.getPayload()[1] == 4) {
                        touchMode = 4;
                    }

                    // The custom lists first get filled here after resume; until then the control
                    // layout shows a loading view.
                    setData();

                    deviceControlBean.actionCode = String.format(DeviceControlCode.READ_TOUCH_MODE.actionCode, "ZENPRO");
                    deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_TOUCH_MODE.actionDes, "ZENPRO");
                    deviceControlBean.actionResult = String.format(DeviceControlCode.READ_TOUCH_MODE.actionResult, touchMode);
                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_TOUCH_MODE.actionResDes, CApplication.zenProTouchModes.get(touchMode));
                    uploadDeviceControl(1);

                }
                break;
            case 706: //触控自定义
                if (command.getPayload().length > 1) {

                    byte[] touchPayload = command.getPayload();
                    // Slots are interleaved left, right per action. Bytes 1 to 4 of the full
                    // payload fill slots 4 to 7 and bytes 5 to 8 fill slots 0 to 3; from slot 8
                    // on, slot i reads byte i+1. Example: a 15-byte payload fills slots 0 to 13,
                    // with slot 0 taken from byte 5. Only the shared arrays change here.
                    for (int i = 0; i < touchPayload.length - 1; i++) {
                        if (i == 0) {
                            setCustomTouchValue(0, touchPayload, 5);
                        } else if (i == 1) {
                            setCustomTouchValue(1, touchPayload, 6);
                        } else if (i == 2) {
                            setCustomTouchValue(2, touchPayload, 7);
                        } else if (i == 3) {
                            setCustomTouchValue(3, touchPayload, 8);
                        } else if (i == 4) {
                            setCustomTouchValue(4, touchPayload, 1);
                        } else if (i == 5) {
                            setCustomTouchValue(5, touchPayload, 2);
                        } else if (i == 6) {
                            setCustomTouchValue(6, touchPayload, 3);
                        } else if (i == 7) {
                            setCustomTouchValue(7, touchPayload, 4);
                        } else {
                            setCustomTouchValue(i, touchPayload, i + 1);
                        }

                    }

                    deviceControlBean.actionCode = String.format(DeviceControlCode.READ_TOUCH_CUSTOM_VALUE.actionCode, "ZENPRO");
                    deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_TOUCH_CUSTOM_VALUE.actionDes, "ZENPRO");
                    deviceControlBean.actionResult = String.format(DeviceControlCode.READ_TOUCH_CUSTOM_VALUE.actionResult, Arrays.toString(CApplication.zenProCustomTouchValues));
                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_TOUCH_CUSTOM_VALUE.actionResDes, Arrays.toString(CApplication.zenProCustomTouchValues));
                    uploadDeviceControl(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies one device byte into a custom slot as both the id and the value name. Out-of-range
     * slots, missing bytes and ids outside zenProTouchAllValues are skipped, and the slot keeps
     * its old value. Bytes are signed, so ids of 128 and above read as negative and are skipped.
     */
    private void setCustomTouchValue(int position, byte[] touchPayload, int index) {
        if (position >= CApplication.zenProCustomTouchValues.length
                || position >= CApplication.zenProCustomTouchIds.length
                || index >= touchPayload.length) {
            return;
        }
        int touchId = touchPayload[index];
        if (touchId < 0 || touchId >= CApplication.zenProTouchAllValues.length) {
            return;
        }
        CApplication.zenProCustomTouchValues[position] = CApplication.zenProTouchAllValues[touchId];
        CApplication.zenProCustomTouchIds[position] = touchPayload[index];
    }

    /**
     * Action k takes slot 2k for the left and 2k+1 for the right; action 1, for example, uses
     * slots 2 and 3. The arrays must hold at least two slots per action. The lists are cleared in
     * place, so the fields keep the same list objects.
     */
    private void setData() {
        for (int i = 0; i < CApplication.zenProActionValues.length; i++) {
            leftCheckMap.put(CApplication.zenProActionValues[i], CApplication.zenProCustomTouchIds[i * 2]);
            rightCheckMap.put(CApplication.zenProActionValues[i], CApplication.zenProCustomTouchIds[i * 2 + 1]);
        }

        actionBeanListCustomModeLeft.clear();
        actionBeanListCustomModeRight.clear();
        for (int i = 0; i < CApplication.zenProActionImgs.length; i++) {
            ActionBean actionBean = new ActionBean();
            actionBean.actionIconId = CApplication.zenProActionImgs[i];
            actionBean.action = CApplication.zenProActionValues[i];
            actionBean.enabled = true;
            actionBean.function = CApplication.zenProCustomTouchValues[i * 2];
            actionBeanListCustomModeLeft.add(actionBean);
        }
        //右耳
        for (int i = 0; i < CApplication.zenProActionImgs.length; i++) {
            ActionBean actionBean = new ActionBean();
            actionBean.actionIconId = CApplication.zenProActionImgs[i];
            actionBean.action = CApplication.zenProActionValues[i];
            actionBean.enabled = true;
            actionBean.function = CApplication.zenProCustomTouchValues[i * 2 + 1];
            actionBeanListCustomModeRight.add(actionBean);
        }
    }

    /**
     * Stores the online upgrade data and compares right away; if the device version is still
     * unknown, the 768 reply does the comparison later.
     */
    public void setOtaData(OtaVersion data) {
        onLineOtaVersion = data.version;
        downUrl = data.downloadUrl;
        otaContent = data.content;
        versionDesc = data.versionDesc;
        forceUpVersion = data.forceUpgradeVersion;
        checkVersion();
    }

    /**
     * Both the 768 reply and setOtaData call this, so the comparison happens on whichever arrives
     * second. A result of 1 means the online version is newer. forceUp turns true when the device
     * is below forceUpVersion and is never cleared here.
     */
    private void checkVersion() {
        if (!StringUtil.isEmpty(nowOtaVersion) && !StringUtil.isEmpty(onLineOtaVersion)) {
            int compare = VersionUtil.compareVersion(onLineOtaVersion, nowOtaVersion);
            if (compare == 1) {
                binding.ivNewVersionWarn.setVisibility(View.VISIBLE);
                hasNewVersion = true;
            } else {
                binding.ivNewVersionWarn.setVisibility(View.GONE);
                hasNewVersion = false;
            }

            if (!StringUtil.isEmpty(forceUpVersion)) {
                int nowToForce = VersionUtil.compareVersion(nowOtaVersion, forceUpVersion);
                if (nowToForce == -1) {
                    forceUp = true;
                }
            }

        }

        // The dialog shows on every call while hasNewVersion is set, including calls where one
        // version was missing and the flag kept its earlier value.
        if (hasNewVersion)
            mainListener.showUpDialog(ProductId.ZEN_PRO_233621.id, otaContent, forceUp);
    }

    /**
     * Starts the upgrade screen with all stored upgrade data; for a forced upgrade it also
     * finishes the host activity.
     */
    public void goUp() {
        Bundle bundle = new Bundle();
        bundle.putString("downUrl", downUrl);
        bundle.putString("onLineVersion", onLineOtaVersion);
        bundle.putString("nowVersion", nowOtaVersion);
        bundle.putBoolean("otaForceUpgrade", forceUp);
        bundle.putString("upgradeContent", otaContent);
        bundle.putString("modelName", modelName);
        UIHelper.startActivity(getActivity(), OTAZenActivity.class, bundle);
        if (forceUp) {
            //强制升级退出APP
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ibLeft) {
            mainListener.changeToFragment(0, CApplication.selectProductId);
        } else if (id == R.id.ibRight) {
            // Hands the about screen the same upgrade data as goUp, plus hasNewVersion and the
            // device address.
            Intent intent = new Intent(context, AboutProductActivity.class);
            intent.putExtra("onLineVersion", onLineOtaVersion);
            intent.putExtra("nowVersion", nowOtaVersion);
            intent.putExtra("upgradeContent", otaContent);
            intent.putExtra("deviceAddress", BLManager.getInstance().getAddress());
            intent.putExtra("downUrl", downUrl);
            intent.putExtra("otaForceUpgrade", forceUp);
            intent.putExtra("modelName", ProductId.getById(BLManager.getInstance().productId).modelName);
            intent.putExtra("hasNewVersion", hasNewVersion);
            startActivity(intent);
        } else if (id == R.id.rlZenProEQLayout) {
            // An empty EQ label means no 697 reply has been shown yet, so a loading view appears
            // instead of the picker.
            if (StringUtil.isEmpty(binding.tvZenProEqValue.getText().toString())) {
                showLoadingView(getString(R.string.Loading), false, true);
                return;
            }
            List<EqBean> eqBeans = new ArrayList<>();
            // Each key of zenProEqs also indexes both icon arrays, so the keys must stay within
            // their bounds.
            for (int i : CApplication.zenProEqs.keySet()) {
                EqBean eqBean = new EqBean();
                eqBean.id = String.valueOf(i);
                eqBean.value = CApplication.zenProEqs.get(i);
                eqBean.selected = (i == currentEQ);
                eqBean.iconUnselectId = CApplication.zenProEqUnselectIcons[i];
                eqBean.iconSelectedId = CApplication.zenProEqSelectedIcons[i];
                eqBeans.add(eqBean);
            }

            EqsFragment eqsFragment = new EqsFragment(context);
            Bundle args = new Bundle();
            args.putInt("currentEq", currentEQ);
            args.putParcelableArrayList("eq", (ArrayList<? extends Parcelable>) eqBeans);
            eqsFragment.setArguments(args);
            eqsFragment.show(getActivity().getSupportFragmentManager(), "");

            eqsFragment.setEqSelectListener(new EqItemSelectListener() {
                @Override
                public void selectEq(EqBean eqBean) {
                    // Only the write goes out here; the label updates when the 696 reply triggers
                    // the 697 read.
                    currentEQ = Integer.parseInt(eqBean.id);
                    V1BLManager.getInstance().sendComand(696, new byte[]{(byte) currentEQ});

                    eqsFragment.dismiss();
                }
            });

        } else if (id == R.id.rlZenProShutDown) {
            showPowerOffDialog();
        } else if (id == R.id.rlZenProControlLayout) {
            // Empty until setData runs after the 693 reply.
            if (actionBeanListCustomModeLeft.size() == 0) {
                showLoadingView(getString(R.string.Loading), false, true);
                return;
            }
            showTouchControlFragment();
        }
    }

    /**
     * Noise wins over ambient; the numbers match the cases of the selectMode listener: 0 ambient,
     * 1 off, 2 noise.
     */
    private void receiveANCLayoutVertical() {
        if (isNoise) {
            binding.ancLayoutVertical.setReceiveMode(2);
        } else if (isEnvir) {
            binding.ancLayoutVertical.setReceiveMode(0);
        } else {
            binding.ancLayoutVertical.setReceiveMode(1);
        }

        deviceControlBean.actionCode = String.format(DeviceControlCode.READ_ANC_STATE.actionCode, "ZENPRO");
        deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_ANC_STATE.actionDes, "ZENPRO");
        deviceControlBean.actionResult = String.format(DeviceControlCode.READ_ANC_STATE.actionResult, isNoise ? "nc" : (isEnvir ? "amb" : "off"));
        deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_ANC_STATE.actionResDes, isNoise ? "nc" : (isEnvir ? "amb" : "off"));
        uploadDeviceControl(1);

    }

    private void showPowerOffDialog() {
        CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.setTitleText(getString(R.string.ShutDownNowTitle));
        customDialog.setMessage(getString(R.string.ShutDownNowMsg));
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
                // Only this button sends command 709, with 3; the left button just closes the
                // dialog.
                V1BLManager.getInstance().sendComand(709, new byte[]{0x03});
            }
        });
        customDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void connected(String name, String address) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // currentPage is set first because uploadPageInfo reports it.
        currentPage = "PAGE_233621_CONNECT_FUNCTION_CN";
        uploadPageInfo();
    }
}
