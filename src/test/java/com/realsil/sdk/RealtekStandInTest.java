package com.realsil.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Looper;

import com.realsil.sdk.audioconnect.hearingaid.HearingAidConstants;
import com.realsil.sdk.audioconnect.hearingaid.HearingAidModelCallback;
import com.realsil.sdk.audioconnect.hearingaid.HearingAidModelClient;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackModelCallback;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackModelClient;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackTransferEngine;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackTransferEngineCallback;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackUtil;
import com.realsil.sdk.audioconnect.localplayback.entity.SongInfo;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.BeeProParams;
import com.realsil.sdk.bbpro.BumblebeeCallback;
import com.realsil.sdk.bbpro.model.DeviceInfo;
import com.realsil.sdk.bbpro.vendor.VendorModelCallback;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.utils.DfuAdapter;
import com.realsil.sdk.dfu.utils.SppDfuAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The Realtek SDK stand-in driven the way the Axel / Wave Fit screens drive it, against a bonded
 * device: vendor commands, a firmware upgrade over a real file, a song upload and the song list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealtekStandInTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private BeeProManager manager;

    @After
    public void tearDown() {
        SppDfuAdapter.getInstance(app).destroy();
        if (manager != null) {
            manager.destroy();
        }
    }

    /** Connects the manager to a bonded device (one address per test: the headsets live per process). */
    private BluetoothDevice connect(String address) throws InterruptedException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        manager = BeeProManager.getInstance(app);
        manager.initialize(new BeeProParams.Builder().syncDataWhenConnected(true).build());
        manager.addManagerCallback(new BumblebeeCallback() {
            @Override
            public void onStateChanged(int state) {
                events.add("state " + state);
            }
        });
        assertEquals(0, manager.connect(0, address).code);
        assertEquals("state " + BeeProManager.STATE_CONNECTING, next());
        assertEquals("state " + BeeProManager.STATE_CONNECTED, next());
        return device;
    }

    private String next() throws InterruptedException {
        String event = events.poll(5, TimeUnit.SECONDS);
        assertNotNull("no answer from the headset", event);
        return event;
    }

    @Test
    public void vendorCommandsAreAnsweredThroughTheRegisteredCallbacks() throws Exception {
        HearingAidModelClient.initialize(app);
        HearingAidModelClient hearingAid = HearingAidModelClient.getInstance();
        connect("00:11:22:33:44:01");
        manager.registerModel(hearingAid);
        hearingAid.registerCallback(new HearingAidModelCallback() {
            @Override
            public void onOperationComplete(int operation, byte status) {
                events.add("done " + operation + " " + status);
            }

            @Override
            public void onEffectIndexReport(int index) {
                events.add("index " + index);
            }

            @Override
            public void onAncAptModeReport(byte mode) {
                events.add("anc/apt " + mode);
            }
        });
        manager.registerVendorModelCallback(new VendorModelCallback() {
            @Override
            public void onDeviceInfoChanged(int indicator, DeviceInfo info) {
                if (indicator == DeviceInfo.INDICATOR_ANC) {
                    events.add("anc " + info.isAncEnabled() + " apt " + info.isAptEnabled());
                }
            }
        });

        assertEquals(48, hearingAid.setEffectIndex(16).code);
        assertEquals(0, hearingAid.setEffectIndex(7).code);
        assertEquals(0, hearingAid.getEffectIndex().code);
        assertEquals("done " + HearingAidConstants.Operation.SET_EFFECT_INDEX + " 0", next());
        assertEquals("done " + HearingAidConstants.Operation.GET_EFFECT_INDEX + " 0", next());
        assertEquals("index 7", next());

        manager.getVendorClient().enableAnc(0);
        assertEquals("anc true apt false", next());
        hearingAid.getAncAptInfo();
        assertEquals("done " + HearingAidConstants.Operation.GET_ANC_APT + " 0", next());
        assertEquals("anc/apt " + HearingAidConstants.AncAptMode.ANC, next());

        manager.disconnect();
        assertEquals("state " + BeeProManager.STATE_DISCONNECTED, next());
        assertNotEquals(0, hearingAid.getVersion().code);
    }

    private void runMainUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out; events " + events);
            }
            Thread.sleep(5);
        }
    }

    @Test
    public void firmwareUpgradeReportsProgressToCompletion() throws Exception {
        BluetoothDevice device = connect("00:11:22:33:44:02");
        events.clear();
        File image = new File(app.getFilesDir(), "233621_axel_L1.0.2.7.bin");
        byte[] bytes = new byte[5000];
        new Random(1).nextBytes(bytes);
        Files.write(image.toPath(), bytes);
        List<Integer> progress = new CopyOnWriteArrayList<>();
        SppDfuAdapter dfu = SppDfuAdapter.getInstance(app);
        dfu.initialize(new DfuAdapter.DfuHelperCallback() {
            @Override
            public void onStateChanged(int state) {
                events.add("state " + state);
            }

            @Override
            public void onError(int type, int code) {
                events.add("error " + code);
            }

            @Override
            public void onProcessStateChanged(int state, Throughput throughput) {
                events.add("process " + state);
            }

            @Override
            public void onProgressChanged(DfuProgressInfo info) {
                progress.add(info.getTotalProgress());
            }
        });
        dfu.connectDevice(device, false);
        runMainUntil(() -> events.contains("state " + DfuAdapter.STATE_PREPARED));
        assertEquals("1.0.0.0", dfu.getOtaDeviceInfo().getAppUiParameterVersion().getFormatedVersion());

        DfuConfig config = new DfuConfig();
        config.setAddress(device.getAddress());
        config.setMaxPacketSize(256);
        config.setFilePath(image.getAbsolutePath());
        assertTrue(dfu.startOtaProcess(config));
        runMainUntil(() -> events.contains("process " + DfuAdapter.PROCESS_COMPLETED) || events.toString().contains("error"));
        assertTrue(events.toString(), events.contains("process " + DfuAdapter.PROCESS_COMPLETED));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.toString(), progress.get(i) > progress.get(i - 1));
        }

        events.clear();
        dfu.connectDevice(device, false);
        runMainUntil(() -> events.contains("state " + DfuAdapter.STATE_PREPARED));
        assertEquals("1.0.2.7", dfu.getOtaDeviceInfo().getAppUiParameterVersion().getFormatedVersion());
        assertTrue(dfu.startOtaProcess(config));
        runMainUntil(() -> events.toString().contains("error"));
        assertTrue(events.contains("error " + DfuAdapter.ERROR_VERSION));
    }

    @Test
    public void transferredSongIsListedAfterwards() throws Exception {
        LocalPlaybackModelClient.initialize(app);
        LocalPlaybackModelClient client = LocalPlaybackModelClient.getInstance();
        connect("00:11:22:33:44:03");
        events.clear();
        File song = new File(app.getCacheDir(), "song.rtk");
        byte[] bytes = new byte[10000];
        new Random(2).nextBytes(bytes);
        Files.write(song.toPath(), bytes);
        String dir = app.getCacheDir().getAbsolutePath();
        File[] listFile = new File[1];
        String[] listName = {"header.bin"};
        List<Integer> progress = new CopyOnWriteArrayList<>();
        client.registerCallback(new LocalPlaybackModelCallback() {
            @Override
            public void onGetDeviceInfoReport(Bundle info) {
                assertEquals(0, info.getInt(LocalPlaybackModelClient.EXTRA_RWS_STATUS));
                LocalPlaybackTransferEngine.getInstance().init(info.getInt(LocalPlaybackModelClient.EXTRA_SEND_PACKET_SIZE),
                        info.getInt(LocalPlaybackModelClient.EXTRA_BUFFER_CHECK_SIZE));
                client.enterSongTransferMode(song);
            }

            @Override
            public void onEnterSongTransferModeReport(boolean success) {
                LocalPlaybackTransferEngine.getInstance().startTransfer(song);
                LocalPlaybackTransferEngine.getInstance().setTransferCallback(new LocalPlaybackTransferEngineCallback() {
                    @Override
                    public void onTransferProgressChanged(int value) {
                        progress.add(value);
                    }
                });
            }

            @Override
            public void onWriteSuccessReport(int receivedLength) {
                LocalPlaybackTransferEngine.getInstance().updateTransferState(receivedLength);
            }

            @Override
            public void onTransferWasValidReport(int result) {
                client.exitSongTransferMode();
            }

            @Override
            public void onExitSongTransferModeReport(boolean success) {
                events.add("transferred");
            }

            @Override
            public void onGetFileHeaderReport(int result, long fileSize) {
                listFile[0] = LocalPlaybackUtil.createNewFile(dir, listName[0]);
            }

            @Override
            public void onGetFileContentReport(int index, byte[] content) {
                LocalPlaybackUtil.writeContentToFile(listFile[0], content);
            }

            @Override
            public void onGetFileFooterReport(int result, byte[] checkValue) {
                LocalPlaybackUtil.writeContentToFile(listFile[0], checkValue);
                events.add(listFile[0].getName());
            }
        });

        client.queryDeviceInfo();
        assertEquals("transferred", next());
        assertEquals(100, (int) progress.get(progress.size() - 1));
        events.clear();
        client.getFileListData((byte) 0);
        assertEquals("header.bin", next());
        listName[0] = "name.bin";
        client.getFileListData((byte) 1);
        assertEquals("name.bin", next());

        List<SongInfo> songs = LocalPlaybackUtil.getSongInfoList(new File(dir, "header.bin"), new File(dir, "name.bin"));
        assertEquals(1, songs.size());
        assertEquals("song.rtk", songs.get(0).getSongName());
        assertEquals(bytes.length, songs.get(0).getSongSize());
    }
}
