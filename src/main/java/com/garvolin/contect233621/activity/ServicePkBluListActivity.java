/*
 * Guides a service technician through a patch upgrade. A typed 8-character service code is checked
 * with the server and saved per product. The user then picks a Bluetooth device from a list dialog
 * and connects to it. On connect, the activity sends command 768, parses the firmware version from
 * the reply and asks whether to upgrade. Confirming fetches the latest firmware details for the
 * connected model and opens PkUpgradeActivity with them. productId comes from the launching intent
 * and picks both the storage key for the service code and the product passed to the device list
 * and connection.
 */
package com.garvolin.contect233621.activity;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.activity.zenandpro.PkUpgradeActivity;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityServicePkBluListBinding;
import com.garvolin.contect233621.fragment.FragmentPkDeviceList;
import com.garvolin.contect233621.network.NetWorkUtil;
import com.garvolin.contect233621.network.requestBean.OtaVersion;
import com.garvolin.contect233621.network.responseBean.UpgradeCodeBean;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.contect233621.util.UIHelper;
import com.garvolin.contect233621.util.Utils;
import com.garvolin.contect233621.view.CustomDialog;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.garvolin.library.util.AppButtonCode;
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

public class ServicePkBluListActivity extends BaseActivityNew<ActivityServicePkBluListBinding> {

    /**
     * Flips on each press of the scan button once login and the service code are in place. When
     * false the press opens the device list; when true the press only sets the button text back to
     * start-scan.
     */
    private boolean onScan = false;
    private FragmentPkDeviceList fragmentPkDeviceList;
    private SPUtils spUtils;
    /**
     * Stays null when the intent has no extras, because the resulting exception is caught in init.
     */
    String productId = null;

    @Override
    public void init() {
        setSemiBoldPro(binding.tvTitle);
        binding.tvTitle.setText(getString(R.string.PatchUpgrade));
        binding.ibLeft.setOnClickListener(v -> {
            finish();
        });
        Bundle extras = getIntent().getExtras();
        try {
            productId = extras.getString("productId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        spUtils = new SPUtils(this);
        binding.etPkCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A request goes out only when the text is exactly 8 characters long. Each edit
                // that brings the length to 8 sends a new request, and any other length sends
                // nothing.
                if (s.length() == 8) {
                    NetWorkUtil.getOtaUpgrade(binding.etPkCode.getText().toString(),
                            ProductId.getById(productId).modelName,spUtils.getMobile(),
                            new DefaultObserver<BaseResult<UpgradeCodeBean>>() {
                                @Override
                                protected void onSuccess(BaseResult<UpgradeCodeBean> upgradeCodeBeanBaseResult) {
                                    super.onSuccess(upgradeCodeBeanBaseResult);
                                    if (upgradeCodeBeanBaseResult.data.match) {
                                        hideKeyboard();
                                        // The code is stored under a separate key per product, the
                                        // ZEN PRO key or the other one. The scan handler reads
                                        // that same key, so the next press goes straight to
                                        // scanning.
                                        if (productId.equals(ProductId.ZEN_PRO_233621.id))
                                            spUtils.setZenProServiceCode(binding.etPkCode.getText().toString());
                                        else
                                            spUtils.setZenServiceCode(binding.etPkCode.getText().toString());
                                        binding.tvCheckInfo.setVisibility(View.INVISIBLE);
                                        binding.btnScan.setVisibility(View.VISIBLE);
                                    } else {
                                        binding.tvCheckInfo.setVisibility(View.VISIBLE);
                                        binding.tvCheckInfo.setText(getString(R.string.PkCodeWrong));
                                    }
                                }

                                @Override
                                protected void onFailed(int code, String msg) {
                                    super.onFailed(code, msg);
                                    // On a network failure only a toast is shown, and the entry
                                    // field and scan button stay as they were.
                                    ToastUtil.show(getString(R.string.CheckInternet));
                                }
                            },bindToLifecycle());
                }
            }
        });
        binding.btnScan.setOnClickListener(v -> {
            binding.tvCheckInfo.setVisibility(View.INVISIBLE);
            if (spUtils.getIsLogin()) {
                // With no product id the press does nothing; every later step needs it to pick the
                // code key and device list.
                if (StringUtil.isEmpty(productId))
                    return;
                else if (productId.equals(ProductId.ZEN_PRO_233621.id)){
                    if (StringUtil.isEmpty(spUtils.getZenProServiceCode())) {
                        // No saved code yet, so the scan button is swapped for the code entry
                        // field. The user must pass the server check before scanning.
                        binding.btnScan.setVisibility(View.GONE);
                        binding.etPkCode.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                else {
                    if (StringUtil.isEmpty(spUtils.getZenServiceCode())) {
                        binding.btnScan.setVisibility(View.GONE);
                        binding.etPkCode.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                binding.etPkCode.setVisibility(View.INVISIBLE);
                if (!onScan) {
                    buttonsBean.pageCode = AppButtonCode.WIDGET_PK_SCAN.pageCode;
                    buttonsBean.widgetCode = AppButtonCode.WIDGET_PK_SCAN.widgetCode;
                    buttonsBean.actionCode = AppButtonCode.WIDGET_PK_SCAN.actionCode;
                    buttonsBean.actionDesc = AppButtonCode.WIDGET_PK_SCAN.actionDesc;
                    uploadButtonInfo();
                    binding.btnScan.setText(getString(R.string.StopScan));
                    Bundle bundle = new Bundle();
                    // The arguments are set again before every show, so the dialog always gets the
                    // current product id under the key "id".
                    bundle.putString("id", productId);
                    fragmentPkDeviceList.setArguments(bundle);
                    fragmentPkDeviceList.show(getSupportFragmentManager(), "");
                } else {
                    binding.btnScan.setText(getString(R.string.StartScan));
                }
                // Toggled after either branch, so a second press lands in the stop-scan branch.
                onScan = !onScan;
            } else {
                // A user who is not logged in is sent to the login screen with REQUEST_CODE set to
                // 233.
                LoginRegActivity.REQUEST_CODE = 233;
                UIHelper.startActivity(this, LoginRegActivity.class);
            }

        });

        // Created at the end of init. The scan handler reads this field only when clicked, which
        // happens after init has returned.
        fragmentPkDeviceList = new FragmentPkDeviceList(this);
        fragmentPkDeviceList.setSelectListener(new FragmentPkDeviceList.PkItemSelectListener() {
            @Override
            public void selectDevice(BluetoothDevice bluetoothDevice) {
                // The loading view stays up until sppConnectFailed or a version reply hides it.
                showLoadingView(getString(R.string.Connecting), false, false);
                BLManager.getInstance().connectToDevice(bluetoothDevice.getAddress(),productId);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. It drops any current link and registers this listener again, so
        // returning to the screen always starts with no device connected.
        BLManager.getInstance().disconnect();

        BLManager.getInstance().setListner(new BluetoothStateListener() {

            @Override
            public void connected(String address, String name) {

                // ask the device for its firmware version
                V1BLManager.getInstance().sendComand(768, "");
            }

            @Override
            public void sppConnectFailed() {
                hideLoadingView();
            }

            @Override
            public void sppDisconnected() {

            }

            @Override
            public String getKey() {
                return "ServicePkBluListActivity";
            }

            @Override
            public void receivePacket(GaiaPacket packet, GaiaPacket gaiaPacket) {

            }

            @Override
            public void receiveV3Packet(V3Packet v3Packet) {

            }

            @Override
            public void receiveCommand(Command command) {
                // The parsing and dialog work is posted to the UI thread because it touches views.
                ServicePkBluListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reset first so a version from an earlier reply never carries over.
                        nowOtaVersion = "";
                        // Byte 0 of the payload is dropped and only the bytes after it are read as
                        // the version. An empty payload gives an empty version.
                        byte[] version = new byte[Math.max(0, command.getPayload().length - 1)];
                        if (version.length > 0)
                            System.arraycopy(command.getPayload(), 1, version, 0, version.length);
                        String dataStr = Utils.formatHexString(version, "");
                        // Replies with other command ids are parsed here but otherwise ignored.
                        if (command.getCommandId() == 768) {
                            if (!StringUtil.isEmpty(dataStr)) {
                                // Leading 8s are stripped first, then leading 0s, and each
                                // remaining character becomes one dotted part. Example: hex
                                // "880102" becomes "0102", then "102", then "1.0.2". If stripping
                                // removes everything, as with "0000", the loop adds nothing and
                                // the version stays empty.
                                dataStr = dataStr.replaceAll("^(8+)", "").replaceAll("^(0+)", "");
                                for (char c : dataStr.toCharArray()) {
                                    nowOtaVersion += c;
                                    nowOtaVersion += ".";
                                }
                                // Removes the "." appended after the last digit, when the loop has
                                // added at least one character.
                                if (!nowOtaVersion.isEmpty())
                                    nowOtaVersion = nowOtaVersion.substring(0, nowOtaVersion.length() - 1);
                            }else {
                                // A reply with no bytes after byte 0 is reported as version "00".
                                nowOtaVersion = "00";
                            }
                            deviceControlBean.actionCode = DeviceControlCode.READ_FW_VERSION.actionCode;
                            deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionDes,(productId.equals(ProductId.ZEN_PRO_233621.id)?"ZEN":"ZENPRO"));
                            deviceControlBean.actionResult = String.format(DeviceControlCode.READ_FW_VERSION.actionResult,nowOtaVersion);
                            deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_FW_VERSION.actionResDes,nowOtaVersion);
                            // The version read is logged before the dialog is shown.
                            uploadDeviceControl(1);
                            hideLoadingView();
                            CustomDialog customDialog = new CustomDialog(ServicePkBluListActivity.this);
                            customDialog.setMessage(getString(R.string.CurrentFirmwareVersion) + nowOtaVersion);
                            customDialog.setLeftText(getString(R.string.Cancel));
                            customDialog.setRightText(getString(R.string.PkGoUpgrade));
                            customDialog.setLeftClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancel closes the Bluetooth link as well as the dialog.
                                    BLManager.getInstance().disconnect();
                                    customDialog.dismiss();
                                }
                            });
                            customDialog.setRightClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLoadingView(getString(R.string.GettingNewFW), true, false);
                                    customDialog.dismiss();
                                    getOtaVersion();
                                }
                            });
                            // Skips the dialog when the activity is already closing.
                            if (!isFinishing())
                                customDialog.show();
                        }
                    }
                });
            }
        });
    }
    /**
     * Filled in by getOtaVersion's success callback and read by goToUpgradeActivity, which runs
     * right after them.
     */
    private String onLineOtaVersion, downUrl, content;
    String nowOtaVersion = "";
    private boolean forceUp;
    private void goToUpgradeActivity() {
        fragmentPkDeviceList.dismiss();
        // Uses the product id held by BLManager, not this activity's field. An unknown id gives an
        // empty model name instead of a null dereference.
        final ProductId id = ProductId.getById(BLManager.getInstance().productId);
        String modelName = id == null ? "" : id.modelName;
        Bundle bundle = new Bundle();
        bundle.putString("downUrl", downUrl);
        bundle.putString("onLineVersion", onLineOtaVersion);
        bundle.putString("nowVersion", nowOtaVersion);
        bundle.putBoolean("force", forceUp);
        bundle.putString("content", content);
        bundle.putString("modelName", modelName);
        UIHelper.startActivity(this, PkUpgradeActivity.class,bundle);
    }
    private void getOtaVersion() {
        final ProductId id = ProductId.getById(BLManager.getInstance().productId);
        String modelName = id == null ? "" : id.modelName;
        // On success the four firmware fields are stored before goToUpgradeActivity reads them. On
        // failure only a toast is shown.
        NetWorkUtil.getZenOtaLast(modelName, new DefaultObserver<BaseResult<OtaVersion>>() {
            @Override
            protected void onSuccess(BaseResult<OtaVersion> otaVersionBaseResult) {
                super.onSuccess(otaVersionBaseResult);
                onLineOtaVersion = otaVersionBaseResult.data.version;
                downUrl = otaVersionBaseResult.data.downloadUrl;
                forceUp = otaVersionBaseResult.data.forceUpgrade;
                content = otaVersionBaseResult.data.content;

                hideLoadingView();
                goToUpgradeActivity();
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                ToastUtil.show("连接超时，请检查网络");
            }
        }, bindToLifecycle());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page code is assigned before uploadPageInfo is called.
        currentPage = "PAGE_233621_PKBLIST_CN";
        uploadPageInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_pk_blu_list;
    }
}
