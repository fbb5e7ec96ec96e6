package com.garvolin.contect233621.jobs.connect;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import headsets.GsHeadset;
import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garvolin.contect233621.CApplication;
import com.garvolin.contect233621.activity.MainActivity;
import com.garvolin.contect233621.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/** Shared steps of the connect and About-product job tests: the app's saved state, the main screen, taps by text. */
final class ConnectJobs {
    private ConnectJobs() {
    }

    /** Consent given and, when not null, a product saved as selected; Bluetooth and location granted. */
    static MainActivity startMain(String savedProductId) {
        return startMain(savedProductId, true);
    }

    /**
     * Everything is set before setup(), which runs the activity's create, start and resume;
     * bluetoothOn false leaves the adapter off for the launch.
     */
    static MainActivity startMain(String savedProductId, boolean bluetoothOn) {
        // the app keeps these in statics for the process; a new launch starts with them cleared
        GsHeadset.forgetApp();
        MainActivity.isConnected = false;
        MainActivity.isDisconnected = false;
        // A null id is kept as an empty selection, never as null.
        CApplication.selectProductId = savedProductId == null ? "" : savedProductId;
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication());
        sp.setAgree(true);
        sp.setIsRequest(true);
        if (savedProductId != null) {
            sp.setSelectDeviceId(savedProductId);
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three 100 ms steps let the work posted by the launch run.
        idle(300);
        return main;
    }

    /**
     * Advances the main looper in 100 ms steps, rounding up, so idle(250) takes three steps. Each
     * step also sleeps 5 ms of real time so other threads can post back. idle(0) only runs what is
     * already due.
     */
    static void idle(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects depth-first the text of every visible TextView, buttons included. A view that isn't
     * VISIBLE hides its whole subtree.
     */
    static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    static List<String> shown(Activity a) {
        return texts(a.getWindow().getDecorView(), new ArrayList<>());
    }

    /**
     * Returns the first visible TextView, depth-first, whose whole text equals the given one, or
     * null if there is none.
     */
    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the view showing exactly this text, or the nearest parent that takes taps, as a finger would. */
    static void tapText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull(text + " not on screen: " + shown(a), v);
        // Climbs to the first view with a listener. With none, the root view is tapped.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle(100);
    }

    /**
     * Returns the first fragment of the type that the manager holds, and fails if there is none.
     */
    static Fragment page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Pops the next started intent, so each is returned once and null comes back when none is
     * left.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
