package com.garvolin.contect233621.jobs.gaia;

import static org.junit.Assert.assertTrue;

import headsets.GaiaHeadset;
import android.view.View;
import android.widget.TextView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.garvolin.contect233621.fragment.FragmentConnect;
import com.midetor.spplibrary.ProductId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

/** Zen Pro: the product page over SPP (GAIA v1 commands of vendor 0x000A), against the headset that answers from its state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class ZenProTest {
    /** The headset's state: noise cancelling 689, ambient 691, touch mode 693, EQ 697, touch slots 706. */
    private Map<Integer, byte[]> headset;

    @After
    public void release() {
        GaiaHeadset.close();
    }

    private GaiaHeadset serving() throws Exception {
        headset = GaiaHeadset.serve(ProductId.ZEN_PRO_233621, GaiaHeadset.link(ProductId.ZEN_PRO_233621));
        byte[] slots = new byte[14]; // double tap L/R first
        slots[0] = 1; // left double tap: play/pause
        headset.put(706, slots);
        return GaiaHeadset.open(ProductId.ZEN_PRO_233621);
    }

    /** The page shows the headset's preset; the chosen one is written (696) and read back (697). */
    @Test
    public void eqPreset() throws Exception {
        GaiaHeadset h = serving();
        TextView value = h.main.findViewById(R.id.tvZenProEqValue);
        GaiaHeadset.eventually(h.main.getString(R.string.EqJazz), () -> value.getText().toString());
        h.main.findViewById(R.id.rlZenProEQLayout).performClick();
        h.settle(500);
        assertTrue(GaiaHeadset.clickText(h.latest().getWindow().getDecorView(), h.main.getString(R.string.EqClassical)));
        GaiaHeadset.eventually("[1]", () -> Arrays.toString(headset.get(697)));
        GaiaHeadset.eventually(h.main.getString(R.string.EqClassical), () -> value.getText().toString());
    }

    /** The page shows the headset's mode; ANC writes 688, ambient 690 (Zen Pro's own selector). */
    @Test
    public void noiseMode() throws Exception {
        GaiaHeadset h = serving();
        GaiaHeadset.eventually(0, () -> h.shownMode()); // ambient
        h.tapMode(2);
        GaiaHeadset.eventually("1 0", () -> headset.get(689)[0] + " " + headset.get(691)[0]);
        Thread.sleep(900); // taps are spaced in wall-clock time
        ZenTest.free(h);
        h.tapMode(0);
        GaiaHeadset.eventually("0 1", () -> headset.get(689)[0] + " " + headset.get(691)[0]);
    }

    /** The mode chosen is written (692); in custom mode a function used on the side can't be taken twice; Ensure writes 705. */
    @Test
    public void touchModeAndCustomGestures() throws Exception {
        GaiaHeadset h = serving();
        GaiaHeadset.eventually("[1]", () -> Arrays.toString(headset.get(693))); // the page has read the slots and mode
        h.settle(500);
        h.main.findViewById(R.id.rlZenProControlLayout).performClick();
        h.settle(500);
        h.latest().findViewById(R.id.rlTouchModeLayout).performClick();
        h.settle(500);
        assertTrue(GaiaHeadset.clickText(h.latest().getWindow().getDecorView(),
                h.main.getString(R.string.TouchModeCustom)));
        GaiaHeadset.eventually("[4]", () -> Arrays.toString(headset.get(693)));
        h.settle(500);
        assertTrue(GaiaHeadset.clickText(h.latest().getWindow().getDecorView(),
                h.main.getString(R.string.TouchSUp)));
        h.settle(500);
        View functions = h.latest().getWindow().getDecorView();
        GaiaHeadset.clickText(functions, h.main.getString(R.string.FunPPPH)); // taken by the double tap
        assertTrue(functions.isShown());
        assertTrue(GaiaHeadset.clickText(functions, h.main.getString(R.string.FunVolumeDown)));
        h.settle(500);
        h.latest().findViewById(R.id.rlEnsure).performClick();
        GaiaHeadset.eventually(Arrays.toString(new byte[]{1, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0}),
                () -> Arrays.toString(headset.get(706)));
    }

    /** A headset whose firmware version reads all zeros (768) is taken as 0.0.0, and the page stays. */
    @Test
    public void firmwareVersionZero() throws Exception {
        headset = GaiaHeadset.serve(ProductId.ZEN_PRO_233621, GaiaHeadset.link(ProductId.ZEN_PRO_233621));
        headset.put(768, new byte[]{(byte) 0x80, 0x00, 0x00, 0x00});
        GaiaHeadset h = GaiaHeadset.open(ProductId.ZEN_PRO_233621);
        GaiaHeadset.eventually("0.0.0", () -> ReflectionHelpers.getField(h.page(), "nowOtaVersion"));
    }

    /** Power off only once confirmed: the headset turns off and the page goes back to connecting. */
    @Test
    public void powerOffAfterConfirmation() throws Exception {
        GaiaHeadset h = serving();
        GaiaHeadset.eventually(h.main.getString(R.string.EqJazz), () -> ((TextView) h.main.findViewById(R.id.tvZenProEqValue)).getText().toString());
        h.main.findViewById(R.id.rlZenProShutDown).performClick();
        h.latest().findViewById(R.id.leftTextView).performClick();
        h.main.findViewById(R.id.rlZenProEQLayout).performClick(); // the headset, still on, takes the next command
        h.settle(500);
        assertTrue(GaiaHeadset.clickText(h.latest().getWindow().getDecorView(), h.main.getString(R.string.EqClassical)));
        GaiaHeadset.eventually("[1]", () -> Arrays.toString(headset.get(697)));
        h.main.findViewById(R.id.rlZenProShutDown).performClick();
        h.latest().findViewById(R.id.rightTextView).performClick();
        GaiaHeadset.until("the connect page", () -> h.page() instanceof FragmentConnect);
    }
}
