package com.garvolin.contect233621.jobs.realtek;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garvolin.contect233621.activity.MainActivity;
import com.garvolin.contect233621.util.SPUtils;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.dfu.utils.SppDfuAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The far end of the Axel / Wave Fit jobs: a bonded Realtek headset (the SDK stand-in's
 * StandInHeadset) that advertises once the app scans, and the app started after consent with a
 * saved product.
 */
final class RealtekPeer {
    private RealtekPeer() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A bonded headset of this name; Bluetooth on and the app's Bluetooth and location permissions granted. */
    static BluetoothDevice pairedHeadset(String address, String name) {
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        return device;
    }

    /** MainActivity as the launcher opens it after consent, with this product saved as the selected one. */
    static MainActivity openApp(String savedProductId) {
        SPUtils sp = new SPUtils(app());
        sp.setAgree(true);
        sp.setSelectDeviceId(savedProductId);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The headset's LE advertisement reaches every scan the app has running. */
    static void advertise(BluetoothDevice device) {
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            scan.onLeScan(device, -40, null);
        }
    }

    /** Runs the main looper (and its delayed posts) until done; the headset answers on its own thread. */
    static void runUntil(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /** The resumed page of this type in the activity, or null. */
    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed()) {
                return type.cast(f);
            }
        }
        return null;
    }

    static View view(Fragment page, int id) {
        return page.requireView().findViewById(id);
    }

    static void release() {
        SppDfuAdapter.getInstance(app()).destroy();
        BeeProManager.getInstance(app()).destroy();
        MainActivity.isConnected = false;
        MainActivity.isDisconnected = false;
    }
}
