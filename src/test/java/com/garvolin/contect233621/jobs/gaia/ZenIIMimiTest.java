package com.garvolin.contect233621.jobs.gaia;

import static com.garvolin.contect233621.jobs.gaia.GaiaHeadset.hex;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.garvolin.contect233621.TestCApplication;
import com.midetor.spplibrary.ProductId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.mimi.sdk.profile.MimiProfileActivity;
import io.mimi.sdk.profile.R;
import mimi.MimiExampleActivity;
import server.MimiServer;

/**
 * The io.mimi profile's sound personalization on a Zen II that the app connected: the preset the API
 * stand-in answers for the user, the switch and the intensity reach the headset through the app's
 * VBLProcessingHandler (GAIA v3, vendor 0x000B, feature 0x20).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class ZenIIMimiTest {
    private final List<byte[]> pending = new ArrayList<>();
    private byte[] last;

    @After
    public void release() {
        GaiaHeadset.close();
    }

    /** Waits for the app to send this Mimi command; the Mimi commands before it are passed over. */
    private void sent(GaiaHeadset h, int opcode, int... data) throws Exception {
        byte[] expected = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            expected[i] = (byte) data[i];
        }
        for (int i = 0; i < 60; i++) {
            for (int at = 0; at < pending.size(); at++) {
                byte[] f = pending.get(at);
                if ((f[7] & 0x7F) == opcode && (data.length == 0 || Arrays.equals(expected, Arrays.copyOfRange(f, 8, f.length)))) {
                    pending.subList(0, at + 1).clear();
                    last = Arrays.copyOfRange(f, 8, f.length);
                    return;
                }
            }
            byte[] f;
            try {
                f = h.read();
            } catch (AssertionError nothingYet) { // the API stand-in answers on other threads
                continue;
            }
            if (f[5] == 0x0B && f[6] == 0x40) {
                pending.add(f);
            }
        }
        throw new AssertionError("no Mimi command " + opcode + " " + Arrays.toString(expected));
    }

    @Test
    public void personalizationReachesTheHeadset() throws Exception {
        if (System.getProperty(MimiServer.PROPERTY) == null) {
            MimiServer.startForSdk();
        }
        GaiaHeadset h = GaiaHeadset.open(ProductId.ZEN_2_233621);
        h.read();
        h.answer(hex("FF 01 00 05 00 1D 01 01 00 00 01 06 01")); // basic and upgrade features
        Robolectric.buildActivity(MimiExampleActivity.class).setup();
        h.settle(500);
        MimiProfileActivity profile = Robolectric.buildActivity(MimiProfileActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        h.settle(500);
        profile.findViewById(R.id.saveEstimateQuickly).performClick();

        sent(h, 0x08); // the preset's id
        assertEquals(16, last.length);
        assertFalse(Arrays.equals(new byte[16], last)); // a preset, not none
        sent(h, 0x03, 1); // the first preset turns personalization on
        SeekBar intensity = profile.findViewById(R.id.personalizationSeekBar);
        intensity.setProgress(40);
        shadowOf(intensity).getOnSeekBarChangeListener().onStopTrackingTouch(intensity);
        sent(h, 0x05, 0, 40);
        CompoundButton on = profile.findViewById(R.id.personalizationSwitch);
        on.setPressed(true);
        on.performClick();
        sent(h, 0x03, 0);
    }
}
