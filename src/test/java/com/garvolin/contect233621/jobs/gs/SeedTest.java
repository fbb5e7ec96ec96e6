package com.garvolin.contect233621.jobs.gs;

import static headsets.GsHeadset.dialog;
import static headsets.GsHeadset.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import headsets.GsHeadset;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.garvolin.contect233621.activity.MainActivity;
import com.garvolin.contect233621.activity.seed.SeedAutoOffActivity;
import com.garvolin.contect233621.fragment.CustomEqSeedFragment;
import com.garvolin.contect233621.fragment.FragmentSeed;
import com.midetor.codec.protocol.Package;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Seed: the product page over the GS link, with a scripted headset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class SeedTest {
    private final GsHeadset headset = new GsHeadset("SEED-8024-EN", "1.0.2");

    @After
    public void release() {
        headset.release();
    }

    private View openPage() {
        MainActivity main = headset.connectFromApp("96");
        assertTrue(String.valueOf(GsHeadset.page(main)), GsHeadset.page(main) instanceof FragmentSeed);
        headset.clear();
        return GsHeadset.page(main).getView();
    }

    @Test
    public void reverbSliderCustomEqAndMediaKeys() {
        headset.reads.put((int) Package.CMD_ID_READ_USER_EQ, new byte[]{1, 0, -2, 0, 0, 0, 0, 0, 3});
        View page = openPage();
        MainActivity main = (MainActivity) page.getContext();
        // The slider shows the device's reverb and sends the new level when released
        SeekBar reverb = page.findViewById(R.id.seekSoundValue);
        assertEquals(30, reverb.getProgress());
        float y = reverb.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        reverb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, reverb.getWidth() * 0.3f, y, 0));
        for (int i = 4; i <= 8; i++) { // drag right
            reverb.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, reverb.getWidth() * i / 10f, y, 0));
        }
        reverb.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, reverb.getWidth() * 0.8f, y, 0));
        headset.pump(3);
        assertNotEquals(30, reverb.getProgress());
        assertEquals(List.of("[" + reverb.getProgress() + "]"), headset.sent(Package.CMD_ID_SET_AUDIO_REVERB));

        // The 9-band editor (62 Hz-16 kHz) opens on the device's bands; 250 Hz moved from -2 to +5 is written
        page.findViewById(R.id.rlSeedEQLayout).performClick();
        headset.pump(3);
        Dialog eq = dialog(main, CustomEqSeedFragment.class).getDialog();
        SeekBar band250 = eq.findViewById(R.id.eqSeek250);
        assertEquals(15 - 2, band250.getProgress());
        band250.setProgress(20);
        eq.findViewById(R.id.rlEnsure).performClick();
        headset.pump(3);
        assertEquals(List.of("[1, 0, 5, 0, 0, 0, 0, 0, 3]"), headset.sent(Package.CMD_ID_SET_USER_EQ));

        // Phone-side media keys
        page.findViewById(R.id.ivLast).performClick();
        List<KeyEvent> keys = shadowOf((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents();
        assertEquals(KeyEvent.KEYCODE_MEDIA_PREVIOUS, keys.get(1).getKeyCode());
    }

    @Test
    public void autoPowerOffNeverAndCustomTimes() {
        View page = openPage();
        page.findViewById(R.id.rlSeedPowerOff).performClick();
        Activity autoOff = Robolectric.buildActivity(SeedAutoOffActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        headset.pump(3);
        RecyclerView list = autoOff.findViewById(R.id.rySeedAutoOff);
        assertEquals("1 hour", HushTest.selected(list));

        tapRow(list, 0); // Never: -1, read back as -1
        headset.pump(3);
        assertEquals("Never", HushTest.selected(autoOff.findViewById(R.id.rySeedAutoOff)));

        tapRow(autoOff.findViewById(R.id.rySeedAutoOff), 6); // Custom
        Dialog custom = ShadowDialog.getLatestDialog();
        EditText minutes = custom.findViewById(R.id.etCustomOffTime);
        minutes.setText("500");
        assertEquals("360", minutes.getText().toString());
        assertEquals(autoOff.getString(R.string.SeedOffTimeLimit), ShadowToast.getTextOfLatestToast());
        minutes.setText("45");
        custom.findViewById(R.id.tvDialogRight).performClick();
        headset.pump(3);
        assertEquals(List.of("[-1, -1]", "[45, 0]"), headset.sent(Package.CMD_ID_POWER_OFF_DEVICE));
        assertEquals("Custom", HushTest.selected(autoOff.findViewById(R.id.rySeedAutoOff)));

        tapRow(autoOff.findViewById(R.id.rySeedAutoOff), 1); // Now: the headset powers off and the screen closes on the lost link
        for (int i = 0; i < 300 && !autoOff.isFinishing(); i++) {
            headset.pump(1);
        }
        assertTrue(autoOff.isFinishing());
    }

    @Test
    public void eightBandCustomEqOpensAndWritesTheMovedBand() {
        headset.reads.put((int) Package.CMD_ID_READ_USER_EQ, new byte[]{1, 0, -2, 0, 0, 0, 0, 3});
        View page = openPage();
        MainActivity main = (MainActivity) page.getContext();
        // eight bands: 62 Hz-8 kHz; 8 kHz moved from +3 to +5 is written in the last place
        page.findViewById(R.id.rlSeedEQLayout).performClick();
        headset.pump(3);
        Dialog eq = dialog(main, CustomEqSeedFragment.class).getDialog();
        assertEquals(View.GONE, eq.findViewById(R.id.seekLayout16k).getVisibility());
        SeekBar band8k = eq.findViewById(R.id.eqSeek8k);
        assertEquals(15 + 3, band8k.getProgress());
        band8k.setProgress(20);
        eq.findViewById(R.id.rlEnsure).performClick();
        headset.pump(3);
        assertEquals(List.of("[1, 0, -2, 0, 0, 0, 0, 5]"), headset.sent(Package.CMD_ID_SET_USER_EQ));
    }
}
