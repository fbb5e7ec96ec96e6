package com.garvolin.contect233621.jobs.gaia;

import static headsets.GaiaHeadset.hex;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import headsets.GaiaHeadset;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.midetor.spplibrary.ProductId;

import com.garvolin.contect233621.activity.AboutProductActivity;
import com.garvolin.contect233621.activity.EditDeviceNameActivity;
import com.garvolin.contect233621.activity.zenii.ZenIiOtaActivity;
import com.garvolin.contect233621.fragment.FragmentZenII;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

/** Zen II: the product page over GAIA v3 (vendor 0x000B, feature 0x10) through the Qualcomm client. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class ZenIITest {

    @After
    public void release() {
        GaiaHeadset.close();
    }
    private static final int COMMAND = 0, NOTIFICATION = 1, RESPONSE = 2;

    /** A GAIA v3 frame of the headset's feature 0x10. */
    private static byte[] v3(int type, int id, int... data) {
        byte[] frame = new byte[8 + data.length];
        byte[] head = hex("FF 01 00 00 00 0B 20 00");
        System.arraycopy(head, 0, frame, 0, 8);
        frame[3] = (byte) data.length;
        frame[6] = (byte) (0x20 | type >> 1);
        frame[7] = (byte) ((type & 1) << 7 | id);
        for (int i = 0; i < data.length; i++) {
            frame[8 + i] = (byte) data[i];
        }
        return frame;
    }

    /** Connected, features listed; the page asks the battery, whose answer starts the other reads. */
    private static GaiaHeadset open(int left, int right) throws Exception {
        GaiaHeadset h = GaiaHeadset.open(ProductId.ZEN_2_233621);
        assertArrayEquals(hex("FF 01 00 00 00 1D 00 01"), h.read());
        h.answer(hex("FF 01 00 05 00 1D 01 01 00 00 01 06 01")); // basic and upgrade features
        // the page asks the battery; the client registers for upgrade notifications
        List<String> first = List.of(GaiaHeadset.toHex(h.read()), GaiaHeadset.toHex(h.read()));
        assertTrue(first.toString(), first.contains(GaiaHeadset.toHex(v3(COMMAND, 2))) && first.contains("FF 01 00 01 00 1D 00 07 06"));
        h.answer(v3(RESPONSE, 2, left, right));
        for (int id : new int[]{0, 16, 17, 3, 20, 57, 54}) {
            assertArrayEquals(v3(COMMAND, id), h.read());
        }
        return h;
    }

    private static int icon(GaiaHeadset h, int id) {
        return shadowOf(((ImageView) h.main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** J34: the play state and name come from the headset; previous / play-pause / next reach it (cmd 21). */
    @Test
    public void mediaControl() throws Exception {
        GaiaHeadset h = open(80, 70);
        h.answer(v3(RESPONSE, 0, 'Z', 'e', 'n'), v3(RESPONSE, 20, 1));
        GaiaHeadset.eventually("Zen", () -> ((TextView) h.main.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(R.mipmap.icon_pause, icon(h, R.id.ivPlayPause));
        GaiaHeadset.eventually("70%", () -> ((TextView) h.main.findViewById(R.id.tvBatteryRight)).getText().toString());

        h.main.findViewById(R.id.ivPlayPause).performClick();
        assertArrayEquals(v3(COMMAND, 21, 0), h.read());
        h.answer(v3(NOTIFICATION, 20, 0));
        assertEquals(R.mipmap.icon_play, icon(h, R.id.ivPlayPause));
        h.main.findViewById(R.id.ivNext).performClick();
        assertArrayEquals(v3(COMMAND, 21, 1), h.read());
        h.main.findViewById(R.id.ivLast).performClick();
        assertArrayEquals(v3(COMMAND, 21, 2), h.read());
        h.settle(200);
        assertEquals(R.mipmap.icon_pause, icon(h, R.id.ivPlayPause));
    }

    /** J35: a newer firmware than the headset's (cmd 16) is downloaded and sent to the headset, which then runs it. */
    @Test
    public void firmwareUpdate() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(ZenOtaTest.image("233621_Zen2 1.2.4"));
        server.start();
        try {
            GaiaHeadset h = open(80, 70);
            h.answer(v3(RESPONSE, 16, 0x01, 0x23)); // firmware 1.2.3
            h.versionKnown();
            h.<FragmentZenII>page().setOtaData(GaiaHeadset.offer("1.2.4", server.url("/zen2.bin").toString()));
            ZenIiOtaActivity ota = Robolectric.buildActivity(ZenIiOtaActivity.class, h.acceptUpdate(ZenIiOtaActivity.class)).setup().get();
            assertArrayEquals(v3(COMMAND, 2), h.read());
            h.answer(v3(RESPONSE, 2, 80, 70));
            ota.findViewById(R.id.btnUpgrade).performClick();
            GaiaHeadset.until("the download", () -> server.getRequestCount() > 0);
            assertEquals("/zen2.bin", server.takeRequest().getPath());
            assertArrayEquals("UPGRADE_CONNECT", hex("FF 01 00 00 00 1D 0C 00"), h.read());
            h.answer(hex("FF 01 00 00 00 1D 0D 00"));
            assertEquals("1.2.4", ZenOtaTest.upgradeToTheEnd(h, ota));
        } finally {
            server.shutdown();
        }
    }

    /** J32: the headset's preset is shown (cmd 57; EQ 0 is rewritten as 1); a chosen preset is written with its custom bands kept (cmd 58). */
    @Test
    public void eqPreset() throws Exception {
        GaiaHeadset h = open(80, 70);
        h.answer(v3(RESPONSE, 57, 0, 3, 4, 5, 6, 7)); // EQ 0 is written as EQ 1 and shown so
        assertArrayEquals(v3(COMMAND, 58, 1, 0, 0, 0, 0, 0), h.read());
        GaiaHeadset.eventually(CApplication.zenIIEqs.get(1), () -> ((TextView) h.main.findViewById(R.id.tvZenIIEqValue)).getText().toString());
        h.answer(v3(RESPONSE, 57, 2, 3, 4, 5, 6, 7));
        GaiaHeadset.eventually(h.main.getString(R.string.EqClassical), () -> ((TextView) h.main.findViewById(R.id.tvZenIIEqValue)).getText().toString());
        h.main.findViewById(R.id.rlZenIiEqLayout).performClick();
        h.settle(500);
        assertTrue(GaiaHeadset.clickText(h.latest().getWindow().getDecorView(), h.main.getString(R.string.EqPop)));
        assertArrayEquals(v3(COMMAND, 58, 4, 3, 4, 5, 6, 7), h.read());
    }

    /** J33: left earbud to ANC control: slot 2 takes 0x07, slot 4 and any other left 0x07 are cleared, the right keeps song control (cmd 55). */
    @Test
    public void touchControlPerSide() throws Exception {
        GaiaHeadset h = open(80, 70);
        h.answer(v3(RESPONSE, 54, 1, 2, 4, 4, 5, 5, 7, 3));
        h.main.findViewById(R.id.rlZenIITouchLayout).performClick();
        h.settle(500);
        Dialog touch = h.latest();
        touch.findViewById(R.id.tvTouchLeft).performClick();
        touch.findViewById(R.id.rlControlAnc).performClick();
        touch.findViewById(R.id.rlEnsure).performClick();
        assertArrayEquals(v3(COMMAND, 55, 1, 2, 7, 4, 0, 5, 0, 3), h.read());
    }

    /** J31: the headset's ambient mode is shown; with one earbud missing the selector is covered. */
    @Test
    public void noiseMode() throws Exception {
        GaiaHeadset h = open(80, -1);
        GaiaHeadset.eventually(View.VISIBLE, () -> h.main.findViewById(R.id.preAncView).getVisibility());
        h.answer(v3(NOTIFICATION, 2, 80, 60));
        GaiaHeadset.eventually(View.GONE, () -> h.main.findViewById(R.id.preAncView).getVisibility());
        h.answer(v3(RESPONSE, 3, 2));
        assertArrayEquals(v3(COMMAND, 5), h.read());
        GaiaHeadset.eventually(0, () -> h.shownMode());
        h.tapMode(2);
        assertArrayEquals(v3(COMMAND, 4, 1), h.read());
        h.answer(v3(RESPONSE, 4));
        GaiaHeadset.eventually(2, () -> h.shownMode());
    }

    /** J19-J21 from About over the link: the assistant waits for both earbuds and writes 0x31; rename reads the name (0) and writes it (1); reset asks, sends 0x38 and drops the link. */
    @Test
    public void aboutAssistantRenameAndReset() throws Exception {
        GaiaHeadset h = open(80, 70);
        h.main.findViewById(R.id.ibRight).performClick();
        ActivityController<AboutProductActivity> shown = Robolectric.buildActivity(AboutProductActivity.class, shadowOf(h.main).getNextStartedActivity()).setup();
        AboutProductActivity about = shown.get();
        assertArrayEquals(v3(COMMAND, 2), h.read());
        assertArrayEquals(v3(COMMAND, 0x30), h.read());
        h.answer(v3(RESPONSE, 2, 80, 0xFF), v3(RESPONSE, 0x30, 1)); // the right earbud unknown; assistant off
        View overlay = about.findViewById(R.id.preAssistant);
        GaiaHeadset.eventually(View.VISIBLE, () -> overlay.getVisibility());
        h.answer(v3(NOTIFICATION, 2, 80, 70));
        GaiaHeadset.eventually(View.GONE, () -> overlay.getVisibility());
        about.findViewById(R.id.switchAssistant).performClick();
        assertArrayEquals(v3(COMMAND, 0x31, 0), h.read());

        about.findViewById(R.id.rlRename).performClick();
        shown.pause();
        EditDeviceNameActivity edit = Robolectric.buildActivity(EditDeviceNameActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        assertArrayEquals(v3(COMMAND, 0), h.read());
        assertArrayEquals(v3(COMMAND, 2), h.read());
        h.answer(v3(RESPONSE, 0, 'Z', 'e', 'n'), v3(RESPONSE, 2, 80, 70));
        EditText name = edit.findViewById(R.id.etDeviceName);
        GaiaHeadset.eventually("Zen", () -> name.getText().toString());
        name.setText("Run");
        edit.findViewById(R.id.btnCommitName).performClick();
        assertArrayEquals(v3(COMMAND, 1, 'R', 'u', 'n'), h.read());
        assertTrue(edit.isFinishing());
        shown.resume(); // About again: battery and assistant read anew
        assertArrayEquals(v3(COMMAND, 2), h.read());
        assertArrayEquals(v3(COMMAND, 0x30), h.read());

        about.findViewById(R.id.rlGSReset).performClick();
        h.latest().findViewById(R.id.rightTextView).performClick();
        assertArrayEquals(v3(COMMAND, 0x38), h.read());
        h.settle(300);
        assertTrue(about.isFinishing());
    }
}
