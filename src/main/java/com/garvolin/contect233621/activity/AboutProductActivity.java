/*
 * Builds a per-product about page whose rows lead to renaming, firmware upgrade, manual, quick
 * guide, FAQ, reset, health-listening info, a maximum-volume limit and listening-time pages,
 * showing only the rows that CApplication.selectProductId supports. init reads version and device
 * data from the launching intent, sets which rows are visible and builds the manual address
 * through getManualUrl. onResume registers this page with several connection sources and, for some
 * products, asks the device for battery, assistant or volume-limit state. Replies arrive through
 * receiveV3Packet and onDataReceived and update shared fields that the click handlers and the
 * assistant switch read later. Disconnect, USB detach and some state callbacks close the page.
 */
package com.garvolin.contect233621.activity;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.activity.axel.AxelOtaActivity;
import com.garvolin.contect233621.activity.hushshell.OtaActivity;
import com.garvolin.contect233621.activity.pearl.OTAPearlActivity;
import com.garvolin.contect233621.activity.sense.SenseHeartSetActivity;
import com.garvolin.contect233621.activity.sense.SenseTemSetActivity;
import com.garvolin.contect233621.activity.tripii.RecListenTimeActivity;
import com.garvolin.contect233621.activity.zenandpro.OTAZenActivity;
import com.garvolin.contect233621.activity.zenii.ZenIiOtaActivity;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.base.MaxVolSelectListener;
import com.garvolin.contect233621.databinding.ActivityAboutGsBinding;
import com.garvolin.contect233621.fragment.MaxVolLimitFragment;
import com.garvolin.contect233621.network.MaxVolBean;
import com.garvolin.contect233621.util.Constants;
import com.garvolin.contect233621.util.UIHelper;
import com.garvolin.contect233621.util.UsbCtrlHelper;
import com.garvolin.contect233621.view.CustomDialog;
import com.garvolin.contect233621.view.CustomSwitch;
import com.garvolin.library.util.BaseVersionUtil;
import com.garvolin.library.util.LocalLanguageUtil;
import com.garvolin.library.util.StringUtil;
import com.garvolin.library.util.ToastUtil;
import com.midetor.android.connection.GsConnectionListener;
import com.midetor.android.connection.GsConnectionManager;
import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.BluetoothStateListener;
import com.midetor.spplibrary.Command;
import com.midetor.spplibrary.ProductId;
import com.midetor.spplibrary.VBLManager;
import com.midetor.spplibrary.v3upgrade.GaiaPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.NotificationPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.ResponsePacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.BumblebeeCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于产品页面：改名、固件升级、说明书、快速指南、常见问题、恢复设置等入口
 */
public class AboutProductActivity extends BaseActivityNew<ActivityAboutGsBinding> implements BluetoothStateListener, GsConnectionListener, UsbCtrlHelper.DevicePlugListener {

    /**
     * Address read from the launching intent; the upgrade click treats an empty value as nothing
     * to upgrade, though the OtaActivity branch passes the last connected device's address instead
     * of this one.
     */
    private String deviceAddress;
    private String onLineVersion;
    /**
     * Starts as "0.0.1" but init overwrites it with the intent extra, which is null when the
     * caller put no "nowVersion".
     */
    private String nowVersion = "0.0.1";
    private String forceUpVersion = "0.0.1";
    private String upgradeContent;
    private String downUrl;
    private boolean forceUpgrade;

    /**
     * Manual page address that getManualUrl builds from the product's model name and the language
     * choice; the manual row opens it.
     */
    private String url;

    /**
     * Set from the intent's "hasNewVersion"; it only toggles the warning icon next to the upgrade
     * row and does not gate the upgrade click.
     */
    private boolean hasNewVersion;

    /**
     * Gate for the assistant switch listener: while false, a switch change sends nothing to the
     * device. It starts false and turns true only 200 ms after a 0x30 response has set the switch,
     * so the switch first mirrors the device before user changes are sent.
     */
    private boolean isSendCommandAssistant;

    /**
     * Holds the model name that getManualUrl derives during init, then is replaced by the intent's
     * "modelName" extra; that later value is what the upgrade page receives.
     */
    private String modelName;

    private GsConnectionManager gsConnectionManager;
    /**
     * -1 means no level is known for that side. Both fields are filled from command 0x02 packets;
     * checkOneSide and the rename guard treat -1 on either side as one earbud missing.
     */
    private int batteryLeft = -1;
    private int batteryRight = -1;

    /**
     * Last volume-limit id, either reported by the device through KEY_DEVICE_LIMIT_VOICE or chosen
     * in the limit dialog; it stays 0 until then, so the dialog preselects only an entry whose id
     * is 0.
     */
    private int currentVolLimitValue;

    @Override
    public void init() {
        gsConnectionManager = GsConnectionManager.getInstance();
        // getManualUrl runs before the intent is read, so url is built from the product table's
        // model name rather than from the intent's "modelName".
        getManualUrl();
        binding.tvTitle.setText(String.format(getString(R.string.AboutProduct), ProductId.getById(CApplication.selectProductId).brandName));
        setSemiBoldPro(binding.tvTitle);
        setSemiBoldPro(binding.tvRename);
        setSemiBoldPro(binding.tvOtaInfo);
        setSemiBoldPro(binding.tvManualInfo);
        setSemiBoldPro(binding.tvGuideInfo);
        setSemiBoldPro(binding.tvFaqInfo);
        setSemiBoldPro(binding.tvResetInfo);
        binding.ibLeft.setOnClickListener(this);
        binding.rlRename.setOnClickListener(this);
        binding.rlGSOta.setOnClickListener(this);
        binding.rlSenseTemSet.setOnClickListener(this);
        binding.rlSenseHeartSet.setOnClickListener(this);
        binding.rlGSManual.setOnClickListener(this);
        binding.rlGSGuide.setOnClickListener(this);
        binding.rlGSFaq.setOnClickListener(this);
        binding.rlGSReset.setOnClickListener(this);
        binding.rlGSHealthListen.setOnClickListener(this);
        binding.rlGSMaxVolLimit.setOnClickListener(this);
        binding.rlGSRecListenTime.setOnClickListener(this);
        // Any exception while reading extras is only printed; fields read before it keep their new
        // values and the rest keep their defaults.
        try {
            Intent intent = getIntent();
            nowVersion  = intent.getStringExtra("nowVersion");
            onLineVersion = intent.getStringExtra("onLineVersion");
            upgradeContent = intent.getStringExtra("upgradeContent");
            deviceAddress = intent.getStringExtra("deviceAddress");
            downUrl = intent.getStringExtra("downUrl");
            forceUpgrade = intent.getBooleanExtra("otaForceUpgrade", false);
            modelName = intent.getStringExtra("modelName");
            hasNewVersion = intent.getBooleanExtra("hasNewVersion", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The rename row shows for AXEL_233621, ZEN_2_233621 and TRIP_II_233621 and is hidden for
        // every other product id.
        binding.rlRename.setVisibility(CApplication.selectProductId.equals(ProductId.AXEL_233621.id) ? View.VISIBLE:
                (CApplication.selectProductId.equals(ProductId.ZEN_2_233621.id) ? View.VISIBLE:(CApplication.selectProductId.equals(ProductId.TRIP_II_233621.id) ? View.VISIBLE : View.GONE)));
        binding.rlAssistant.setVisibility(CApplication.selectProductId.equals(ProductId.ZEN_2_233621.id) ? View.VISIBLE : View.GONE);
        // The upgrade row is hidden only for WAVE_SENSE_233621 and LARK_233621; other ids that
        // have no upgrade page still see it and get the up-to-date toast on click.
        binding.rlGSOta.setVisibility(CApplication.selectProductId.equals(ProductId.WAVE_SENSE_233621.id) ? View.GONE
                : (CApplication.selectProductId.equals(ProductId.LARK_233621.id) ? View.GONE : View.VISIBLE));
        binding.rlSenseTemSet.setVisibility(CApplication.selectProductId.equals(ProductId.WAVE_SENSE_233621.id)
                ? View.VISIBLE : View.GONE);
        binding.rlSenseHeartSet.setVisibility(CApplication.selectProductId.equals(ProductId.WAVE_SENSE_233621.id)
                ? View.VISIBLE : View.GONE);
        binding.ivNewVersionWarn.setVisibility(hasNewVersion ? View.VISIBLE : View.GONE);
        // The reset row shows only for HUSH_233621 and ZEN_2_233621, which are the two cases the
        // reset click handles.
        binding.rlGSReset.setVisibility(!CApplication.selectProductId.equals(ProductId.HUSH_233621.id) && !CApplication.selectProductId.equals(ProductId.ZEN_2_233621.id) ? View.GONE : View.VISIBLE);
        binding.rlGSHealthListen.setVisibility(CApplication.selectProductId.equals(ProductId.TRIP_II_233621.id) ? View.VISIBLE : View.GONE);
        binding.rlGSMaxVolLimit.setVisibility(CApplication.selectProductId.equals(ProductId.TRIP_II_233621.id) ? View.VISIBLE : View.GONE);
        binding.rlGSRecListenTime.setVisibility(CApplication.selectProductId.equals(ProductId.TRIP_II_233621.id) ? View.VISIBLE : View.GONE);
        // The overlay consumes the press-down and shows the one-side notice instead; checkOneSide
        // keeps it visible while either side's battery is unknown. Other touch actions are not
        // consumed.
        binding.preAssistant.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showOneSide();
                    return true;
                }
                return false;
            }
        });

        // Checked maps to byte 0 and unchecked to byte 1 in command 0x31, the same mapping the
        // 0x30 response uses when it sets the switch (data[0] == 0 means checked).
        binding.switchAssistant.setOnCheckedChangeListener(new CustomSwitch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (isSendCommandAssistant)
                    VBLManager.getInstance().sendCommand(AboutProductActivity.this, 0x31, new byte[]{(byte) (isChecked ? 0: 1)});
            }
        });
    }

    /**
     * Hides the overlay only when both sides have reported a level; for example batteryLeft 80
     * with batteryRight -1 keeps it visible.
     */
    private void checkOneSide() {
        binding.preAssistant.setVisibility(batteryLeft != -1 && batteryRight != -1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Single-button notice whose right button only dismisses the dialog.
     */
    private void showOneSide() {
        CustomDialog customDialog = new CustomDialog(this);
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
     * Confirm dialog used for ZEN_2_233621: cancel just dismisses, while confirm sends the reset
     * command and then drops the link.
     */
    private void showResetDialog() {
        CustomDialog customDialog = new CustomDialog(AboutProductActivity.this);
        customDialog.setTitleText(this.getString(R.string.Reset));
        customDialog.setMessage(this.getString(R.string.ResetInfo));
        customDialog.setLeftText(this.getString(R.string.cancel));
        customDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        customDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reset command is issued before disconnect so that it goes out while the link
                // is still open.
                VBLManager.getInstance().sendCommand(AboutProductActivity.this, 0x38);
                VBLManager.getInstance().disconnect(AboutProductActivity.this);
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * Listeners are attached on every resume, so returning from a child page registers them again;
     * the ZEN_2 queries ask for battery (0x02) and assistant state (0x30), and receiveV3Packet
     * handles the answers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BLManager.getInstance().setListner(this);
        gsConnectionManager.registerConnectionListener(this);
        BeeProManager.getInstance(this).addManagerCallback(bumblebeeCallback);
        UsbCtrlHelper.get().addDevicePlugListener(this);
        if (CApplication.selectProductId.equals(ProductId.ZEN_2_233621.id)) {
            VBLManager.getInstance().sendCommand(this, 0x02);
            VBLManager.getInstance().sendCommand(this, 0x30);
        } else if (CApplication.selectProductId.equals(ProductId.TRIP_II_233621.id)) {
            // The reply comes back through onDataReceived under KEY_DEVICE_LIMIT_VOICE and fills
            // currentVolLimitValue.
            gsConnectionManager.requestLimitVoiceSpl();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listeners added on resume are released here, so a closed page is not called again.
        gsConnectionManager.unRegisterConnectionListener(this);
        BeeProManager.getInstance(this).removeManagerCallback(bumblebeeCallback);
        UsbCtrlHelper.get().removeDevicePlugListener(this);
    }

    /**
     * Closes the page when the manager reports state 260; any other state only goes to the base
     * callback.
     */
    private BumblebeeCallback bumblebeeCallback = new BumblebeeCallback() {
        @Override
        public void onStateChanged(int newState) {
            super.onStateChanged(newState);
            if (newState == 260) {
                finish();
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ibLeft:
                finish();
                break;
            case R.id.rlRename:
                // For ZEN_2_233621 with an active connection, renaming needs both earbud levels
                // known; with either side at -1 the one-side notice is shown instead. When no
                // connection is active, the rename page opens regardless.
                if (CApplication.selectProductId.equals(ProductId.ZEN_2_233621.id)) {
                    if (VBLManager.getInstance().isConnected() && (batteryLeft == -1 || batteryRight == -1)) {
                        showOneSide();
                        return;
                    }
                }
                startActivity(new Intent(this, EditDeviceNameActivity.class));
                break;
            case R.id.rlGSOta:
                // The upgrade page opens only when compareVersion(onLineVersion, nowVersion)
                // returns exactly 1 and the online version and device address are non-empty; any
                // other case shows the up-to-date toast.
                if ((StringUtil.isEmpty(nowVersion) && !nowVersion.equals("0.0.1") && !nowVersion.equals("0"))
                        || StringUtil.isEmpty(onLineVersion)
                        || BaseVersionUtil.compareVersion(onLineVersion, nowVersion) != 1
                        || StringUtil.isEmpty(deviceAddress)) {
                    ToastUtil.showLong(getString(R.string.FVIsUptoDate));

                    return;
                }
                Intent intent = new Intent();
                if (CApplication.selectProductId.equals(ProductId.HUSH_233621.id) || CApplication.selectProductId.equals(ProductId.SHELL_233621.id)
                        || CApplication.selectProductId.equals(ProductId.SEED_233621.id)
                        || CApplication.selectProductId.equals(ProductId.TRIP_II_233621.id)) {
                    intent.setClass(this, OtaActivity.class);
                    intent.putExtra("deviceAddress", gsConnectionManager.getLastConnectedDevice().getAddress());
                    // isHush is 1 for HUSH_233621, 0 for SHELL_233621, 2 for SEED_233621 and 3 for
                    // TRIP_II_233621, the only other id that reaches this branch.
                    int hushType = CApplication.selectProductId.equals(ProductId.HUSH_233621.id) ? 1 : (CApplication.selectProductId.equals(ProductId.SHELL_233621.id) ? 0 : (CApplication.selectProductId.equals(ProductId.SEED_233621.id) ? 2 : 3));
                    intent.putExtra("isHush", hushType);
                } else if (CApplication.selectProductId.equals(ProductId.ZEN_233621.id)
                        || CApplication.selectProductId.equals(ProductId.ZEN_PRO_233621.id)) {
                    intent.setClass(this, OTAZenActivity.class);
                } else if (CApplication.selectProductId.equals(ProductId.PEARL_II_233621.id)) {
                    intent.setClass(this, OTAPearlActivity.class);
                } else if (CApplication.selectProductId.equals(ProductId.AXEL_233621.id)) {
                    intent.setClass(this, AxelOtaActivity.class);
                } else if (CApplication.selectProductId.equals(ProductId.ZEN_2_233621.id)) {
                    intent.setClass(this, ZenIiOtaActivity.class);
                }
                // With no class set, the product has no upgrade page (for example WAVE_FIT_233621
                // or DEFAULT_DEVICE), so the same up-to-date toast is shown.
                if (intent.getComponent() == null) {
                    ToastUtil.showLong(getString(R.string.FVIsUptoDate));
                    return;
                }
                // The version and upgrade data received from the caller go unchanged to whichever
                // upgrade page was chosen.
                intent.putExtra("onLineVersion", onLineVersion);
                intent.putExtra("nowVersion",  nowVersion);
                intent.putExtra("upgradeContent", upgradeContent);
                intent.putExtra("downUrl", downUrl);
                intent.putExtra("otaForceUpgrade", forceUpgrade);
                intent.putExtra("modelName",  modelName);
                startActivityForResult(intent, 0x01);
                break;
            case R.id.rlSenseTemSet:
                Intent intentTem = new Intent(this, SenseTemSetActivity.class);
                startActivity(intentTem);
                break;
            case R.id.rlSenseHeartSet:
                Intent intentHeart = new Intent(this, SenseHeartSetActivity.class);
                startActivity(intentHeart);
                break;
            case R.id.rlGSManual:
                WebActivity.loadUrl(this, url, ProductId.getById(CApplication.selectProductId).brandName, 1);
                break;
            case R.id.rlGSGuide:
                Intent intentGuide = new Intent(this, QuickGuideActivity.class);
                intentGuide.putExtra("come", 1);
                intentGuide.putExtra("id", CApplication.selectProductId);
                startActivity(intentGuide);
                break;
            case R.id.rlGSFaq:
                // The FAQ list gets the page title plus an item key chosen per product;
                // HUSH_233621 picks its key from Constants.IS_HUSH_MORE_TOUCH, and an id that
                // matches no branch sends no item at all.
                Bundle bundle = new Bundle();
                bundle.putString("title", String.format(getString(R.string.AboutProduct), ProductId.getById(CApplication.selectProductId).brandName));
                if (CApplication.selectProductId.equals(ProductId.WAVE_SENSE_233621.id)) {
                    bundle.putString("item", "8");
                } else if (CApplication.selectProductId.equals(ProductId.ZEN_233621.id) || CApplication.selectProductId.equals(ProductId.DEFAULT_DEVICE.id)) {
                    bundle.putString("item", "6");
                } else if (CApplication.selectProductId.equals(ProductId.ZEN_PRO_233621.id)) {
                    bundle.putString("item", "7");
                } else if (CApplication.selectProductId.equals(ProductId.ZEN_2_233621.id)) {
                    bundle.putString("item", "21");
                } else if (CApplication.selectProductId.equals(ProductId.HUSH_233621.id)) {
                    if (Constants.IS_HUSH_MORE_TOUCH) {
                        bundle.putString("item", "23");
                    } else {
                        bundle.putString("item", "5");
                    }
                } else if (CApplication.selectProductId.equals(ProductId.SHELL_233621.id)) {
                    bundle.putString("item", "4");
                } else if (CApplication.selectProductId.equals(ProductId.SEED_233621.id)) {
                    bundle.putString("item", "15");
                } else if (CApplication.selectProductId.equals(ProductId.AXEL_233621.id)) {
                    bundle.putString("item", "12");
                } else if (CApplication.selectProductId.equals(ProductId.PEARL_II_233621.id)) {
                    bundle.putString("item", "14");
                } else if (CApplication.selectProductId.equals(ProductId.LARK_233621.id)) {
                    bundle.putString("item", "13");
                } else if (CApplication.selectProductId.equals(ProductId.WAVE_FIT_233621.id)) {
                    bundle.putString("item", "20");
                } else if (CApplication.selectProductId.equals(ProductId.TRIP_II_233621.id)) {
                    bundle.putString("item", "29");
                }
                UIHelper.startActivity(this, QuestionListActivity.class, bundle);
                break;
            case R.id.rlGSReset:
                if (CApplication.selectProductId.equals(ProductId.ZEN_2_233621.id)) {
                    showResetDialog();
                    return;
                }
                // Only HUSH_233621 reaches this path, given the row's visibility. It sets EQ and
                // ANC mode to 0, then restores the button action pairs chosen by
                // Constants.IS_HUSH_MORE_TOUCH: three pairs for that variant, four otherwise. The
                // user is not asked to confirm first.
                gsConnectionManager.setEQ(0);
                gsConnectionManager.setAncMode(0);
                if (Constants.IS_HUSH_MORE_TOUCH) {
                    gsConnectionManager.setActionConfig(7, 12);
                    gsConnectionManager.setActionConfig(5, 14);
                    gsConnectionManager.setActionConfig(6, 13);
                } else {
                    gsConnectionManager.setActionConfig(1, 5);
                    gsConnectionManager.setActionConfig(3, 4);
                    gsConnectionManager.setActionConfig(2, 2);
                    gsConnectionManager.setActionConfig(4, 6);
                }
                break;
            case R.id.rlGSHealthListen:
                // Follows the same language rule as getManualUrl, but the product name put into
                // the address is fixed to "233621_Trip2_dp" instead of coming from modelName.
                String language;
                // 是否跟随系统国际化
                if (LocalLanguageUtil.getInstance(this).getSelectLanguage() == 0) {
                    String systemLanguage = LocalLanguageUtil.getSystemLocale(this).toLanguageTag();
                    // 系统语言不是简体中文则使用英语
                    language = systemLanguage.startsWith("zh") && systemLanguage.endsWith("CN") ? "https://www.vendor.example/mobile_terminal/catalogs?productName=%s&language=0" : "https://www.vendor.example/mobile_terminal/catalogs?productName=%s&language=1";
                } else { // 应用设置了语言即应用语言
                    language = LocalLanguageUtil.getInstance(this).getSelectLanguage() == 1 ? "https://www.vendor.example/mobile_terminal/catalogs?productName=%s&language=0" : "https://www.vendor.example/mobile_terminal/catalogs?productName=%s&language=1";
                }
                String loadUrl = String.format(language, "233621_Trip2_dp");
                WebActivity.loadUrl(this, loadUrl, getString(R.string.HealthListen));
                break;
            case R.id.rlGSMaxVolLimit:
                // Builds one MaxVolBean per key of CApplication.tripIIMaxVol, marks the one whose
                // id equals currentVolLimitValue as selected, and hands the list to the dialog
                // under "maxVolLimit".
                MaxVolLimitFragment fragment = new MaxVolLimitFragment(this);
                List<MaxVolBean> maxVolList = new ArrayList<>();
                for (Integer id : CApplication.tripIIMaxVol.keySet()) {
                    MaxVolBean maxVolBean = new MaxVolBean();
                    maxVolBean.id = id;
                    maxVolBean.value = CApplication.tripIIMaxVol.get(id);
                    // id is an Integer here and is unboxed for the compare, so ids match by
                    // numeric value.
                    maxVolBean.selected = id == currentVolLimitValue;
                    maxVolList.add(maxVolBean);
                }
                Bundle bundle1 = new Bundle();
                bundle1.putParcelableArrayList("maxVolLimit", (ArrayList<? extends Parcelable>) maxVolList);
                fragment.setArguments(bundle1);
                fragment.show(getSupportFragmentManager(), "");
                // A selection stores the chosen id here and sends it to the device at once; the
                // dialog list is rebuilt only when the row is clicked again.
                fragment.setMaxVolSelectListener(new MaxVolSelectListener() {
                    @Override
                    public void selectMaxVol(MaxVolBean maxVolList) {
                        currentVolLimitValue = maxVolList.id;
                        gsConnectionManager.setLimitVoiceSpl(currentVolLimitValue);
                    }
                });
                break;
            case R.id.rlGSRecListenTime:
                startActivity(new Intent(this, RecListenTimeActivity.class));
                break;
        }
    }

    /**
     * Maps the selected product id to a model name, picks the catalog language flag and formats
     * url; a product that matches no branch leaves modelName unchanged.
     */
    public void getManualUrl() {
        if (CApplication.selectProductId.equals(ProductId.WAVE_SENSE_233621.id)) {
            modelName = ProductId.WAVE_SENSE_233621.modelName;
        } else if (CApplication.selectProductId.equals(ProductId.ZEN_233621.id) || CApplication.selectProductId.equals(ProductId.DEFAULT_DEVICE.id)) {
            modelName = ProductId.ZEN_233621.modelName;
        } else if (CApplication.selectProductId.equals(ProductId.ZEN_PRO_233621.id)) {
            modelName = ProductId.ZEN_PRO_233621.modelName;
        } else if (CApplication.selectProductId.equals(ProductId.ZEN_2_233621.id)) {
            modelName = ProductId.ZEN_2_233621.modelName;
        } else if (CApplication.selectProductId.equals(ProductId.HUSH_233621.id)) {
            if (Constants.IS_HUSH_MORE_TOUCH) {
                modelName = ProductId.HUSH_233621_CH_08.modelName;
            } else {
                modelName = ProductId.HUSH_233621_CH.modelName;
            }
        } else if (CApplication.selectProductId.equals(ProductId.SHELL_233621.id)) {
            modelName = ProductId.SHELL_233621.modelName;
        } else if (CApplication.selectProductId.equals(ProductId.SEED_233621.id)) {
            modelName = ProductId.SEED_233621.modelName;
        } else if (CApplication.selectProductId.equals(ProductId.AXEL_233621.id)) {
            modelName = ProductId.AXEL_233621.modelName;
        } else if (CApplication.selectProductId.equals(ProductId.PEARL_II_233621.id)) {
            modelName = ProductId.PEARL_II_233621.modelName;
        } else if (CApplication.selectProductId.equals(ProductId.LARK_233621.id)) {
            modelName = ProductId.LARK_233621.modelName;
        } else if (CApplication.selectProductId.equals(ProductId.WAVE_FIT_233621.id)) {
            modelName = ProductId.WAVE_FIT_233621.modelName;
        } else if (CApplication.selectProductId.equals(ProductId.TRIP_II_233621.id)) {
            modelName = ProductId.TRIP_II_233621.modelName;
        }

        // With selectLanguage 0 the system locale decides: a tag such as "zh-Hans-CN" gives
        // language=0, while "zh-TW" or "en-US" gives language=1. When an app language is set,
        // value 1 gives language=0 and any other value gives language=1.
        String language;
        // 是否跟随系统国际化
        if (LocalLanguageUtil.getInstance(this).getSelectLanguage() == 0) {
            String systemLanguage = LocalLanguageUtil.getSystemLocale(this).toLanguageTag();
            // 系统语言不是简体中文则使用英语
            language = systemLanguage.startsWith("zh") && systemLanguage.endsWith("CN") ? "https://www.vendor.example/mobile_terminal/catalogs?productName=%s&language=0" : "https://www.vendor.example/mobile_terminal/catalogs?productName=%s&language=1";
        } else { // 应用设置了语言即应用语言
            language = LocalLanguageUtil.getInstance(this).getSelectLanguage() == 1 ? "https://www.vendor.example/mobile_terminal/catalogs?productName=%s&language=0" : "https://www.vendor.example/mobile_terminal/catalogs?productName=%s&language=1";
        }
        // A name ending in "_en" loses those three characters before it goes into the address; for
        // example "abc_en" (length 6) becomes substring(0, 3) = "abc".
        int length = modelName.length();
        if (modelName.endsWith("_en") || modelName.endsWith("ch")) {
            modelName = modelName.substring(0, length - 3);
        }
        url = String.format(language, modelName);
    }

    @Override
    public String getKey() {
        return getLocalClassName();
    }

    /**
     * Losing the serial link closes the page.
     */
    @Override
    public void sppDisconnected() {
        finish();
    }

    @Override
    public void sppConnectFailed() {

    }

    /**
     * Packets may arrive off the main thread, so handling is posted to the UI thread and skipped
     * once the page is finishing; only feature 0x10 is read.
     */
    @Override
    public void receiveV3Packet(V3Packet v3Packet) {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (v3Packet.getFeature() == 0x10) {
                        switch (v3Packet.getType()) {
                            case NOTIFICATION:
                                NotificationPacket packetNotification = (NotificationPacket) v3Packet;
                                byte[] dateNotification = packetNotification.getData();
                                switch (packetNotification.getCommand()) {
                                    // Notification and response for command 0x02 are handled
                                    // alike: byte 0 is the left level and byte 1 the right, and
                                    // then the overlay is checked again.
                                    case 0x02:
                                        batteryLeft = dateNotification[0];
                                        batteryRight = dateNotification[1];
                                        checkOneSide();
                                        break;
                                }
                                break;
                            case RESPONSE:
                                ResponsePacket responsePacket = (ResponsePacket) v3Packet;
                                byte[] data = responsePacket.getData();
                                switch (responsePacket.getCommand()) {
                                    case 0x02:
                                        batteryLeft = data[0];
                                        batteryRight = data[1];
                                        checkOneSide();
                                        break;
                                    // Clearing the gate before setChecked keeps the switch
                                    // listener from sending 0x31 back while the switch moves to
                                    // the device's state; the 200 ms delay opens the gate again
                                    // afterwards.
                                    case 0x30:
                                        isSendCommandAssistant = false;
                                        binding.switchAssistant.setChecked(data[0] == 0);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                isSendCommandAssistant = true;
                                            }
                                        }, 200);
                                        break;
                                }
                                break;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void receivePacket(GaiaPacket gaiaPacket, GaiaPacket gaiaPacket1) {

    }

    @Override
    public void receiveCommand(Command command) {

    }

    @Override
    public void connected(String deviceAddress, String deviceMode) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_gs;
    }

    /**
     * For HUSH_233621, SHELL_233621 and SEED_233621 any connection state change closes the page,
     * whatever the old and new states are; other products ignore it.
     */
    @Override
    public void onConnectionStateChanged(int oldState, int newState) {
        if (CApplication.selectProductId.equals(ProductId.HUSH_233621.id)
                || CApplication.selectProductId.equals(ProductId.SHELL_233621.id)
                || CApplication.selectProductId.equals(ProductId.SEED_233621.id)) {
            finish();
        }
    }

    /**
     * KEY_DEVICE_LIMIT_VOICE carries the limit id as decimal text. A KEY_DEVICE_BT_NAME update
     * triggers a fresh limit request, whose reply comes back here. Other keys are ignored.
     */
    @Override
    public void onDataReceived(String key, String value) {
        switch (key) {
            case "KEY_DEVICE_LIMIT_VOICE":
                currentVolLimitValue = Integer.parseInt(value);
                break;
            case "KEY_DEVICE_BT_NAME":
                gsConnectionManager.requestLimitVoiceSpl();
                break;
        }
    }

    /**
     * For LARK_233621 a USB detach closes the page; attach events and other products are ignored.
     */
    @Override
    public void onStateChange(UsbDevice device, boolean attached) {
        if (CApplication.selectProductId.equals(ProductId.LARK_233621.id)) {
            if (!attached) {
                finish();
            }
        }
    }
}
