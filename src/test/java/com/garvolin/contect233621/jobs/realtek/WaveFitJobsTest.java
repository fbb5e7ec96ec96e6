package com.garvolin.contect233621.jobs.realtek;

import static headsets.RealtekPeer.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import headsets.RealtekPeer;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.garvolin.contect233621.activity.MainActivity;
import com.garvolin.contect233621.activity.wavefit.FirmwareWaveFitActivity;
import com.garvolin.contect233621.activity.wavefit.SongListActivity;
import com.garvolin.contect233621.fragment.FragmentConnect;
import com.garvolin.contect233621.fragment.FragmentWaveFit;
import com.garvolin.contect233621.util.SPUtils;
import com.realsil.sdk.audioconnect.localplayback.LocalPlaybackModelClient;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.StandInHeadset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Random;

/**
 * Wave Fit (media keys, song copy, songs on the headset, firmware, disconnect)
 * over the Realtek stand-in headset. Not in the product list: reached from the saved product "95".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class WaveFitJobsTest {

    @After
    public void tearDown() throws Exception {
        release();
        // The song client is process-wide: this test's pages, still registered with it, must not
        // answer the next test's headset.
        Field client = LocalPlaybackModelClient.class.getDeclaredField("sInstance");
        client.setAccessible(true);
        client.set(null, null);
    }

    private static StandInHeadset withSongs(BluetoothDevice device, String... names) throws Exception {
        StandInHeadset headset = StandInHeadset.of(app(), device);
        for (String name : names) {
            assertTrue(headset.beginSong(name, 3));
            headset.writeSong(new byte[]{1, 2, 3}, 3);
            assertTrue(headset.finishSong());
        }
        return headset;
    }

    private static FragmentWaveFit openWaveFit(MainActivity main, BluetoothDevice device) throws InterruptedException {
        return connect(main, device, FragmentWaveFit.class);
    }

    @Test
    public void mediaKeysReachTheHeadsetAndDisconnectLeavesForTheConnectPage() throws Exception {
        BluetoothDevice device = pairedHeadset("00:11:22:33:95:01", "Wave Fit");
        MainActivity main = openApp("95");
        FragmentWaveFit page = openWaveFit(main, device);

        // the headset shows each key it takes in its output, as the start command prints it
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(log, true));
        try {
            view(page, R.id.rlPlayPauseLayout).performClick();
            runUntil("play/pause key", () -> log.toString().contains("<- key " + StandInHeadset.MMI_PLAY_PAUSE));
            view(page, R.id.rlNextLayout).performClick();
            runUntil("next key", () -> log.toString().contains("<- key " + StandInHeadset.MMI_NEXT));
            view(page, R.id.rlLastLayout).performClick();
            runUntil("previous key", () -> log.toString().contains("<- key " + StandInHeadset.MMI_PREVIOUS));
        } finally {
            System.setOut(out);
            out.print(log);
        }

        assertTrue(view(page, R.id.ibRight).getGlobalVisibleRect(new Rect())); // on screen, for a finger
        view(page, R.id.ibRight).performClick();
        runUntil("connect page", () -> page(main, FragmentConnect.class) != null);
        FragmentConnect connect = page(main, FragmentConnect.class);
        TextView title = (TextView) view(connect, R.id.tvTitle);
        runUntil("disconnected shown", () -> main.getString(R.string.Disconnected).contentEquals(title.getText()));
        assertFalse(BeeProManager.getInstance(app()).isConnected());
    }

    @Test
    public void songsOnTheHeadsetAreListedAndTheCheckedOneDeleted() throws Exception {
        BluetoothDevice device = pairedHeadset("00:11:22:33:95:02", "Wave Fit");
        StandInHeadset headset = withSongs(device, "first.rtk", "second.rtk");
        MainActivity main = openApp("95");
        FragmentWaveFit page = openWaveFit(main, device);

        view(page, R.id.rlFileListLayout).performClick();
        Intent start = shadowOf(app()).getNextStartedActivity();
        assertEquals(SongListActivity.class.getName(), start.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(SongListActivity.class, start).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        runUntil("two songs listed", () -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);

        assertTrue(tapText(rows, "first.rtk"));
        list.findViewById(R.id.tvRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rightTextView).performClick();
        runUntil("deleted on the headset", () -> headset.listSongs().size() == 1);
        assertEquals("second.rtk", headset.listSongs().get(0).getName());
        runUntil("one song listed", () -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aSongFromThePhoneIsTranscodedSentAndListedOnTheHeadset() throws Exception {
        BluetoothDevice device = pairedHeadset("00:11:22:33:95:03", "Wave Fit");
        StandInHeadset headset = StandInHeadset.of(app(), device);
        SPUtils sp = new SPUtils(app());
        sp.setAgree(true);
        sp.setSelectDeviceId("95");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentWaveFit page = openWaveFit(main.get(), device);
        byte[] bytes = new byte[20000];
        new Random(44).nextBytes(bytes);
        File song = new File(app().getCacheDir(), "my song.mp3");
        Files.write(song.toPath(), bytes);

        view(page, R.id.rlSelectFile).performClick();
        Intent pick = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        main.pause().stop(); // the system picker covers the app until a file is chosen
        main.restart();
        page.onActivityResult(2000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        main.resume();
        assertEquals("my song.mp3", ((TextView) view(page, R.id.tvFileName)).getText().toString());

        view(page, R.id.btnTransState).performClick();
        TextView progress = (TextView) view(page, R.id.tvProgressState);
        runUntil("song sent", () -> "传输成功".contentEquals(progress.getText()));
        assertEquals(1, headset.listSongs().size());
        assertEquals("my song.rtk", headset.listSongs().get(0).getName());
        assertArrayEquals(bytes, Files.readAllBytes(headset.listSongs().get(0).toPath()));
    }

    @Test
    public void aSongFileWithoutAnExtensionCanBePicked() throws Exception {
        BluetoothDevice device = pairedHeadset("00:11:22:33:95:05", "Wave Fit");
        FragmentWaveFit page = openWaveFit(openApp("95"), device);
        File song = new File(app().getCacheDir(), "voice memo");
        Files.write(song.toPath(), new byte[]{1, 2, 3});

        page.onActivityResult(2000, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
        assertEquals("voice memo", ((TextView) view(page, R.id.tvFileName)).getText().toString());
    }

    /** A document provider that names its file with the folder it is in. */
    public static class FolderNamedSongs extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"Music/my song.mp3"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aSongWhoseProviderNamesItWithItsFolderIsCopiedAndPicked() throws Exception {
        BluetoothDevice device = pairedHeadset("00:11:22:33:95:06", "Wave Fit");
        FragmentWaveFit page = openWaveFit(openApp("95"), device);
        Uri song = Uri.parse("content://songs/document/7");
        Robolectric.setupContentProvider(FolderNamedSongs.class, "songs");
        shadowOf(app().getContentResolver()).registerInputStream(song, new ByteArrayInputStream(new byte[]{1, 2, 3}));

        page.onActivityResult(2000, Activity.RESULT_OK, new Intent().setData(song));
        assertEquals("my song.mp3", ((TextView) view(page, R.id.tvFileName)).getText().toString());
    }

    @Test
    public void firmwareOfferedByTheServerIsInstalledFromTheFirmwareRow() throws Exception {
        byte[] image = new byte[8000];
        new Random(4).nextBytes(image);
        BluetoothDevice device = pairedHeadset("00:11:22:33:95:04", "Wave Fit");
        Offer offer = firmwareOffer("233621_wave_fit", image);
        MainActivity main = openApp("95");
        FragmentWaveFit page = openWaveFit(main, device);
        TextView version = (TextView) view(page, R.id.tvFirmwareWaveFit);
        runUntil("device version shown", () -> "V1.0.0.0".contentEquals(version.getText()));
        runUntil("update prompt", () -> {
            offer.handTo(page::setOtaData);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.leftTextView).performClick(); // later

        view(page, R.id.rlWaveFitFWLayout).performClick();
        Intent start = shadowOf(app()).getNextStartedActivity();
        assertEquals(FirmwareWaveFitActivity.class.getName(), start.getComponent().getClassName());
        ActivityController<FirmwareWaveFitActivity> screen = Robolectric.buildActivity(FirmwareWaveFitActivity.class, start).setup();
        Activity fw = screen.get();
        TextView state = fw.findViewById(R.id.tvStateType);
        assertEquals("固件需要升级", state.getText().toString());
        fw.findViewById(R.id.btnUpgrade).performClick();
        runUntil("upgrade finished", () -> "固件更新成功".contentEquals(state.getText()) || "固件更新失败".contentEquals(state.getText()));
        assertEquals("固件更新成功", state.getText().toString());
        assertEquals(offer.version, StandInHeadset.of(app(), device).getFirmwareVersion());

        // closing the update screen: the page below gets its result first, then the screen goes
        screen.pause();
        shadowOf(main).receiveResult(start, Activity.RESULT_OK, null);
        screen.stop().destroy();
        runUntil("new version shown", () -> ("V" + offer.version).contentEquals(version.getText()));
    }
}
