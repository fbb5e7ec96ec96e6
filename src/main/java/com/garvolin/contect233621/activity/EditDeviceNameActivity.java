/*
 * Lets the user read and change the Bluetooth name of the selected headset, using a different SDK
 * for each product id in CApplication.selectProductId. onResume registers a listener for the
 * active SDK and asks for the current name. The reply arrives asynchronously and fills the edit
 * field. The commit button sends the typed name over the same SDK and closes the screen. On the
 * ZEN_2 path, battery reports for both sides must have arrived first, or a refusal dialog is shown
 * instead.
 */
package com.garvolin.contect233621.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityEditDeviceNameBinding;
import com.garvolin.contect233621.view.CustomDialog;
import com.garvolin.library.util.StringUtil;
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
import com.realsil.sdk.bbpro.model.DeviceInfo;
import com.realsil.sdk.bbpro.vendor.VendorModelCallback;

public class EditDeviceNameActivity extends BaseActivityNew<ActivityEditDeviceNameBinding> implements BluetoothStateListener, GsConnectionListener {

    /**
     * -1 means no battery report has arrived yet for that side. Both fields are set only from
     * feature 16, command 2 packets and are checked before a ZEN_2 rename.
     */
    private int batteryLeft = -1, batteryRight = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_device_name;
    }

    @Override
    public void init() {
        setSemiBoldPro(binding.tvChangeDeviceNameInfo);
        binding.ibLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditDeviceNameActivity.this.finish();
            }
        });
        binding.etDeviceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs again after every edit, so the commit button is disabled whenever the
                // field becomes empty.
                binding.btnCommitName.setEnabled(!StringUtil.isEmpty(s.toString()));
            }
        });
        // The activity is its own click listener; onClick below dispatches by view id.
        binding.btnCommitName.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Product ids other than these three register nothing and request no name.
        if (CApplication.selectProductId.equals(ProductId.AXEL_233621.id)) {
            BeeProManager.getInstance(this).registerVendorModelCallback(vendorModelCallback);
            // The reply comes back through vendorModelCallback.onDeviceInfoChanged, which writes
            // the name into the field.
            BeeProManager.getInstance(this).reqDeviceName((byte) 1);
        } else if (CApplication.selectProductId.equals(ProductId.ZEN_2_233621.id)) {
            BLManager.getInstance().setListner(this);
            // Command 0 asks for the name and command 2 for battery levels; receiveV3Packet
            // handles the responses under the same command numbers.
            VBLManager.getInstance().sendCommand(this, 0);
            VBLManager.getInstance().sendCommand(this, 2);
        } else if (CApplication.selectProductId.equals(ProductId.TRIP_II_233621.id)) {
            GsConnectionManager.getInstance().registerConnectionListener(this);
            // The name comes back through onDataReceived under the key KEY_DEVICE_BT_NAME.
            GsConnectionManager.getInstance().requestDeviceBluetoothName();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here and re-registering in onResume means a screen returning to the
        // foreground requests the name again.
        if (CApplication.selectProductId.equals(ProductId.AXEL_233621.id)) {
            BeeProManager.getInstance(this).unregisterVendorModelCallback(vendorModelCallback);
        } else if (CApplication.selectProductId.equals(ProductId.ZEN_2_233621.id)) {

        } else if (CApplication.selectProductId.equals(ProductId.TRIP_II_233621.id)) {
            GsConnectionManager.getInstance().unRegisterConnectionListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.btnCommitName) {
            // If the product is ZEN_2 but VBLManager is not connected, none of the other branches
            // match either, so nothing is sent and the screen just finishes.
            if (CApplication.selectProductId.equals(ProductId.ZEN_2_233621.id) && VBLManager.getInstance().isConnected()) {
                // Example: if the name reply has arrived but no battery packet has, both fields
                // are still -1, so the dialog appears, nothing is sent, and the screen stays open.
                if (batteryLeft == -1 || batteryRight == -1) {
                    showOneSide();
                    return;
                }
                // The name is encoded with the platform default charset and sent as command 1.
                VBLManager.getInstance().sendCommand(this, 1, binding.etDeviceName.getText().toString().getBytes());
            } else if (CApplication.selectProductId.equals(ProductId.AXEL_233621.id)) {
                BeeProManager.getInstance(this).changeDeviceName((byte) 1, binding.etDeviceName.getText().toString());
            } else if (CApplication.selectProductId.equals(ProductId.TRIP_II_233621.id)) {
                GsConnectionManager.getInstance().setBluetoothDeviceName(binding.etDeviceName.getText().toString());
            }
            // The screen closes right after sending; the command 1 response in receiveV3Packet is
            // ignored.
            finish();
        }
    }

    /**
     * This is a single-button info dialog whose right button only dismisses it.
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

    @Override
    public String getKey() {
        return getLocalClassName();
    }

    @Override
    public void connected(String mac, String deviceName) {
    }

    @Override
    public void sppConnectFailed() {
    }

    @Override
    public void sppDisconnected() {
        // Losing the SPP link closes the screen, since nothing further can be sent.
        finish();
    }

    @Override
    public void receiveV3Packet(V3Packet v3Packet) {
        // Packets that arrive while the activity is finishing are dropped; the rest are handled
        // through runOnUiThread because they touch views.
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only feature 16 is handled here; packets for any other feature are ignored.
                if (v3Packet.getFeature() == 16) {
                    switch (v3Packet.getType()) {
                        case RESPONSE:
                            ResponsePacket responsePacket = (ResponsePacket) v3Packet;
                            byte[] bytes = responsePacket.getData();
                            switch (responsePacket.getCommand()) {
                                case 0:
                                    // The raw response bytes are decoded with the platform default
                                    // charset.
                                    binding.etDeviceName.setText(new String(bytes));
                                    break;
                                case 1:
                                    break;
                                case 2:
                                    // Byte 0 holds the left side and byte 1 the right side; they
                                    // are stored as signed byte values widened to int.
                                    batteryLeft = bytes[0];
                                    batteryRight = bytes[1];
                                    break;
                            }
                            break;
                        case NOTIFICATION:
                            NotificationPacket notificationPacket = (NotificationPacket) v3Packet;
                            bytes = notificationPacket.getData();
                            switch (notificationPacket.getCommand()) {
                                // Unsolicited battery notifications update the same fields, so the
                                // rename check reflects changes made after the initial request.
                                case 2:
                                    batteryLeft = bytes[0];
                                    batteryRight = bytes[1];
                                    break;
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void receivePacket(GaiaPacket gaiaPacket, GaiaPacket gaiaPacket1) {
    }

    @Override
    public void receiveCommand(Command command) {
    }

    @Override
    public void onConnectionStateChanged(int oldState, int newState) {
        // Any connection state change closes the screen for these products; of them, only TRIP_II
        // registers this listener in onResume.
        if (CApplication.selectProductId.equals(ProductId.HUSH_233621.id) ||
                CApplication.selectProductId.equals(ProductId.SHELL_233621.id) ||
                CApplication.selectProductId.equals(ProductId.SEED_233621.id) ||
                CApplication.selectProductId.equals(ProductId.TRIP_II_233621.id)) {
            finish();
        }
    }

    @Override
    public void onDataReceived(String deviceKey, String data) {
        // Other data keys from GsConnectionManager are ignored on this screen.
        switch (deviceKey) {
            case "KEY_DEVICE_BT_NAME":
                binding.etDeviceName.setText(data);
                break;
        }
    }

    /**
     * The callback is kept in a field so that the same instance is passed to both register and
     * unregister.
     */
    private VendorModelCallback vendorModelCallback = new VendorModelCallback() {
        @Override
        public void onDeviceInfoChanged(int deviceType, DeviceInfo bbproDeviceInfo) {
            super.onDeviceInfoChanged(deviceType, bbproDeviceInfo);
            // Only device info updates of type 2 or 3 carry the name
            if (deviceType == 2 || deviceType == 3) {
                // The view update is posted with runOnUiThread so the edit field is changed on the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.etDeviceName.setText(bbproDeviceInfo.getBrEdrName());
                    }
                });
            }
        }
    };
}
