// Stand-in for SppDfuAdapter of Realtek's SDK (rtk-dfu; vendor SDK, not served by any registry).
package com.realsil.sdk.dfu.utils;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.StandInHeadset;
import com.realsil.sdk.core.logger.ZLogger;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import com.realsil.sdk.dfu.model.OtaModeInfo;
import com.realsil.sdk.dfu.model.Throughput;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * Stand-in for Realtek's SDK class of this name (rtk-dfu, not served by any registry): firmware
 * upgrade over the SPP link of the device BeeProManager is connected to. It runs the upgrade
 * steps over the real image file: checks (file, battery, version), sends the file in packets of
 * the configured size to the stand-in headset with progress reports, lets the headset validate
 * length and CRC-32, then activates the image. The image format is not in the tree, so the new
 * version is taken from the file name when it ends in a dotted version ("..._L1.0.2.7.bin");
 * without one the version check is skipped and the running version is kept.
 */
public final class SppDfuAdapter extends DfuAdapter {
    /** Protocol type the stand-in headset reports. */
    public static final int PROTOCOL_TYPE = 0x0000;

    private static final Pattern VERSION_IN_NAME = Pattern.compile("(\\d+(?:\\.\\d+){1,3})\\.bin$");
    private static SppDfuAdapter sInstance;

    private final Context mContext;
    private volatile StandInHeadset mHeadset;
    private volatile OtaDeviceInfo mOtaDeviceInfo;
    private volatile Thread mWorker;
    private volatile boolean mAborted;
    private volatile boolean mPendingActive;
    private String mPendingVersion;

    private SppDfuAdapter(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
    }

    public static synchronized SppDfuAdapter getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SppDfuAdapter(context);
        }
        return sInstance;
    }

    /** Reports STATE_INIT_OK to the callback already set. */
    public boolean initialize() {
        return initialize(mCallback);
    }

    public boolean initialize(DfuHelperCallback callback) {
        mCallback = callback;
        notifyStateChanged(STATE_INIT_OK);
        return true;
    }

    /**
     * Opens the DFU link to the device (the one BeeProManager is connected to) and reads its
     * info: STATE_PREPARED, or STATE_DISCONNECTED when that device is not connected.
     *
     * @param retry the SDK's reconnect flag; the stand-in connects once
     */
    public boolean connectDevice(BluetoothDevice device, boolean retry) {
        StandInHeadset headset = BeeProManager.getInstance(mContext).getHeadset();
        if (device == null || headset == null || !headset.getAddress().equals(device.getAddress())) {
            mHeadset = null;
            mOtaDeviceInfo = null;
            notifyStateChanged(STATE_DISCONNECTED);
            return false;
        }
        mHeadset = headset;
        headset.post(() -> {
            mOtaDeviceInfo = new OtaDeviceInfo(headset.getFirmwareVersion(), PROTOCOL_TYPE);
            notifyStateChanged(STATE_PREPARED);
        });
        return true;
    }

    public OtaDeviceInfo getOtaDeviceInfo() {
        return mOtaDeviceInfo;
    }

    /** Upgrade modes of the prepared device (empty before STATE_PREPARED). */
    public List<OtaModeInfo> getSupportedModes() {
        if (mOtaDeviceInfo == null) {
            return Collections.emptyList();
        }
        List<OtaModeInfo> modes = new ArrayList<>();
        modes.add(new OtaModeInfo(OtaModeInfo.WORK_MODE_NORMAL));
        return modes;
    }

    /** Starts the upgrade; false when the device is not prepared, one is running or the config is unusable. */
    public synchronized boolean startOtaProcess(DfuConfig config) {
        StandInHeadset headset = mHeadset;
        if (config == null || config.getFilePath() == null || mWorker != null || mPendingActive
                || headset == null || BeeProManager.getInstance(mContext).getHeadset() != headset) {
            return false;
        }
        if (config.getAddress() != null && !config.getAddress().equals(headset.getAddress())) {
            return false;
        }
        mAborted = false;
        Thread worker = new Thread(() -> {
            try {
                run(config, headset);
            } finally {
                synchronized (SppDfuAdapter.this) {
                    mWorker = null;
                }
            }
        }, "SppDfu");
        mWorker = worker;
        worker.start();
        return true;
    }

    private void run(DfuConfig config, StandInHeadset headset) {
        notifyProcessStateChanged(PROCESS_PREPARE, null);
        File file = new File(config.getFilePath());
        long total = file.length();
        if (!file.isFile() || !file.canRead() || total == 0) {
            fail(ERROR_FILE, "cannot read image " + file);
            return;
        }
        if (config.isBatteryCheckEnabled() && headset.getBattery() < config.getLowBatteryThreshold()) {
            fail(ERROR_BATTERY_LOW, "battery " + headset.getBattery() + "% is too low");
            return;
        }
        Matcher m = VERSION_IN_NAME.matcher(file.getName());
        String newVersion = m.find() ? m.group(1) : null;
        if (config.isVersionCheckEnabled() && newVersion != null) {
            int cmp = compareVersions(newVersion, headset.getFirmwareVersion());
            boolean ok = config.getVersionCheckMode() == DfuConfig.VERSION_CHECK_DIFFERENT ? cmp != 0 : cmp > 0;
            if (!ok) {
                fail(ERROR_VERSION, "image " + newVersion + " against running " + headset.getFirmwareVersion());
                return;
            }
        }
        notifyProcessStateChanged(PROCESS_START_OTA, null);
        headset.beginImage();
        CRC32 crc = new CRC32();
        byte[] packet = new byte[Math.max(20, config.getMaxPacketSize())];
        long sent = 0;
        int lastPercent = -1;
        notifyProcessStateChanged(PROCESS_TRANSFER, new Throughput());
        try (InputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(packet)) > 0) {
                if (mAborted) {
                    headset.dropImage();
                    fail(ERROR_ABORTED, "aborted");
                    return;
                }
                if (BeeProManager.getInstance(mContext).getHeadset() != headset) {
                    fail(ERROR_LINK_LOST, "link lost");
                    return;
                }
                headset.writeImage(packet, n);
                crc.update(packet, 0, n);
                sent += n;
                int percent = (int) (sent * 100 / total);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    notifyProgressChanged(new DfuProgressInfo(sent, total));
                }
            }
        } catch (IOException e) {
            headset.dropImage();
            fail(ERROR_FILE, "read failed: " + e.getMessage());
            return;
        }
        notifyProcessStateChanged(PROCESS_VALIDATE, new Throughput());
        if (!headset.validateImage(sent, crc.getValue())) {
            fail(ERROR_VALIDATE, "device rejected the image");
            return;
        }
        synchronized (this) {
            mPendingVersion = newVersion;
            mPendingActive = true;
        }
        if (config.isAutomaticActiveEnabled()) {
            activeImage(true);
        } else {
            notifyProcessStateChanged(PROCESS_PENDING_ACTIVE_IMAGE, new Throughput());
        }
    }

    private void fail(int code, String why) {
        ZLogger.w("DFU failed: " + why);
        notifyError(code);
    }

    /** Activates (true) or drops (false) the image waiting after validation. */
    public boolean activeImage(boolean enable) {
        StandInHeadset headset;
        String version;
        synchronized (this) {
            if (!mPendingActive) {
                return false;
            }
            mPendingActive = false;
            headset = mHeadset;
            version = mPendingVersion;
        }
        if (headset == null) {
            return false;
        }
        if (!enable) {
            headset.dropImage();
            return true;
        }
        notifyProcessStateChanged(PROCESS_ACTIVE_RESET, null);
        if (!headset.activateImage(version)) {
            fail(ERROR_VALIDATE, "no valid image to activate");
            return false;
        }
        mOtaDeviceInfo = null;
        notifyProcessStateChanged(PROCESS_COMPLETED, null);
        return true;
    }

    /** Stops a running upgrade (reported as ERROR_ABORTED) and drops an image waiting for activation. */
    public void abort() {
        mAborted = true;
        StandInHeadset headset = mHeadset;
        synchronized (this) {
            if (mPendingActive && headset != null) {
                headset.dropImage();
            }
            mPendingActive = false;
        }
    }

    /**
     * Closes the DFU link (the device and its info are forgotten). The callback stays until the
     * next initialize: a page below the closing update screen has already set its own to re-read
     * the version.
     */
    public void destroy() {
        abort();
        mHeadset = null;
        mOtaDeviceInfo = null;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
