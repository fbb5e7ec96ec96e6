/*
 * Shows the device's automatic power-off setting as a list of choices and writes the user's pick
 * back through the connection manager. On start the activity registers its listener and asks for
 * the current time. Each KEY_DEVICE_AUTO_POWER_TIME reply uploads a read record, then rebuilds the
 * list and its adapter from that value. A preset pick is sent at once; the custom entry (-2) first
 * opens a dialog for a value up to 360. Each write acknowledgement is uploaded and followed by a
 * new read, and the listener is removed in onDestroy.
 */
package com.garvolin.contect233621.activity.seed;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.adapter.SeedAutoOffAdapter;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivitySeedAutoOffBinding;
import com.garvolin.contect233621.network.AutoOffBean;
import com.garvolin.contect233621.view.CustomDialog;
import com.garvolin.contect233621.view.Workaround;
import com.garvolin.library.base.RecyclerViewSpacesItemDecoration;
import com.garvolin.library.util.DeviceControlCode;
import com.garvolin.library.util.DpUtil;
import com.garvolin.library.util.StringUtil;
import com.garvolin.library.util.ToastUtil;
import com.midetor.android.connection.GsConnectionListener;
import com.midetor.android.connection.GsConnectionManager;
import com.midetor.spplibrary.ProductId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SeedAutoOffActivity extends BaseActivityNew<ActivitySeedAutoOffBinding> {
    private GsConnectionManager gsConnectionManager;
    /**
     * Holds the value sent on the next write. It is set to -1 when the custom dialog opens, and
     * again when it is cancelled or confirmed empty, so an empty custom entry sends -1.
     */
    private int selectAutoTime = 0;
    private GsConnectionListener gsListener = new GsConnectionListener() {
        @Override
        public void onConnectionStateChanged(int oldState, int newState) {
            // 200: device disconnected
            if (newState == 200) {
                // Both the loading view and finish() are posted through runOnUiThread, so they run
                // on the main thread whichever thread delivers the state change.
                runOnUiThread(() -> {
                    showLoadingView(getString(R.string.Disconnected), false, true);
                    finish();
                });
            }
        }

        @Override
        public void onDataReceived(String dataTag, String value) {
            // The inherited deviceControlBean is filled in place, so its four fields are
            // overwritten by every message before the upload. For the read tag, value also goes
            // through Integer.parseInt, so a non-numeric value throws NumberFormatException.
            switch (dataTag) {
                case "KEY_DEVICE_AUTO_POWER_TIME":
                    // The code and description templates take the product name "SEED" and the
                    // result templates take the device's raw value; uploadDeviceControl(1) runs
                    // before the list is rebuilt.
                    deviceControlBean.actionCode = String.format(DeviceControlCode.READ_AUTO_OFF.actionCode, "SEED");
                    deviceControlBean.actionDesc = String.format(DeviceControlCode.READ_AUTO_OFF.actionDes, "SEED");
                    deviceControlBean.actionResult = String.format(DeviceControlCode.READ_AUTO_OFF.actionResult, value);
                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.READ_AUTO_OFF.actionResDes, value);
                    uploadDeviceControl(1);
                    selectAutoTime(Integer.parseInt(value));
                    break;
                // A write acknowledgement triggers a fresh read, so the list is redrawn from the
                // time the device now holds rather than from the local selection.
                case "KEY_RESULT_POWER_OFF_DEVICE":
                    deviceControlBean.actionCode = String.format(DeviceControlCode.WRITE_AUTO_OFF.actionCode, "SEED");
                    deviceControlBean.actionDesc = String.format(DeviceControlCode.WRITE_AUTO_OFF.actionDes, "SEED");
                    deviceControlBean.actionResult = String.format(DeviceControlCode.WRITE_AUTO_OFF.actionResult, value);
                    deviceControlBean.actionReDesc = String.format(DeviceControlCode.WRITE_AUTO_OFF.actionResDes, value);
                    uploadDeviceControl(0);
                    gsConnectionManager.requestAutoPowerOffTime();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_seed_auto_off;
    }

    @Override
    public void init() {
        Workaround.assistActivity(findViewById(android.R.id.content));

        setSemiBoldPro(binding.tvTitle);

        binding.ibLeft.setOnClickListener(this);

        // The listener is registered before the first request so the reply to
        // requestAutoPowerOffTime can reach it.
        gsConnectionManager = GsConnectionManager.getInstance();
        gsConnectionManager.registerConnectionListener(gsListener);
        gsConnectionManager.requestAutoPowerOffTime();

        // Puts 15 dp, converted to pixels, of top spacing on the items under the "top_decoration"
        // key.
        HashMap<String, Integer> spacesValue = new HashMap<>();
        spacesValue.put("top_decoration", DpUtil.dp2px(this, 15.0F));
        binding.rySeedAutoOff.addItemDecoration(new RecyclerViewSpacesItemDecoration(spacesValue));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        // No adapter is set here, so the list stays empty until the first reply reaches
        // selectAutoTime.
        binding.rySeedAutoOff.setLayoutManager(linearLayoutManager);
    }


    /**
     * Builds one AutoOffBean per key of the current product's option map and installs a new
     * adapter on every call. Example: autoTime 45 on SEED selects the -2 entry with customTime
     * "45", while autoTime 20 selects key 20 and leaves every customTime empty. HUSH never fills
     * customTime, and a product matching neither id gets an empty list.
     */
    private void selectAutoTime(int autoTime) {
        // any value outside the preset options counts as a custom time (item -2)
        boolean isCustomValue = autoTime != -1 && autoTime != 0 && autoTime != 5 && autoTime != 20 && autoTime != 60 && autoTime != 360;
        List<AutoOffBean> offBeanList = new ArrayList<>();
        if (CApplication.selectProductId.equals(ProductId.SEED_233621.id)) {
            for (int time : CApplication.seedAutoOffValues.keySet()) {
                AutoOffBean autoOffBean = new AutoOffBean();
                autoOffBean.autoTimeValue = time;
                autoOffBean.autoTimeInfo = CApplication.seedAutoOffValues.get(time);
                autoOffBean.selected = time != -2 ? time == autoTime : isCustomValue;
                autoOffBean.customTime = time == -2 && isCustomValue ? String.valueOf(autoTime) : "";
                offBeanList.add(autoOffBean);
            }
        } else if (CApplication.selectProductId.equals(ProductId.HUSH_233621.id)) {
            for (int time : CApplication.hushAutoOffValues.keySet()) {
                AutoOffBean autoOffBean = new AutoOffBean();
                autoOffBean.autoTimeValue = time;
                autoOffBean.autoTimeInfo = CApplication.hushAutoOffValues.get(time);
                autoOffBean.selected = time != -2 ? time == autoTime : isCustomValue;
                autoOffBean.customTime = "";
                offBeanList.add(autoOffBean);
            }
        }

        SeedAutoOffAdapter seedAutoOffAdapter = new SeedAutoOffAdapter(this, offBeanList);
        binding.rySeedAutoOff.setAdapter(seedAutoOffAdapter);

        // A tap on the -2 entry opens the custom-value dialog; any other entry is written to the
        // device straight away with its own value.
        seedAutoOffAdapter.setOffItemSelectListener((autoOffBean, position) -> {
            if (autoOffBean.autoTimeValue == -2) {
                selectAutoTime = -1;
                CustomDialog customDialog = new CustomDialog(SeedAutoOffActivity.this, R.layout.dialog_seed_custom_off, R.style.DialogBlack, Gravity.BOTTOM);
                customDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                TextView dialogTitle = customDialog.findViewById(R.id.tvCustomOffTitle);
                TextView dialogSure = customDialog.findViewById(R.id.tvDialogRight);
                TextView dialogCancel = customDialog.findViewById(R.id.tvDialogLeft);
                AppCompatEditText customOffTime = customDialog.findViewById(R.id.etCustomOffTime);

                dialogTitle.setTypeface(Typeface.DEFAULT_BOLD);
                dialogCancel.setTypeface(Typeface.DEFAULT_BOLD);
                dialogSure.setTypeface(Typeface.DEFAULT_BOLD);

                // A custom value kept from an earlier confirm is prefilled; otherwise only the
                // hint is shown.
                if (StringUtil.isEmpty(autoOffBean.customTime)) {
                    customOffTime.setHint(getString(R.string.HintCustomOffTime));
                } else {
                    customOffTime.setText(autoOffBean.customTime);
                }

                // Cancel marks only the -1 entry as selected in the beans and sends nothing to the
                // device.
                dialogCancel.setOnClickListener(v -> {
                    selectAutoTime = -1;
                    for (AutoOffBean bean : offBeanList) {
                        bean.selected = bean.autoTimeValue == -1;
                    }
                    customDialog.dismiss();
                });

                // Confirm sends the typed number, or -1 when the field is empty; in that case it
                // also reselects the -1 entry. The text is stored in customTime either way, so the
                // next dialog opens with it. Example: entering "45" on SEED calls
                // setAutoPowerOffTime(45), while HUSH uses the two-argument call with 1.
                dialogSure.setOnClickListener(v -> {
                    if (StringUtil.isEmpty(customOffTime.getText().toString())) {
                        selectAutoTime = -1;
                        for (AutoOffBean bean : offBeanList) {
                            bean.selected = bean.autoTimeValue == -1;
                        }
                    } else {
                        selectAutoTime = Integer.parseInt(customOffTime.getText().toString());
                    }
                    autoOffBean.customTime = customOffTime.getText().toString();
                    customDialog.dismiss();
                    if (CApplication.selectProductId.equals(ProductId.HUSH_233621.id)) {
                        gsConnectionManager.setAutoPowerOffTime(selectAutoTime, 1);
                    } else if (CApplication.selectProductId.equals(ProductId.SEED_233621.id)) {
                        gsConnectionManager.setAutoPowerOffTime(selectAutoTime);
                    }
                });

                customOffTime.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Values above 360 are replaced by "360". That setText fires
                        // afterTextChanged again, but 360 is not above 360, so the clamp stops
                        // after one pass. Example: typing "400" shows the limit toast and leaves
                        // "360".
                        if (!StringUtil.isEmpty(s.toString()) && Integer.parseInt(s.toString()) > 360) {
                            ToastUtil.show(getString(R.string.SeedOffTimeLimit));
                            customOffTime.setText("360");
                        }
                    }
                });
                customDialog.show();
                customDialog.setCanceledOnTouchOutside(false);
            } else {
                // Same product split as the dialog's confirm: HUSH uses the two-argument call,
                // SEED the one-argument call, and any other product sends nothing.
                selectAutoTime = autoOffBean.autoTimeValue;
                if (CApplication.selectProductId.equals(ProductId.HUSH_233621.id)) {
                    gsConnectionManager.setAutoPowerOffTime(selectAutoTime, 1);
                } else if (CApplication.selectProductId.equals(ProductId.SEED_233621.id)) {
                    gsConnectionManager.setAutoPowerOffTime(selectAutoTime);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ibLeft) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // gsConnectionManager is only assigned in init, hence the null check before unregistering.
        if (gsConnectionManager != null) {
            gsConnectionManager.unRegisterConnectionListener(gsListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        currentPage = "PAGE_233621_AUTO_OFF_CN";
        uploadPageInfo();
    }
}
