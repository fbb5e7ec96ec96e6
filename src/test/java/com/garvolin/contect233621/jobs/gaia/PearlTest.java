package com.garvolin.contect233621.jobs.gaia;

import static headsets.GaiaHeadset.hex;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import headsets.GaiaHeadset;
import android.view.View;
import android.widget.TextView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.midetor.spplibrary.ProductId;

import com.garvolin.contect233621.activity.pearl.OTAPearlActivity;
import com.garvolin.contect233621.fragment.FragmentPearl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

/** Pearl II Pro: the product page over the Pearl GAIA v3 features (vendor 0x001D: ANC 7, device 8, EQ 9, touch 10), against the stand-in headset answering from its state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class PearlTest {
    /** The headset's state, by command: what it answers, keeps and reports. */
    private Map<Integer, byte[]> headset;

    @Before
    public void serve() throws Exception {
        headset = GaiaHeadset.serve(ProductId.PEARL_II_233621, GaiaHeadset.link(ProductId.PEARL_II_233621));
    }

    @After
    public void release() {
        GaiaHeadset.close();
    }

    /** The headset's value under a feature's command id. */
    private static int key(int feature, int id) {
        return 0x1D << 16 | feature << 8 | id;
    }

    private String kept(int feature, int id) {
        return GaiaHeadset.toHex(headset.get(key(feature, id)));
    }

    /** Linked, the Pearl features listed and registered; the page has read ANC, ambient, device info, EQ and touch (last). */
    private static GaiaHeadset open() throws Exception {
        GaiaHeadset h = GaiaHeadset.open(ProductId.PEARL_II_233621);
        GaiaHeadset.until("the page's reads", () -> !((Map<?, ?>) ReflectionHelpers.getField(h.page(), "leftCheckMap")).isEmpty());
        return h;
    }

    private static String message(GaiaHeadset h) throws InterruptedException {
        return ((TextView) h.latest().findViewById(R.id.message)).getText().toString();
    }

    /** A newer firmware than the headset's (device info 1) is downloaded and sent once both earbuds have 50 %; the headset then runs it. */
    @Test
    public void firmwareUpdate() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(ZenOtaTest.image("233621_pearl_ii_pro 1.0.8"));
        server.start();
        try {
            headset.put(key(8, 2), hex("0E 74 0F A0")); // the left earbud below the 50 % the update needs
            GaiaHeadset h = open();
            h.versionKnown();
            h.<FragmentPearl>page().setOtaData(GaiaHeadset.offer("1.0.8", server.url("/pearl.bin").toString()));
            OTAPearlActivity ota = Robolectric.buildActivity(OTAPearlActivity.class, h.acceptUpdate(OTAPearlActivity.class)).setup().get();
            GaiaHeadset.until("both earbuds", () -> (boolean) ReflectionHelpers.getField(ota, "isRightConnect"));
            ota.findViewById(R.id.btnUpgrade).performClick();
            assertEquals(h.main.getString(R.string.LowPowerToUpgrade), message(h));
            assertEquals(0, server.getRequestCount());

            headset.put(key(8, 2), hex("0F A0 0F A0")); // charged: the headset reports it
            GaiaHeadset.until("the charge", () -> (int) ReflectionHelpers.getField(ota, "batteryLeft") >= 50);
            ota.findViewById(R.id.btnUpgrade).performClick();
            GaiaHeadset.until("the download", () -> server.getRequestCount() > 0);
            assertEquals("/pearl.bin", server.takeRequest().getPath());
            GaiaHeadset.eventually(View.VISIBLE, () -> ota.findViewById(R.id.tvUpgradeSuccess).getVisibility());
            assertEquals("00 81 08 00 00 00", kept(8, 1)); // the headset runs 1.0.8
        } finally {
            server.shutdown();
        }
    }

    /** The mode shown is the headset's (answers and its reports); covered while one earbud is out; ambient written (7/3) turns ANC off. */
    @Test
    public void noiseMode() throws Exception {
        GaiaHeadset h = open();
        GaiaHeadset.eventually(2, h::shownMode); // ANC
        headset.put(key(8, 3), hex("01 01")); // the left earbud reports the right one out
        GaiaHeadset.eventually(View.VISIBLE, () -> h.main.findViewById(R.id.preAncView).getVisibility());
        headset.put(key(8, 3), hex("01 02"));
        GaiaHeadset.eventually(View.GONE, () -> h.main.findViewById(R.id.preAncView).getVisibility());

        h.tapMode(0);
        GaiaHeadset.eventually("01", () -> kept(7, 4));
        assertEquals("00", kept(7, 2));
        GaiaHeadset.eventually(0, h::shownMode);
        headset.put(key(7, 4), new byte[]{0}); // ambient turned off on the headset: it reports off
        GaiaHeadset.eventually(1, h::shownMode);
    }

    /** The preset list waits for both earbuds; the chosen preset is written. */
    @Test
    public void eqPreset() throws Exception {
        GaiaHeadset h = open();
        GaiaHeadset.eventually(h.main.getString(R.string.Eq3D), () -> ((TextView) h.main.findViewById(R.id.tvPearlEqValue)).getText().toString());
        headset.put(key(8, 3), hex("02 01")); // the right earbud reports the left one out
        GaiaHeadset.eventually(View.VISIBLE, () -> h.main.findViewById(R.id.preAncView).getVisibility());
        h.main.findViewById(R.id.rlPearlEqLayout).performClick();
        assertEquals(h.main.getString(R.string.OnsideFunctionRefuse), message(h));

        headset.put(key(8, 3), hex("02 02"));
        GaiaHeadset.eventually(View.GONE, () -> h.main.findViewById(R.id.preAncView).getVisibility());
        h.main.findViewById(R.id.rlPearlEqLayout).performClick();
        h.settle(500); // the list opens on the main looper
        assertTrue(GaiaHeadset.clickText(h.latest().getWindow().getDecorView(), h.main.getString(R.string.EqBass)));
        GaiaHeadset.eventually("02", () -> kept(9, 2));
    }

    /** Per earbud a function used on that side can't be taken twice; Ensure writes the 12 slots (L/R per gesture); Reset restores the defaults. */
    @Test
    public void touchGesturesPerEarbud() throws Exception {
        GaiaHeadset h = open();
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
        GaiaHeadset.eventually("02 02 01 01 07 07 08 08 06 06 05 04", () -> kept(10, 4));

        h.main.findViewById(R.id.rlPearlTouchLayout).performClick();
        h.settle(500);
        h.latest().findViewById(R.id.rlReset).performClick();
        h.latest().findViewById(R.id.rlEnsure).performClick();
        GaiaHeadset.eventually("02 03 01 01 07 07 08 08 06 06 05 04", () -> kept(10, 4));
    }
}
