package com.garvolin.contect233621.jobs.gaia;

import static headsets.GaiaHeadset.hex;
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
import com.midetor.spplibrary.ProductId;

import com.garvolin.contect233621.activity.pearl.OTAPearlActivity;
import com.garvolin.contect233621.fragment.FragmentPearl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockWebServer;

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
        h.answer(hex("FF 01 00 0D 00 1D 01 01 00 00 01 06 01 07 01 08 01 09 01 0A 01"));
        h.settle(2500);
        for (String f : new String[]{"00 07 06", "00 07 07", "00 07 08", "00 07 09", "00 07 0A", "0E 02", "0E 04",
                "10 01", "10 02", "10 03", "12 02", "14 04"}) {
            byte[] frame = h.read();
            assertEquals(f, GaiaHeadset.toHex(frame).substring(18));
        }
        return h;
    }

    /** J39: a newer firmware than the headset's (device info 1) is downloaded and sent once both earbuds have 50 %; the headset then runs it. */
    @Test
    public void firmwareUpdate() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(ZenOtaTest.image("233621_pearl_ii_pro 1.0.8"));
        server.start();
        try {
            GaiaHeadset h = open();
            h.answer(hex("FF 01 00 06 00 1D 11 01 00 81 07 00 00 00")); // firmware 1.0.7
            h.versionKnown();
            h.<FragmentPearl>page().setOtaData(GaiaHeadset.offer("1.0.8", server.url("/pearl.bin").toString()));
            OTAPearlActivity ota = Robolectric.buildActivity(OTAPearlActivity.class, h.acceptUpdate(OTAPearlActivity.class)).setup().get();
            for (String f : new String[]{"10 01", "10 02", "10 03"}) {
                assertEquals(f, GaiaHeadset.toHex(h.read()).substring(18));
            }
            // both earbuds on, the left one below the 50 % the update needs
            h.answer(hex("FF 01 00 02 00 1D 11 03 01 02"), hex("FF 01 00 04 00 1D 11 02 0E 74 0F A0"));
            ota.findViewById(R.id.btnUpgrade).performClick();
            h.settle(500);
            assertEquals(0, server.getRequestCount());
            assertTrue(h.quiet());

            h.answer(hex("FF 01 00 04 00 1D 10 82 0F A0 0F A0"));
            ota.findViewById(R.id.btnUpgrade).performClick();
            GaiaHeadset.until("the download", () -> server.getRequestCount() > 0);
            assertEquals("/pearl.bin", server.takeRequest().getPath());
            assertArrayEquals("UPGRADE_CONNECT", hex("FF 01 00 00 00 1D 0C 00"), h.read());
            h.answer(hex("FF 01 00 00 00 1D 0D 00"));
            assertEquals("1.0.8", ZenOtaTest.upgradeToTheEnd(h, ota));
        } finally {
            server.shutdown();
        }
    }

    /** J36: mode shown from the headset's answers and notifications; blocked while one earbud is missing. */
    @Test
    public void noiseMode() throws Exception {
        GaiaHeadset h = open();
        h.answer(hex("FF 01 00 02 00 1D 11 03 01 01")); // left reports, right away
        GaiaHeadset.eventually(View.VISIBLE, () -> h.main.findViewById(R.id.preAncView).getVisibility());
        h.answer(hex("FF 01 00 02 00 1D 10 83 01 02"));
        GaiaHeadset.eventually(View.GONE, () -> h.main.findViewById(R.id.preAncView).getVisibility());
        h.answer(hex("FF 01 00 01 00 1D 0F 02 01"), hex("FF 01 00 01 00 1D 0F 04 00"));
        GaiaHeadset.eventually(2, () -> h.shownMode());

        h.tapMode(0);
        assertArrayEquals(hex("FF 01 00 01 00 1D 0E 03 01"), h.read());
        h.answer(hex("FF 01 00 01 00 1D 0E 85 02")); // the headset reports off
        GaiaHeadset.eventually(1, () -> h.shownMode());
    }

    /** J37: the preset list waits for both earbuds; the chosen preset is written. */
    @Test
    public void eqPreset() throws Exception {
        GaiaHeadset h = open();
        h.answer(hex("FF 01 00 01 00 1D 13 02 03"));
        GaiaHeadset.eventually(h.main.getString(R.string.Eq3D), () -> ((TextView) h.main.findViewById(R.id.tvPearlEqValue)).getText().toString());
        h.answer(hex("FF 01 00 02 00 1D 11 03 02 01")); // right reports, left away
        h.main.findViewById(R.id.rlPearlEqLayout).performClick();
        assertEquals(h.main.getString(R.string.OnsideFunctionRefuse),
                ((TextView) h.latest().findViewById(R.id.message)).getText().toString());

        h.answer(hex("FF 01 00 02 00 1D 11 03 02 02"));
        h.main.findViewById(R.id.rlPearlEqLayout).performClick();
        h.settle(500);
        Dialog eqs = h.latest();
        assertTrue(GaiaHeadset.clickText(eqs.getWindow().getDecorView(), h.main.getString(R.string.EqBass)));
        assertArrayEquals(hex("FF 01 00 01 00 1D 12 01 02"), h.read());
    }

    /** J38: per earbud a function used on that side can't be taken twice; Ensure writes the 12 slots (L/R per gesture); Reset restores the defaults. */
    @Test
    public void touchGesturesPerEarbud() throws Exception {
        GaiaHeadset h = open();
        h.answer(hex("FF 01 00 02 00 1D 11 03 02 02"), hex("FF 01 00 0C 00 1D 15 04 02 00 01 01 07 07 08 08 06 06 05 04"));
        h.main.findViewById(R.id.rlPearlTouchLayout).performClick();
        h.settle(500);
        h.latest().findViewById(R.id.tvTouchRight).performClick();
        h.settle(300);
        assertTrue(GaiaHeadset.clickText(h.latest().getWindow().getDecorView(), h.main.getString(R.string.TouchST)));
        h.settle(500);
        View functions = h.latest().getWindow().getDecorView();
        GaiaHeadset.clickText(functions, h.main.getString(R.string.FunPPPH)); // the right double tap has it
        assertTrue(functions.isShown());
        assertTrue(GaiaHeadset.clickText(functions, h.main.getString(R.string.FunVolumeDown))); // only the left has it
        h.settle(500);
        h.latest().findViewById(R.id.rlEnsure).performClick();
        assertArrayEquals(hex("FF 01 00 0C 00 1D 14 03 02 02 01 01 07 07 08 08 06 06 05 04"), h.read());

        h.main.findViewById(R.id.rlPearlTouchLayout).performClick();
        h.settle(500);
        h.latest().findViewById(R.id.rlReset).performClick();
        h.latest().findViewById(R.id.rlEnsure).performClick();
        assertArrayEquals(hex("FF 01 00 0C 00 1D 14 03 02 03 01 01 07 07 08 08 06 06 05 04"), h.read());
    }
}
