package com.garvolin.contect233621.activity.hushshell;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.request.DownloadRequest;
import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityOtaBinding;
import com.garvolin.contect233621.network.requestBean.UpOtaBean;
import com.garvolin.contect233621.util.OtaUploadUtils;
import com.garvolin.library.util.DateUtils;
import com.midetor.android.connection.GsConnectionManager;
import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.BluetoothStateListener;
import com.midetor.spplibrary.Command;
import com.midetor.spplibrary.V1BLManager;
import com.midetor.spplibrary.v1upgrade.UpgradeMsg;
import com.midetor.spplibrary.v3upgrade.GaiaPacket;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;

import java.io.File;

/**
 * Firmware update of the GS headsets (Hush, Shell, Seed, Trip II), opened from their product
 * pages with the extras onLineVersion, nowVersion, upgradeContent, deviceAddress, downUrl,
 * otaForceUpgrade, isHush and modelName. It shows the offered version and notes and downloads the
 * image like the other OTA screens (OTA records stage 0 and 1), then sends it as the Zen screens do:
 * the VM upgrade of V1BLManager over BLManager's SPP link to the headset at deviceAddress (opened
 * here when it is not up), confirming each step, with the progress and the end shown (stages 2, 3);
 * at the end it asks the headset for its device info over the GS link, so the pages read the new version.
 */
public class OtaActivity extends BaseActivityNew<ActivityOtaBinding> implements BluetoothStateListener {
    private String onLineVersion;
    private String nowVersion;
    private String downUrl;
    private String modelName;
    private String deviceAddress;
    /** The downloaded image, waiting for the SPP link to come up. */
    private File pending;
    private String savePath;
    private UpOtaBean upOtaBean;
    private TextView tvState;
    private Button btnUpgrade;
    /** The update has ended: the button only closes the screen. */
    private boolean ended;
    private int downloadId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ota;
    }

    @Override
    public void init() {
        onLineVersion = getIntent().getStringExtra("onLineVersion");
        nowVersion = getIntent().getStringExtra("nowVersion");
        downUrl = getIntent().getStringExtra("downUrl");
        modelName = getIntent().getStringExtra("modelName");
        deviceAddress = getIntent().getStringExtra("deviceAddress");
        savePath = getExternalFilesDir(null).getAbsolutePath();
        upOtaBean = new UpOtaBean();
        OtaUploadUtils.getInstance().init();

        LinearLayout root = (LinearLayout) binding.getRoot();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        tvState = new TextView(this);
        tvState.setPadding(pad, pad, pad, pad / 2);
        tvState.setText(String.format(getString(R.string.NewFWVersion), onLineVersion));
        TextView tvContent = new TextView(this);
        tvContent.setPadding(pad, 0, pad, pad);
        tvContent.setText(getIntent().getStringExtra("upgradeContent"));
        btnUpgrade = new Button(this);
        btnUpgrade.setText(getString(R.string.StartUpgrade));
        btnUpgrade.setOnClickListener(this);
        root.addView(tvState);
        root.addView(tvContent);
        root.addView(btnUpgrade);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v != btnUpgrade) {
            return;
        }
        if (ended) {
            finish();
            return;
        }
        File file = new File(savePath + "/" + modelName + onLineVersion + ".bin");
        if (file.exists()) {
            uploadOtaInfo(upOtaBean, 1, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
            transfer(file);
            return;
        }
        tvState.setText(getString(R.string.Updating));
        btnUpgrade.setEnabled(false);
        uploadOtaInfo(upOtaBean, 0, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
        DownloadRequest request = PRDownloader.download(downUrl, savePath, modelName + onLineVersion + ".bin").build();
        request.setConnectTimeout(30 * 1000);
        request.setReadTimeout(30 * 1000);
        downloadId = request.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                uploadOtaInfo(upOtaBean, 1, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
                transfer(file);
            }

            @Override
            public void onError(Error error) {
                btnUpgrade.setEnabled(true);
                tvState.setText(getString(R.string.OTAFailed));
                btnUpgrade.setText(getString(R.string.Retry));
                showLoadingView(getString(R.string.CheckInternet), false, true);
            }
        });
    }

    /** Sends the image over the SPP link to deviceAddress, connecting it first when needed. */
    private void transfer(File file) {
        tvState.setText(getString(R.string.Updating));
        btnUpgrade.setEnabled(false);
        BLManager manager = BLManager.getInstance();
        if (manager.getStatus() == 2 && manager.mService.getDevice().getAddress().equals(deviceAddress)) {
            V1BLManager.getInstance().startUpgrade(file);
        } else {
            pending = file;
            manager.connectToDevice(deviceAddress, CApplication.selectProductId);
        }
    }

    private void end(boolean done) {
        btnUpgrade.setEnabled(true);
        tvState.setText(getString(done ? R.string.Done : R.string.OTAFailed));
        btnUpgrade.setText(getString(R.string.Back));
        ended = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        BLManager.getInstance().setListner(this);
        V1BLManager.getInstance().setUpgradeListener((msg, obj) -> {
            if (msg == UpgradeMsg.UPGRADE_UPLOAD_PROGRESS) {
                tvState.setText(getString(R.string.Updating) + " " + (int) (double) (Double) obj + "%");
                if ((Double) obj == 100) {
                    uploadOtaInfo(upOtaBean, 2, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
                }
            } else if (msg == UpgradeMsg.UPGRADE_REQUEST_CONFIRMATION) {
                V1BLManager.getInstance().sendConfirmation((Integer) obj, true);
            } else if (msg == UpgradeMsg.UPGRADE_FINISHED) {
                uploadOtaInfo(upOtaBean, 3, DateUtils.timesNew(String.valueOf(System.currentTimeMillis())), onLineVersion, nowVersion);
                end(true);
                GsConnectionManager.getInstance().requestDeviceInfo(); // the pages learn the version the headset now runs
            } else if (msg == UpgradeMsg.UPGRADE_ERROR) {
                end(false);
            }
        });
        V1BLManager.getInstance().enableUpgrade(true);
    }

    @Override
    public void connected(String name, String address) {
        if (pending != null) {
            V1BLManager.getInstance().startUpgrade(pending);
            pending = null;
        }
    }

    @Override
    public void sppConnectFailed() {
        if (pending != null) {
            pending = null;
            end(false);
        }
    }

    @Override
    public void sppDisconnected() {
    }

    @Override
    public void receiveCommand(Command command) {
    }

    @Override
    public void receivePacket(GaiaPacket packet, GaiaPacket request) {
    }

    @Override
    public void receiveV3Packet(V3Packet packet) {
    }

    @Override
    public String getKey() {
        return getClass().getName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PRDownloader.cancel(downloadId);
        OtaUploadUtils.getInstance().closeThread();
    }
}
