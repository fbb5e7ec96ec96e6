package com.garvolin.contect233621.jobs.realtek;

import static headsets.RealtekPeer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import headsets.RealtekPeer;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.garvolin.contect233621.activity.MainActivity;
import com.garvolin.contect233621.activity.axel.AxelOtaActivity;
import com.garvolin.contect233621.fragment.FragmentAxel;
import com.garvolin.contect233621.fragment.FragmentConnect;
import com.garvolin.contect233621.fragment.FragmentProductList;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.bbpro.StandInHeadset;
import com.realsil.sdk.bbpro.model.DeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Axel (noise mode, volume slider, firmware update) over the Realtek stand-in headset,
 * and the connect and download failures those jobs meet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class AxelJobsTest {

    @After
    public void tearDown() {
        release();
    }

    /** Chosen in the product list, found by its advertisement, connected: the Axel page. */
    private static FragmentAxel connectAxel(MainActivity main, BluetoothDevice device) throws InterruptedException {
        runUntil("product list", () -> page(main, FragmentProductList.class) != null);
        assertTrue(tapText(page(main, FragmentProductList.class).requireView(), "Axel"));
        return connect(main, device, FragmentAxel.class);
    }

    /** Waits until the headset has answered every request sent so far and the page has shown the answers. */
    private static void answered(StandInHeadset headset) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        headset.post(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noiseModeIsReadFromTheHeadsetAndEachTapReachesIt() throws Exception {
        BluetoothDevice device = pairedHeadset("00:11:22:33:97:01", "Axel");
        StandInHeadset headset = StandInHeadset.of(app(), device);
        headset.setListeningMode(StandInHeadset.MODE_APT);
        FragmentAxel axel = connectAxel(openApp(""), device);

        runUntil("ambient shown", () -> view(axel, R.id.rlAmb).isSelected());
        assertEquals("Axel", ((TextView) view(axel, R.id.tvTitle)).getText().toString());
        assertEquals("100%", ((TextView) view(axel, R.id.tvBatteryLeft)).getText().toString());
        for (int row : new int[]{R.id.rlAnc, R.id.rlAmb, R.id.rlOff}) {
            assertTrue(view(axel, row).getGlobalVisibleRect(new Rect())); // on screen, for a finger
        }

        view(axel, R.id.rlAnc).performClick();
        answered(headset);
        assertTrue(headset.snapshot().isAncEnabled());
        assertTrue(view(axel, R.id.rlAnc).isSelected());
        view(axel, R.id.rlOff).performClick();
        answered(headset);
        assertFalse(headset.snapshot().isAncEnabled());
        assertFalse(headset.snapshot().isAptEnabled());
        assertTrue(view(axel, R.id.rlOff).isSelected() && !view(axel, R.id.rlAnc).isSelected());
        view(axel, R.id.rlAmb).performClick();
        runUntil("ambient on the headset", () -> headset.snapshot().isAptEnabled());
    }

    @Test
    public void volumeSliderDrivesThePhoneMusicVolumeAndFollowsIt() throws Exception {
        BluetoothDevice device = pairedHeadset("00:11:22:33:97:02", "Axel");
        FragmentAxel axel = connectAxel(openApp(""), device);
        AudioManager audio = app().getSystemService(AudioManager.class);
        SeekBar slider = (SeekBar) view(axel, R.id.seekVolumeValue);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), slider.getMax());

        int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(slider.getProgress() > before);
        assertEquals(slider.getProgress(), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        app().sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC));
        runUntil("slider at 2", () -> slider.getProgress() == 2);
    }

    @Test
    public void offeredFirmwareIsDownloadedAndInstalledOnTheHeadset() throws Exception {
        byte[] image = new byte[20000];
        new Random(3).nextBytes(image);
        BluetoothDevice device = pairedHeadset("00:11:22:33:97:03", "Axel");
        StandInHeadset headset = StandInHeadset.of(app(), device);
        assertEquals(DeviceInfo.CHANNEL_LEFT, headset.snapshot().getPrimaryDefaultRwsChannel());
        Offer offer = firmwareOffer("233621_axel_L", image);
        FragmentAxel axel = connectAxel(openApp(""), device);

        runUntil("update prompt", () -> {
            offer.handTo(axel::setOtaData);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.rightTextView).performClick();
        Intent start = shadowOf(app()).getNextStartedActivity();
        assertEquals(AxelOtaActivity.class.getName(), start.getComponent().getClassName());

        AxelOtaActivity ota = Robolectric.buildActivity(AxelOtaActivity.class, start).setup().get();
        TextView stateText = ota.findViewById(R.id.tvStateType);
        assertEquals(ota.getString(R.string.NewFWVersion, offer.version), stateText.getText().toString());
        ota.findViewById(R.id.btnUpgrade).performClick();
        TextView done = ota.findViewById(R.id.tvUpgradeSuccess);
        runUntil("upgrade finished", () -> done.getVisibility() == View.VISIBLE);
        assertTrue(done.getText().toString().endsWith(ota.getString(R.string.OTASucceed)));
        assertEquals(offer.version, headset.getFirmwareVersion());
    }

    @Test
    public void anAxelThatIsNotBondedIsNotConnected() throws Exception {
        BluetoothDevice device = pairedHeadset("00:11:22:33:97:04", "Axel");
        shadowOf(device).setBondState(BluetoothDevice.BOND_NONE);
        MainActivity main = openApp("97");
        runUntil("connect page", () -> page(main, FragmentConnect.class) != null);
        runUntil("scan", () -> !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        advertise(device);
        TextView title = (TextView) view(page(main, FragmentConnect.class), R.id.tvTitle);
        runUntil("failure shown", () -> main.getString(R.string.ConnectFailed).contentEquals(title.getText()));
        assertFalse(BeeProManager.getInstance(app()).isConnected());
    }

    @Test
    public void aFirmwareDownloadThatFailsOffersRetry() throws Exception {
        Bundle offer = new Bundle();
        offer.putString("onLineVersion", "1.0.2.7");
        offer.putString("nowVersion", "1.0.0.0");
        offer.putString("downUrl", "http://127.0.0.1:1/axel.bin"); // nothing listens there
        offer.putString("modelName", "233621_axel_L");
        AxelOtaActivity ota = Robolectric.buildActivity(AxelOtaActivity.class,
                new Intent(app(), AxelOtaActivity.class).putExtras(offer)).setup().get();
        ota.findViewById(R.id.btnUpgrade).performClick();
        TextView state = ota.findViewById(R.id.tvStateType);
        runUntil("failure shown", () -> ota.getString(R.string.OTAFailed).contentEquals(state.getText()));
        assertEquals(ota.getString(R.string.Retry), ((TextView) ota.findViewById(R.id.btnUpgrade)).getText().toString());
    }
}
