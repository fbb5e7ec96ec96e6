package com.garvolin.contect233621.jobs.gaia;

import static com.garvolin.contect233621.jobs.gaia.GaiaHeadset.hex;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.midetor.spplibrary.ProductId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Pearl II Pro: the product page over the Pearl GAIA v3 features (QTIL vendor 0x001D, ANC 7, device 8, EQ 9, touch 10). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class PearlTest {

    @After
    public void release() {
        GaiaHeadset.close();
    }

    /** Linked, the Pearl features listed and registered; the page reads ANC, ambient, device info, EQ, touch. */
    private static GaiaHeadset open() throws Exception {
        GaiaHeadset h = GaiaHeadset.start(ProductId.PEARL_II_233621);
        assertArrayEquals(hex("FF 01 00 00 00 1D 00 01"), h.read());
        h.answer(hex("FF 01 00 0B 00 1D 01 01 00 00 01 07 01 08 01 09 01 0A 01"));
        h.settle(2500);
        for (String f : new String[]{"00 07 07", "00 07 08", "00 07 09", "00 07 0A", "0E 02", "0E 04",
                "10 01", "10 02", "10 03", "12 02", "14 04"}) {
            byte[] frame = h.read();
            assertEquals(f, GaiaHeadset.toHex(frame).substring(18));
        }
        return h;
    }

    /** J36: mode shown from the headset's answers and notifications; blocked while one earbud is missing. */
    @Test
    public void noiseMode() throws Exception {
        GaiaHeadset h = open();
        h.answer(hex("FF 01 00 02 00 1D 11 03 01 01")); // left reports, right away
        assertEquals(View.VISIBLE, h.main.findViewById(R.id.preAncView).getVisibility());
        h.answer(hex("FF 01 00 02 00 1D 10 83 01 02"));
        assertEquals(View.GONE, h.main.findViewById(R.id.preAncView).getVisibility());
        h.answer(hex("FF 01 00 01 00 1D 0F 02 01"), hex("FF 01 00 01 00 1D 0F 04 00"));
        assertEquals(2, h.shownMode());

        h.tapMode(0);
        assertArrayEquals(hex("FF 01 00 01 00 1D 0E 03 01"), h.read());
        h.answer(hex("FF 01 00 01 00 1D 0E 85 02")); // the headset reports off
        assertEquals(1, h.shownMode());
    }

    /** J37: the preset list waits for both earbuds; the chosen preset is written. */
    @Test
    public void eqPreset() throws Exception {
        GaiaHeadset h = open();
        h.answer(hex("FF 01 00 01 00 1D 13 02 03"));
        assertEquals(h.main.getString(R.string.Eq3D), ((TextView) h.main.findViewById(R.id.tvPearlEqValue)).getText().toString());
        h.answer(hex("FF 01 00 02 00 1D 11 03 02 01")); // right reports, left away
        h.main.findViewById(R.id.rlPearlEqLayout).performClick();
        assertEquals(h.main.getString(R.string.OnsideFunctionRefuse),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());

        h.answer(hex("FF 01 00 02 00 1D 11 03 02 02"));
        h.main.findViewById(R.id.rlPearlEqLayout).performClick();
        h.settle(500);
        Dialog eqs = ShadowDialog.getLatestDialog();
        assertTrue(GaiaHeadset.clickText(eqs.getWindow().getDecorView(), h.main.getString(R.string.EqBass)));
        assertArrayEquals(hex("FF 01 00 01 00 1D 12 01 02"), h.read());
    }
}
