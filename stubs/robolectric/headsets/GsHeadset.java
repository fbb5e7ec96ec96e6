package headsets;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;

import com.garvolin.contect233621.activity.MainActivity;
import com.garvolin.contect233621.network.HttpUtil;
import com.garvolin.contect233621.util.SPUtils;
import com.midetor.android.bluetooth.Endpoint;
import com.midetor.android.bluetooth.SingletonEndpoint;
import com.midetor.android.connection.GsConnectionManager;
import com.midetor.codec.protocol.Package;
import com.midetor.codec.protocol.WhoFrameData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothSocket;

import server.KuaisServer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for a GS headset (Hush, Shell, Seed, Trip II) as the app meets it: advertised to the
 * app's BLE scan, then the other end of the RFCOMM socket the app's Endpoint opens. It keeps its
 * settings and answers every request frame from them the way the app's GsConnectionBaseManager
 * decodes them, WHO sub-frames included (seven-day data, volume limit, and while the live report
 * is on, a sound-level report each second of the clock: that second heard at soundLevel is added to
 * today's record, its dose as sound exposure in Pa²h (WHO-ITU H.870) in units of 1e-7), powers off
 * when its auto power-off is set to now, and prints each request with its answer (of the reports,
 * the first and each 60th).
 */
public final class GsHeadset {
    public static final String ADDRESS = "00:11:22:33:44:66";

    /** Payload answered to each read command; writes update the matching read. */
    public final Map<Integer, byte[]> reads = new HashMap<>();
    /** Touch function per action id. */
    public final Map<Integer, Integer> actions = new HashMap<>();
    /** Every request the app sent, in order. */
    public final List<Package> requests = new ArrayList<>();
    /** WHO requests the app sent (nested frames of command 40). */
    public final List<WhoFrameData> whoRequests = new ArrayList<>();
    /** A touch action id whose write the headset refuses (result 1). */
    public int refusedAction = -1;
    public byte[] sevenDays;
    public byte[] limitConfig = {2, 1, 0};
    /** The sound level heard now, in hundredths of a dB(A), reported each second while the app has the live report (WHO 12) on. */
    public int soundLevel = 7840;
    private long nextReport = -1;
    /** Powered off (auto power-off set to now): no longer advertised, and silent. */
    private boolean off;
    private int reports;
    /** The app's device, when advertised by address. */
    public BluetoothDevice device;
    private ShadowBluetoothSocket socket;
    private BluetoothSocket link;
    private final String name;
    /** The name the BLE scan sees; the GS name (command 3) is the one given. */
    public String advertised;
    private ActivityController<MainActivity> app;
    /** Takes a firmware image on the SPP link (the app's VM upgrade); its version is then read back. */
    public final VmUpgradeDevice upgrade = new VmUpgradeDevice(
            v -> reads.put((int) Package.CMD_ID_READ_DEVICE_BUILD_INFO, v.getBytes(StandardCharsets.UTF_8)));

    public GsHeadset(String name, String version) {
        this.name = name;
        this.advertised = name;
        reads.put((int) Package.CMD_ID_READ_DEVICE_NAME, name.getBytes(StandardCharsets.UTF_8));
        reads.put((int) Package.CMD_ID_READ_BT_DEVICE_NAME, name.getBytes(StandardCharsets.UTF_8));
        reads.put((int) Package.CMD_ID_READ_DEVICE_MAC, new byte[]{0, 0x11, 0x22, 0x33, 0x44, 0x66});
        reads.put((int) Package.CMD_ID_READ_DEVICE_BATTERY, new byte[]{6});
        reads.put((int) Package.CMD_ID_READ_DEVICE_BUILD_INFO, version.getBytes(StandardCharsets.UTF_8));
        reads.put((int) Package.CMD_ID_READ_ANC_MODE, new byte[]{2});
        reads.put((int) Package.CMD_ID_READ_EQ, new byte[]{0});
        reads.put((int) Package.CMD_ID_READ_AUDIO_REVERB, new byte[]{30});
        reads.put((int) Package.CMD_ID_READ_USER_EQ, new byte[9]);
        reads.put((int) Package.CMD_ID_READ_POWER_OFF_DEVICE_TIME, new byte[]{60, 0, 1});
        sevenDays = new byte[133]; // seven records of 19 bytes, today first: year (LE), month, day, then nothing heard
        for (int i = 0; i < 7; i++) {
            java.time.LocalDate day = java.time.LocalDate.now().minusDays(i);
            sevenDays[19 * i] = (byte) day.getYear();
            sevenDays[19 * i + 1] = (byte) (day.getYear() >> 8);
            sevenDays[19 * i + 2] = (byte) day.getMonthValue();
            sevenDays[19 * i + 3] = (byte) day.getDayOfMonth();
        }
    }

    /**
     * Starts the app after consent with productId as the saved selection (as SPUtils keeps it), lets
     * the connect page scan and connect to this headset, and returns once the product page shows.
     */
    public MainActivity connectFromApp(String productId) {
        server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        SPUtils sp = new SPUtils(app);
        sp.setAgree(true);
        sp.setSelectDeviceId(productId);
        MainActivity.isConnected = false; // a new process
        MainActivity.isDisconnected = false;
        this.app = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity main = this.app.get();
        pump(5);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(advertised);
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scan.onLeScan(device, -50, new byte[]{3, 3, (byte) 0xF0, (byte) 0xFF});
        }
        pump(40);
        return main;
    }

    /**
     * Idles the app in 100 ms steps, answering what it writes to the headset meanwhile: at least
     * steps steps, then on until the link has been quiet for three steps.
     */
    public void pump(int steps) {
        int quiet = 0;
        for (int i = 0; i < 200 && (i < steps || quiet < 3); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20); // the app's reader thread hands the bytes to the main looper
                quiet = answer() | upgrade.serveSpp() ? 0 : quiet + 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * For the start command: the headset is in range from now on, advertised to each scan the app
     * starts, and answers the app's link on a thread of its own.
     */
    public void serve() {
        StandIns.IN_REACH.add(ADDRESS);
        Thread t = new Thread(() -> {
            java.util.Set<Object> seen = new java.util.HashSet<>();
            Handler main = new Handler(Looper.getMainLooper());
            while (true) {
                try {
                    Thread.sleep(20);
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                        if (!off && seen.add(scan)) {
                            BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
                            shadowOf(device).setName(advertised);
                            main.post(() -> scan.onLeScan(device, -50, new byte[]{3, 3, (byte) 0xF0, (byte) 0xFF}));
                        }
                    }
                    answer();
                    upgrade.serveSpp();
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    socket = null; // the app closed the link: wait for the next one
                    nextReport = -1;
                }
            }
        }, "headset " + name);
        t.setDaemon(true);
        t.start();
    }

    /** Answers what the app wrote; true when there was traffic either way. */
    private synchronized boolean answer() throws Exception {
        if (off) {
            return false;
        }
        Field f = Endpoint.class.getDeclaredField("connectedThread");
        f.setAccessible(true);
        Object thread = f.get(SingletonEndpoint.instance);
        if (thread == null) {
            return false;
        }
        Field s = thread.getClass().getDeclaredField("socket");
        s.setAccessible(true);
        if (socket == null || s.get(thread) != link) { // each new link the app opens is served
            link = (BluetoothSocket) s.get(thread);
            socket = shadowOf(link);
            nextReport = -1;
        }
        if (nextReport >= 0 && android.os.SystemClock.uptimeMillis() >= nextReport) {
            report();
        }
        boolean unread = link.getInputStream().available() > 0;
        InputStream sink = socket.getOutputStreamSink();
        int n = sink.available();
        if (n == 0) {
            return unread;
        }
        byte[] bytes = new byte[n];
        sink.read(bytes);
        for (Package req : Package.parseAll(bytes, 0, n)) {
            requests.add(req);
            onRequest(req);
        }
        return true;
    }

    private void onRequest(Package req) throws IOException {
        int cmd = req.cmdId;
        byte[] data = req.data == null ? new byte[0] : req.data;
        switch (cmd) {
            case Package.CMD_ID_SET_ANC_MODE:
                reads.put((int) Package.CMD_ID_READ_ANC_MODE, data);
                send(req, new byte[]{0});
                Package notify = new Package(Package.NOTIFY_ID_CUSTOMIZE_ANC_MODE);
                notify.setData(data);
                send(notify);
                return;
            case Package.CMD_ID_SET_EQ:
                reads.put((int) Package.CMD_ID_READ_EQ, data);
                break;
            case Package.CMD_ID_SET_AUDIO_REVERB:
                reads.put((int) Package.CMD_ID_READ_AUDIO_REVERB, data);
                break;
            case Package.CMD_ID_SET_USER_EQ:
                reads.put((int) Package.CMD_ID_READ_USER_EQ, data);
                break;
            case Package.CMD_ID_POWER_OFF_DEVICE:
                reads.put((int) Package.CMD_ID_READ_POWER_OFF_DEVICE_TIME, data);
                if (data[0] == 0 && data[1] == 0) { // off now: the answer is its last word, from a sender then gone
                    off = true;
                    Thread last = new Thread(() -> {
                        try {
                            send(req, new byte[]{0});
                        } catch (IOException e) {
                            throw new AssertionError(e);
                        }
                    });
                    last.start();
                    try {
                        last.join();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    System.out.println("[headset " + name + "] powered off");
                    return;
                }
                break;
            case Package.CMD_ID_SET_BT_DEVICE_NAME:
                reads.put((int) Package.CMD_ID_READ_BT_DEVICE_NAME, data);
                break;
            case Package.CMD_ID_SET_ACTION_CONFIG:
                if (data[0] == refusedAction) {
                    send(req, new byte[]{1});
                    return;
                }
                actions.put((int) data[0], (int) data[1]);
                break;
            case Package.CMD_ID_READ_ACTION_CONFIG:
                Integer function = actions.get((int) data[0]);
                send(req, new byte[]{(byte) (function == null ? 7 : function)});
                return;
            case Package.CMD_ID_REQUEST_WHO:
                onWho(WhoFrameData.fromRawPacket(data));
                return;
            default:
                if (reads.containsKey(cmd)) {
                    send(req, reads.get(cmd));
                    return;
                }
                break;
        }
        send(req, new byte[]{0}); // a write's result: success
    }

    private void onWho(WhoFrameData who) throws IOException {
        whoRequests.add(who);
        int msg = who.msgIdBytes[0];
        System.out.println("[headset " + name + "] <- who " + msg + " " + Arrays.toString(who.data));
        if (msg == 3 && sevenDays != null) {
            who(0, sevenDays);
        } else if (msg == 10 && who.data[0] == 2) {
            who(10, limitConfig);
        } else if (msg == 10) {
            int mode = who.data[2];
            limitConfig = new byte[]{2, who.data[2], mode == 2 ? who.data[3] : 0};
            who(11, new byte[]{0, 0});
        } else if (msg == 6) {
            who(11, new byte[]{0, 0});
        } else if (msg == 12) {
            nextReport = who.data[0] == 1 ? 0 : -1;
            reports = 0;
        }
    }

    /** One more second heard at soundLevel, counted in today's record (the first of sevenDays) and reported. */
    private void report() throws IOException {
        nextReport = android.os.SystemClock.uptimeMillis() + 1000;
        int heard = (sevenDays[4] * 60 + sevenDays[5]) * 60 + sevenDays[6] + 1;
        sevenDays[4] = (byte) (heard / 3600);
        sevenDays[5] = (byte) (heard / 60 % 60);
        sevenDays[6] = (byte) (heard % 60);
        sevenDays[7] = sevenDays[9] = (byte) soundLevel;
        sevenDays[8] = sevenDays[10] = (byte) (soundLevel >> 8);
        int dose = java.nio.ByteBuffer.wrap(sevenDays, 15, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt()
                + (int) Math.round(4e-10 * Math.pow(10, soundLevel / 1000.0) / 3600 * 1e7); // p0² 10^(L/10) Pa² for 1 s, in h
        java.nio.ByteBuffer.wrap(sevenDays, 11, 8).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(dose).putInt(dose);
        byte[] report = Arrays.copyOf(sevenDays, 19);
        if (reports++ % 60 == 0) {
            who(13, report);
        } else {
            frame(13, report);
        }
    }

    /** Sends one WHO frame (message id, payload) inside a RESPONSE_WHO package. */
    public void who(int msgId, byte[] payload) throws IOException {
        System.out.println("[headset " + name + "] -> who " + msgId + " " + Arrays.toString(payload));
        frame(msgId, payload);
    }

    private void frame(int msgId, byte[] payload) throws IOException {
        WhoFrameData frame = new WhoFrameData();
        frame.msgIdBytes[0] = (byte) msgId;
        frame.data = payload;
        Package pkg = new Package(Package.CMD_ID_RESPONSE_WHO);
        pkg.request = false;
        pkg.setData(WhoFrameData.toRawPacket(frame));
        send(pkg);
    }

    private void send(Package req, byte[] payload) throws IOException {
        System.out.println("[headset " + name + "] <- cmd " + req.cmdId + " " + Arrays.toString(req.data) + " -> " + Arrays.toString(payload));
        Package answer = new Package();
        answer.cmdId = req.cmdId;
        answer.token = req.token;
        answer.request = false;
        answer.setData(payload);
        send(answer);
    }

    public void send(Package pkg) throws IOException {
        socket.getInputStreamFeeder().write(pkg.getData());
        socket.getInputStreamFeeder().flush();
    }

    /** The requests of one command the app sent since the last call, with their payloads. */
    public List<String> sent(int cmd) {
        List<String> out = new ArrayList<>();
        for (Package p : requests) {
            if (p.cmdId == cmd) {
                out.add(p.data == null ? "" : java.util.Arrays.toString(p.data));
            }
        }
        return out;
    }

    public void clear() {
        requests.clear();
        whoRequests.clear();
    }

    /**
     * Points the app at the local stand-in of its server (started once per JVM: the app builds its
     * HTTP client once, from HttpUtil.BaseUrl).
     */
    public static void server() {
        try {
            if (System.getProperty(KuaisServer.PROPERTY) == null) {
                KuaisServer.startForApp();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        HttpUtil.BaseUrl = System.getProperty(KuaisServer.PROPERTY);
    }

    /** Closes the app and ends the link, so the next test starts a new app on a closed socket. */
    public void release() {
        if (app != null) {
            app.pause().stop().destroy();
        }
        GsConnectionManager.getInstance().stopConnection();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing dialog fragment of that class. */
    public static <T extends DialogFragment> T dialog(FragmentActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    /** Lays the list out and taps row i (none when i < 0). */
    public static void tapRow(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        if (i >= 0) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
    }

    public static Fragment page(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isResumed() && f.getView() != null && f.getView().getVisibility() == View.VISIBLE) {
                return f;
            }
        }
        return null;
    }
    /** The headset shows up at this address in the app's running LE scan (the connect page's scan). */
    public void advertise(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(advertised);
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scan.onLeScan(device, -40, new byte[]{3, 0x03, (byte) 0xF0, (byte) 0xFF, 0});
        }
    }

    /** The socket the app connected (found through the manager's endpoint once its link thread runs). */
    public void accept() throws Exception {
        Object thread = null;
        for (int i = 0; i < 200 && thread == null; i++) { // the link comes up on the app's own thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            thread = field(field(GsConnectionManager.getInstance(), "endpoint"), "connectedThread");
        }
        assertNotNull("the app opened no link", thread);
        link = (BluetoothSocket) field(thread, "socket");
        socket = shadowOf(link);
    }

    private void send(int cmd, byte[] data) throws IOException {
        Package pkg = new Package((byte) cmd);
        pkg.request = false;
        pkg.setData(data);
        send(pkg);
    }

    /** The headset goes out of range: its last answer comes from a sender that is then gone, so the app's read fails. */
    public void vanish(int cmd, byte[] data) throws Exception {
        Thread last = new Thread(() -> {
            try {
                send(cmd, data);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        last.start();
        last.join();
    }

    /** Answers what the app has written, and lists every request since the last call as "cmd:data bytes". */
    public List<String> received() throws Exception {
        answer();
        List<String> out = new ArrayList<>();
        for (Package p : requests) {
            StringBuilder s = new StringBuilder().append(p.cmdId).append(':');
            for (int i = 0; p.data != null && i < p.data.length; i++) {
                s.append(i == 0 ? "" : ",").append(p.data[i]);
            }
            out.add(s.toString());
        }
        clear();
        return out;
    }

    /** Drops the link and the listeners that earlier tests' screens left on the app's process-wide manager. */
    public static void forgetApp() {
        try {
            ((List<?>) field(GsConnectionManager.getInstance(), "listeners")).clear();
            GsConnectionManager.getInstance().stopConnection();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }
}
