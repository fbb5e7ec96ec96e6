package com.garvolin.contect233621.jobs.gs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.garvolin.contect233621.activity.MainActivity;
import com.garvolin.contect233621.fragment.FragmentHush;
import com.midetor.codec.protocol.Package;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Hush (J55-J59): the product page over the GS link, with a scripted headset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class HushTest {
    private final GsHeadset headset = new GsHeadset("HUSH-7152-EN", "1.4.5");

    @After
    public void release() {
        GsHeadset.release();
    }

    @Test
    public void noiseModeFromThePage() {
        MainActivity main = headset.connectFromApp("60");
        assertTrue(String.valueOf(GsHeadset.page(main)), GsHeadset.page(main) instanceof FragmentHush);
        View page = GsHeadset.page(main).getView();
        assertEquals("70%", ((TextView) page.findViewById(R.id.tvBattery)).getText().toString());
        headset.clear();
        View anc = page.findViewById(R.id.ancLayoutVertical);
        tap(anc, anc.getHeight() / 6f);
        headset.pump(5);
        assertEquals(List.of("[1]"), headset.sent(Package.CMD_ID_SET_ANC_MODE));
    }

    static void tap(View v, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, v.getWidth() / 2f, y, 0));
    }
}
