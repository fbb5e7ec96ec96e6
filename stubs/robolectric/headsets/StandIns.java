package headsets;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;

import com.garvolin.contect233621.util.SPUtils;
import com.midetor.spplibrary.ProductId;
import com.realsil.sdk.bbpro.StandInHeadset;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in headset of one product page in reach of the app the start command runs
 * (scripts/start-app.sh --headset NAME): in range, bonded or plugged in as that product's connect
 * expects, and answering the app. Bluetooth is on and its permissions granted. Radio: an RFCOMM
 * socket to an address with no stand-in headset in reach fails to connect.
 */
public final class StandIns {
    /** The addresses where a stand-in headset is in reach. */
    public static final Set<String> IN_REACH = ConcurrentHashMap.newKeySet();

    private StandIns() {
    }

    /**
     * Android's RFCOMM socket over the radio: a socket to an address where no stand-in headset is
     * in reach fails to connect, as a page to nobody times out (Robolectric's own socket connects
     * to any address); Robolectric's one socket of createRfcommSocketToServiceRecord names no
     * address and connects as before.
     */
    @Implements(BluetoothSocket.class)
    public static class Radio extends ShadowBluetoothSocket {
        @RealObject
        private BluetoothSocket real;

        @Implementation
        @Override
        protected void connect() throws IOException {
            BluetoothDevice to = real.getRemoteDevice();
            if (to != null && !IN_REACH.contains(to.getAddress())) {
                throw new IOException("read failed, socket might closed or timeout, read ret: -1");
            }
            super.connect();
        }
    }

    public static void install(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RealtekPeer.bluetoothOnAndAllowed();
        switch (name) {
            case "hush": new GsHeadset("HUSH-7152-EN", "1.4.5").serve(); break;
            case "shell": new GsHeadset("SHELL-7149-EN", "1.5.1").serve(); break;
            case "seed": new GsHeadset("SEED-8024-EN", "1.0.2").serve(); break;
            case "tripii":
                lastChosen(ProductId.TRIP_II_233621);
                new GsHeadset("TRIP II-7185-EN", "1.0.0").serve();
                break;
            case "zen": gaia(ProductId.ZEN_233621); break;
            case "zenpro": gaia(ProductId.ZEN_PRO_233621); break;
            case "zenii": gaia(ProductId.ZEN_2_233621); break;
            case "pearl": gaia(ProductId.PEARL_II_233621); break;
            case "axel": realtek("00:11:22:33:97:01", "Axel"); break;
            case "wavefit":
                lastChosen(ProductId.WAVE_FIT_233621);
                realtek("00:11:22:33:95:01", "Wave Fit");
                break;
            case "sense":
                SenseHeadset.pair();
                new SenseHeadset().serve();
                break;
            case "lark":
                UsbDevice lark = ShadowLarkHeadset.device();
                UsbManager usb = app.getSystemService(UsbManager.class);
                shadowOf(usb).addOrUpdateUsbDevice(lark, false);
                break;
            default:
                throw new IllegalArgumentException("no stand-in headset " + name
                        + " (hush, shell, seed, tripii, zen, zenpro, zenii, pearl, axel, wavefit, sense, lark)");
        }
        System.out.println("[headset " + name + "] in reach");
    }

    /** No product list row leads to Trip II or Wave Fit: the app opens them only as the product chosen last. */
    private static void lastChosen(ProductId product) {
        new SPUtils(RuntimeEnvironment.getApplication()).setSelectDeviceId(product.id);
    }

    private static void gaia(ProductId product) throws Exception {
        GaiaHeadset.serve(product, GaiaHeadset.link(product));
    }

    /** A bonded Realtek headset (the SDK stand-in's StandInHeadset), advertised to each scan the app starts. */
    private static void realtek(String address, String name) {
        BluetoothDevice device = RealtekPeer.pairedHeadset(address, name);
        StandInHeadset.of(RuntimeEnvironment.getApplication(), device);
        Thread t = new Thread(() -> {
            Set<Object> seen = new HashSet<>();
            Handler main = new Handler(Looper.getMainLooper());
            try {
                while (true) {
                    Thread.sleep(50);
                    Set<Object> scans = new HashSet<>();
                    for (BluetoothAdapter.LeScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()
                            .toArray(new BluetoothAdapter.LeScanCallback[0])) {
                        scans.add(scan);
                        if (!seen.contains(scan)) { // a scan started (again): it sees the headset
                            main.post(() -> scan.onLeScan(device, -40, null));
                        }
                    }
                    seen = scans;
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }, "headset " + name);
        t.setDaemon(true);
        t.start();
    }
}
