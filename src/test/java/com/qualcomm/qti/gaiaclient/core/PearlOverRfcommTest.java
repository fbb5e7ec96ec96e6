package com.qualcomm.qti.gaiaclient.core;

import static com.qualcomm.qti.gaiaclient.core.GaiaFramingTest.hex;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.qualcomm.qti.gaiaclient.core.apearl.request.PearlGetAncRequest;
import com.qualcomm.qti.gaiaclient.core.apearl.request.PearlSetAncRequest;
import com.qualcomm.qti.gaiaclient.core.apearl.subscriber.PearlAncSubscriber;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.UUIDServices;
import com.qualcomm.qti.gaiaclient.core.data.ANCInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.requests.RequestManager;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;
import com.qualcomm.qti.gaiaclient.core.requests.qtil.ConnectionRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The project's Pearl ANC requests over an RFCOMM socket whose other end is scripted here as the
 * headset: the answers must reach the PearlAncSubscriber the app subscribes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PearlOverRfcommTest {

    private static final String ADDRESS = "00:11:22:33:44:55";

    private final List<String> events = new ArrayList<>();
    private ShadowBluetoothSocket headset;

    @After
    public void release() {
        GaiaClientService.release(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pearlAncAnswersReachTheSubscriber() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        GaiaClientService.prepare(app);
        GaiaClientService.getPublicationManager().subscribe(new PearlAncSubscriber() {
            @Override
            public void onANCError(Object id, Reason reason) {
                events.add("error " + id + " " + reason);
            }

            @Override
            public void onPearlANCInfo(ANCInfo ancInfo, byte[] data) {
                events.add(ancInfo + " " + Arrays.toString(data));
            }
        });
        RequestManager requests = GaiaClientService.getRequestManager();
        requests.execute(app, new ConnectionRequest(ADDRESS, new RequestListener<Void, Void, BluetoothStatus>() {
            @Override
            public void onProgress(Void progress) {
                events.add("connecting");
            }

            @Override
            public void onComplete(Void result) {
                events.add("connected");
            }

            @Override
            public void onError(BluetoothStatus error) {
                events.add("connection " + error);
            }
        }));
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        headset = shadowOf(device.createRfcommSocketToServiceRecord(UUIDServices.SPP.getUuid()));

        // Before the link is up the Pearl plugin is missing: the project's request says so.
        requests.execute(app, new PearlSetAncRequest(recorder(), ANCInfo.PEARL_ANC, 1));
        assertArrayEquals("GET_SUPPORTED_FEATURES", hex("FF 01 00 00 00 1D 00 01"), readFrame());
        // the headset lists the basic feature and PEARL_ANC (7)
        answer("FF 01 00 05 00 1D 01 01 00 00 01 07 01");
        assertArrayEquals("REGISTER_NOTIFICATION(7)", hex("FF 01 00 01 00 1D 00 07 07"), readFrame());

        requests.execute(app, new PearlGetAncRequest());
        assertArrayEquals("get ANC", hex("FF 01 00 00 00 1D 0E 02"), readFrame());
        assertArrayEquals("get ambient", hex("FF 01 00 00 00 1D 0E 04"), readFrame());
        answer("FF 01 00 01 00 1D 0F 02 01"         // ANC on
                + " FF 01 00 01 00 1D 0F 84 01"     // ambient: command not supported
                + " FF 01 00 02 00 1D 0E 85 02 09"); // ANC state notification, closed (2)
        waitFor(6);

        assertEquals(Arrays.asList("connecting", "set error NOT_SUPPORTED", "connected",
                "PEARL_ANC [1]", "error ANC_STATE NOT_SUPPORTED", "PEARL_CLOSE [2]"), events);
    }

    private RequestListener<Void, Void, Reason> recorder() {
        return new RequestListener<Void, Void, Reason>() {
            @Override
            public void onProgress(Void progress) {
            }

            @Override
            public void onComplete(Void result) {
                events.add("set done");
            }

            @Override
            public void onError(Reason error) {
                events.add("set error " + error);
            }
        };
    }

    private void answer(String frames) throws IOException {
        headset.getInputStreamFeeder().write(hex(frames));
        headset.getInputStreamFeeder().flush();
    }

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The next frame the app wrote, read as the headset would (no checksum in use). */
    private byte[] readFrame() throws IOException, InterruptedException {
        InputStream sink = headset.getOutputStreamSink();
        for (int i = 0; i < 500 && sink.available() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        byte[] header = new byte[4];
        assertEquals(4, sink.read(header));
        byte[] rest = new byte[4 + (header[3] & 0xFF)];
        assertEquals(rest.length, sink.read(rest));
        byte[] frame = Arrays.copyOf(header, 4 + rest.length);
        System.arraycopy(rest, 0, frame, 4, rest.length);
        return frame;
    }
}
