package com.garvolin.contect233621.jobs.gaia;

import static headsets.GaiaHeadset.ack;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import headsets.GaiaHeadset;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Zen: the product page over SPP (GAIA v1 commands of vendor 0x000A). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class ZenTest {

    @After
    public void release() {
        GaiaHeadset.close();
    }

    private static byte[] command(int id, int value) {
        return CommandUtil.generateSendCommand(id, new byte[]{(byte) value});
    }

    /** J23: the page shows the headset's mode and battery; each accepted tap writes 688/690; a tap that sends nothing leaves the selector free. */
    @Test
    public void noiseModeFollowsTheHeadsetAndTapsReachIt() throws Exception {
        GaiaHeadset h = GaiaHeadset.open(ProductId.ZEN_233621);
        for (int id : new int[]{698, 768, 689, 691, 707, 708}) {
            assertEquals(id, CommandUtil.parseCommand(h.read()).getCommandId());
        }
        h.answer(ack(689, 0, 0), ack(691, 0, 1), ack(708, 0, 0x50));
        GaiaHeadset.eventually(0, () -> h.shownMode());
        GaiaHeadset.eventually("80%", () -> ((TextView) h.main.findViewById(R.id.tvBattery)).getText().toString());

        h.tapMode(0); // the mode shown: nothing is sent, and the selector stays free
        assertTrue(h.quiet());
        h.tapMode(2);
        assertArrayEquals(command(688, 1), h.read());
        h.answer(ack(688, 0));
        Thread.sleep(900); // taps are spaced in wall-clock time
        h.tapMode(1); // off: both modes cleared
        assertArrayEquals(command(688, 0), h.read());
        assertArrayEquals(command(690, 0), h.read());
        h.answer(ack(690, 0));
        h.tapMode(0); // too soon after the last one
        assertTrue(h.quiet());
        h.tapMode(2); // nothing answered since: still setting
        assertEquals(h.main.getString(R.string.InSetting), ShadowToast.getTextOfLatestToast());
        assertTrue(h.quiet());
    }

    /** J24: the touch functions are shown per earbud; only the single tap differs. */
    @Test
    public void touchFunctionsPerEarbud() throws Exception {
        GaiaHeadset h = GaiaHeadset.open(ProductId.ZEN_233621);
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
