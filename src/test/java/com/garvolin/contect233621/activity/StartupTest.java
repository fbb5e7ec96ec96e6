package com.garvolin.contect233621.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvolin.contect233621.R;
import com.garvolin.contect233621.TestCApplication;
import com.garvolin.contect233621.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The start of the app: splash, the privacy consent on first run, the main screen's product list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class)
public class StartupTest {

    private static void settle() throws InterruptedException {
        // Each round moves the main looper's clock on by 500 ms, then sleeps 50 ms of real time so
        // Glide's background threads can post their results. Ten rounds give 5 s of clock time per
        // call.
        for (int i = 0; i < 10; i++) { // the splash GIF is decoded on Glide's threads
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The splash leaves once its GIF has played; on a loaded machine Glide's decoding takes a while. */
    private static Intent leftSplash() throws InterruptedException {
        Intent next = null;
        // At most 8 settle calls, so the splash gets up to 40 s of clock time before null is
        // returned.
        for (int i = 0; i < 8 && next == null; i++) {
            settle();
            next = nextStarted();
        }
        return next;
    }

    /**
     * Collects the text of every TextView under v, depth first, into out. Buttons and edit fields
     * count too, as they are TextViews.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /**
     * Builds the welcome screen, lets it settle and returns the consent dialog it must show on a
     * first run.
     */
    private static Dialog consentDialog() throws InterruptedException {
        Activity welcome = Robolectric.buildActivity(WelcomeInfoActivity.class).setup().get();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void splashLeadsToConsentOnFirstRunAndToTheProductListAndMeTabOnceAgreed() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(WelcomeInfoActivity.class.getName(), leftSplash().getComponent().getClassName());

        // With consent stored, the same splash must skip the welcome screen and finish itself.
        new SPUtils(RuntimeEnvironment.getApplication()).setAgree(true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent main = leftSplash();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        Activity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        settle();
        List<String> shown = texts(mainActivity.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.containsAll(List.of("Zen", "Axel", "Hush", "Sense", "Seed")));

        mainActivity.findViewById(R.id.navigation_me).performClick();
        settle();
        shown = texts(mainActivity.getWindow().getDecorView(), new ArrayList<>());
        // While logged out, the Me tab shows the login prompt text.
        assertTrue(shown.toString(), shown.contains(mainActivity.getString(R.string.LoginRegInfo)));
    }

    @Test
    public void consentAcceptedWithTheTickOpensTheMainScreen() throws Exception {
        Dialog dialog = consentDialog();
        ((CheckBox) dialog.findViewById(R.id.cbAgree)).setChecked(true);
        dialog.findViewById(R.id.rightTextView).performClick();

        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication());
        assertTrue(sp.getIsAgree());
        // Accepting with the tick stores both flags, agree and request, and closes the dialog.
        assertTrue(sp.getIsRequest());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void consentWithoutTheTickOnlyShowsTheHint() throws Exception {
        Dialog dialog = consentDialog();
        dialog.findViewById(R.id.rightTextView).performClick();

        // Accepting without the tick starts nothing, shows the read-the-policy hint, keeps the
        // dialog open and stores no consent.
        assertNull(nextStarted());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.TipReadPrivacy), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(new SPUtils(RuntimeEnvironment.getApplication()).getIsAgree());
    }

    @Test
    public void consentDeclinedEndsTheApp() throws Exception {
        Dialog dialog = consentDialog();
        SecurityManager previous = System.getSecurityManager();
        // Without this, the app's System.exit on Decline would end the test JVM. checkExit turns
        // the exit into a SecurityException carrying the status, so the test can assert that it
        // was 0.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Both checkPermission overrides allow every other check, including putting the
            // previous manager back in the finally block, which the default checks may refuse.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }
        });
        try {
            dialog.findViewById(R.id.leftTextView).performClick();
            fail("the app went on after Decline");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertNull(nextStarted());
        assertFalse(new SPUtils(RuntimeEnvironment.getApplication()).getIsAgree());
    }
}
