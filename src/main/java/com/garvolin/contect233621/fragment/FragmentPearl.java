/*
 * Drives the main control screen for a connected earbud pair. On resume it registers itself for
 * Bluetooth and device-info callbacks and asks the device for ANC, device, EQ and touch data, then
 * updates the view as each reply arrives in getPearlInfo. User actions on the ANC selector, the EQ
 * row and the touch-control dialogs are written back through PearlManager, and most of them also
 * fill the inherited buttonsBean or deviceControlBean and upload it. Touch assignments live in
 * CApplication arrays laid out as left/right pairs per action. Two insertion-ordered maps and two
 * ActionBean lists mirror those arrays, and setData rebuilds them. The firmware version read from
 * the device is compared with the online version supplied through setOtaData to flag and offer an
 * upgrade, which goUp starts.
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
import com.garvolin.contect233621.activity.pearl.OTAPearlActivity;
import com.garvolin.contect233621.base.BaseFragment;
import com.garvolin.contect233621.base.EqItemSelectListener;
import com.garvolin.contect233621.base.MainListener;
import com.garvolin.contect233621.base.TouchItemSelectListener;
import com.garvolin.contect233621.databinding.FragmentPearlBinding;
import com.garvolin.contect233621.network.ActionBean;
import com.garvolin.contect233621.network.EqBean;
import com.garvolin.contect233621.network.TouchBean;
import com.garvolin.contect233621.network.requestBean.OtaVersion;
import com.garvolin.contect233621.util.Constants;
import com.garvolin.contect233621.util.UIHelper;
import com.garvolin.contect233621.util.Utils;
import com.garvolin.contect233621.util.VersionUtil;
import com.garvolin.contect233621.view.ANCLayoutVertical;
import com.garvolin.contect233621.view.CustomDialog;
import com.garvolin.library.util.AppButtonCode;
import com.garvolin.library.util.DeviceControlCode;
import com.garvolin.library.util.StringUtil;
import com.garvolin.library.util.ToastUtil;
import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.BluetoothStateListener;
import com.midetor.spplibrary.Command;
import com.midetor.spplibrary.ProductId;
import com.midetor.spplibrary.v3upgrade.GaiaPacket;
import com.midetor.spplibrary.v5.pearl.PearlInfo;
import com.midetor.spplibrary.v5.pearl.PearlInfoListener;
import com.midetor.spplibrary.v5.pearl.PearlManager;
import com.qualcomm.qti.gaiaclient.core.data.ANCInfo;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Acts as both the BLManager listener and the PearlManager info listener while resumed. The two
 * touch dialogs are created once in onViewCreated and reused, so their listeners keep working on
 * this instance's maps and lists.
 */
public class FragmentPearl extends BaseFragment<FragmentPearlBinding> implements BluetoothStateListener, PearlInfoListener {
    private Context context;
    /**
     * Host callbacks for switching fragments, fetching the online OTA version and showing or
     * cancelling the upgrade dialog. It comes from the constructor or, failing that, from the
     * attaching activity.
     */
    private MainListener mainListener;
    private String modelName = "";
    private boolean hasNewVersion = false;//是否有新的固件版本
    private String onLineOtaVersion;//在线固件版本（用于升级）
    /**
     * Filled only by the DEVICE_FW reply; while it is empty, checkVersion makes no version
     * comparison.
     */
    private String nowOtaVersion = "";//当前设备固件版本
    private String downUrl;//升级固件地址
    private String versionDesc = "";
    private String otaContent;//升级信息
    private String forceUpVersion = "";//强制升级版本
    /**
     * Set true by checkVersion when the current firmware compares lower than forceUpVersion; no
     * code in this class sets it back to false.
     */
    private boolean forceUp;//固件是否强制升级 true:必须升级

    /**
     * Earbud link flags from DEVICE_CONNECT_STATE; EQ and touch editing are offered only when both
     * are true, as checked by isDoAble.
     */
    private boolean isLeftConnect;
    private boolean isRightConnect;
    private int batteryLeft;
    private int batteryRight;

    /**
     * Per-side ActionBean lists shown in the touch dialog, one bean per entry of
     * pearlIIProActionValues. setData clears and refills them, while selectFunction edits the
     * beans in place.
     */
    private List<ActionBean> actionBeanListCustomModeLeft;
    private List<ActionBean> actionBeanListCustomModeRight;
    /**
     * Last ANC and ambient bytes from the device; -1 means not yet reported, and changeAnc leaves
     * the selector mode untouched until both are set.
     */
    private int ancValue = -1;
    private int ambValue = -1;

    private int currentEQ = 0;
    private FragmentTouchActionsTws fragmentTouchActionsTws;
    private TouchControlDesGSFragment touchControlDesGSFragment;
    /**
     * Map each action name to the chosen function index for one side. Because these are
     * LinkedHashMaps, their values come out in action order, which sendTouchData relies on to
     * build the device buffer; putting an existing key again keeps its position.
     */
    private LinkedHashMap<String, Integer> leftCheckMap = new LinkedHashMap<>();
    private LinkedHashMap<String, Integer> rightCheckMap = new LinkedHashMap<>();
    private int touchMode = 4;//固定触控模式4
    /**
     * Updated by the side switch in the touch dialog and appended to the function dialog's tag, so
     * a later selection is written to the matching side's map and list.
     */
    private int currentSide = 0;//0-左，1-右

    public FragmentPearl() {
    }

    public FragmentPearl(MainListener mainListener) {
        this.mainListener = mainListener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        // Falls back to the activity only when no listener was passed in; an activity that does
        // not implement MainListener leaves it null.
        if (mainListener == null && activity instanceof MainListener) {
            mainListener = (MainListener) activity;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBoldMorgan(binding.tvTitle);
        // The lists must exist before any callback runs, because setData and both touch dialogs
        // read them.
        actionBeanListCustomModeLeft = new ArrayList<>();
        actionBeanListCustomModeRight = new ArrayList<>();
        binding.tvTitle.setText(ProductId.getById(CApplication.selectProductId).brandName);
        binding.ibLeft.setOnClickListener(this);
        binding.ibRight.setOnClickListener(this);
        binding.rlPearlEqLayout.setOnClickListener(this);
        binding.rlPearlTouchLayout.setOnClickListener(this);
        binding.preAncView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOneSide();
            }
        });
        // The selector's status codes are 1 for off, 0 for ambient, 2 for noise cancelling and -1
        // while a change is pending; changeAnc maps device state back into these same codes.
        binding.ancLayoutVertical.setSelectModeListener(new ANCLayoutVertical.SelectModeListener() {
            @Override
            public void selectMode(int status) {
                switch (status) {
                    case 1://off
                        // Off needs both the ANC and the ambient flag cleared, so two writes are
                        // sent; the other cases set a single flag to 1.
                        PearlManager.getInstance().setAncInfo(context, ANCInfo.PEARL_ANC, 0);
                        PearlManager.getInstance().setAncInfo(context, ANCInfo.PEARL_AMB, 0);
                        // Each case records the same button event and device-write event,
                        // differing only in the mode text passed to the format strings.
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
                    case 0://amb
                        PearlManager.getInstance().setAncInfo(context, ANCInfo.PEARL_AMB, 1);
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
                    case 2://nc
                        PearlManager.getInstance().setAncInfo(context, ANCInfo.PEARL_ANC, 1);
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
                    case -1:
                        // A pending change only shows a toast; nothing is sent to the device.
                        ToastUtil.show(getString(R.string.InSetting));
                        break;
                }
            }
        });
        // Both dialogs are built once per view and shown again as needed, with their arguments
        // replaced before each show.
        fragmentTouchActionsTws = new FragmentTouchActionsTws(context);
        fragmentTouchActionsTws.setSelectSideListener(new FragmentTouchActionsTws.SelectSideListener() {
            @Override
            public void changeSide(int index) {
                currentSide = index;
            }
        });
        // Builds the function list for one action on the current side, then opens the function
        // dialog for it.
        fragmentTouchActionsTws.setSelectActionListener(new FragmentTouchActionsTws.SelectActionListener() {
            @Override
            public void selectAction(ActionBean actionBean) {
                fragmentTouchActionsTws.dismiss();
                List<TouchBean> touchBeans = new ArrayList();
                for (int i = 0; i < CApplication.pearlIIProAllTouchValues.length; i++) {
                    TouchBean touchBean = new TouchBean();
                    touchBean.functionValue = CApplication.pearlIIProAllTouchValues[i];
                    touchBean.selected = actionBean.function.equals(CApplication.pearlIIProAllTouchValues[i]);
                    // An index is disabled when another action on the same side already uses it.
                    // The action's own current function and index 0 always stay selectable.
                    // Example: if action A on the left maps to 3 and the user edits left action B,
                    // index 3 shows disabled unless B itself holds 3.
                    boolean b = currentSide == 0 ? !leftCheckMap.containsValue(i) : !rightCheckMap.containsValue(i);
                    touchBean.enabled = b || i == StringUtil.getStringArrayIndex(CApplication.pearlIIProAllTouchValues, actionBean.function) || i == 0;
                    touchBeans.add(touchBean);
                }
                Bundle bundle = new Bundle();
                bundle.putString("titleIndex", actionBean.action);
                bundle.putString("title", actionBean.action);
                // The function argument is the id at the same position as the current function in
                // pearlIIProAllTouchValues, looked up in pearlIIProAllTouchIds.
                bundle.putString("function", String.valueOf(CApplication.pearlIIProAllTouchIds[StringUtil.getStringArrayIndex(CApplication.pearlIIProAllTouchValues, actionBean.function)]));
                bundle.putParcelableArrayList("touchList", (ArrayList<? extends Parcelable>) touchBeans);
                touchControlDesGSFragment.setArguments(bundle);
                // The tag encodes action and side as action_side, and selectFunction splits it on
                // the underscore to recover the side.
                touchControlDesGSFragment.show(getActivity().getSupportFragmentManager(), actionBean.action + "_" + currentSide);
            }
        });

        touchControlDesGSFragment = new TouchControlDesGSFragment(context);
        touchControlDesGSFragment.setTouchItemSelect(new TouchItemSelectListener() {
            @Override
            public void selectFunction(String action, String tag, boolean more) {
                // The tag carries the chosen index into pearlIIProAllTouchValues as text. It is
                // parsed both to look up the function name and to store the index in the check
                // map.
                String function = CApplication.pearlIIProAllTouchValues[Integer.parseInt(tag)];
                // Side 0 in the dialog tag routes the change to the left list and map; any other
                // value goes to the right.
                if (touchControlDesGSFragment.getTag().split("_")[1].equals("0")) {
                    for (ActionBean actionBean : actionBeanListCustomModeLeft) {
                        if (actionBean.action.equals(action)) {
                            actionBean.action = action;
                            actionBean.function = function;
                        }
                    }
                    // Putting an existing action key replaces its index without moving it, so the
                    // order that sendTouchData reads stays the same.
                    leftCheckMap.put(action, Integer.valueOf(tag));
                } else {
                    for (ActionBean actionBean : actionBeanListCustomModeRight) {
                        if (actionBean.action.equals(action)) {
                            actionBean.action = action;
                            actionBean.function = function;
                        }
                    }
                    rightCheckMap.put(action, Integer.valueOf(tag));
                }
                touchControlDesGSFragment.dismiss();
                // Reopening the touch dialog shows the edited lists; nothing reaches the device
                // until that dialog fires its send callback.
                showTouchControlFragment();
            }
        });

        fragmentTouchActionsTws.setSelectTouchModeListener(new FragmentTouchActionsTws.SelectTouchModeListener() {
            @Override
            public void changeTouchMode(int status) {
                // Status -2 restores defaults. Each default left/right pair is written into the
                // interleaved custom arrays, slot i*2 for left and i*2+1 for right, with ids found
                // by position in pearlIIProAllTouchValues. Example: action 1's defaults land in
                // slots 2 and 3.
                if (status == -2) {
                    for (int i = 0; i < CApplication.pearlIIProDefaultTouchValuesL.length; i++) {
                        CApplication.pearlIIProCustomTouchValues[i * 2] = CApplication.pearlIIProDefaultTouchValuesL[i];
                        CApplication.pearlIIProCustomTouchValues[i * 2 + 1] = CApplication.pearlIIProDefaultTouchValuesR[i];
                        CApplication.pearlIIProCustomTouchIds[i * 2] = StringUtil.getStringArrayIndex(CApplication.pearlIIProAllTouchValues, CApplication.pearlIIProDefaultTouchValuesL[i]);
                        CApplication.pearlIIProCustomTouchIds[i * 2 + 1] = StringUtil.getStringArrayIndex(CApplication.pearlIIProAllTouchValues, CApplication.pearlIIProDefaultTouchValuesR[i]);
                    }
                    // setData rebuilds the maps and lists from the reset arrays before the open
                    // dialog is told to refresh with them.
                    setData();
                    fragmentTouchActionsTws.notifyCustomData(actionBeanListCustomModeLeft, actionBeanListCustomModeRight);
                }
            }
        });

        fragmentTouchActionsTws.setSendTouchDataListener(new FragmentTouchActionsTws.SendTouchDataListener() {
            @Override
            public void sendData() {
                sendTouchData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are registered on every resume, so replies to the requests below reach
        // getPearlInfo.
        BLManager.getInstance().setListner(this);
        PearlManager.getInstance().setPearlInfoListener(this);
        // Requests go out only when a device is connected and its product id matches this screen's
        // product; otherwise the host is asked to switch to fragment index 3 with the selected
        // product.
        if (PearlManager.getInstance().isConnected() && !StringUtil.isEmpty(BLManager.getInstance().productId) && BLManager.getInstance().productId.equals(ProductId.PEARL_II_233621.id)) {
            // Each call only sends a request; the answers arrive later, one PearlInfo case at a
            // time, through getPearlInfo.
            PearlManager.getInstance().getAncState(context);
            PearlManager.getInstance().getDeviceInfo(context);
            PearlManager.getInstance().getEqInfo(context);
            PearlManager.getInstance().getTouchInfo(context);
            ProductId productId = ProductId.getById(BLManager.getInstance().productId);
            // An unknown product id yields an empty model name, which is still passed to the OTA
            // lookup.
            modelName = productId == null ? "" : productId.modelName;
            mainListener.getOtaVersion(modelName);
        } else {
            mainListener.changeToFragment(3, CApplication.selectProductId);
        }
    }

    @Override
    public void connected(String address, String name) {
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibLeft:
                mainListener.changeToFragment(0, CApplication.selectProductId);
                break;
            case R.id.ibRight:
                // Hands the OTA state gathered so far to the about screen; fields whose replies
                // have not arrived yet go out as null or their defaults.
                Intent about = new Intent(context, AboutProductActivity.class);
                about.putExtra("onLineVersion", onLineOtaVersion);
                about.putExtra("nowVersion", nowOtaVersion);
                about.putExtra("upgradeContent", otaContent);
                about.putExtra("deviceAddress", PearlManager.getInstance().connectedAddress);
                about.putExtra("downUrl", downUrl);
                about.putExtra("otaForceUpgrade", forceUp);
                about.putExtra("modelName", ProductId.getById(BLManager.getInstance().productId).modelName);
                about.putExtra("hasNewVersion", hasNewVersion);
                startActivity(about);
                break;
            case R.id.rlPearlEqLayout:
                // EQ and touch editing need both earbuds connected; otherwise the one-sided
                // warning dialog is shown instead.
                if (!isDoAble()) {
                    showOneSide();
                    return;
                }
                List<EqBean> eqBeans = new ArrayList<>();
                // Each key of pearlIIProEqs serves as the EQ id and as the index into both icon
                // arrays, so every key must be a valid position in those arrays.
                for (int lan : CApplication.pearlIIProEqs.keySet()) {
                    EqBean eqBean = new EqBean();
                    eqBean.id = String.valueOf(lan);
                    eqBean.value = CApplication.pearlIIProEqs.get(lan);
                    eqBean.selected = lan == currentEQ;
                    eqBean.iconUnselectId = CApplication.pearlIIProEqUnselectIcons[lan];
                    eqBean.iconSelectedId = CApplication.pearlIIProEqSelectedIcons[lan];
                    eqBeans.add(eqBean);
                }
                EqsFragment eqsFragment = new EqsFragment(context);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("eq", (ArrayList<? extends Parcelable>) eqBeans);
                eqsFragment.setArguments(bundle);
                eqsFragment.show(getActivity().getSupportFragmentManager(), "");
                eqsFragment.setEqSelectListener(new EqItemSelectListener() {
                    @Override
                    public void selectEq(EqBean eqBean) {
                        // The chosen id is sent to the device and shown at once, without waiting
                        // for an EQ reply.
                        currentEQ = Integer.parseInt(eqBean.id);
                        PearlManager.getInstance().setEqInfo(context, currentEQ);
                        binding.tvPearlEqValue.setText(CApplication.pearlIIProEqs.get(currentEQ));
                        eqsFragment.dismiss();
                    }
                });
                break;
            case R.id.rlPearlTouchLayout:
                if (!isDoAble()) {
                    showOneSide();
                    return;
                }
                showTouchControlFragment();
                break;
        }
    }

    /**
     * The lists are passed through a cast to ArrayList, which holds because onViewCreated creates
     * them as ArrayList instances.
     */
    private void showTouchControlFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("touchMode", touchMode);
        bundle.putInt("currentSide", currentSide);
        bundle.putBoolean("changeMode", false);
        bundle.putParcelableArrayList("touchAFsCML", (ArrayList<? extends Parcelable>) actionBeanListCustomModeLeft);
        bundle.putParcelableArrayList("touchAFsCMR", (ArrayList<? extends Parcelable>) actionBeanListCustomModeRight);
        fragmentTouchActionsTws.setArguments(bundle);
        fragmentTouchActionsTws.show(getActivity().getSupportFragmentManager(), "");
    }

    private void showOneSide() {
        CustomDialog customDialog = new CustomDialog(context);
        customDialog.setTitleText(getString(R.string.TitleInfo));
        customDialog.setMessage(getString(R.string.OnsideFunctionRefuse));
        customDialog.setButtonOne(true);
        customDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    private boolean isDoAble() {
        return isLeftConnect && isRightConnect;
    }

    /**
     * Enables the selector on every call, even while one value is still unknown. It then maps the
     * two flags to a mode, and ambient wins over ANC. Example: anc 1, amb 0 gives mode 0, shown as
     * selector code 2; anc 0, amb 1 gives mode 1, code 0; both 0 give mode 2, code 1.
     */
    private void changeAnc(int anc, int amb) {
        binding.ancLayoutVertical.setEnable(true);
        if (anc == -1 || amb == -1) {
            return;
        }
        int mode = 2;
        //模式  值：0-ANC降噪模式；1-环境声模式；2-ANC_OFF
        if (amb == 1) {
            mode = 1;
        } else if (anc == 1) {
            mode = 0;
        } else {
            mode = 2;
        }
        binding.ancLayoutVertical.setReceiveMode(mode == 0 ? 2 : mode == 1 ? 0 : 1);

        // Logs the read result with the same mode words the write path uses.
        deviceControlBean.actionCode = String.format(DeviceControlCode.READ_ANC_STATE.actionCode, "PEARL II PRO");
        deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_ANC_STATE.actionDes, "PEARL II PRO");
        deviceControlBean.actionResult = String.format(DeviceControlCode.READ_ANC_STATE.actionResult, mode == 0 ? "nc" : mode == 1 ? "amb" : "off");
        deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_ANC_STATE.actionResDes, mode == 0 ? "nc" : mode == 1 ? "amb" : "off");
        uploadDeviceControl(1);
    }

    @Override
    public String getKey() {
        // Strips the app package name and the dot after it from the class name. Example: with
        // package name com.garvolin.contect233621 this yields fragment.FragmentPearl.
        return getClass().getName().replace(context.getPackageName(), "").substring(1);
    }

    @Override
    public void sppDisconnected() {
        // On link loss, any open upgrade dialog is cancelled before the host leaves this screen.
        mainListener.cancelUpDialog();
        mainListener.changeToFragment(3, CApplication.selectProductId);
    }

    @Override
    public void sppConnectFailed() {
    }

    /**
     * Called by the host with the online OTA record; the comparison runs straight away, and
     * DEVICE_FW asks the host for the online version again once the device version is known.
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
     * A new version is flagged when compareVersion returns 1 for (online, current). An upgrade is
     * forced when the current version compares as -1 against a non-empty forceUpVersion. Both
     * checks are skipped unless both versions are known.
     */
    private void checkVersion() {
        if (!StringUtil.isEmpty(nowOtaVersion) && !StringUtil.isEmpty(onLineOtaVersion)) {
            if (VersionUtil.compareVersion(onLineOtaVersion, nowOtaVersion) == 1) {
                binding.ivNewVersionWarn.setVisibility(View.VISIBLE);
                hasNewVersion = true;
            } else {
                binding.ivNewVersionWarn.setVisibility(View.GONE);
                hasNewVersion = false;
            }
            if (!StringUtil.isEmpty(forceUpVersion) && VersionUtil.compareVersion(nowOtaVersion, forceUpVersion) == -1) {
                forceUp = true;
            }
        }
        // The prompt appears whenever hasNewVersion is true, and that includes a value left over
        // from an earlier check when a version is now missing.
        if (hasNewVersion) {
            mainListener.showUpDialog(ProductId.PEARL_II_233621.id, otaContent, forceUp);
        }
    }

    /**
     * Starts the upgrade screen with the stored OTA data; for a forced upgrade, the host activity
     * is finished as well.
     */
    public void goUp() {
        Bundle bundle = new Bundle();
        bundle.putString("downUrl", downUrl);
        bundle.putString("onLineVersion", onLineOtaVersion);
        bundle.putString("nowVersion", nowOtaVersion);
        bundle.putBoolean("otaForceUpgrade", forceUp);
        bundle.putString("upgradeContent", otaContent);
        bundle.putString("modelName", modelName);
        UIHelper.startActivity(getActivity(), OTAPearlActivity.class, bundle);
        if (forceUp) {
            getActivity().finish();
        }
    }

    private void checkBatteryView() {
        // The one-sided warning banner shows whenever either earbud is missing, and each battery
        // row follows its own side's link flag.
        binding.preAncView.setVisibility(isLeftConnect && isRightConnect ? View.GONE : View.VISIBLE);
        binding.rlBatteryLeft.setVisibility(isLeftConnect ? View.VISIBLE : View.GONE);
        binding.rlBatteryRight.setVisibility(isRightConnect ? View.VISIBLE : View.GONE);
    }

    /**
     * Buckets a raw reading into steps of ten percent by upper bounds, and 0 stays 0. Example:
     * 3700 is above 3685 and at most 3730, so it returns 30; anything above 4140 returns 100.
     */
    private int getBatteryValue(int mv) {
        if (mv == 0) {
            return 0;
        } else if (mv <= 3628) {
            return 10;
        } else if (mv <= 3685) {
            return 20;
        } else if (mv <= 3730) {
            return 30;
        } else if (mv <= 3773) {
            return 40;
        } else if (mv <= 3820) {
            return 50;
        } else if (mv <= 3877) {
            return 60;
        } else if (mv <= 3930) {
            return 70;
        } else if (mv <= 4008) {
            return 80;
        } else if (mv <= 4140) {
            return 90;
        } else {
            return 100;
        }
    }

    /**
     * A side at 0 percent is hidden. Since getBatteryValue returns 0 only for a raw 0, this can
     * override the visibility that checkBatteryView set from the link flags.
     */
    private void checkBatteryValue(int l, int r) {
        if (l == 0) {
            binding.rlBatteryLeft.setVisibility(View.GONE);
        } else {
            binding.rlBatteryLeft.setVisibility(View.VISIBLE);
            binding.tvBatteryLeft.setText(l + "%");
            binding.ivBatteryLeft.setImageResource(CApplication.getBatteryViewSide(l));
        }
        if (r == 0) {
            binding.rlBatteryRight.setVisibility(View.GONE);
        } else {
            binding.rlBatteryRight.setVisibility(View.VISIBLE);
            binding.tvBatteryRight.setText(r + "%");
            binding.ivBatteryRight.setImageResource(CApplication.getBatteryViewSide(r));
        }
    }

    /**
     * No-op, as are the other packet and command callbacks; this screen reads device data only
     * through getPearlInfo.
     */
    @Override
    public void receivePacket(GaiaPacket packet, GaiaPacket response) {

    }

    @Override
    public void receiveCommand(Command command) {

    }

    /**
     * Reads the first six values of each map in insertion order and interleaves them as a
     * left/right pair per action, matching the pair layout of pearlIIProCustomTouchIds. Each map
     * needs at least six entries, or the array access fails.
     */
    private void sendTouchData() {
        Object[] leftValue = leftCheckMap.values().toArray();
        Object[] rightValue = rightCheckMap.values().toArray();
        byte[] buffer = new byte[]{
                (byte) Integer.parseInt(String.valueOf(leftValue[0])),
                (byte) Integer.parseInt(String.valueOf(rightValue[0])),
                (byte) Integer.parseInt(String.valueOf(leftValue[1])),
                (byte) Integer.parseInt(String.valueOf(rightValue[1])),
                (byte) Integer.parseInt(String.valueOf(leftValue[2])),
                (byte) Integer.parseInt(String.valueOf(rightValue[2])),
                (byte) Integer.parseInt(String.valueOf(leftValue[3])),
                (byte) Integer.parseInt(String.valueOf(rightValue[3])),
                (byte) Integer.parseInt(String.valueOf(leftValue[4])),
                (byte) Integer.parseInt(String.valueOf(rightValue[4])),
                (byte) Integer.parseInt(String.valueOf(leftValue[5])),
                (byte) Integer.parseInt(String.valueOf(rightValue[5]))
        };
        PearlManager.getInstance().setTouchInfo(context, buffer);
        buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_TOUCH_CUSTOM_VALUE.pageCode;
        buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_TOUCH_CUSTOM_VALUE.widgetCode, "PEARL II PRO");
        buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_TOUCH_CUSTOM_VALUE.actionCode;
        // Each byte is used as an index back into pearlIIProAllTouchValues to log names. Example:
        // a buffer starting {2, 5} logs the names at positions 2 and 5 first.
        String[] funcValues = new String[12];
        for (int i = 0; i < 12; i++) {
            funcValues[i] = CApplication.pearlIIProAllTouchValues[buffer[i]];
        }
        buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_TOUCH_CUSTOM_VALUE.actionDesc, Arrays.toString(funcValues));
        uploadButtonInfo();
        deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_TOUCH_CUSTOM_VALUE.actionCode, "PEARL II PRO");
        deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_TOUCH_CUSTOM_VALUE.actionDes, "PEARL II PRO");
        deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_TOUCH_CUSTOM_VALUE.actionResult, Arrays.toString(funcValues));
        deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_TOUCH_CUSTOM_VALUE.actionResDes, Arrays.toString(funcValues));
        uploadDeviceControl(1);
    }

    /**
     * Rebuilds both maps and both lists from the CApplication custom arrays, with left values from
     * even slots and right values from odd slots. The maps are not cleared here, so existing keys
     * keep their order and only their values change.
     */
    private void setData() {
        for (int i = 0; i < CApplication.pearlIIProActionValues.length; i++) {
            leftCheckMap.put(CApplication.pearlIIProActionValues[i], CApplication.pearlIIProCustomTouchIds[i * 2]);
            rightCheckMap.put(CApplication.pearlIIProActionValues[i], CApplication.pearlIIProCustomTouchIds[i * 2 + 1]);
        }
        actionBeanListCustomModeLeft.clear();
        actionBeanListCustomModeRight.clear();
        for (int i = 0; i < CApplication.pearlIIProActionValues.length; i++) {
            ActionBean bean = new ActionBean();
            bean.actionIconId = CApplication.pearlIIProActionImgs[i];
            bean.action = CApplication.pearlIIProActionValues[i];
            bean.enabled = true;
            bean.function = CApplication.pearlIIProCustomTouchValues[i * 2];
            actionBeanListCustomModeLeft.add(bean);
        }
        for (int i = 0; i < CApplication.pearlIIProActionValues.length; i++) {
            ActionBean bean = new ActionBean();
            bean.actionIconId = CApplication.pearlIIProActionImgs[i];
            bean.action = CApplication.pearlIIProActionValues[i];
            bean.enabled = true;
            bean.function = CApplication.pearlIIProCustomTouchValues[i * 2 + 1];
            actionBeanListCustomModeRight.add(bean);
        }
    }

    @Override
    public void getPearlInfo(PearlInfo pearlInfo, byte[] bytes) {
        switch (pearlInfo) {
            // In the touch reply, each byte is a function index, stored as both name and id in the
            // shared arrays in left/right pair order. The maps are cleared first so that setData
            // re-inserts their keys in action order.
            case TOUCH:
                deviceControlBean.actionCode = String.format(DeviceControlCode.READ_TOUCH_CUSTOM_VALUE.actionCode, "PEARL II PRO");
                deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_TOUCH_CUSTOM_VALUE.actionDes, "PEARL II PRO");
                deviceControlBean.actionResult = String.format(DeviceControlCode.READ_TOUCH_CUSTOM_VALUE.actionResult, Arrays.toString(bytes));
                leftCheckMap.clear();
                rightCheckMap.clear();
                // Bytes are used directly as array indices, so each must lie within
                // pearlIIProAllTouchValues; the loop fills bytes.length slots of both custom
                // arrays.
                for (int i = 0; i < bytes.length; i++) {
                    CApplication.pearlIIProCustomTouchValues[i] = CApplication.pearlIIProAllTouchValues[bytes[i]];
                    CApplication.pearlIIProCustomTouchIds[i] = bytes[i];
                }
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_TOUCH_CUSTOM_VALUE.actionResDes, Arrays.toString(CApplication.pearlIIProCustomTouchValues));
                uploadDeviceControl(1);
                setData();
                break;
            case ANC_NOTIFY:
                // Notification byte 0, 1 or 2 is fed to changeAnc as the anc/amb pair for noise
                // cancelling, ambient or off; other values are ignored, and ancValue and ambValue
                // stay as they were.
                switch (bytes[0]) {
                    case 0:
                        changeAnc(1, 0);
                        break;
                    case 1:
                        changeAnc(0, 1);
                        break;
                    case 2:
                        changeAnc(0, 0);
                        break;
                }
                break;
            case ANC:
                // ANC and ambient arrive as separate replies, and each reply stores its half.
                // changeAnc sets the selector mode only once both halves are non-negative, and an
                // empty payload resets that half to -1.
                ancValue = bytes.length > 0 ? bytes[0] : -1;
                changeAnc(ancValue, ambValue);
                break;
            case AMB:
                ambValue = bytes.length > 0 ? bytes[0] : -1;
                changeAnc(ancValue, ambValue);
                break;
            case OFF:
                // One byte sets both flags: 1 resolves to ambient because amb is checked first,
                // and 0 resolves to off.
                changeAnc(bytes[0], bytes[0]);
                break;
            case EQ:
                // The EQ byte is used directly as the key into pearlIIProEqs.
                currentEQ = bytes[0];
                binding.tvPearlEqValue.setText(CApplication.pearlIIProEqs.get(currentEQ));
                break;
            case DEVICE_FW:
                // The version comes from bytes 1 and 2, with bytes 4 and 5 as the fallback pair.
                byte[] fw = {bytes[1], bytes[2]};
                byte[] fallbackFw = {bytes[4], bytes[5]};
                nowOtaVersion = "";
                //bytes[1]、bytes[2] 均为0时改用 bytes[4]、bytes[5]
                String oldVersion = (bytes[1] == 0 && bytes[2] == 0 ? Utils.formatHexString(fallbackFw, "") : Utils.formatHexString(fw, "")).substring(1);
                if (!StringUtil.isEmpty(oldVersion)) {
                    for (char c : oldVersion.replaceAll("^(8+)", "").toCharArray()) {
                        nowOtaVersion += c;
                        nowOtaVersion = nowOtaVersion + ".";
                    }
                    // This drops the trailing dot added after the last digit. If stripping the 8s
                    // leaves no digits, the version falls back to "00" as below.
                    nowOtaVersion = nowOtaVersion.isEmpty() ? "00" : nowOtaVersion.substring(0, nowOtaVersion.length() - 1);
                } else {
                    nowOtaVersion = "00";
                }
                // Asks the host for the online version again now that the device version is known.
                mainListener.getOtaVersion(modelName);
                // Overwrites the shared Constants fields with this device's type, firmware version
                // and address.
                Constants.deviceType = "PEARL II PRO";
                Constants.firmwareVersion = nowOtaVersion;
                Constants.blAddress = PearlManager.getInstance().connectedAddress;
                deviceControlBean.actionCode = String.format(DeviceControlCode.READ_FW_VERSION.actionCode, "PEARL II PRO");
                deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionDes, "PEARL II PRO");
                deviceControlBean.actionResult = String.format(DeviceControlCode.READ_FW_VERSION.actionResult, nowOtaVersion);
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionResDes, nowOtaVersion);
                uploadDeviceControl(1);
                break;
            case DEVICE_CONNECT_STATE:
                // bytes[0] of 1 marks left connected and 2 marks right connected. bytes[1] then
                // sets the opposite side, with 2 meaning connected and 1 not. Any other values
                // leave the flags as they were.
                switch (bytes[0]) {
                    case 1:
                        isLeftConnect = true;
                        switch (bytes[1]) {
                            case 1:
                                isRightConnect = false;
                                break;
                            case 2:
                                isRightConnect = true;
                                break;
                        }
                        break;
                    case 2:
                        isRightConnect = true;
                        switch (bytes[1]) {
                            case 1:
                                isLeftConnect = false;
                                break;
                            case 2:
                                isLeftConnect = true;
                                break;
                        }
                        break;
                }
                checkBatteryView();
                break;
            case DEVICE_BATTERY:
                // Each side is a two-byte big-endian value parsed from hex. Example: bytes 0x0E
                // and 0x74 give 0e74, which is 3700 and maps to 30 percent.
                byte[] l = new byte[]{bytes[0], bytes[1]};
                byte[] r = new byte[]{bytes[2], bytes[3]};
                int hexLen = Integer.parseInt(StringUtil.bytesToHex(l), 16);
                int hexRen = Integer.parseInt(StringUtil.bytesToHex(r), 16);
                batteryLeft = getBatteryValue(hexLen);
                batteryRight = getBatteryValue(hexRen);
                checkBatteryValue(batteryLeft, batteryRight);
                deviceControlBean.actionCode = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionCode, "PEARL II PRO");
                deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionDes, "PEARL II PRO");
                deviceControlBean.actionResult = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResult, batteryLeft + "-" + batteryRight);
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResDes, batteryLeft + "-" + batteryRight);
                uploadDeviceControl(1);
                break;
        }
    }

    @Override
    public void receiveV3Packet(V3Packet packet) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing both halves makes changeAnc wait for fresh ANC and ambient replies after the
        // next resume, instead of pairing a stale value with a new one.
        ancValue = -1;
        ambValue = -1;
        currentPage = "PAGE_233621_CONNECT_FUNCTION_CN";
        uploadPageInfo();
    }
}
