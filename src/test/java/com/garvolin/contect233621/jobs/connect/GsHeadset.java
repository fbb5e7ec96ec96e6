package com.garvolin.contect233621.jobs.connect;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;

import com.midetor.android.connection.GsConnectionManager;
import com.midetor.codec.protocol.Package;

import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The headset end of the RFCOMM link GsConnectionManager opens (Hush, Shell, Seed, Trip II): reads the app's frames, answers. */
final class GsHeadset {
    final BluetoothDevice device;
    private ShadowBluetoothSocket socket;

    private GsHeadset(BluetoothDevice device) {
        this.device = device;
    }

    /** The headset shows up in the app's running LE scan under this name. */
    static GsHeadset advertise(String address, String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scan.onLeScan(device, -40, new byte[]{3, 0x03, (byte) 0xF0, (byte) 0xFF, 0});
        }
        return new GsHeadset(device);
    }

    /** The socket the app connected (found through the manager's endpoint once its link thread runs). */
    void accept() throws Exception {
        Object thread = null;
        for (int i = 0; i < 200 && thread == null; i++) { // the link comes up on the app's own thread
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            thread = field(field(GsConnectionManager.getInstance(), "endpoint"), "connectedThread");
        }
        assertNotNull("the app opened no link", thread);
        socket = shadowOf((BluetoothSocket) field(thread, "socket"));
    }

    void answer(int cmd, byte[] data) throws IOException {
        send(cmd, data);
        ConnectJobs.idle(200);
    }

    private void send(int cmd, byte[] data) throws IOException {
        Package pkg = new Package((byte) cmd);
        pkg.request = false;
        pkg.setData(data);
        socket.getInputStreamFeeder().write(pkg.getData());
        socket.getInputStreamFeeder().flush();
    }

    void answer(int cmd, String text) throws IOException {
        answer(cmd, text.getBytes(StandardCharsets.UTF_8));
    }

    /** The headset goes out of range: its last answer comes from a sender that is then gone, so the app's read fails. */
    void vanish(int cmd, byte[] data) throws Exception {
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

    /** Every frame the app has written since the last call, as "cmd:data bytes". */
    List<String> received() throws IOException {
        InputStream sink = socket.getOutputStreamSink();
        List<String> out = new ArrayList<>();
        int n = sink.available();
        if (n == 0) {
            return out;
        }
        byte[] bytes = new byte[n];
        for (Package p : Package.parseAll(bytes, 0, sink.read(bytes))) {
            StringBuilder s = new StringBuilder().append(p.cmdId).append(':');
            for (int i = 0; p.data != null && i < p.data.length; i++) {
                s.append(i == 0 ? "" : ",").append(p.data[i]);
            }
            out.add(s.toString());
        }
        return out;
    }

    /** Drops the link and the listeners that earlier tests' screens left on the app's process-wide manager. */
    static void forgetApp() {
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
