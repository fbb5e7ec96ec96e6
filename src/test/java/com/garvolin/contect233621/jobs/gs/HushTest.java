package com.garvolin.contect233621.jobs.gs;

import static headsets.GsHeadset.dialog;
import static headsets.GsHeadset.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import headsets.GsHeadset;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.garvolin.contect233621.activity.MainActivity;
import com.garvolin.contect233621.activity.seed.SeedAutoOffActivity;
import com.garvolin.contect233621.fragment.EqsFragment;
import com.garvolin.contect233621.fragment.FragmentConnect;
import com.garvolin.contect233621.fragment.FragmentHush;
import com.garvolin.contect233621.fragment.FragmentTouchActionsHP;
import com.garvolin.contect233621.fragment.TouchControlDesGSFragment;
import com.midetor.codec.protocol.Package;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Hush: the product page over the GS link, with a scripted headset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class HushTest {
    private final GsHeadset headset = new GsHeadset("HUSH-7152-EN", "1.4.5");

    @After
    public void release() {
        headset.release();
    }

    private View openPage() {
        MainActivity main = headset.connectFromApp("60");
        assertTrue(String.valueOf(GsHeadset.page(main)), GsHeadset.page(main) instanceof FragmentHush);
        headset.clear();
        return GsHeadset.page(main).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void noiseModeEqPresetAndMediaKeys() {
        View page = openPage();
        assertEquals("70%", text(page, R.id.tvBattery));
        assertEquals("Default", text(page, R.id.tvHushEqValue));

        // The top row of the selector is ambient (1); the device's answer re-enables it
        View anc = page.findViewById(R.id.ancLayoutVertical);
        tap(anc, anc.getHeight() / 6f);
        headset.pump(5);
        tap(anc, anc.getHeight() * 5 / 6f); // then ANC (0)
        headset.pump(5);
        assertEquals(List.of("[1]", "[0]"), headset.sent(Package.CMD_ID_SET_ANC_MODE));

        // EQ list, Bass; the result makes the page read the EQ back and show it
        page.findViewById(R.id.rlHushEQLayout).performClick();
        headset.pump(3);
        MainActivity main = (MainActivity) page.getContext();
        tapRow(dialog(main, EqsFragment.class).getDialog().findViewById(R.id.ryEqs), 1);
        headset.pump(5);
        assertEquals(List.of("[1]"), headset.sent(Package.CMD_ID_SET_EQ));
        assertEquals("Bass", text(page, R.id.tvHushEqValue));

        // Phone-side media keys, no device command
        headset.clear();
        page.findViewById(R.id.ivNext).performClick();
        page.findViewById(R.id.ivPlayPause).performClick();
        page.findViewById(R.id.ivLast).performClick();
        List<Integer> keys = new ArrayList<>();
        for (KeyEvent e : shadowOf((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents()) {
            keys.add(e.getKeyCode() * 10 + e.getAction());
        }
        assertEquals(List.of(KeyEvent.KEYCODE_MEDIA_NEXT * 10, KeyEvent.KEYCODE_MEDIA_NEXT * 10 + 1,
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE * 10, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE * 10 + 1,
                KeyEvent.KEYCODE_MEDIA_PREVIOUS * 10, KeyEvent.KEYCODE_MEDIA_PREVIOUS * 10 + 1), keys);
        headset.pump(2);
        assertTrue(headset.requests.isEmpty());
    }

    @Test
    public void touchGesturesAreReadPickedAndSentAsAChain() {
        headset.actions.put(1, 5); // tap: play/pause
        headset.actions.put(3, 4);
        headset.actions.put(2, 2);
        headset.actions.put(4, 6);
        View page = openPage();
        MainActivity main = (MainActivity) page.getContext();
        page.findViewById(R.id.rlHushControlLayout).performClick();
        headset.pump(3);
        FragmentTouchActionsHP actions = dialog(main, FragmentTouchActionsHP.class);
        tapRow(actions.getDialog().findViewById(R.id.ryTouchActions), 0); // single tap
        headset.pump(3);
        TouchControlDesGSFragment functions = dialog(main, TouchControlDesGSFragment.class);
        tapRow(functions.getDialog().findViewById(R.id.ryTouch), 0); // None
        headset.pump(3);
        dialog(main, FragmentTouchActionsHP.class).getDialog().findViewById(R.id.rlEnsure).performClick();
        headset.pump(5);
        assertEquals(List.of("[1, 7]", "[2, 2]", "[3, 4]", "[4, 6]"), headset.sent(Package.CMD_ID_SET_ACTION_CONFIG));
    }

    @Test
    public void autoPowerOffShowsTheDeviceTimeAndWritesTheChoice() {
        View page = openPage();
        page.findViewById(R.id.ivPowerOff).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SeedAutoOffActivity.class.getName(), next.getComponent().getClassName());
        Activity autoOff = Robolectric.buildActivity(SeedAutoOffActivity.class, next).setup().get();
        headset.pump(5);
        RecyclerView list = autoOff.findViewById(R.id.rySeedAutoOff);
        assertEquals("1 hour", selected(list));
        tapRow(list, 2); // 15 minutes
        headset.pump(5);
        assertEquals(List.of("[15, 0, 1]"), headset.sent(Package.CMD_ID_POWER_OFF_DEVICE));
        assertEquals("15 minutes", selected(autoOff.findViewById(R.id.rySeedAutoOff)));
    }

    @Test
    public void otherDeviceOrOldFirmware() {
        // a device that is not a Hush (no 7152 in its name) is dropped: back to the connect page
        GsHeadset other = new GsHeadset("HUSH-EN", "1.4.5");
        other.advertised = "HUSH";
        MainActivity main = other.connectFromApp("60");
        assertTrue(String.valueOf(GsHeadset.page(main)), GsHeadset.page(main) instanceof FragmentConnect);
        assertEquals("Disconnected", text(GsHeadset.page(main).getView(), R.id.tvTitle));
        other.release();
        // firmware below 1.3.4 hides noise mode, EQ and touch
        headset.reads.put((int) Package.CMD_ID_READ_DEVICE_BUILD_INFO, "1.3.3".getBytes());
        View page = GsHeadset.page(headset.connectFromApp("60")).getView();
        assertEquals(View.GONE, page.findViewById(R.id.ancLayoutVertical).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rlHushEQLayout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rlHushControlLayout).getVisibility());
    }

    static String selected(RecyclerView list) {
        GsHeadset.tapRow(list, -1);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.ivOffSelectState).getVisibility() == View.VISIBLE) {
                return text(row, R.id.tvAutoOffInfo);
            }
        }
        return null;
    }

    static void tap(View v, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, v.getWidth() / 2f, y, 0));
    }
}
