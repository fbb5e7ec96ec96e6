package headsets;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garvolin.contect233621.activity.MainActivity;
import com.garvolin.contect233621.network.HttpUtil;
import com.garvolin.contect233621.network.requestBean.OtaVersion;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.contect233621.util.UsbCtrlHelper;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.realsil.sdk.bbpro.BeeProManager;
import com.realsil.sdk.dfu.utils.SppDfuAdapter;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import server.KuaisServer;

/**
 * The far end of the Axel / Wave Fit jobs: a bonded Realtek headset (the SDK stand-in's
 * StandInHeadset) that advertises once the app scans, and the app started after consent with a
 * saved product. Its app start, looper and view helpers also serve the USB (Lark) jobs.
 */
public final class RealtekPeer {
    private static HttpServer imageHost;

    private RealtekPeer() {
    }

    /** A firmware offer of the app's server: its version, and the answer to hand on when the app's own request can't bring it. */
    public static final class Offer {
        public final String version;
        private final OtaVersion answer;

        public Offer(String version, OtaVersion answer) {
            this.version = version;
            this.answer = answer;
        }

        public void handTo(Consumer<OtaVersion> page) {
            if (answer != null) {
                page.accept(answer);
            }
        }
    }

    /**
     * The newest firmware the app's server has for this model, with this image behind its link: the
     * server stand-in's catalogue entry when the app talks to it; otherwise (the JVM's app was pointed
     * elsewhere before the stand-in started) an answer as MainActivity hands the server's on.
     */
    public static Offer firmwareOffer(String model, byte[] image) throws IOException {
        String base = HttpUtil.BaseUrl;
        if (base.equals(System.getProperty(KuaisServer.PROPERTY))) {
            String answer;
            try (Scanner in = new Scanner(new URL(base + "lutrack/zen/kZenOta/getZenOtaLast?headphoneModel=" + model).openStream(), "UTF-8")) {
                answer = in.useDelimiter("\\A").next();
            }
            OtaVersion offer = new Gson().fromJson(JsonParser.parseString(answer).getAsJsonObject().get("data"), OtaVersion.class);
            KuaisServer.forApp().putFile(offer.downloadUrl.substring(offer.downloadUrl.lastIndexOf('/') + 1), image);
            return new Offer(offer.version, null);
        }
        imageHost = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        imageHost.createContext("/fw.bin", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        imageHost.start();
        OtaVersion offer = new OtaVersion();
        offer.version = "1.0.9";
        offer.downloadUrl = "http://127.0.0.1:" + imageHost.getAddress().getPort() + "/fw.bin";
        offer.content = "Fixes";
        return new Offer(offer.version, offer);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A bonded headset of this name; Bluetooth on and the app's Bluetooth and location permissions granted. */
    public static BluetoothDevice pairedHeadset(String address, String name) {
        bluetoothOnAndAllowed();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        return device;
    }

    /** Bluetooth on, and the app's Bluetooth and location permissions granted (the connect page needs both). */
    public static void bluetoothOnAndAllowed() {
        shadowOf(app()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** MainActivity as the launcher opens it after consent, with this product saved as the selected one. */
    public static MainActivity openApp(String savedProductId) {
        SPUtils sp = new SPUtils(app());
        sp.setAgree(true);
        sp.setSelectDeviceId(savedProductId);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The headset's LE advertisement reaches every scan the app has running. */
    public static void advertise(BluetoothDevice device) {
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            scan.onLeScan(device, -40, null);
        }
    }

    /** The app's scan sees the headset's advertisement; it connects and the product page opens. */
    public static <T extends Fragment> T connect(FragmentActivity main, BluetoothDevice device, Class<T> type) throws InterruptedException {
        runUntil("scan", () -> !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        advertise(device);
        runUntil(type.getSimpleName(), () -> page(main, type) != null);
        return page(main, type);
    }

    /** Runs the main looper (and its delayed posts) until done; the headset answers on its own thread. */
    public static void runUntil(String what, BooleanSupplier done) throws InterruptedException {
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
    public static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Taps what holds this text (its nearest clickable parent), as a user taps a list row. */
    public static boolean tapText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners()) {
                    return p.performClick();
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tapText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static View view(Fragment page, int id) {
        return page.requireView().findViewById(id);
    }

    public static void release() {
        if (imageHost != null) {
            imageHost.stop(0);
            imageHost = null;
        }
        SppDfuAdapter.getInstance(app()).destroy();
        BeeProManager.getInstance(app()).destroy();
        forgetAppState();
    }

    /**
     * Drops the process-wide state a test's app leaves behind (one process runs many test apps):
     * the connect flags and the USB client, whose receiver belongs to this test's Application.
     */
    public static void forgetAppState() {
        MainActivity.isConnected = false;
        MainActivity.isDisconnected = false;
        try {
            UsbCtrlHelper.releaseClient();
        } catch (IllegalArgumentException staleReceiver) {
            try {
                Field instance = UsbCtrlHelper.class.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }
}
