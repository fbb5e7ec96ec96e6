package headsets;

import android.app.PendingIntent;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.obdelix.cnxtusbcheadset.CafCmdHelper;
import com.obdelix.cnxtusbcheadset.CnxtUsbCommand;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the Lark USB headset, at the far end of Robolectric's UsbDeviceConnection: a Conexant "CAPE" HID
 * device (the id string the control code looks for) that runs the control scripts it is sent
 * (CTRL exec-file: ANCO/ANCF, AION/ANCX, SVP1/SVP0), takes the EQ preset (HIDC command 6), reports
 * its feature state (CTRL command 346) and answers every HID command report with the done bit.
 */
@Implements(UsbDeviceConnection.class)
public class ShadowLarkHeadset extends ShadowUsbDeviceConnection {
    public static final List<String> scripts = new CopyOnWriteArrayList<>();
    public static volatile boolean anc;
    public static volatile boolean ambient;
    public static volatile boolean svp;
    public static volatile int eqPreset = -1;
    /** The reply to the last command report, per caller (the app polls from a second thread). */
    private static final ThreadLocal<byte[]> reply = ThreadLocal.withInitial(() -> new byte[0]);

    public static void reset() {
        scripts.clear();
        anc = ambient = svp = false;
        eqPreset = -1;
    }

    /** The phone's user allows the app's USB permission request (the system's dialog), for the start command. */
    @Implements(UsbManager.class)
    public static class AllowingUsbManager extends ShadowUsbManager {
        @Implementation
        protected void requestPermission(UsbDevice device, PendingIntent pi) {
            // Permission is granted at once and the result is sent straight back as granted. The
            // real UsbManager shows the user a dialog and delivers the PendingIntent later, with
            // granted false if the user refuses.
            grantPermission(device);
            try {
                pi.send(RuntimeEnvironment.getApplication(), 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, device)
                        .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
            } catch (PendingIntent.CanceledException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The headset as the phone's USB stack lists it (Conexant, Lark). */
    public static UsbDevice device() {
        IUsbSerialReader serial = new IUsbSerialReader.Stub() {
            @Override
            public String getSerial(String packageName) {
                return "1";
            }
        };
        return new UsbDevice.Builder("/dev/bus/usb/001/002", 1394, 3, 0, 0, 0, "Conexant", "Lark", "1.0",
                new UsbConfiguration[0], "1", true, true, false, false, false).build(serial);
    }

    @Implementation
    protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
        if (requestType == 0x80 && request == 6 && value == (3 << 8 | 41)) {
            byte[] id = "CAPE".getBytes(StandardCharsets.UTF_16LE);
            buffer[0] = (byte) (id.length + 2);
            buffer[1] = 3;
            System.arraycopy(id, 0, buffer, 2, id.length);
            return id.length + 2;
        }
        if (requestType == 0x21 && request == 0x09) {
            reply.set(run(Arrays.copyOf(buffer, length)));
        } else if (requestType == 0xA1 && request == 0x01) {
            byte[] r = reply.get();
            System.arraycopy(r, 0, buffer, 0, Math.min(r.length, length));
        }
        // Every other transfer reports the full length as sent. The real controlTransfer returns a
        // negative value when the transfer fails.
        return length;
    }

    private static synchronized byte[] run(byte[] frame) {
        CnxtUsbCommand cmd = CnxtUsbCommand.fromUSBMessage(frame);
        byte[] out = frame.clone();
        String module = CafCmdHelper.hexToId(cmd.app_module_id);
        if (module.equals("CTRL") && cmd.command_id == 0x04) {
            String script = CafCmdHelper.hexToId((int) cmd.data[0]);
            scripts.add(script);
            switch (script) {
                case "ANCO": anc = true; break;
                case "ANCF": anc = false; break;
                case "AION": ambient = true; break;
                case "ANCX": ambient = false; anc = true; break;
                case "SVP1": svp = true; break;
                case "SVP0": svp = false; break;
                default: break;
            }
        } else if (module.equals("HIDC") && cmd.command_id == 6) {
            eqPreset = (int) cmd.data[0];
        } else if (module.equals("CTRL") && cmd.command_id == 346 && out.length > 17) {
            // word 1 of the reply: status bits (ANC 2, ambient 3, SVP 5) or display bits (control, ANC, ambient, SVP, EQ)
            out[14] = (byte) (cmd.data[0] == 64 ? (anc ? 4 : 0) | (ambient ? 8 : 0) | (svp ? 32 : 0) : 1 | 2 | 4 | 32 | 64);
        }
        out[5] |= (byte) 0x80;
        System.out.println("[headset lark] <- " + module + " " + cmd.command_id + " "
                + (module.equals("CTRL") && cmd.command_id == 0x04 ? CafCmdHelper.hexToId((int) cmd.data[0]) : cmd.data.length > 0 ? String.valueOf(cmd.data[0]) : "")
                + " -> done" + (module.equals("CTRL") && cmd.command_id == 346 ? ", state " + out[14] : ""));
        return out;
    }
}
