package com.garvolin.contect233621.jobs.gaia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import headsets.GaiaHeadset;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.garvolin.contect233621.activity.zenandpro.OTAZenActivity;
import com.garvolin.contect233621.fragment.FragmentZen;
import com.garvolin.contect233621.fragment.FragmentZenPro;
import com.garvolin.contect233621.network.requestBean.OtaVersion;
import com.midetor.spplibrary.BLManager;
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

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

/** The Zen and Zen Pro firmware update, from the server's answer (a newer version) to the headset running it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class ZenOtaTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void release() throws Exception {
        GaiaHeadset.close();
        server.shutdown();
    }

    /** The headset answers every command from its state (this firmware, 768) and takes the update, as on the start command. */
    private Map<Integer, byte[]> headset;

    private GaiaHeadset serving(ProductId product, int minor) throws Exception {
        headset = GaiaHeadset.serve(product, GaiaHeadset.link(product));
        headset.put(768, new byte[]{(byte) 0x80, 0, 0x01, (byte) minor});
        GaiaHeadset h = GaiaHeadset.open(product);
        h.versionKnown();
        return h;
    }

    @Test
    public void newerFirmwareIsDownloadedThenSentToTheHeadset() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(image("233621-zen 1.2.4"));
        server.start();
        GaiaHeadset h = serving(ProductId.ZEN_233621, 0x10); // 1.1.0, newer than the server's
        h.<FragmentZen>page().setOtaData(GaiaHeadset.offer("1.2.4", server.url("/zen.bin").toString()));
        Intent started = h.acceptUpdate(OTAZenActivity.class);
        assertEquals("1.1.0", started.getStringExtra("nowVersion"));
        OTAZenActivity ota = Robolectric.buildActivity(OTAZenActivity.class, started).setup().get();
        TextView button = ota.findViewById(R.id.btnUpgrade);
        button.performClick();
        GaiaHeadset.eventually(ota.getString(R.string.Retry), () -> button.getText().toString());

        button.performClick();
        assertEquals("/zen.bin", server.takeRequest().getPath());
        ranToTheEnd(ota);
        assertArrayEquals(new byte[]{(byte) 0x80, 0, 0x01, 0x24}, headset.get(768)); // the headset runs 1.2.4
    }

    /** The Zen update on a phone whose numbers take a decimal comma (German): the progress shown does not stop the update. */
    @Test
    public void theUpdateRunsToTheEndWithADecimalComma() throws Exception {
        server.enqueue(image("233621-zen 1.2.4"));
        server.start();
        GaiaHeadset h = serving(ProductId.ZEN_233621, 0x10);
        h.<FragmentZen>page().setOtaData(GaiaHeadset.offer("1.2.4", server.url("/zen.bin").toString()));
        OTAZenActivity ota = Robolectric.buildActivity(OTAZenActivity.class, h.acceptUpdate(OTAZenActivity.class)).setup().get();
        Field field = OTAZenActivity.class.getDeclaredField("DECIMAL_FORMAT");
        field.setAccessible(true);
        DecimalFormat format = (DecimalFormat) field.get(null);
        DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
        format.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.GERMANY));
        try {
            ota.findViewById(R.id.btnUpgrade).performClick();
            ranToTheEnd(ota);
        } finally {
            format.setDecimalFormatSymbols(symbols);
        }
        assertArrayEquals(new byte[]{(byte) 0x80, 0, 0x01, 0x24}, headset.get(768));
    }

    /** The update screen shows the end: the headset took the image over the link, restarted and committed it. */
    private static void ranToTheEnd(Activity ota) throws InterruptedException {
        GaiaHeadset.eventually(View.VISIBLE, () -> ota.findViewById(R.id.tvUpgradeSuccess).getVisibility());
        assertEquals(ota.getString(R.string.Done), ((TextView) ota.findViewById(R.id.btnUpgrade)).getText().toString());
    }

    /** An image that names its model and version, as the headset reads it. */
    static MockResponse image(String head) {
        return new MockResponse().setBody(new Buffer().write(Arrays.copyOf((head + "\n").getBytes(StandardCharsets.UTF_8), 600)));
    }

    /** Zen Pro offers the update only for a newer version than the headset's, then the same OTA screen sends it. */
    @Test
    public void zenProOffersOnlyNewerFirmware() throws Exception {
        server.enqueue(image("233621-zen pro 1.3.0"));
        server.start();
        GaiaHeadset h = serving(ProductId.ZEN_PRO_233621, 0x23); // 1.2.3
        OtaVersion online = GaiaHeadset.offer("1.2.3", server.url("/zenpro.bin").toString());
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
        OTAZenActivity ota = Robolectric.buildActivity(OTAZenActivity.class, started).setup().get();
        ota.findViewById(R.id.btnUpgrade).performClick();
        ranToTheEnd(ota);
        assertArrayEquals(new byte[]{(byte) 0x80, 0, 0x01, 0x30}, headset.get(768));
    }

    /** The prompt accepted on the Zen Pro page, reached after the Zen page, opens the update once, for the page shown. */
    @Test
    public void acceptingThePromptOpensTheUpdateOfThePageShownOnly() throws Exception {
        GaiaHeadset h = GaiaHeadset.open(ProductId.ZEN_233621);
        CApplication.selectProductId = ProductId.ZEN_PRO_233621.id; // as connecting to a Zen Pro publishes it
        BLManager.getInstance().productId = ProductId.ZEN_PRO_233621.id;
        h.main.changeToFragment(2, ProductId.ZEN_PRO_233621.id);
        h.settle(500);
        h.main.showUpDialog(ProductId.ZEN_PRO_233621.id, "fixes", false);
        h.acceptUpdate(OTAZenActivity.class);
        assertNull(shadowOf(h.main).getNextStartedActivity());
    }
}
