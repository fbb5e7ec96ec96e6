package headsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolin.contect233621.R;

import com.garvolin.contect233621.activity.MainActivity;
import com.garvolin.contect233621.network.requestBean.OtaVersion;
import com.garvolin.contect233621.util.SPUtils;
import com.midetor.spplibrary.BLManager;
import com.midetor.spplibrary.BluetoothService;
import com.midetor.spplibrary.VBLManager;
import com.midetor.spplibrary.v5.pearl.PearlManager;
import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.midetor.spplibrary.CommandUtil;
import com.midetor.spplibrary.ProductId;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Stands in for the GAIA headsets (Zen, Zen Pro: GAIA v1 over SPP; Zen II, Pearl II Pro: GAIA v3),
 * linked to the phone for audio: MainActivity reconnects to it as on every start. serve() answers
 * every command from the headset's settings, keeps what the app writes and prints each exchange
 * (for the start command and the tests).
 */
public final class GaiaHeadset {
    public static final String ADDRESS = "00:11:22:33:44:55";

    private static volatile int runs;

    public final MainActivity main;

    private GaiaHeadset(MainActivity main) {
        this.main = main;
    }

    /** The app started and connecting; the product page opens a second after the link is up. */
    public static GaiaHeadset open(ProductId product) throws Exception {
        GaiaHeadset h = start(product);
        h.settle(2500);
        return h;
    }

    /** The headset bonded and connected for audio (adapter and headset profile), its RFCOMM socket ready for the app. */
    public static ShadowBluetoothSocket link(ProductId product) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // the adapter reports an audio link (BluetoothAdapter.getConnectionState, read by reflection)
        Object service = Proxy.newProxyInstance(GaiaHeadset.class.getClassLoader(),
                new Class<?>[]{Class.forName("android.bluetooth.IBluetooth")}, (proxy, method, args) ->
                        method.getName().equals("getAdapterConnectionState") ? BluetoothAdapter.STATE_CONNECTED
                                : method.getReturnType() == boolean.class ? false
                                : method.getReturnType() == int.class ? 0 : null);
        ReflectionHelpers.setField(adapter, "mService", service);
        SenseHeadset.AudioConnectedAdapter.linked = true; // the same, where that shadow answers (the start command)
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(product.deviceName);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(device);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        ShadowBluetoothSocket socket = shadowOf(device.createRfcommSocketToServiceRecord(BluetoothService.SPP_UUID));

        return socket;
    }

    public static GaiaHeadset start(ProductId product) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils sp = new SPUtils(app);
        sp.setAgree(true);
        sp.setSelectDeviceId(product.id);
        link(product);
        MainActivity.isConnected = false; // a new process
        MainActivity.isDisconnected = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return new GaiaHeadset(main);
    }

    /**
     * For the start command: the headset answers the app on a thread of its own, from its settings.
     * GAIA v1 (vendor 0x000A): a command that writes (its read is the next id) keeps its payload for
     * that read; every command is acknowledged with status 0 and the value kept for it. GAIA v3
     * (Zen II feature 0x10 of vendor 0x000B, Pearl features 7 to 10 of 0x001D): a get answers the
     * value kept, a set keeps its payload for its get and is answered with it. A change of what the
     * headset reports (batteries, earbuds, noise mode, play state), by the app or in the returned
     * state, is sent as a notification.
     */
    public static Map<Integer, byte[]> serve(ProductId product, ShadowBluetoothSocket socket) {
        Map<Integer, byte[]> state = new java.util.concurrent.ConcurrentHashMap<>();
        Map<Integer, Integer> sets = new HashMap<>(); // a set (vendor, feature, id) and the get it changes
        boolean pearl = product == ProductId.PEARL_II_233621;
        // v1 (Zen, Zen Pro): noise mode, ambient, battery, firmware 1.0.6, touch slots
        state.put(689, new byte[]{0});
        state.put(691, new byte[]{1});
        state.put(693, new byte[]{1});
        state.put(697, new byte[]{2});
        state.put(706, new byte[14]);
        state.put(708, new byte[]{0x50});
        state.put(768, new byte[]{(byte) 0x80, 0x00, 0x01, 0x06});
        // v3 core: the features and the registration of notifications
        state.put(v3(0x1D, 0, 1), pearl ? hex("00 00 01 06 01 07 01 08 01 09 01 0A 01") : hex("00 00 01 06 01"));
        // Zen II (feature 0x10): name, battery, noise mode and ambient level, firmware 2.0.0 (the server offers 2.0.1, forced below 2.0.0), media state, EQ preset, touch functions
        state.put(v3(0x0B, 0x10, 0), "Zen II".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        state.put(v3(0x0B, 0x10, 2), new byte[]{80, 70});
        state.put(v3(0x0B, 0x10, 3), new byte[]{2});
        state.put(v3(0x0B, 0x10, 5), new byte[]{3});
        state.put(v3(0x0B, 0x10, 16), new byte[]{0x02, 0x00});
        state.put(v3(0x0B, 0x10, 20), new byte[]{1});
        state.put(v3(0x0B, 0x10, 57), new byte[]{2, 3, 4, 5, 6, 7});
        state.put(v3(0x0B, 0x10, 54), new byte[]{1, 2, 4, 4, 5, 5, 7, 3});
        state.put(v3(0x0B, 0x10, 0x30), new byte[]{1}); // the voice assistant off
        sets.put(v3(0x0B, 0x10, 1), v3(0x0B, 0x10, 0));
        sets.put(v3(0x0B, 0x10, 4), v3(0x0B, 0x10, 3));
        sets.put(v3(0x0B, 0x10, 6), v3(0x0B, 0x10, 5));
        sets.put(v3(0x0B, 0x10, 58), v3(0x0B, 0x10, 57));
        sets.put(v3(0x0B, 0x10, 55), v3(0x0B, 0x10, 54));
        sets.put(v3(0x0B, 0x10, 0x31), v3(0x0B, 0x10, 0x30));
        for (int id : new int[]{3, 5, 8}) { // Mimi (feature 0x20): personalization on, intensity, preset id
            sets.put(v3(0x0B, 0x20, id), v3(0x0B, 0x20, id));
        }
        // Pearl: ANC (7), device info, batteries and earbuds (8), EQ (9), touch (10)
        state.put(v3(0x1D, 7, 2), new byte[]{1});
        state.put(v3(0x1D, 7, 4), new byte[]{0});
        state.put(v3(0x1D, 7, 5), new byte[]{0}); // the noise mode reported: 0 ANC, 1 ambient, 2 off
        state.put(v3(0x1D, 8, 1), hex("00 81 07 00 00 00"));
        state.put(v3(0x1D, 8, 2), hex("0F A0 0F A0"));
        state.put(v3(0x1D, 8, 3), hex("01 02")); // the left earbud reports, the right one is in too
        state.put(v3(0x1D, 9, 2), new byte[]{3});
        state.put(v3(0x1D, 10, 4), hex("02 00 01 01 07 07 08 08 06 06 05 04"));
        sets.put(v3(0x1D, 7, 1), v3(0x1D, 7, 2));
        sets.put(v3(0x1D, 7, 3), v3(0x1D, 7, 4));
        sets.put(v3(0x1D, 9, 1), v3(0x1D, 9, 2));
        sets.put(v3(0x1D, 10, 3), v3(0x1D, 10, 4));
        String tag = "[headset " + product.deviceName + "] <- ";
        Map<Integer, byte[]> defaults = new HashMap<>(); // the settings a reset (Zen II 0x38) restores
        for (int id : new int[]{0, 3, 5, 54, 57, 0x30}) {
            defaults.put(v3(0x0B, 0x10, id), state.get(v3(0x0B, 0x10, id)));
        }
        Map<Integer, byte[]> reported = new HashMap<>(); // what the headset reports on a change, as last reported
        for (int key : pearl ? new int[]{v3(0x1D, 8, 2), v3(0x1D, 8, 3), v3(0x1D, 7, 5)} : product != ProductId.ZEN_2_233621 ? new int[0]
                : new int[]{v3(0x0B, 0x10, 2), v3(0x0B, 0x10, 3), v3(0x0B, 0x10, 20)}) {
            reported.put(key, state.get(key));
        }
        // the update: VmUpgradeDevice takes the image; the version it names becomes the headset's own
        VmUpgradeDevice upgrade = new VmUpgradeDevice(v -> {
            String digits = "0000" + v.replace(".", "");
            byte[] two = hex(digits.substring(digits.length() - 4, digits.length() - 2) + " " + digits.substring(digits.length() - 2));
            state.put(768, new byte[]{(byte) 0x80, 0, two[0], two[1]});
            state.put(v3(0x0B, 0x10, 16), two);
            state.put(v3(0x1D, 8, 1), new byte[]{0, (byte) (0x80 | two[0]), two[1], 0, 0, 0});
            System.out.println(tag.replace("<-", "->") + "runs firmware " + v);
        });
        int run = runs;
        Thread t = new Thread(() -> {
            ShadowBluetoothSocket link = socket;
            while (run == runs) {
                try {
                    serve(link, upgrade, state, defaults, sets, reported, tag);
                } catch (IOException e) {
                    System.out.println(tag + "link closed");
                } catch (InterruptedException e) {
                    return;
                }
                // the headset restarted, or the app closed the link: the app's next link is served
                ShadowBluetoothSocket old = link;
                while (run == runs && ((link = current()) == null || link == old)) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "headset " + product.deviceName);
        t.setDaemon(true);
        t.start();
        return state;
    }

    /** The headset ends the link (it restarts or powers off): the app's next link is a new socket. */
    static void drop(ShadowBluetoothSocket socket) throws IOException {
        socket.getInputStreamFeeder().close();
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
    }

    /** The app's RFCOMM socket (Robolectric's one of createRfcommSocketToServiceRecord), if any. */
    private static ShadowBluetoothSocket current() {
        BluetoothSocket s = ReflectionHelpers.getStaticField(ShadowBluetoothDevice.class, "bluetoothSocket");
        return s == null ? null : shadowOf(s);
    }

    private static void serve(ShadowBluetoothSocket socket, VmUpgradeDevice upgrade, Map<Integer, byte[]> state,
            Map<Integer, byte[]> defaults, Map<Integer, Integer> sets, Map<Integer, byte[]> reported, String tag) throws IOException, InterruptedException {
        InputStream sink = socket.getOutputStreamSink();
        while (true) {
            byte[] header = new byte[4];
            waitFor(socket, 4, state, reported, tag);
            sink.read(header);
            byte[] rest = new byte[4 + (header[3] & 0xFF) + ((header[2] & 1) != 0 ? 1 : 0)];
            waitFor(socket, rest.length, state, reported, tag);
            sink.read(rest);
            int vendor = (rest[0] & 0xFF) << 8 | rest[1] & 0xFF;
            byte[] payload = Arrays.copyOfRange(rest, 4, 4 + (header[3] & 0xFF));
            int word = (rest[2] & 0xFF) << 8 | rest[3] & 0xFF;
            if (vendor == 0x000A && (word & 0x8000) != 0) {
                continue; // the app's acknowledgement of an event
            }
            List<byte[]> updating = vendor == 0x000A ? (word >= 0x0640 && word <= 0x0642 ? upgrade.answer(vendor, word, payload) : null)
                    : (word >> 9 == 6 ? upgrade.answer(vendor, word, payload) : null);
            if (updating != null) {
                System.out.println(tag + "upgrade " + Integer.toHexString(word) + " " + payload.length + " bytes");
                for (byte[] f : updating) {
                    socket.getInputStreamFeeder().write(f);
                }
                socket.getInputStreamFeeder().flush();
                if (upgrade.restarting) {
                    upgrade.restarting = false;
                    System.out.println(tag.replace("<-", "->") + "restarts");
                    drop(socket);
                    return;
                }
                continue;
            }
            byte[] answer;
            if (vendor == 0x000A) {
                int cmd = word;
                if (payload.length > 0 && state.containsKey(cmd + 1)) {
                    state.put(cmd + 1, payload);
                }
                if ((cmd == 688 || cmd == 690) && payload.length > 0 && payload[0] == 1) {
                    state.put(cmd == 688 ? 691 : 689, new byte[]{0}); // one noise mode at a time
                }
                if (cmd == 709 && payload.length > 0 && payload[0] == 3) {
                    System.out.println(tag + "cmd 709 " + Arrays.toString(payload) + ": powers off");
                    drop(socket);
                    return;
                }
                byte[] value = state.getOrDefault(cmd, new byte[0]);
                byte[] ack = new byte[value.length + 1];
                System.arraycopy(value, 0, ack, 1, value.length);
                answer = CommandUtil.generateCommand(0x000A, 0x8000 | cmd, ack, false);
                System.out.println(tag + "cmd " + cmd + " " + Arrays.toString(payload) + " -> " + Arrays.toString(value));
            } else {
                int feature = (rest[2] & 0xFF) >> 1;
                int id = rest[3] & 0x7F;
                int key = v3(vendor, feature, id);
                Integer get = sets.get(key);
                if (get != null) {
                    state.put(get, payload);
                }
                if (key == v3(0x0B, 0x10, 0x38)) {
                    state.putAll(defaults);
                } else if (key == v3(0x0B, 0x10, 21)) { // media: 0 plays or pauses; 1 next, 2 previous track (kept under 21), playing
                    state.put(key, new byte[]{(byte) (state.getOrDefault(key, new byte[1])[0] + (payload[0] == 1 ? 1 : payload[0] == 2 ? -1 : 0))});
                    state.put(v3(0x0B, 0x10, 20), new byte[]{(byte) (payload[0] == 0 ? 1 - state.get(v3(0x0B, 0x10, 20))[0] : 1)});
                } else if ((key == v3(0x1D, 7, 1) || key == v3(0x1D, 7, 3)) && payload[0] == 1) { // Pearl: ANC and ambient exclude each other
                    state.put(key == v3(0x1D, 7, 1) ? v3(0x1D, 7, 4) : v3(0x1D, 7, 2), new byte[]{0});
                }
                byte[] value = state.getOrDefault(get != null ? get : key, new byte[0]);
                answer = v3Frame(key, true, value);
                System.out.println(tag + "feature " + feature + " cmd " + id + " " + Arrays.toString(payload) + " -> " + Arrays.toString(value));
            }
            socket.getInputStreamFeeder().write(answer);
            socket.getInputStreamFeeder().flush();
        }
    }

    /**
     * Polls: a blocking read of the pipe fails once the app thread that wrote last has ended; a new link of the app, or its closing, ends this one.
     * Meanwhile it reports what changed (GAIA v3 notifications; Pearl's noise mode follows its ANC and ambient settings).
     */
    private static void waitFor(ShadowBluetoothSocket socket, int n, Map<Integer, byte[]> state, Map<Integer, byte[]> reported,
            String tag) throws IOException, InterruptedException {
        while (socket.getOutputStreamSink().available() < n) {
            ShadowBluetoothSocket now = current();
            if (now != null && now != socket) {
                throw new IOException("the app opened a new link");
            }
            if (ReflectionHelpers.<Object>getField(socket, "state").toString().equals("CLOSED")) { // the app's next link is a new socket
                if (socket.getOutputStreamSink().available() >= n) {
                    return; // what the app wrote before it closed the link is still taken
                }
                ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
                throw new IOException("the app closed the link");
            }
            state.put(v3(0x1D, 7, 5), new byte[]{(byte) (state.get(v3(0x1D, 7, 4))[0] == 1 ? 1 : state.get(v3(0x1D, 7, 2))[0] == 1 ? 0 : 2)});
            for (Map.Entry<Integer, byte[]> e : reported.entrySet()) {
                if (!Arrays.equals(e.getValue(), state.get(e.getKey()))) {
                    e.setValue(state.get(e.getKey()));
                    socket.getInputStreamFeeder().write(v3Frame(e.getKey(), false, e.getValue()));
                    socket.getInputStreamFeeder().flush();
                    System.out.println(tag.replace("<-", "->") + "feature " + (e.getKey() >> 8 & 0xFF) + " notification " + (e.getKey() & 0x7F) + " " + Arrays.toString(e.getValue()));
                }
            }
            Thread.sleep(10);
        }
    }

    private static int v3(int vendor, int feature, int id) {
        return vendor << 16 | feature << 8 | id;
    }

    /** The headset's GAIA v3 response or notification of a command (vendor, feature, id) with its value. */
    private static byte[] v3Frame(int key, boolean response, byte[] value) {
        byte[] frame = new byte[8 + value.length];
        frame[0] = (byte) 0xFF;
        frame[1] = 1;
        frame[3] = (byte) value.length;
        frame[4] = (byte) (key >> 24);
        frame[5] = (byte) (key >> 16);
        frame[6] = (byte) ((key >> 8 & 0x7F) << 1 | (response ? 1 : 0));
        frame[7] = (byte) (response ? key & 0x7F : 0x80 | key & 0x7F);
        System.arraycopy(value, 0, frame, 8, value.length);
        return frame;
    }

    /** Ends the link and forgets the process-wide managers, as a new process would (call @After). */
    public static void close() {
        runs++; // a headset serve() started stops
        BLManager.getInstance().disconnect();
        GaiaClientService.release(RuntimeEnvironment.getApplication());
        VBLManager.vblManager = null;
        ReflectionHelpers.setStaticField(BLManager.class, "blManager", null);
        ReflectionHelpers.setStaticField(PearlManager.class, "sInstance", null);
    }

    /** The product page the app shows first (page 0 of its pager). */
    @SuppressWarnings("unchecked")
    public <T> T page() {
        return (T) ((List<?>) ReflectionHelpers.getField(main, "fragments")).get(0);
    }

    /** A firmware offer as the app's server answers it. */
    public static OtaVersion offer(String version, String downloadUrl) {
        OtaVersion online = new OtaVersion();
        online.version = version;
        online.downloadUrl = downloadUrl;
        return online;
    }

    /**
     * Waits for the page to hold the headset's firmware version (its answer is read on the link's
     * thread), then the server's offer that the version asks for, so that a test's offer comes last.
     */
    public void versionKnown() throws InterruptedException {
        until("the firmware version", () -> !"".equals(ReflectionHelpers.getField(page(), "nowOtaVersion")));
        until("the server's offer", () -> ReflectionHelpers.getField(page(), "onLineOtaVersion") != null);
    }

    /** Accepts the update prompt on screen; returns what the app started, checked to be this screen. */
    public Intent acceptUpdate(Class<? extends Activity> screen) throws InterruptedException {
        until("the firmware prompt", () -> ReflectionHelpers.getField(main, "otaDialog") != null);
        ((Dialog) ReflectionHelpers.getField(main, "otaDialog")).findViewById(R.id.rightTextView).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Runs the main looper for the given time, letting the link threads work. */
    public void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /** Runs the main looper, letting the link threads work, until the condition holds (20 s at most). */
    public static void until(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Asserts that what the supplier reads becomes the expected value (waited for, 20 s at most). */
    public static void eventually(Object expected, java.util.function.Supplier<Object> actual) throws InterruptedException {
        try {
            until(expected + " shown", () -> expected.equals(actual.get()));
        } catch (AssertionError timedOut) {
            // reported below, with what was shown
        }
        assertEquals(expected, actual.get());
    }

    /** The latest dialog shown other than the firmware prompt (which the server's answer may open at any time). */
    public Dialog latest() throws InterruptedException {
        Dialog[] found = {null};
        until("a dialog", () -> (found[0] = shown(d -> d != ReflectionHelpers.getField(main, "otaDialog"))) != null);
        return found[0];
    }

    private static Dialog shown(java.util.function.Predicate<Dialog> test) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (test.test(d)) {
                return d;
            }
        }
        return null;
    }

    public static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X ", x));
        return sb.toString().trim();
    }

    public static byte[] hex(String s) {
        String[] parts = s.trim().split("\\s+");
        byte[] out = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            out[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return out;
    }

    /** A press on row 0 (ambient), 1 (off) or 2 (ANC) of the noise-mode selector, as a finger would. */
    public void tapMode(int row) throws InterruptedException {
        View v = main.findViewById(R.id.ancLayoutVertical);
        float x = v.getWidth() / 2f;
        float y = v.getHeight() * (2 * row + 1) / 6f;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        settle(300); // the selector slides, then reports
    }

    /** The row the noise-mode selector shows as chosen. */
    public int shownMode() {
        return (int) (float) ReflectionHelpers.getField(main.findViewById(R.id.ancLayoutVertical), "receiveMode");
    }

    /** Clicks the row (the nearest clickable view) that shows the text. */
    public static boolean clickText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            View row = v;
            while (!row.isClickable() && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            return row.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    public static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }
}
