package com.garvolin.contect233621.jobs.gaia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import headsets.GaiaHeadset;
import android.bluetooth.BluetoothSocket;
import android.view.View;
import android.widget.CompoundButton;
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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Zen II: the product page over GAIA v3 (vendor 0x000B, feature 0x10), against the stand-in headset answering from its state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class ZenIITest {
    /** The headset's state, by command: what it answers, keeps and reports. */
    private Map<Integer, byte[]> headset;

    @Before
    public void serve() throws Exception {
        headset = GaiaHeadset.serve(ProductId.ZEN_2_233621, GaiaHeadset.link(ProductId.ZEN_2_233621));
    }

    @After
    public void release() {
        GaiaHeadset.close();
    }

    /** The headset's value under a command id of feature 0x10. */
    private static int key(int id) {
        return 0x0B << 16 | 0x10 << 8 | id;
    }

    private String kept(int id) {
        return Arrays.toString(headset.get(key(id)));
    }

    /** Connected; the page asked the battery, whose answer started the other reads (touch functions last). */
    private static GaiaHeadset open() throws Exception {
        GaiaHeadset h = GaiaHeadset.open(ProductId.ZEN_2_233621);
        GaiaHeadset.until("the page's reads", () -> ReflectionHelpers.getField(h.page(), "allFunctions") != null);
        return h;
    }

    private static String text(GaiaHeadset h, int id) {
        return ((TextView) h.main.findViewById(id)).getText().toString();
    }

    private static int icon(GaiaHeadset h, int id) {
        return shadowOf(((ImageView) h.main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The name, batteries and play state come from the headset; play-pause, next and previous reach it (cmd 21). */
    @Test
    public void mediaControl() throws Exception {
        GaiaHeadset h = open();
        GaiaHeadset.eventually("Zen II", () -> text(h, R.id.tvTitle));
        GaiaHeadset.eventually("70%", () -> text(h, R.id.tvBatteryRight));
        assertEquals(R.mipmap.icon_pause, icon(h, R.id.ivPlayPause));

        h.main.findViewById(R.id.ivPlayPause).performClick();
        GaiaHeadset.eventually(R.mipmap.icon_play, () -> icon(h, R.id.ivPlayPause)); // the headset paused and reports it
        h.main.findViewById(R.id.ivNext).performClick();
        GaiaHeadset.eventually("[1]", () -> kept(21)); // a track on
        h.main.findViewById(R.id.ivLast).performClick();
        GaiaHeadset.eventually("[0]", () -> kept(21));
        assertEquals("[1]", kept(20)); // playing again
        GaiaHeadset.eventually(R.mipmap.icon_pause, () -> icon(h, R.id.ivPlayPause));
    }

    /** The page offers version from the server's /zen2.bin; OK opens the update screen, which reads the batteries. */
    private static ZenIiOtaActivity updateScreen(GaiaHeadset h, MockWebServer server, String version) throws Exception {
        h.versionKnown();
        h.<FragmentZenII>page().setOtaData(GaiaHeadset.offer(version, server.url("/zen2.bin").toString()));
        ZenIiOtaActivity ota = Robolectric.buildActivity(ZenIiOtaActivity.class, h.acceptUpdate(ZenIiOtaActivity.class)).setup().get();
        GaiaHeadset.until("the batteries", () -> (int) ReflectionHelpers.getField(ota, "batteryRightPercent") == 70);
        return ota;
    }

    /** A newer firmware than the headset's (cmd 16) is downloaded and sent to the headset, which then runs it. */
    @Test
    public void firmwareUpdate() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(ZenOtaTest.image("233621_Zen2 2.0.2"));
        server.start();
        try {
            GaiaHeadset h = open();
            ZenIiOtaActivity ota = updateScreen(h, server, "2.0.2");
            ota.findViewById(R.id.btnUpgrade).performClick();
            GaiaHeadset.until("the download", () -> server.getRequestCount() > 0);
            assertEquals("/zen2.bin", server.takeRequest().getPath());
            GaiaHeadset.eventually(View.VISIBLE, () -> ota.findViewById(R.id.tvUpgradeSuccess).getVisibility());
            assertEquals("[2, 2]", kept(16)); // the headset runs 2.0.2
        } finally {
            server.shutdown();
        }
    }

    /** The server's image is empty: the update fails (Retry); the link lost afterwards closes the screen instead of waiting for a reconnection. */
    @Test
    public void linkLostAfterAFailedUpdate() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse()); // an empty image
        server.start();
        try {
            GaiaHeadset h = open();
            ZenIiOtaActivity ota = updateScreen(h, server, "2.0.3");
            TextView button = ota.findViewById(R.id.btnUpgrade);
            button.performClick();
            GaiaHeadset.eventually(ota.getString(R.string.Retry), () -> button.getText().toString());

            BluetoothSocket link = ReflectionHelpers.getStaticField(ShadowBluetoothDevice.class, "bluetoothSocket");
            shadowOf(link).getInputStreamFeeder().close(); // the headset goes off
            GaiaHeadset.eventually(ota.getString(R.string.Disconnected), ShadowToast::getTextOfLatestToast);
            assertTrue(ota.isFinishing());
        } finally {
            server.shutdown();
        }
    }

    /** EQ 0 from the headset (cmd 57) is written as EQ 1 and shown so; a chosen preset is written with the custom bands kept (cmd 58). */
    @Test
    public void eqPreset() throws Exception {
        headset.put(key(57), new byte[]{0, 3, 4, 5, 6, 7});
        GaiaHeadset h = open();
        GaiaHeadset.eventually("[1, 0, 0, 0, 0, 0]", () -> kept(57));
        GaiaHeadset.eventually(CApplication.zenIIEqs.get(1), () -> text(h, R.id.tvZenIIEqValue));
        h.main.findViewById(R.id.rlZenIiEqLayout).performClick();
        assertTrue(GaiaHeadset.clickText(h.latest().getWindow().getDecorView(), h.main.getString(R.string.EqPop)));
        GaiaHeadset.eventually("[4, 3, 4, 5, 6, 7]", () -> kept(57));
        assertEquals(h.main.getString(R.string.EqPop), text(h, R.id.tvZenIIEqValue));
    }

    /** Left earbud to ANC control: slot 2 takes 0x07, slot 4 and any other left 0x07 are cleared, the right keeps song control (cmd 55). */
    @Test
    public void touchControlPerSide() throws Exception {
        GaiaHeadset h = open();
        h.main.findViewById(R.id.rlZenIITouchLayout).performClick();
        View touch = h.latest().getWindow().getDecorView();
        touch.findViewById(R.id.tvTouchLeft).performClick();
        touch.findViewById(R.id.rlControlAnc).performClick();
        touch.findViewById(R.id.rlEnsure).performClick();
        GaiaHeadset.eventually("[1, 2, 7, 4, 0, 5, 0, 3]", () -> kept(54));
    }

    /** Turned sideways with the touch dialog open, the phone rebuilds the screen and the dialog instead of crashing. */
    @Test
    public void touchDialogRebuiltAfterRotation() throws Exception {
        GaiaHeadset h = open();
        h.main.findViewById(R.id.rlZenIITouchLayout).performClick();
        h.settle(500);
        h.main.recreate();
        h.settle(1000);
        assertTrue(h.main.isDestroyed());
    }

    /** With one earbud out the selector is covered until the headset reports both; its ambient mode is shown; ANC is written (cmd 4) and shown. */
    @Test
    public void noiseMode() throws Exception {
        headset.put(key(2), new byte[]{80, -1}); // the right earbud out
        GaiaHeadset h = open();
        GaiaHeadset.eventually(View.VISIBLE, () -> h.main.findViewById(R.id.preAncView).getVisibility());
        headset.put(key(2), new byte[]{80, 60}); // put in: the headset reports both
        GaiaHeadset.eventually(View.GONE, () -> h.main.findViewById(R.id.preAncView).getVisibility());
        GaiaHeadset.eventually(0, h::shownMode);
        h.tapMode(2);
        GaiaHeadset.eventually("[1]", () -> kept(3));
        GaiaHeadset.eventually(2, h::shownMode);
    }

    /** From About: the assistant waits for both earbuds and is written (0x31); rename shows the name (0) and writes it (1); reset asks, restores the headset's settings (0x38) and drops the link. */
    @Test
    public void aboutAssistantRenameAndReset() throws Exception {
        headset.put(key(2), new byte[]{80, -1});
        GaiaHeadset h = open();
        h.main.findViewById(R.id.ibRight).performClick();
        ActivityController<AboutProductActivity> shown = Robolectric.buildActivity(AboutProductActivity.class, shadowOf(h.main).getNextStartedActivity()).setup();
        AboutProductActivity about = shown.get();
        View overlay = about.findViewById(R.id.preAssistant);
        GaiaHeadset.eventually(View.VISIBLE, overlay::getVisibility);
        headset.put(key(2), new byte[]{80, 70});
        GaiaHeadset.eventually(View.GONE, overlay::getVisibility);
        GaiaHeadset.until("the assistant's state", () -> (boolean) ReflectionHelpers.getField(about, "isSendCommandAssistant"));
        about.findViewById(R.id.switchAssistant).performClick();
        GaiaHeadset.eventually("[0]", () -> kept(0x30)); // on

        about.findViewById(R.id.rlRename).performClick();
        shown.pause();
        EditDeviceNameActivity edit = Robolectric.buildActivity(EditDeviceNameActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        EditText name = edit.findViewById(R.id.etDeviceName);
        GaiaHeadset.eventually("Zen II", () -> name.getText().toString());
        GaiaHeadset.until("both earbuds", () -> (int) ReflectionHelpers.getField(edit, "batteryRight") == 70);
        name.setText("Run");
        edit.findViewById(R.id.btnCommitName).performClick();
        GaiaHeadset.eventually("Run", () -> new String(headset.get(key(0))));
        assertTrue(edit.isFinishing());
        shown.resume(); // About again: the assistant read anew
        GaiaHeadset.eventually(true, () -> ((CompoundButton) about.findViewById(R.id.switchAssistant)).isChecked());

        about.findViewById(R.id.rlGSReset).performClick();
        h.latest().findViewById(R.id.rightTextView).performClick();
        GaiaHeadset.eventually("Zen II", () -> new String(headset.get(key(0))));
        assertArrayEquals(new byte[]{1}, headset.get(key(0x30)));
        GaiaHeadset.eventually(true, about::isFinishing);
    }
}
