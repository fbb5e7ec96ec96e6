package com.garvolin.contect233621.jobs.gaia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.garvolin.contect233621.TestCApplication;
import headsets.GaiaHeadset;
import com.midetor.spplibrary.ProductId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;

import io.mimi.sdk.profile.MimiProfileActivity;
import io.mimi.sdk.profile.R;
import mimi.MimiExampleActivity;
import server.MimiServer;

/**
 * The io.mimi profile's sound personalization on a Zen II in reach, which the example connects through
 * the app's own connect: the preset the API stand-in answers for the user, the switch and the
 * intensity reach the headset through the app's VBLProcessingHandler (GAIA v3, vendor 0x000B,
 * feature 0x20), which keeps them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class ZenIIMimiTest {

    @After
    public void release() {
        GaiaHeadset.close();
    }

    /** The headset's Mimi setting under a command id. */
    private static int mimi(int id) {
        // mimi(0x03) is 0x0B2003.
        return 0x0B << 16 | 0x20 << 8 | id;
    }

    @Test
    public void personalizationReachesTheHeadset() throws Exception {
        // Started once per JVM, since an earlier test may already have set the property.
        if (System.getProperty(MimiServer.PROPERTY) == null) {
            MimiServer.startForSdk();
        }
        Map<Integer, byte[]> headset = GaiaHeadset.serve(ProductId.ZEN_2_233621, GaiaHeadset.link(ProductId.ZEN_2_233621));
        Robolectric.buildActivity(MimiExampleActivity.class).setup(); // connects the Zen II, then opens the profile
        // Peeked, not taken, so the intent is still queued for the profile built below.
        GaiaHeadset.until("the profile", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        MimiProfileActivity profile = Robolectric.buildActivity(MimiProfileActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        GaiaHeadset.until("the estimate", () -> profile.findViewById(R.id.saveEstimateQuickly).isShown());
        profile.findViewById(R.id.saveEstimateQuickly).performClick();

        GaiaHeadset.eventually("[1]", () -> Arrays.toString(headset.get(mimi(0x03)))); // the first preset turns personalization on
        assertEquals(16, headset.get(mimi(0x08)).length); // the preset's id
        assertFalse(Arrays.equals(new byte[16], headset.get(mimi(0x08)))); // a preset, not none
        SeekBar intensity = profile.findViewById(R.id.personalizationSeekBar);
        intensity.setProgress(40);
        // setProgress alone is no drag, so the end of tracking is called by hand, as a lifted
        // finger would call it.
        shadowOf(intensity).getOnSeekBarChangeListener().onStopTrackingTouch(intensity);
        // Kept as [0, 40] only after that stop.
        GaiaHeadset.eventually("[0, 40]", () -> Arrays.toString(headset.get(mimi(0x05))));
        CompoundButton on = profile.findViewById(R.id.personalizationSwitch);
        // Pressed around the click, as a finger's tap would be.
        on.setPressed(true);
        on.performClick();
        on.setPressed(false); // the finger lifts
        GaiaHeadset.eventually("[0]", () -> Arrays.toString(headset.get(mimi(0x03))));
    }
}
