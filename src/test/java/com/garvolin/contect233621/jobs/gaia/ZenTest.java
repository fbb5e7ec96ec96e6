package com.garvolin.contect233621.jobs.gaia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import headsets.GaiaHeadset;
import android.app.Dialog;
import android.widget.TextView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.midetor.spplibrary.ProductId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/** Zen: the product page over SPP (GAIA v1 commands of vendor 0x000A), against the headset that answers from its state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class ZenTest {
    /** The headset's state: noise cancelling 689, ambient 691, battery 708 (status byte, then value). */
    private Map<Integer, byte[]> headset;

    @After
    public void release() {
        GaiaHeadset.close();
    }

    private GaiaHeadset serving() throws Exception {
        headset = GaiaHeadset.serve(ProductId.ZEN_233621, GaiaHeadset.link(ProductId.ZEN_233621));
        headset.put(689, new byte[]{1}); // noise cancelling on
        headset.put(691, new byte[]{0});
        return GaiaHeadset.open(ProductId.ZEN_233621);
    }

    /** Waits until the noise-mode selector takes taps again: the headset's answers to the last one have reached the page. */
    static void free(GaiaHeadset h) throws InterruptedException {
        GaiaHeadset.until("the selector free", () -> ((AtomicBoolean) ReflectionHelpers.getField(
                h.main.findViewById(R.id.ancLayoutVertical), "isEnable")).get());
    }

    /** The page shows the headset's mode and battery; off writes 688 and 690, ambient 690; a tap on the mode shown sends nothing and leaves the selector free; one too soon is dropped and holds the selector. */
    @Test
    public void noiseModeFollowsTheHeadsetAndTapsReachIt() throws Exception {
        GaiaHeadset h = serving();
        GaiaHeadset.eventually(2, () -> h.shownMode());
        GaiaHeadset.eventually("80%", () -> ((TextView) h.main.findViewById(R.id.tvBattery)).getText().toString());

        h.tapMode(2); // the mode shown: nothing is sent, and the selector stays free
        h.tapMode(1); // off: both modes cleared
        GaiaHeadset.eventually("0 0", () -> headset.get(689)[0] + " " + headset.get(691)[0]);
        Thread.sleep(900); // taps are spaced in wall-clock time
        free(h);
        h.tapMode(0);
        GaiaHeadset.eventually("0 1", () -> headset.get(689)[0] + " " + headset.get(691)[0]);
        free(h);
        h.tapMode(2); // too soon after the last one: dropped, nothing sent
        List<String> shown = GaiaHeadset.texts(h.main.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.contains(h.main.getString(R.string.DontClickFast)));
        h.tapMode(1); // nothing answered since: still setting
        assertEquals(h.main.getString(R.string.InSetting), ShadowToast.getTextOfLatestToast());
    }

    /** The touch functions are shown per earbud; only the single tap differs. */
    @Test
    public void touchFunctionsPerEarbud() throws Exception {
        GaiaHeadset h = serving();
        h.main.findViewById(R.id.rlZenControlLayout).performClick();
        h.settle(500);
        Dialog dialog = h.latest();
        List<String> left = GaiaHeadset.texts(dialog.getWindow().getDecorView(), new ArrayList<>());
        dialog.findViewById(R.id.tvTouchRight).performClick();
        h.settle(500);
        List<String> right = GaiaHeadset.texts(dialog.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(left.toString(), left.contains(h.main.getString(R.string.FunVolumeDown)));
        assertTrue(left.toString(), left.contains(h.main.getString(R.string.FunPPPH)));
        assertTrue(right.toString(), right.contains(h.main.getString(R.string.FunVolumeUp)));
        assertTrue(right.toString(), !right.contains(h.main.getString(R.string.FunVolumeDown)));
    }
}
