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
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.base.BaseActivityNew;
import com.garvolin.contect233621.databinding.ActivityOtaBinding;
import com.garvolin.contect233621.network.requestBean.UpOtaBean;
import com.garvolin.contect233621.util.OtaUploadUtils;
import com.garvolin.library.util.DateUtils;
import com.garvolin.library.util.LogUtil;

import java.io.File;

/**
 * Firmware update of the GS headsets (Hush, Shell, Seed, Trip II), opened from their product
 * pages with the extras onLineVersion, nowVersion, upgradeContent, deviceAddress, downUrl,
 * otaForceUpgrade, isHush and modelName. It shows the offered version and notes and downloads the
 * image like the other OTA screens (OTA records stage 0 and 1). Sending the image to the headset
 * over its GS link is not in this code base (the headset's upgrade protocol is unknown), so after
 * the download the screen reports the update as failed.
 */
public class OtaActivity extends BaseActivityNew<ActivityOtaBinding> {
    private String onLineVersion;
    private String nowVersion;
    private String downUrl;
    private String modelName;
    private String savePath;
    private UpOtaBean upOtaBean;
    private TextView tvState;
    private Button btnUpgrade;
    /** The update has ended: the button only closes the screen. */
    private boolean ended;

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
        request.start(new OnDownloadListener() {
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

    /** The GS upgrade transfer is not available: the update ends as failed. */
    private void transfer(File file) {
        LogUtil.e("GS headset upgrade transfer not available, image kept at " + file);
        btnUpgrade.setEnabled(true);
        tvState.setText(getString(R.string.OTAFailed));
        btnUpgrade.setText(getString(R.string.Back));
        ended = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OtaUploadUtils.getInstance().closeThread();
    }
}
