package com.garvolin.contect233621.jobs.gaia;

import static headsets.GaiaHeadset.ack;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import headsets.GaiaHeadset;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.midetor.spplibrary.CommandUtil;
import com.midetor.spplibrary.ProductId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Zen Pro: the product page over SPP (GAIA v1 commands of vendor 0x000A). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class ZenProTest {

    @After
    public void release() {
        GaiaHeadset.close();
    }

    private static GaiaHeadset open() throws Exception {
        GaiaHeadset h = GaiaHeadset.open(ProductId.ZEN_PRO_233621);
        for (int id : new int[]{768, 689, 691, 708, 697, 707, 706, 693, 698}) {
            assertEquals(id, CommandUtil.parseCommand(h.read()).getCommandId());
        }
        return h;
    }

    /** J27: no EQ list until the headset told its preset; the chosen one is written (696) and read back (697). */
    @Test
    public void eqPreset() throws Exception {
        GaiaHeadset h = open();
        h.main.findViewById(R.id.rlZenProEQLayout).performClick();
        h.settle(300);
        assertNull(ShadowDialog.getLatestDialog());

        h.answer(ack(697, 0, 2));
        TextView value = h.main.findViewById(R.id.tvZenProEqValue);
        GaiaHeadset.eventually(h.main.getString(R.string.EqJazz), () -> value.getText().toString());
        h.main.findViewById(R.id.rlZenProEQLayout).performClick();
        h.settle(500);
        Dialog eqs = h.latest();
        assertTrue(GaiaHeadset.clickText(eqs.getWindow().getDecorView(), h.main.getString(R.string.EqClassical)));
        assertArrayEquals(CommandUtil.generateSendCommand(696, new byte[]{1}), h.read());
        h.answer(ack(696, 0));
        assertEquals(697, CommandUtil.parseCommand(h.read()).getCommandId());
        h.answer(ack(697, 0, 1));
        GaiaHeadset.eventually(h.main.getString(R.string.EqClassical), () -> value.getText().toString());
    }

    /** J26: the page shows the headset's mode; ANC writes 688, ambient 690 (Zen Pro's own selector). */
    @Test
    public void noiseMode() throws Exception {
        GaiaHeadset h = open();
        h.answer(ack(689, 0, 0), ack(691, 0, 1));
        GaiaHeadset.eventually(0, () -> h.shownMode());
        h.tapMode(2);
        assertArrayEquals(CommandUtil.generateSendCommand(688, new byte[]{1}), h.read());
        h.answer(ack(688, 0));
        Thread.sleep(900); // taps are spaced in wall-clock time
        h.tapMode(0);
        assertArrayEquals(CommandUtil.generateSendCommand(690, new byte[]{1}), h.read());
    }

    /** J28: the mode chosen is written (692); in custom mode a function used on the side can't be taken twice; Ensure writes 705. */
    @Test
    public void touchModeAndCustomGestures() throws Exception {
        GaiaHeadset h = open();
        int[] slots = new int[15]; // status, then the 14 slots: double tap L/R first
        slots[1] = 1; // left double tap: play/pause
        h.answer(ack(706, slots), ack(693, 0, 1));
        h.main.findViewById(R.id.rlZenProControlLayout).performClick();
        h.settle(500);
        h.latest().findViewById(R.id.rlTouchModeLayout).performClick();
        h.settle(500);
        assertTrue(GaiaHeadset.clickText(h.latest().getWindow().getDecorView(),
                h.main.getString(R.string.TouchModeCustom)));
        assertArrayEquals(CommandUtil.generateSendCommand(692, new byte[]{4}), h.read());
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
        assertArrayEquals(CommandUtil.generateSendCommand(705, new byte[]{1, 0, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0}), h.read());
        assertEquals(706, CommandUtil.parseCommand(h.read()).getCommandId());
    }

    /** J29: power off only once confirmed. */
    @Test
    public void powerOffAfterConfirmation() throws Exception {
        GaiaHeadset h = open();
        h.main.findViewById(R.id.rlZenProShutDown).performClick();
        h.latest().findViewById(R.id.leftTextView).performClick();
        assertTrue(h.quiet());
        h.main.findViewById(R.id.rlZenProShutDown).performClick();
        h.latest().findViewById(R.id.rightTextView).performClick();
        assertArrayEquals(CommandUtil.generateSendCommand(709, new byte[]{3}), h.read());
    }
}
