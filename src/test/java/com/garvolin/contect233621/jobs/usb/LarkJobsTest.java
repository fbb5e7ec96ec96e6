package com.garvolin.contect233621.jobs.usb;

import static headsets.RealtekPeer.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import headsets.RealtekPeer;
import headsets.ShadowLarkHeadset;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.garvolin.contect233621.activity.MainActivity;
import com.garvolin.contect233621.fragment.FragmentConnect;
import com.garvolin.contect233621.fragment.FragmentHush;
import com.garvolin.contect233621.fragment.FragmentLark;
import com.garvolin.contect233621.fragment.FragmentProductList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Lark over USB-C (noise mode, ENC switch, sound mode, volume slider): the app's
 * UsbCtrlHelper and com.obdelix HID control code against a scripted headset on Robolectric's USB
 * shadows. The real Lark product id is not in the tree (res/xml/devicelist.xml holds placeholders):
 * the headset here answers as the list's "Wheeler2" (Conexant vendor 1394, product 3).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class, shadows = ShadowLarkHeadset.class)
public class LarkJobsTest {
    private static final String PERMISSION = "com.garvolin.contect233621.USB_PERMISSION";
    private MainActivity main;
    private UsbDevice lark;

    @Before
    public void setUp() {
        forgetAppState(); // the client an earlier test's app left; MainActivity makes this app's own
    }

    @After
    public void tearDown() {
        forgetAppState();
        ShadowLarkHeadset.reset();
    }

    /** Plugged in, Lark chosen in the product list, the USB permission allowed: the Lark page. */
    private FragmentLark plugInAndAllow() throws Exception {
        Thread.sleep(900); // the page's resume sets ENC through the app's 800 ms click limit, kept for the process
        bluetoothOnAndAllowed();
        lark = ShadowLarkHeadset.device();
        UsbManager usb = app().getSystemService(UsbManager.class);
        shadowOf(usb).addOrUpdateUsbDevice(lark, false);
        main = openApp("");
        runUntil("product list", () -> page(main, FragmentProductList.class) != null);
        assertTrue(tapText(page(main, FragmentProductList.class).requireView(), "Lark"));
        runUntil("connect page", () -> page(main, FragmentConnect.class) != null);
        usb.grantPermission(lark);
        app().sendBroadcast(new Intent(PERMISSION).setPackage(app().getPackageName())
                .putExtra(UsbManager.EXTRA_DEVICE, lark).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        runUntil("Lark page", () -> page(main, FragmentLark.class) != null);
        return page(main, FragmentLark.class);
    }

    /** A finger on row 0 (ambient), 1 (off) or 2 (noise cancelling) of the noise-mode column. */
    private static void touchRow(View column, int row) {
        float y = column.getMeasuredHeight() * (2 * row + 1) / 6f;
        long now = SystemClock.uptimeMillis();
        column.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, column.getMeasuredWidth() / 2f, y, 0));
    }

    /** Taps the row until the headset shows it (the column takes one press until set or polled again). */
    private static void tapUntil(View column, int row, String what, BooleanSupplier done) throws InterruptedException {
        runUntil(what, () -> {
            touchRow(column, row);
            return done.getAsBoolean();
        });
    }

    @Test
    public void noiseModeTapsRunTheHeadsetsScriptsAndTheHiddenOffRowSendsNothing() throws Exception {
        FragmentLark page = plugInAndAllow();
        // every resume puts the headset in noise cancelling, voice pick-up (SVP) on, game EQ
        runUntil("resume settings", () -> ShadowLarkHeadset.eqPreset == 2);
        assertTrue(ShadowLarkHeadset.anc && !ShadowLarkHeadset.ambient && ShadowLarkHeadset.svp);

        View column = view(page, R.id.ancLayoutVertical);
        tapUntil(column, 0, "ambient on the headset", () -> ShadowLarkHeadset.ambient);
        int sent = ShadowLarkHeadset.scripts.size();
        long now = SystemClock.uptimeMillis();
        runUntil("a poll", () -> SystemClock.uptimeMillis() > now + 1500);
        touchRow(column, 1);
        runUntil("a poll", () -> SystemClock.uptimeMillis() > now + 3000);
        assertEquals(sent, ShadowLarkHeadset.scripts.size());
        tapUntil(column, 2, "noise cancelling on the headset", () -> !ShadowLarkHeadset.ambient);
        assertEquals("ANCX", ShadowLarkHeadset.scripts.get(ShadowLarkHeadset.scripts.size() - 1));
    }

    @Test
    public void encSwitchAndSoundModeReachTheHeadsetAndAFastSecondToggleIsRefused() throws Exception {
        FragmentLark page = plugInAndAllow();
        runUntil("resume settings", () -> ShadowLarkHeadset.svp);
        CompoundButton enc = (CompoundButton) view(page, R.id.switchMode);
        assertTrue(enc.isChecked());
        Thread.sleep(900); // the switch takes one change per 800 ms
        enc.performClick();
        assertFalse(ShadowLarkHeadset.svp);
        List<String> before = List.copyOf(ShadowLarkHeadset.scripts);
        enc.performClick();
        assertEquals(before, ShadowLarkHeadset.scripts);
        assertFalse(ShadowLarkHeadset.svp);
        assertFalse(enc.isChecked()); // put back to the headset's state

        view(page, R.id.rlLarkModelLayout).performClick();
        runUntil("sound modes", () -> dialog(page) != null);
        RecyclerView modes = dialog(page).requireDialog().findViewById(R.id.ryEqs);
        modes.measure(0, 0);
        modes.layout(0, 0, 1000, 1000);
        assertTrue(tapText(modes, app().getString(R.string.MusicModeValue)));
        assertEquals(1, ShadowLarkHeadset.eqPreset);
        assertEquals(app().getString(R.string.MusicModeValue), ((TextView) view(page, R.id.tvLarkModeValue)).getText().toString());
    }

    private static DialogFragment dialog(Fragment page) {
        for (Fragment f : page.requireActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void volumeSliderSetsThePhoneVolumeAndUnpluggingLeavesForTheConnectPage() throws Exception {
        FragmentLark page = plugInAndAllow();
        SeekBar slider = (SeekBar) view(page, R.id.seekVolumeValue);
        slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(slider.getProgress(), app().getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));

        shadowOf(app().getSystemService(UsbManager.class)).removeUsbDevice(lark);
        app().sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, lark));
        runUntil("connect page", () -> page(main, FragmentConnect.class) != null);
        TextView title = (TextView) view(page(main, FragmentConnect.class), R.id.tvTitle);
        runUntil("disconnected shown", () -> main.getString(R.string.Disconnected).contentEquals(title.getText()));
    }

    @Test
    public void choosingHushWhileLarkStaysPluggedInKeepsTheConnectPageOnTheNextResume() throws Exception {
        FragmentLark page = plugInAndAllow();
        view(page, R.id.ibLeft).performClick();
        runUntil("product list", () -> page(main, FragmentProductList.class) != null);
        assertTrue(tapText(page(main, FragmentProductList.class).requireView(), "Hush"));
        runUntil("connect page", () -> page(main, FragmentConnect.class) != null);

        ActivityController<?> screen = ReflectionHelpers.getField(shadowOf(main), "controller");
        screen.pause().resume(); // another screen covers the app, then the user comes back
        long now = SystemClock.uptimeMillis();
        runUntil("a second", () -> SystemClock.uptimeMillis() > now + 1000);
        assertNull("the Hush page opened though no Hush is connected", page(main, FragmentHush.class));
        assertNotNull(page(main, FragmentConnect.class));
    }
}
