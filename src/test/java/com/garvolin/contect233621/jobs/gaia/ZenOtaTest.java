package com.garvolin.contect233621.jobs.gaia;

import static headsets.GaiaHeadset.ack;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import headsets.GaiaHeadset;
import android.content.Intent;
import android.widget.TextView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.garvolin.contect233621.activity.zenandpro.OTAZenActivity;
import com.garvolin.contect233621.fragment.FragmentZen;
import com.garvolin.contect233621.fragment.FragmentZenPro;
import com.garvolin.contect233621.network.requestBean.OtaVersion;
import com.midetor.spplibrary.Command;
import com.midetor.spplibrary.CommandUtil;
import com.midetor.spplibrary.ProductId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** J25: the Zen firmware update, from the server's answer (a newer version) to the upgrade start on the headset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class ZenOtaTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void release() throws Exception {
        GaiaHeadset.close();
        server.shutdown();
    }

    @Test
    public void newerFirmwareIsDownloadedThenSentToTheHeadset() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[300])));
        server.start();
        GaiaHeadset h = GaiaHeadset.open(ProductId.ZEN_233621);
        for (int i = 0; i < 6; i++) {
            h.read();
        }
        h.answer(ack(768, 0, 0x80, 0x00, 0x01, 0x23)); // firmware 1.2.3
        h.<FragmentZen>page().setOtaData(GaiaHeadset.offer("1.2.4", server.url("/zen.bin").toString()));
        OTAZenActivity ota = Robolectric.buildActivity(OTAZenActivity.class, h.acceptUpdate(OTAZenActivity.class)).setup().get();
        TextView button = ota.findViewById(R.id.btnUpgrade);
        button.performClick();
        for (int i = 0; i < 50 && !ota.getString(R.string.Retry).contentEquals(button.getText()); i++) {
            h.settle(100);
        }
        assertEquals(ota.getString(R.string.Retry), button.getText().toString());

        button.performClick();
        Command register = CommandUtil.parseCommand(h.read());
        assertEquals(0x4001, register.getCommandId());
        assertArrayEquals(new byte[]{0x12}, register.getPayload());
        assertEquals(0x0640, CommandUtil.parseCommand(h.read()).getCommandId());
        assertEquals("/zen.bin", server.takeRequest().getPath());
    }

    /** J30: Zen Pro offers the update only for a newer version than the headset's, then opens the same OTA screen with both. */
    @Test
    public void zenProOffersOnlyNewerFirmware() throws Exception {
        GaiaHeadset h = GaiaHeadset.open(ProductId.ZEN_PRO_233621);
        for (int i = 0; i < 9; i++) {
            h.read();
        }
        h.answer(ack(768, 0, 0x80, 0x00, 0x01, 0x23)); // firmware 1.2.3
        OtaVersion online = GaiaHeadset.offer("1.2.3", "http://firmware.example/zenpro.bin");
        online.versionDesc = "fixes";
        FragmentZenPro page = h.page();
        page.setOtaData(online);
        assertNull(ShadowDialog.getLatestDialog());
        online.version = "1.3.0";
        page.setOtaData(online);
        Intent started = h.acceptUpdate(OTAZenActivity.class);
        assertEquals("1.2.3", started.getExtras().getString("nowVersion"));
        assertEquals("1.3.0", started.getExtras().getString("onLineVersion"));
        assertEquals(online.downloadUrl, started.getExtras().getString("downUrl"));
    }
}
