/*
 * Runs the control screen for one headset product over a Bluetooth serial link. It writes numbered
 * commands through VBLManager and reads the device's answers as V3 packets in receiveV3Packet,
 * which updates battery, ANC, ambient level, EQ, playback and touch-function state on the UI
 * thread. onResume registers this fragment as the BLManager listener. It then either switches to
 * fragment 3, when the link or the product id does not match, or sends command 2. The reply to
 * command 2 calls getDeviceInfo, which requests the remaining state. User actions in the ANC
 * widget, EQ dialogs, touch dialog and media buttons send write commands and fill the base class's
 * buttonsBean and deviceControlBean for upload. The firmware version read from the device and the
 * online data passed to setOtaData meet in checkVersion, which can ask the host to show an upgrade
 * dialog; goUp then opens the upgrade activity.
 */
package com.garvolin.contect233621.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.activity.AboutProductActivity;
import com.garvolin.contect233621.activity.zenii.ZenIiOtaActivity;
import com.garvolin.contect233621.base.BaseFragment;
import com.garvolin.contect233621.base.CustomEqChangeListener;
import com.garvolin.contect233621.base.EqItemSelectListener;
import com.garvolin.contect233621.base.MainListener;
import com.garvolin.contect233621.databinding.FragmentZenIiBinding;
import com.garvolin.contect233621.network.EqBean;
import com.garvolin.contect233621.network.requestBean.OtaVersion;
import com.garvolin.contect233621.util.Constants;
import com.garvolin.contect233621.util.UIHelper;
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
import com.midetor.spplibrary.VBLManager;
import com.midetor.spplibrary.v3upgrade.GaiaPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.CommandPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.NotificationPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ResponsePacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentZenII extends BaseFragment<FragmentZenIiBinding> implements BluetoothStateListener {
    /**
     * Host callbacks for switching fragments, looking up online versions and showing or cancelling
     * the upgrade dialog. It is set by the constructor or by onAttach, and every use calls it
     * directly with no null check.
     */
    private MainListener mainListener;
    /**
     * Model name of the connected product, filled in by onResume and again after the firmware
     * version reply. It is empty when ProductId.getById finds no match, and it is passed both to
     * the online version lookup and to the upgrade activity.
     */
    private String modelName = "";
    /**
     * Set only by checkVersion, and only when both the device version and the online version are
     * non-empty.
     */
    private boolean hasNewVersion = false;
    /**
     * nowOtaVersion is built from the command 16 reply. The other four are copied from setOtaData,
     * and onLineOtaVersion, downUrl and otaContent stay null until it runs.
     */
    private String nowOtaVersion = "", versionDesc = "", onLineOtaVersion, downUrl, otaContent, forceUpVersion = "";
    /**
     * checkVersion can set this to true, but nothing in this class ever sets it back to false.
     */
    private boolean forceUp;
    /**
     * The value -1 means that side has not reported a level. If either side is -1, the EQ and
     * touch screens are blocked and checkView shows the overlay.
     */
    private int batteryLeft = -1, batteryRight = -1;
    private Context context;
    /**
     * Five custom EQ band bytes. They are filled from bytes 1 to 5 of the command 57 reply and
     * replaced when the custom editor saves, and they are appended after the EQ id in every
     * command 58 write.
     */
    private byte[] customValues = new byte[5];
    /**
     * The EQ id on display and the key into CApplication.zenIIEqs. 63 is the custom entry.
     */
    private int currentEQ = 0;
    /**
     * Ambient level in the device's numbering, which is one above the dialog's index. For example,
     * levelChanged(2) stores 3 and sends 3, and a read reply of 3 is logged as 2.
     */
    private int sendProgress;
    private EqsFragment eqsFragment;
    private CustomEqZenIIFragment customEqZenIIFragment;
    /**
     * Device mode byte of the last ANC write (0 off, 1 nc, 2 amb). The command 4 reply reads it
     * back instead of reading the device's state.
     */
    private int selectAmbPosition;
    /**
     * Device ANC byte from the last command 3 reply or notification, in the same 0/1/2 numbering
     * as selectAmbPosition.
     */
    private int ancState;
    /**
     * Playback state. A command 20 reply or notification sets it, and so does the 100 ms timer
     * after a previous or next press.
     */
    private boolean isPlaying;


    /**
     * mainListener is needed by onResume and the OTA paths. When the no-argument constructor was
     * used, onAttach takes it from the host activity.
     */
    public FragmentZenII(MainListener mainListener) {
        this.mainListener = mainListener;
    }

    public FragmentZenII() {
    }

    /**
     * Uses the Activity overload of onAttach. It stores the activity as the context that every
     * command send and every dialog uses.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        // The host activity is used only when the constructor gave no listener and the activity
        // implements MainListener; in any other case mainListener stays as it was.
        if (mainListener == null && activity instanceof MainListener) {
            mainListener = (MainListener) activity;
        }
    }

    /**
     * Wires the click targets, the ANC widget, the one-side overlay and both EQ dialogs. The
     * dialogs are created once here and reused on every later show.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBoldMorgan(binding.tvTitle);
        binding.ibLeft.setOnClickListener(this);
        binding.ibRight.setOnClickListener(this);
        binding.rlZenIiEqLayout.setOnClickListener(this);
        binding.rlZenIITouchLayout.setOnClickListener(this);
        binding.ivLast.setOnClickListener(this);
        binding.ivPlayPause.setOnClickListener(this);
        binding.ivNext.setOnClickListener(this);
        binding.ancLayoutVertical.setShowLevel(true);

        // The widget's positions and the device bytes are inverses of changeAncState. Position 0
        // sends byte 2 (amb), position 2 sends byte 1 (nc), position 1 sends byte 0 (off), and
        // position 3 opens the level dialog.
        binding.ancLayoutVertical.setSelectModeListener(new ANCLayoutVertical.SelectModeListener() {
            @Override
            public void selectMode(int state) {
                // The widget reports -1 instead of a position; only a toast is shown and no
                // command goes out.
                if (state == -1) {
                    ToastUtil.show(getString(R.string.InSetting));
                } else {
                    switch (state) {
                        case 0:
                            //amb
                            selectAmbPosition = 2;
                            // Command 4 carries the one-byte mode. The reply, handled in case 4 of
                            // receiveV3Packet, re-enables the widget and redraws it from
                            // selectAmbPosition, so that field must be set before this send.
                            VBLManager.getInstance().sendCommand(context, 4, new byte[]{0x02});
                            // Every write action fills buttonsBean and then deviceControlBean.
                            // uploadDeviceControl(0) is used for these writes, and the reads in
                            // receiveV3Packet pass 1.
                            buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.pageCode;
                            buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.widgetCode, "ZEN II");
                            buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionCode;
                            buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionDesc, "amb");
                            uploadButtonInfo();
                            deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_ANC_STATE.actionCode, "ZEN II");
                            deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionDes, "ZEN II");
                            deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResult, "amb");
                            deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResDes, "amb");
                            uploadDeviceControl(0);
                            break;
                        case 2:
                            //nc
                            selectAmbPosition = 1;

                            VBLManager.getInstance().sendCommand(context, 4, new byte[]{0x01});
                            buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.pageCode;
                            buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.widgetCode, "ZEN II");
                            buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionCode;
                            buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionDesc, "nc");
                            uploadButtonInfo();
                            deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_ANC_STATE.actionCode, "ZEN II");
                            deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionDes, "ZEN II");
                            deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResult, "nc");
                            deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResDes, "nc");
                            uploadDeviceControl(0);
                            break;
                        case 1:
                            //off
                            selectAmbPosition = 0;
                            VBLManager.getInstance().sendCommand(context, 4, new byte[]{0x00});
                            buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.pageCode;
                            buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.widgetCode, "ZEN II");
                            buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionCode;
                            buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_ANC_STATE.actionDesc, "off");
                            uploadButtonInfo();
                            deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_ANC_STATE.actionCode, "ZEN II");
                            deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionDes, "ZEN II");
                            deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResult, "off");
                            deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_ANC_STATE.actionResDes, "off");
                            uploadDeviceControl(0);
                            break;
                        case 3:
                            // The dialog opens on the current device-numbered level. Its listener
                            // is attached after show, so it cannot fire before that point.
                            AmbLevelFragment ambLevelFragment = new AmbLevelFragment(context);
                            Bundle bundle2 = new Bundle();
                            bundle2.putInt("level", sendProgress);
                            ambLevelFragment.setArguments(bundle2);
                            ambLevelFragment.show(getActivity().getSupportFragmentManager(), "");
                            ambLevelFragment.setAmbLevelChangeListener(new AmbLevelFragment.AmbLevelChangeListener() {

                                @Override
                                public void levelChanged(int level) {
                                    // The dialog passes a zero-based index and the device uses
                                    // one-based levels. For example, index 0 becomes level 1 both
                                    // in the log and in the command 6 byte.
                                    sendProgress = level + 1;
                                    buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_AMB_LEVEL.pageCode;
                                    buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_AMB_LEVEL.widgetCode, "ZEN II");
                                    buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_AMB_LEVEL.actionCode;
                                    buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_AMB_LEVEL.actionDesc, sendProgress);
                                    uploadButtonInfo();
                                    deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_AMB_LEVEL.actionCode, "ZEN II");
                                    deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_AMB_LEVEL.actionDes, "ZEN II");
                                    deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_AMB_LEVEL.actionResult, sendProgress);
                                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_AMB_LEVEL.actionResDes, sendProgress);
                                    uploadDeviceControl(0);
                                    VBLManager.getInstance().sendCommand(context, 6, new byte[]{(byte) sendProgress});
                                    // Re-enables the ANC widget once a level has been chosen and
                                    // sent.
                                    binding.ancLayoutVertical.setEnable(true);
                                    ambLevelFragment.dismiss();
                                }
                            });
                            break;
                    }
                }
            }
        });
        // The overlay that checkView makes visible while either battery is unknown. A press on it
        // opens the one-side dialog and is consumed by returning true; other actions are passed
        // on.
        binding.preAncView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    showOneSide();
                    return true;
                }
                return false;
            }
        });
        eqsFragment = new EqsFragment(context);
        customEqZenIIFragment = new CustomEqZenIIFragment(context);
        // Runs when an EQ is picked from the list dialog.
        eqsFragment.setEqSelectListener(new EqItemSelectListener() {
            @Override
            public void selectEq(EqBean eqBean) {
                // eqBean.id holds the decimal text of the zenIIEqs key that showEqsFragment put
                // there, so parseInt gives the key back.
                currentEQ = Integer.parseInt(eqBean.id);
                binding.tvZenIIEqValue.setText(CApplication.zenIIEqs.get(currentEQ));
                eqsFragment.dismiss();
                // 63 is the custom EQ; it opens the custom editor instead of being sent directly
                if (currentEQ == 63) {

                    // The custom editor receives the five stored band bytes as decimal strings
                    // under "customEqs", with signed byte values kept as they are.
                    Bundle bundle = new Bundle();
                    String[] ss = new String[customValues.length];
                    for (int i = 0; i < customValues.length; i++) {
                        ss[i] = String.valueOf(customValues[i]);
                    }
                    bundle.putStringArray("customEqs", ss);
                    customEqZenIIFragment.setArguments(bundle);
                    customEqZenIIFragment.show(getActivity().getSupportFragmentManager(), "");
                } else {
                    // Command 58 payload: the EQ id followed by the five custom bands. For
                    // example, picking EQ 2 while the bands are {1,2,3,4,5} sends {2,1,2,3,4,5}.
                    byte[] values = new byte[6];
                    values[0] = (byte) currentEQ;
                    System.arraycopy(customValues, 0, values, 1, customValues.length);
                    VBLManager.getInstance().sendCommand(context, 58, values);
                }
            }
        });
        // Runs when the custom editor saves.
        customEqZenIIFragment.setCustomEqChangeListener(new CustomEqChangeListener() {
            @Override
            public void changeValue(byte[] bytes) {
                // A save always writes id 63 and then the new bands. bytes must hold at most five
                // values, or the copies into the six-byte payload and into customValues overflow.
                byte[] values = new byte[6];
                values[0] = 63;
                System.arraycopy(bytes, 0, values, 1, bytes.length);
                VBLManager.getInstance().sendCommand(context, 58, values);
                // The bands are copied locally after the send, so the next time the editor opens
                // it shows the saved values.
                System.arraycopy(bytes, 0, customValues, 0, bytes.length);
                customEqZenIIFragment.dismiss();
                // Reopens the EQ list, in which currentEQ, still 63 from the selection, is marked
                // as selected.
                showEqsFragment();
            }
        });
    }

    /**
     * Builds one EqBean for each key of zenIIEqs, in the map's iteration order. Each icon is taken
     * at the index that StringUtil.getObjArrayIndex returns for the key within the key set's
     * array, so the two icon arrays have to line up with that key order.
     */
    private void showEqsFragment() {
        List<EqBean> eqBeans = new ArrayList<>();
        for (int key : CApplication.zenIIEqs.keySet()) {
            EqBean eqBean = new EqBean();
            eqBean.id = String.valueOf(key);
            eqBean.value = CApplication.zenIIEqs.get(key);
            eqBean.selected = key == currentEQ;
            eqBean.iconUnselectId = CApplication.zenIIEqUnselectIcons[StringUtil.getObjArrayIndex(CApplication.zenIIEqs.keySet().toArray(), key)];
            eqBean.iconSelectedId = CApplication.zenIIEqSelectedIcons[StringUtil.getObjArrayIndex(CApplication.zenIIEqs.keySet().toArray(), key)];
            eqBeans.add(eqBean);
        }
        Bundle bundle = new Bundle();
        // The cast holds because eqBeans is built as an ArrayList, and EqBean has to be Parcelable
        // for the bundle to accept it.
        bundle.putParcelableArrayList("eq", (ArrayList<? extends Parcelable>) eqBeans);
        eqsFragment.setArguments(bundle);
        eqsFragment.show(getActivity().getSupportFragmentManager(), "");
    }


    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered again on every resume, so that packets and disconnect events
        // reach this fragment.
        BLManager.getInstance().setListner(this);

        // Switches to fragment 3 when there is no link, no product id, or a product id other than
        // ZEN_2_233621. Only a matching connection continues to the battery query.
        if (!VBLManager.getInstance().isConnected()||StringUtil.isEmpty(BLManager.getInstance().productId)||!BLManager.getInstance().productId.equals(ProductId.ZEN_2_233621.id)){
            mainListener.changeToFragment(3, CApplication.selectProductId);
        }else {
            //通知获取电量和anc
            VBLManager.getInstance().sendCommand(context, 2);
            ProductId productId = ProductId.getById(BLManager.getInstance().productId);
            modelName = productId == null ? "" : productId.modelName;
            // Asks the host for online version data by model name. The name is empty when the
            // product id has no ProductId entry.
            mainListener.getOtaVersion(modelName);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibLeft:
                mainListener.changeToFragment(0, CApplication.selectProductId);
                break;
            case R.id.ibRight:
                // The about screen gets the current OTA fields. The values that come from
                // setOtaData are null if it has not run yet.
                Intent intent = new Intent(context, AboutProductActivity.class);
                intent.putExtra("onLineVersion", onLineOtaVersion);
                intent.putExtra("nowVersion", nowOtaVersion);
                intent.putExtra("upgradeContent", otaContent);
                intent.putExtra("deviceAddress", VBLManager.getInstance().connectedAddress);
                intent.putExtra("downUrl", downUrl);
                intent.putExtra("otaForceUpgrade", forceUp);
                intent.putExtra("modelName", ProductId.getById(BLManager.getInstance().productId).modelName);
                intent.putExtra("hasNewVersion", hasNewVersion);
                startActivity(intent);
                break;
            case R.id.rlZenIiEqLayout:
                // The EQ list and the touch screen open only when both sides have reported a
                // battery level; otherwise the one-side dialog is shown.
                if (batteryLeft == -1 || batteryRight == -1) {
                    showOneSide();
                } else {
                    showEqsFragment();
                }
                break;
            case R.id.rlZenIITouchLayout:
                if (batteryLeft == -1 || batteryRight == -1) {
                    showOneSide();
                } else {
                    FragmentZenIITouch zenIITouch = new FragmentZenIITouch(context);
                    Bundle bundle = new Bundle();
                    // leftResult and rightResult come from the command 54 reply, where a value of
                    // 1 means byte 2 or byte 3 held 0x07.
                    bundle.putInt("left", leftResult);
                    bundle.putInt("right", rightResult);
                    zenIITouch.setArguments(bundle);
                    zenIITouch.show(getActivity().getSupportFragmentManager(), "");
                    zenIITouch.setTouchZenIIListener(new FragmentZenIITouch.TouchZenIIListener() {
                        @Override
                        public void changeTouch(int leftResult, int rightResult) {
                            FragmentZenII.this.leftResult = leftResult;
                            FragmentZenII.this.rightResult = rightResult;
                            if (leftResult == 1) {
                                allFunctions[2] = 0x07;
                                allFunctions[4] = 0;
                                for (int i = 0; i < allFunctions.length; i++) {
                                    if (i == 2) {
                                        continue;
                                    }
                                    if (i % 2 == 0) {
                                        if (allFunctions[i] == 7) {
                                            allFunctions[i] = 0;

                                        }
                                    }
                                }
                            } else {
                                allFunctions[2] = 0x04;
                                allFunctions[4] = 5;

                            }

                            if (rightResult == 1) {
                                allFunctions[3] = 0x07;
                                allFunctions[5] = 0;
                                for (int i = 0; i < allFunctions.length; i++) {
                                    if (i == 3) {
                                        continue;
                                    }
                                    if (i % 2 == 1) {
                                        if (allFunctions[i] == 7) {
                                            allFunctions[i] = 0;
                                        }
                                    }
                                }
                            } else {
                                allFunctions[3] = 0x04;
                                allFunctions[5] = 5;
                            }
                            // Command 55 writes back the whole modified table that was read with
                            // command 54.
                            VBLManager.getInstance().sendCommand(context, 55, allFunctions);
                            buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_TOUCH_CUSTOM_VALUE.pageCode;
                            buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_TOUCH_CUSTOM_VALUE.widgetCode, "ZEN II");
                            buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_TOUCH_CUSTOM_VALUE.actionCode;
                            buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_TOUCH_CUSTOM_VALUE.actionDesc, Arrays.toString(allFunctions));
                            uploadButtonInfo();
                        }
                    });
                }
                break;
            case R.id.ivLast:
                // Command 21 takes one byte: 0x02 for the previous-track button, 0x00 for
                // play/pause and 0x01 for the next-track button.
                VBLManager.getInstance().sendCommand(context, 21, new byte[]{0x02});
                // After 100 ms the screen assumes playback has started and shows the pause icon. A
                // later command 20 reply or notification overwrites this.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isPlaying = true;
                        binding.ivPlayPause.setImageResource(R.mipmap.icon_pause);
                    }
                }, 100);
                buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.pageCode;
                buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.widgetCode, "ZEN II");
                buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionCode;
                buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionDesc, "上一曲");
                uploadButtonInfo();
                deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionCode, "ZEN II");
                deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionDes, "ZEN II");
                deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResult, "上一曲");
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResDes, "上一曲");
                uploadDeviceControl(0);
                break;
            case R.id.ivPlayPause:
                // Play/pause leaves isPlaying and the icon unchanged here; they change only when a
                // command 20 message arrives.
                VBLManager.getInstance().sendCommand(context, 21, new byte[]{0x00});
                buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.pageCode;
                buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.widgetCode, "ZEN II");
                buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionCode;
                buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionDesc, "播放/暂停");
                uploadButtonInfo();
                deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionCode, "ZEN II");
                deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionDes, "ZEN II");
                deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResult, "播放/暂停");
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResDes, "播放/暂停");
                uploadDeviceControl(0);
                break;
            case R.id.ivNext:
                VBLManager.getInstance().sendCommand(context, 21, new byte[]{0x01});
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isPlaying = true;
                        binding.ivPlayPause.setImageResource(R.mipmap.icon_pause);
                    }
                }, 100);
                buttonsBean.pageCode = AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.pageCode;
                buttonsBean.widgetCode = String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.widgetCode, "ZEN II");
                buttonsBean.actionCode = AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionCode;
                buttonsBean.actionDesc = String.format(AppButtonCode.WIDGET_CHANGE_MEDIA_STATE.actionDesc, "下一曲");
                uploadButtonInfo();
                deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionCode, "ZEN II");
                deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionDes, "ZEN II");
                deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResult, "下一曲");
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_MEDIA_STATE.actionResDes, "下一曲");
                uploadDeviceControl(0);
                break;
        }
    }

    /**
     * Informational dialog with one button that only dismisses it. It is shown whenever a feature
     * needs both sides connected.
     */
    private void showOneSide() {
        final CustomDialog customDialog = new CustomDialog(context);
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

    /**
     * Stores the online OTA data and then re-runs the comparison against the device version, if
     * that version is already known.
     */
    public void setOtaData(OtaVersion otaVersionBean) {
        this.onLineOtaVersion = otaVersionBean.version;
        this.downUrl = otaVersionBean.downloadUrl;
        this.otaContent = otaVersionBean.content;
        this.versionDesc = otaVersionBean.versionDesc;
        this.forceUpVersion = otaVersionBean.forceUpgradeVersion;
        checkVersion();
    }

    /**
     * compareVersion(a, b) is read as 1 when a is newer and -1 when a is older. For example, a
     * device at 1.2.3 with 1.2.4 online sets hasNewVersion, and a force version of 1.3.0 also sets
     * forceUp. If either version is empty, both flags keep their earlier values and the dialog
     * still follows hasNewVersion.
     */
    private void checkVersion() {
        if (!StringUtil.isEmpty(nowOtaVersion) && !StringUtil.isEmpty(onLineOtaVersion)) {
            if (VersionUtil.compareVersion(onLineOtaVersion, nowOtaVersion) == 1) {
                hasNewVersion = true;
            } else {
                hasNewVersion = false;
            }
            if (!StringUtil.isEmpty(forceUpVersion) && VersionUtil.compareVersion(nowOtaVersion, forceUpVersion) == -1) {
                forceUp = true;
            }
        }
        // checkVersion is called only from setOtaData, so a firmware version read later has an
        // effect only when setOtaData runs again.
        if (hasNewVersion) {
            mainListener.showUpDialog(ProductId.ZEN_2_233621.id, otaContent, forceUp);
        }
    }

    /**
     * Opens the upgrade activity with the same OTA fields that the about screen receives. When
     * forceUp is set, it also finishes the host activity.
     */
    public void goUp() {
        Bundle mBundle = new Bundle();
        mBundle.putString("downUrl", downUrl);
        mBundle.putString("nowVersion", nowOtaVersion);
        mBundle.putString("onLineVersion", onLineOtaVersion);

        mBundle.putString("upgradeContent", otaContent);
        mBundle.putBoolean("otaForceUpgrade", forceUp);
        mBundle.putString("modelName", modelName);
        UIHelper.startActivity(getActivity(), ZenIiOtaActivity.class, mBundle);
        if (forceUp) {
            getActivity().finish();
        }
    }

    /**
     * Shows the overlay while either side is unknown and hides the battery row of any side at -1.
     * The hidden text still reads "-1%".
     */
    private void checkView() {
        if (batteryLeft == -1 || batteryRight == -1) {
            binding.preAncView.setVisibility(View.VISIBLE);
        } else {
            binding.preAncView.setVisibility(View.GONE);
        }
        binding.rlBatteryLeft.setVisibility(batteryLeft == -1 ? View.GONE : View.VISIBLE);
        binding.rlBatteryRight.setVisibility(batteryRight == -1 ? View.GONE : View.VISIBLE);
        binding.tvBatteryLeft.setText(batteryLeft + "%");
        binding.ivBatteryLeft.setImageResource(CApplication.getBatteryViewSide(batteryLeft));
        binding.tvBatteryRight.setText(batteryRight + "%");
        binding.ivBatteryRight.setImageResource(CApplication.getBatteryViewSide(batteryRight));
    }

    /**
     * Sends the read commands whose replies receiveV3Packet handles: 0 (title), 16 (version), 3
     * (ANC), 20 (playback), 57 (EQ) and 54 (touch). Command 17 is also sent, but the RESPONSE
     * switch has no case for it.
     */
    private void getDeviceInfo() {
        VBLManager.getInstance().sendCommand(context, 0);
        VBLManager.getInstance().sendCommand(context, 16);
        VBLManager.getInstance().sendCommand(context, 17);
        VBLManager.getInstance().sendCommand(context, 3);
        VBLManager.getInstance().sendCommand(context, 20);
        VBLManager.getInstance().sendCommand(context, 57);
        VBLManager.getInstance().sendCommand(context, 54);
    }

    @Override
    public String getKey() {
        // Strips the package prefix and the leading dot from the class name. For example,
        // "com.garvolin.contect233621.fragment.FragmentZenII" gives "fragment.FragmentZenII". This
        // needs context, so it is only valid after onAttach.
        return getClass().getName().replace(context.getPackageName(), "").substring(1);
    }

    @Override
    public void connected(String deviceAddress, String deviceName) {

    }

    /**
     * On link loss, closes any upgrade dialog and switches to fragment 3, the same screen onResume
     * uses when no matching device is connected.
     */
    @Override
    public void sppDisconnected() {
        mainListener.cancelUpDialog();
        mainListener.changeToFragment(3, CApplication.selectProductId);
    }

    @Override
    public void sppConnectFailed() {

    }

    /**
     * Returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void receiveCommand(Command command) {

    }

    /**
     * The touch table as read by command 54. It stays null until that reply arrives, and the touch
     * dialog's callback edits it and sends it again.
     */
    private byte[] allFunctions;
    /**
     * 1 when the side's touch byte in allFunctions is 0x07, otherwise 0. These values seed the
     * touch dialog.
     */
    private int leftResult, rightResult;

    /**
     * All handling is posted to the UI thread, because it touches views. Packets that arrive while
     * no activity is attached are dropped.
     */
    @Override
    public void receiveV3Packet(V3Packet packet) {
        if (getActivity() != null) {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only feature 16 is handled; each branch below switches on the packet's
                    // command number.
                    if (packet.getFeature() == 16) {
                        switch (packet.getType()) {
                            case COMMAND:
                                // the device asks for the battery level again
                                if (((CommandPacket) packet).getCommand() == 2) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            VBLManager.getInstance().sendCommand(context, 2);
                                        }
                                    }, 300);
                                }
                                break;
                            case RESPONSE:
                                ResponsePacket responsePacket = (ResponsePacket) packet;
                                byte[] value = responsePacket.getData();
                                switch (responsePacket.getCommand()) {
                                    case 16:
                                        // Rebuilds the version text from two bytes converted to
                                        // hex digit text, giving a string s. A leading "0" is
                                        // dropped and two leading characters become the major
                                        // part. For example, s "0123" gives "1.2.3" and s "1234"
                                        // gives "12.3.4". value needs at least two bytes.
                                        String s = StringUtil.hex10To16(StringUtil.convert(value[0])) + StringUtil.hex10To16(StringUtil.convert(value[1]));
                                        StringBuilder sb = new StringBuilder();
                                        String firstChar = "";
                                        String other = "";
                                        if (s.startsWith("0")) {
                                            firstChar = "0";
                                            other = s.substring(1);
                                        } else {
                                            firstChar = s.substring(0, 2);
                                            other = s.substring(2);
                                        }
                                        for (int j = 0; j < other.length(); j++) {
                                            sb.append(other.charAt(j));
                                            sb.append(".");
                                        }
                                        // Every remaining digit is followed by a dot, so the last
                                        // character is cut off to remove the trailing dot.
                                        nowOtaVersion = (firstChar.equals("0") ? "" : firstChar + ".") + sb.substring(0, sb.length() - 1);
                                        ProductId productId = ProductId.getById(BLManager.getInstance().productId);
                                        modelName = productId == null ? "" : productId.modelName;
                                        // Requests the online version again now that the device
                                        // version is known, so that a later setOtaData call can
                                        // compare the two.
                                        mainListener.getOtaVersion(modelName);
                                        // Stores device type, firmware version and address in the
                                        // shared Constants fields for use elsewhere.
                                        Constants.deviceType = "ZEN II";
                                        Constants.firmwareVersion = nowOtaVersion;
                                        Constants.blAddress = VBLManager.getInstance().connectedAddress;
                                        deviceControlBean.actionCode = String.format(DeviceControlCode.READ_FW_VERSION.actionCode, "ZEN II");
                                        deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionDes, "ZEN II");
                                        deviceControlBean.actionResult = String.format(DeviceControlCode.READ_FW_VERSION.actionResult, nowOtaVersion);
                                        deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionResDes, nowOtaVersion);
                                        uploadDeviceControl(1);
                                        break;
                                    case 2:
                                        // Each battery reply triggers the full set of reads again.
                                        // This includes the command 2 reply that the delayed
                                        // re-query above causes.
                                        getDeviceInfo();
                                        // Battery levels are signed bytes, so 0xFF reads as -1,
                                        // which checkView and the click handlers treat as a
                                        // missing side.
                                        batteryLeft = value[0];
                                        batteryRight = value[1];
                                        checkView();
                                        deviceControlBean.actionCode = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionCode, "ZEN II");
                                        deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionDes, "ZEN II");
                                        deviceControlBean.actionResult = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResult, batteryLeft + "-" + batteryRight);
                                        deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResDes, batteryLeft + "-" + batteryRight);
                                        uploadDeviceControl(1);
                                        break;
                                    case 0:
                                        // The device name bytes are decoded with the platform's
                                        // default charset.
                                        binding.tvTitle.setText(new String(value));
                                        break;
                                    case 3:
                                        ancState = value[0];
                                        changeAncState(ancState);
                                        // In amb mode (2) the ambient level is also read with
                                        // command 5.
                                        if (ancState == 2) {
                                            VBLManager.getInstance().sendCommand(context, 5);
                                        }
                                        deviceControlBean.actionCode = String.format(DeviceControlCode.READ_ANC_STATE.actionCode, "ZEN II");
                                        deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_ANC_STATE.actionDes, "ZEN II");
                                        // Log text uses 1 for nc, 2 for amb, and any other value
                                        // for off.
                                        deviceControlBean.actionResult = String.format(DeviceControlCode.READ_ANC_STATE.actionResult, ancState == 1 ? "nc" : ancState == 2 ? "amb" : "off");
                                        deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_ANC_STATE.actionResDes, ancState == 1 ? "nc" : ancState == 2 ? "amb" : "off");
                                        uploadDeviceControl(1);
                                        break;
                                    case 5:
                                        // The level is kept in device numbering. The log subtracts
                                        // 1 to match the dialog's index.
                                        sendProgress = value[0];
                                        deviceControlBean.actionCode = String.format(DeviceControlCode.READ_AMB_LEVEL.actionCode, "ZEN II");
                                        deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_AMB_LEVEL.actionDes, "ZEN II");
                                        deviceControlBean.actionResult = String.format(DeviceControlCode.READ_AMB_LEVEL.actionResult, value[0] - 1);
                                        deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_AMB_LEVEL.actionResDes, value[0] - 1);
                                        uploadDeviceControl(1);
                                        break;
                                    // Reply to the command 4 write. It re-enables the widget,
                                    // reads the level when amb was chosen, and redraws from the
                                    // requested mode instead of reading it back.
                                    case 4:
                                        binding.ancLayoutVertical.setEnable(true);
                                        if (selectAmbPosition == 2) {
                                            VBLManager.getInstance().sendCommand(context, 5);
                                        }
                                        changeAncState(selectAmbPosition);
                                        break;
                                    case 20:
                                        isPlaying = value[0] == 1;
                                        binding.ivPlayPause.setImageResource(!isPlaying ? R.mipmap.icon_play : R.mipmap.icon_pause);
                                        deviceControlBean.actionCode = String.format(DeviceControlCode.READ_MEDIA_STATE.actionCode, "ZEN II");
                                        deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_MEDIA_STATE.actionDes, "ZEN II");
                                        deviceControlBean.actionResult = String.format(DeviceControlCode.READ_MEDIA_STATE.actionResult, isPlaying);
                                        deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_MEDIA_STATE.actionResDes, isPlaying);
                                        uploadDeviceControl(1);
                                        break;
                                    case 57:
                                        // The first byte is the EQ id and the next five are the
                                        // custom bands, so value needs at least six bytes.
                                        System.arraycopy(value, 1, customValues, 0, customValues.length);
                                        // EQ id 0 is not shown as is. It is replaced by writing
                                        // EQ 1 with command 58 and showing EQ 1.
                                        // Every other id, including 63 for custom, is displayed
                                        // directly from zenIIEqs.
                                        if (value[0] == (byte) 0) {
                                            VBLManager.getInstance().sendCommand(context, 58, new byte[]{0x01, 0x00, 0x00, 0x00, 0x00, 0x00});
                                            currentEQ = 1;
                                        } else if (value[0] == 63) {
                                            currentEQ = 63;
                                        } else {
                                            currentEQ = value[0];
                                        }
                                        binding.tvZenIIEqValue.setText(CApplication.zenIIEqs.get(currentEQ));
                                        deviceControlBean.actionCode = String.format(DeviceControlCode.READ_EQ_MODE.actionCode, "ZEN II");
                                        deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_EQ_MODE.actionDes, "ZEN II");
                                        deviceControlBean.actionResult = String.format(DeviceControlCode.READ_EQ_MODE.actionResult, currentEQ);
                                        deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_EQ_MODE.actionResDes, CApplication.zenIIEqs.get(currentEQ));
                                        uploadDeviceControl(1);
                                        break;
                                    case 54:
                                        // Keeps the reply array itself, not a copy. The touch
                                        // dialog's callback later edits it and sends it with
                                        // command 55.
                                        allFunctions = value;
                                        leftResult = allFunctions[2] == 0x07 ? 1 : 0;
                                        rightResult = allFunctions[3] == 0x07 ? 1 : 0;
                                        deviceControlBean.actionCode = String.format(DeviceControlCode.READ_TOUCH_CUSTOM_VALUE.actionCode, "ZEN II");
                                        deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_TOUCH_CUSTOM_VALUE.actionDes, "ZEN II");
                                        deviceControlBean.actionResult = String.format(DeviceControlCode.READ_TOUCH_CUSTOM_VALUE.actionResult, Arrays.toString(allFunctions));
                                        deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_TOUCH_CUSTOM_VALUE.actionResDes, Arrays.toString(allFunctions));
                                        uploadDeviceControl(1);
                                        break;
                                }
                                break;
                            // Unsolicited updates for battery, ANC and playback. They update
                            // fields and views only; they do not log or send follow-up reads.
                            case NOTIFICATION:
                                NotificationPacket notificationPacket = (NotificationPacket) packet;
                                value = notificationPacket.getData();
                                switch (notificationPacket.getCommand()) {
                                    case 2:
                                        batteryLeft = value[0];
                                        batteryRight = value[1];
                                        checkView();
                                        break;
                                    case 3:
                                        ancState = value[0];
                                        changeAncState(ancState);
                                        break;
                                    case 20:
                                        isPlaying = value[0] == 1;
                                        binding.ivPlayPause.setImageResource(!isPlaying ? R.mipmap.icon_play : R.mipmap.icon_pause);
                                        break;
                                }
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Maps a device ANC byte to a widget position: 1 (nc) becomes 2, 2 (amb) becomes 0, and any
     * other value becomes 1. This is the inverse of the selectMode switch.
     */
    private void changeAncState(int state) {
        binding.ancLayoutVertical.setReceiveMode(state == 1 ? 2 : state == 2 ? 0 : 1);
    }

    @Override
    public void receivePacket(GaiaPacket gaiaPacket, GaiaPacket gaiaPacket1) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the page tracking key before uploadPageInfo sends it, each time the screen is left.
        currentPage = "PAGE_233621_CONNECT_FUNCTION_CN";
        uploadPageInfo();
    }
}
