/*
 * Shows a connected earbud device's state and lets the user change its noise mode. onResume
 * registers the fragment as the Bluetooth listener and sends query commands to the device. Replies
 * arrive in receiveCommand, which updates the battery, the firmware version and the
 * isNoise/isEnvir flags, and redraws the mode selector from those flags. Online OTA data arrives
 * through setOtaData, and the device firmware reply arrives separately; both call checkVersion, so
 * the two can come in either order. checkVersion may show the upgrade dialog, and goUp starts the
 * upgrade screen. Taps on the mode selector send write commands and set the same flags before any
 * reply comes back.
 */
package com.garvolin.contect233621.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.activity.AboutProductActivity;
import com.garvolin.contect233621.activity.zenandpro.OTAZenActivity;
import com.garvolin.contect233621.base.BaseFragment;
import com.garvolin.contect233621.base.MainListener;
import com.garvolin.contect233621.databinding.FragmentZenBinding;
import com.garvolin.contect233621.network.ActionBean;
import com.garvolin.contect233621.network.requestBean.OtaVersion;
import com.garvolin.contect233621.util.Constants;
import com.garvolin.contect233621.util.UIHelper;
import com.garvolin.contect233621.util.Utils;
import com.garvolin.contect233621.util.VersionUtil;
import com.garvolin.contect233621.view.ANCLayoutVertical;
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
import java.util.List;

public class FragmentZen extends BaseFragment<FragmentZenBinding> implements BluetoothStateListener {


    /**
     * isNoise and isEnvir are never true at the same time, because every path that sets one of
     * them to true also clears the other. receiveANCLayoutVertical turns the two flags into one of
     * three modes.
     */
    private boolean isNoise;
    private boolean isEnvir;
    /**
     * This value is compared with the second payload byte of the 689 and 691 replies to decide
     * whether a mode is on.
     */
    private final byte on = (byte) 0x01;
    private Context context;


    private MainListener mainListener;

    /**
     * This stays empty unless onResume finds a known product, and goUp passes it on to the upgrade
     * screen.
     */
    private String modelName = "";

    private boolean hasNewVersion = false;

    /**
     * This is empty until the firmware reply (768) arrives. checkVersion does no comparison while
     * it is empty.
     */
    private String nowOtaVersion = "";
    private String onLineOtaVersion;
    private String downUrl;
    private String otaContent;
    private String versionDesc = "";//新版本说明
    private String forceUpVersion = "";//强制升级的版本
    /**
     * No code in this class sets this back to false, so once a forced upgrade is detected it stays
     * set for the life of this instance.
     */
    private boolean forceUp;//是否强制升级
    private List<ActionBean> actionBeanListLeft;
    private List<ActionBean> actionBeanListRight;
    /**
     * Lets the first 689 reply after each resume update the flags without redrawing the selector.
     */
    private boolean isFirst = true;

    /**
     * This constructor leaves mainListener null. onAttach fills it in if the host activity
     * implements MainListener.
     */
    public FragmentZen() {
    }

    public FragmentZen(MainListener mainListener) {
        this.mainListener = mainListener;
    }


    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        // A listener passed to the constructor takes priority over the activity.
        if (mainListener == null && activity instanceof MainListener) {
            mainListener = (MainListener) activity;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The delay is a static field, so this 800 ms debounce also applies to every other caller
        // of ClickUtils.isNormalClick.
        ClickUtils.MIN_CLICK_DELAY_TIME = 800;
        setBoldMorgan(binding.tvTitle);
        binding.tvTitle.setText(ProductId.getById(CApplication.selectProductId).brandName);
        binding.ibLeft.setOnClickListener(this);
        binding.rlZenControlLayout.setOnClickListener(this);
        binding.ibRight.setOnClickListener(this);
        initTouchData();
        // 688 switches noise cancelling, 690 switches ambient sound
        binding.ancLayoutVertical.setSelectModeListener(new ANCLayoutVertical.SelectModeListener() {
            @Override
            public void selectMode(int type) {
                // The types map to modes as follows: -1 is a busy state, 0 is ambient, 1 is off
                // and 2 is noise cancelling. This is the same numbering that
                // receiveANCLayoutVertical passes to setReceiveMode.
                switch (type) {
                    case -1:
                        ToastUtil.show(getString(R.string.InSetting));
                        break;
                    case 0:
                        // A tap on the mode that is already active sends nothing. This check runs
                        // before the debounce check, so it never shows the loading view.
                        if (isEnvir) {
                            return;
                        }
                        if (!ClickUtils.isNormalClick()) {
                            // A second tap within the debounce window only shows a one-second
                            // hint, and neither the flags nor the device change.
                            showLoadingViewTime(context, getString(R.string.DontClickFast), false, 1000L);
                            return;
                        }
                        // isEnvir is false at this point, so toggling it makes it true.
                        isEnvir = !isEnvir;
                        isNoise = false;
                        V1BLManager.getInstance().sendComand(690, new byte[]{1});
                        // buttonsBean and deviceControlBean are shared fields that each upload
                        // reads. Every field must be set before uploadButtonInfo or
                        // uploadDeviceControl is called, or stale values from an earlier action
                        // get sent.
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
                        // If both modes are already off, the tap does nothing.
                        if (!isEnvir && !isNoise) {
                            return;
                        }
                        if (!ClickUtils.isNormalClick()) {
                            showLoadingViewTime(context, getString(R.string.DontClickFast), false, 1000L);
                            return;
                        }
                        isEnvir = false;
                        isNoise = false;
                        // Turning everything off sends 688 and 690, each with 0, because either
                        // mode could have been on.
                        V1BLManager.getInstance().sendComand(688, new byte[]{(byte) (0 & 0XFF)});
                        V1BLManager.getInstance().sendComand(690, new byte[]{(byte) (0 & 0XFF)});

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
                            showLoadingViewTime(context, getString(R.string.DontClickFast), false, 1000L);
                            return;
                        }
                        // isNoise is false at this point, so toggling it makes it true.
                        isNoise = !isNoise;
                        isEnvir = false;
                        V1BLManager.getInstance().sendComand(688, new byte[]{(byte) (1 & 0XFF)});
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
    }


    /**
     * Builds the touch-action lists for the left and right earbud, all marked disabled. The two
     * lists differ only in their first entry (volume down on the left, volume up on the right).
     * The other four ActionBean objects are the same instances in both lists, so changing one
     * changes it on both sides.
     */
    private void initTouchData() {
        actionBeanListLeft = new ArrayList<>();
        actionBeanListRight = new ArrayList<>();
        ActionBean st = new ActionBean();
        st.action = getString(R.string.TouchST);
        st.function = getString(R.string.FunVolumeDown);
        st.actionIconId = R.mipmap.icon_touch_st;
        st.enabled = false;

        ActionBean st1 = new ActionBean();
        st1.action = getString(R.string.TouchST);
        st1.function = getString(R.string.FunVolumeUp);
        st1.actionIconId = R.mipmap.icon_touch_st;
        st1.enabled = false;

        ActionBean dt = new ActionBean();
        dt.action = getString(R.string.TouchDT);
        dt.function = getString(R.string.FunPPPH);
        dt.actionIconId = R.mipmap.icon_touch_dt;
        dt.enabled = false;

        ActionBean lp = new ActionBean();
        lp.action = getString(R.string.TouchLP);
        lp.function = getString(R.string.FunRejLast);
        lp.actionIconId = R.mipmap.icon_touch_lp;
        lp.enabled = false;

        ActionBean tt = new ActionBean();
        tt.action = getString(R.string.TouchTT);
        tt.function = getString(R.string.FunANC);
        tt.actionIconId = R.mipmap.icon_touch_tt;
        tt.enabled = false;

        ActionBean dtsl = new ActionBean();
        dtsl.action = getString(R.string.TouchDTSecLP);
        dtsl.function = getString(R.string.FunAssistant);
        dtsl.actionIconId = R.mipmap.icon_touch_dt_sec_lp;
        dtsl.enabled = false;

        actionBeanListLeft.add(st);
        actionBeanListLeft.add(dt);
        actionBeanListLeft.add(lp);
        actionBeanListLeft.add(tt);
        actionBeanListLeft.add(dtsl);

        actionBeanListRight.add(st1);
        // The same dt, lp, tt and dtsl objects added to the left list are added here.
        actionBeanListRight.add(dt);
        actionBeanListRight.add(lp);
        actionBeanListRight.add(tt);
        actionBeanListRight.add(dtsl);
    }


    @Override
    public void onResume() {
        super.onResume();
        BLManager.getInstance().setListner(this);
        // Setting this to true stops the first 689 reply from redrawing the selector. The 691
        // reply sent right after it always redraws, using both flags.
        isFirst = true;// 页面onResume标记变为true
        // The device is queried only when it is connected and its productId matches one of the two
        // accepted ids. A connected device with another id gets no queries. When nothing is
        // connected, the fragment switches to fragment 3.
        if (BLManager.getInstance().isConnected()) {
            if (!StringUtil.isEmpty(BLManager.getInstance().productId)) {
                if (BLManager.getInstance().productId.equals(ProductId.ZEN_233621.id) || BLManager.getInstance().productId.equals(ProductId.DEFAULT_DEVICE.id)) {
                    // 768 returns the firmware version, 689 and 691 return the two mode states,
                    // and 708 returns the battery level. The replies are handled in
                    // receiveCommand.
                    V1BLManager.getInstance().sendComand(698, new byte[]{0x01});
                    V1BLManager.getInstance().sendComand(768, "");
                    V1BLManager.getInstance().sendComand(689, "");
                    V1BLManager.getInstance().sendComand(691, "");
                    V1BLManager.getInstance().sendComand(707, "");
                    V1BLManager.getInstance().sendComand(708, "");
                    ProductId productId = ProductId.getById(BLManager.getInstance().productId);
                    // getById can return null for an unknown id. In that case modelName stays
                    // empty.
                    modelName = productId != null ? productId.modelName : "";
                    mainListener.getOtaVersion(modelName);
                }
            }
        } else {
            String id = CApplication.selectProductId;
            mainListener.changeToFragment(3, id);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // currentPage must be set before uploadPageInfo, which reports it.
        currentPage = "PAGE_233621_CONNECT_FUNCTION_CN";
        uploadPageInfo();
    }

    @Override
    public String getKey() {
        // The method strips the app package from the class name, then drops the leading dot. For
        // example, if the package were com.garvolin.contect233621, the class name
        // com.garvolin.contect233621.fragment.FragmentZen would become .fragment.FragmentZen and
        // then fragment.FragmentZen.
        String replace = this.getClass().getName().replace(context.getPackageName(), "");
        return replace.substring(1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false so that key events are not consumed here.
        return false;
    }

    @Override
    public void sppDisconnected() {
        // Any open upgrade dialog is dismissed before the fragment switches away after a
        // disconnect.
        mainListener.cancelUpDialog();
        String id = CApplication.selectProductId;
        mainListener.changeToFragment(3, id);
    }

    @Override
    public void sppConnectFailed() {

    }

    @Override
    public void receiveCommand(Command command) {
        int commandId = command.getCommandId();
        // Command payloads carry a leading byte that is dropped before hex-formatting, so result
        // holds only the data after it. An empty payload gives an empty result.
        int length = Math.max(0, command.getPayload().length - 1);
        byte[] bytes = new byte[length];
        if (length > 0)
            System.arraycopy(command.getPayload(), 1, bytes, 0, length);
        String result = Utils.formatHexString(bytes, "");
        switch (commandId) {
            case 708:
                // The battery reply uses the whole payload, not result. For example, a payload of
                // 0x00 0x55 gives the hex string 0055, which parses to 85 and is shown as 85%.
                String batteryValue = Utils.formatHexString(command.getPayload(), "");
                BigInteger bigInteger = new BigInteger(batteryValue, 16);
                binding.tvBattery.setText(bigInteger.intValue() + "%");
                binding.ivBattery.setImageResource(CApplication.getBatteryView(bigInteger.intValue()));
                // 设备控制
                deviceControlBean.actionCode = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionCode, "ZEN");
                deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionDes, "ZEN");
                deviceControlBean.actionResult = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResult, bigInteger.intValue());
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_BATTERY_VALUE.actionResDes, bigInteger.intValue());
                uploadDeviceControl(1);
                break;
            case 768:// 固件版本
                nowOtaVersion = "";
                if (!StringUtil.isEmpty(result)) {
                    // For example, a result of 880305 loses its 8s to give 0305, then its 0s to
                    // give 305, and each character is then joined with dots to give 3.0.5.
                    String replaceVersion = result.replaceAll("^(8+)", "");//去掉首位的8，再去掉首位的0
                    String s = replaceVersion.replaceAll("^(0+)", "");
                    char[] version = s.toCharArray();
                    for (char aChar : version) {
                        nowOtaVersion += aChar;
                        nowOtaVersion += ".";
                    }
                    // This drops the trailing dot. If the payload held only 8s and 0s, s is empty
                    // and the version falls back to "00" as for an empty payload.
                    nowOtaVersion = nowOtaVersion.isEmpty() ? "00" : nowOtaVersion.substring(0, nowOtaVersion.length() - 1);
                } else {
                    nowOtaVersion = "00";
                }
                // This rechecks against any online version that has already arrived, so the dialog
                // can appear even when setOtaData ran first.
                checkVersion();

                // These static fields hold the latest device type, firmware version and address
                // for use outside this fragment.
                Constants.deviceType = "ZEN";
                Constants.firmwareVersion = nowOtaVersion;
                Constants.blAddress = BLManager.getInstance().getAddress();
                deviceControlBean.actionCode = String.format(DeviceControlCode.READ_FW_VERSION.actionCode, "ZEN");
                deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionDes, "ZEN");
                deviceControlBean.actionResult = String.format(DeviceControlCode.READ_FW_VERSION.actionResult, nowOtaVersion);
                deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionResDes, nowOtaVersion);
                uploadDeviceControl(1);
                break;
            case 689:
                binding.ancLayoutVertical.setEnable(true);
                // A payload shorter than two bytes, or a second byte other than on, counts as off.
                // The off case clears only isNoise and leaves isEnvir unchanged.
                if (command.getPayload().length > 1 && command.getPayload()[1] == on) {
                    isNoise = true;
                    isEnvir = false;
                } else {
                    isNoise = false;
                }
                // This skips the redraw only on the first 689 reply after resume. Later 689
                // replies redraw the selector straight away.
                if (!isFirst) {
                    receiveANCLayoutVertical();
                }
                isFirst = false;// 数据是否第一次标记变为false
                break;

            case 691:
                binding.ancLayoutVertical.setEnable(true);
                if (command.getPayload().length > 1 && command.getPayload()[1] == on) {
                    isEnvir = true;
                    isNoise = false;
                } else {
                    isEnvir = false;
                }
                receiveANCLayoutVertical();
                break;
            // Replies to the 688 and 690 writes only re-enable the selector, because the tap
            // handler has already updated the flags.
            case 688:
                binding.ancLayoutVertical.setEnable(true);
                break;
            case 690:
                binding.ancLayoutVertical.setEnable(true);
                break;
        }
    }

    /**
     * Noise cancelling takes precedence over ambient. With neither flag set, the selector shows
     * off (mode 1).
     */
    private void receiveANCLayoutVertical() {
        if (isNoise) {
            binding.ancLayoutVertical.setReceiveMode(2);
        } else if (isEnvir) {
            binding.ancLayoutVertical.setReceiveMode(0);
        } else {
            binding.ancLayoutVertical.setReceiveMode(1);
        }

        deviceControlBean.actionCode = String.format(DeviceControlCode.READ_ANC_STATE.actionCode, "ZEN");
        deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_ANC_STATE.actionDes, "ZEN");
        // The reported state follows the same precedence: nc, then amb, then off.
        deviceControlBean.actionResult = String.format(DeviceControlCode.READ_ANC_STATE.actionResult, isNoise ? "nc" : isEnvir ? "amb" : "off");
        deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_ANC_STATE.actionResDes, isNoise ? "nc" : isEnvir ? "amb" : "off");
        uploadDeviceControl(1);
    }


    @Override
    public void receivePacket(GaiaPacket packet, GaiaPacket gaiaPacket) {

    }

    @Override
    public void receiveV3Packet(V3Packet v3Packet) {

    }

    @Override
    public void connected(@NonNull String mac, @androidx.annotation.Nullable String name) {

    }

    // 接收到新版本数据
    public void setOtaData(OtaVersion otaBean) {
        // Each field is overwritten with whatever otaBean holds, including null values. The check
        // is then repeated with the current firmware version.
        onLineOtaVersion = otaBean.version;
        downUrl = otaBean.downloadUrl;
        otaContent = otaBean.content;
        versionDesc = otaBean.versionDesc;
        forceUpVersion = otaBean.forceUpgradeVersion;
        checkVersion();
    }

    private void checkVersion() {
        // No comparison is made until both the device version and the online version are known.
        // The code treats a result of 1 as meaning the online version is newer.
        if (!StringUtil.isEmpty(nowOtaVersion) && !StringUtil.isEmpty(onLineOtaVersion)) {
            int i = VersionUtil.compareVersion(onLineOtaVersion, nowOtaVersion);
            if (i == 1) {
                binding.ivNewVersionWarn.setVisibility(View.VISIBLE);
                hasNewVersion = true;
            } else {
                binding.ivNewVersionWarn.setVisibility(View.GONE);
                hasNewVersion = false;
            }

            // 三个都有有效版本才会去比较
            if (!StringUtil.isEmpty(forceUpVersion)) {

                // A result of -1 means the device firmware is older than the forced-upgrade
                // version.
                int compareVersion = VersionUtil.compareVersion(nowOtaVersion, forceUpVersion);
                if (compareVersion == -1) {// 当前小于强制升级版本，强制升级
                    forceUp = true;
                }
            }
        }
        // 连上弹出提醒框
        if (hasNewVersion) {
            // If a newer version was found earlier, hasNewVersion keeps its value even when this
            // call skips the comparison. Because of that, every call to checkVersion, from either
            // the firmware reply or setOtaData, can show the dialog again.
            mainListener.showUpDialog(ProductId.ZEN_233621.id, otaContent, forceUp);
        }

    }

    /**
     * Passes the version data to OTAZenActivity. For a forced upgrade, it also finishes the host
     * activity so the user cannot go back to it.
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
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle the click before this fragment's own handling.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibLeft:
                mainListener.changeToFragment(0, CApplication.selectProductId);
                break;
            case R.id.rlZenControlLayout:
                // The cast succeeds because initTouchData always creates both lists as ArrayList.
                // onViewCreated calls initTouchData before any click can arrive.
                FragmentTouchActionsTws zenTouch = new FragmentTouchActionsTws(context);
                Bundle zenBundle = new Bundle();
                zenBundle.putInt("touchMode", 1);
                zenBundle.putParcelableArrayList("touchAFsDML", (ArrayList<? extends Parcelable>) actionBeanListLeft);
                zenBundle.putParcelableArrayList("touchAFsDMR", (ArrayList<? extends Parcelable>) actionBeanListRight);
                zenTouch.setArguments(zenBundle);
                zenTouch.show(getActivity().getSupportFragmentManager(), "");
                break;
            case R.id.ibRight:
                // The about screen gets the same OTA fields as goUp, plus the device address and
                // hasNewVersion, so it can show the update state without querying again.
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
                break;

        }
    }
}
