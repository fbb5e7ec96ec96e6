package headsets;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.midetor.spplibrary.ble.BleUUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stands in for the Sense neckband: the phone's bonded, connected audio device, whose BLE
 * advertisement names it, and whose GATT server streams heart rate and temperature to the app and
 * answers the GAIA commands written to it from its state: battery (770) and firmware (768). While the
 * app has their notifications on, it sends the wearer's readings, one a second in turn.
 */
public final class SenseHeadset {
    public static final String ADDRESS = "00:11:22:33:44:55";
    private static final UUID CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Whether the phone has an audio link up (the hidden getConnectionState the app reads by reflection). */
    @Implements(BluetoothAdapter.class)
    public static class AudioConnectedAdapter extends ShadowBluetoothAdapter {
        static volatile boolean linked;

        /**
         * The answer comes from the static flag alone and ignores which profiles are actually
         * connected. On a device, this hidden call reports the adapter's connection state across
         * all its profiles.
         */
        @Implementation
        protected int getConnectionState() {
            return linked ? BluetoothAdapter.STATE_CONNECTED : BluetoothAdapter.STATE_DISCONNECTED;
        }
    }

    public BluetoothGatt gatt;
    public BluetoothGattCallback link;
    public final Map<BleUUID, BluetoothGattCharacteristic> chars = new HashMap<>();
    /** Battery voltage in mV (770 answers it big-endian) and firmware digits (768: 1.2.3). */
    public int batteryMillivolts = 3900;
    public byte[] firmware = {0x01, 0x23};
    /** The wearer's heart rate (bpm) and body temperature (°C), a reading of each a second in turn: above 100 bpm
     *  (the default upper heart-rate limit) once in each round, and up to 37.2 °C (a limit of 37.0 is crossed). */
    public int[] heartRates = {72, 80, 92, 104, 92, 80};
    public double[] temperatures = {36.9, 37.0, 37.1, 37.2, 37.1, 37.0};
    private final Set<BleUUID> notifying = new HashSet<>();
    private int reading;

    /** The neckband is bonded and connected for audio. */
    public static void pair() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice neckband = adapter.getRemoteDevice(ADDRESS);
        shadowOf(neckband).setName("233621 Sense");
        shadowOf(neckband).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadowOf(neckband).setConnected(true);
        shadowOf(adapter).setBondedDevices(Set.of(neckband));
        AudioConnectedAdapter.linked = true;
    }

    /** Its advertisement reaches the app's scan; the app's GATT connection finds the services and the pairing read done (a second apart, as serve). */
    public void connect() {
        int[] idle = {10, 10, 10, 20};
        List<Runnable> steps = steps();
        for (int i = 0; i < steps.size(); i++) {
            steps.get(i).run();
            idle(idle[i]);
        }
    }

    /** For the start command: the same steps on the main looper, once the app scans, a second apart on its clock. */
    public void serve() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            private int next = -1;

            @Override
            public void run() {
                if (next < 0 && shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty()) {
                    main.postDelayed(this, 100);
                    return;
                }
                List<Runnable> steps = steps();
                if (next >= 0) steps.get(next).run();
                if (++next < steps.size()) main.postDelayed(this, 1000);
            }
        });
    }

    private List<Runnable> steps() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice neckband = adapter.getRemoteDevice(ADDRESS);
        return List.of(() -> {
            // the advertisement: a prefix, product 01, the last three bytes of the audio device's address
            for (BluetoothAdapter.LeScanCallback scan : shadowOf(adapter).getLeScanCallbacks()) {
                scan.onLeScan(adapter.getRemoteDevice("66:55:44:33:22:11"), -40,
                        new byte[]{7, (byte) 0xFF, 0x0A, 0x00, 0x01, 0x33, 0x44, 0x55});
            }
        }, () -> {
            gatt = shadowOf(neckband).getBluetoothGatts().get(0);
            Map<String, BluetoothGattService> services = new HashMap<>();
            for (BleUUID id : BleUUID.values()) {
                BluetoothGattService service = services.computeIfAbsent(id.getSERVICE_UUID(),
                        s -> new BluetoothGattService(UUID.fromString(s), BluetoothGattService.SERVICE_TYPE_PRIMARY));
                BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(id.getCHARACTER_UUID()),
                        BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                                | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
                c.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIGURATION, BluetoothGattDescriptor.PERMISSION_WRITE));
                service.addCharacteristic(c);
                chars.put(id, c);
                shadowOf(gatt).allowCharacteristicNotification(c);
            }
            for (BluetoothGattService service : services.values()) {
                shadowOf(gatt).addDiscoverableService(service);
            }
            link = shadowOf(gatt).getGattCallback();
            shadowOf(gatt).setGattCallback(new BluetoothGattCallback() { // the neckband's end of each write
                @Override
                public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                    link.onCharacteristicWrite(g, c, status);
                    if (c == chars.get(BleUUID.COMMAND)) {
                        answer(c.getValue());
                    }
                }

                @Override
                public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                    link.onConnectionStateChange(g, status, state);
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt g, int status) {
                    link.onServicesDiscovered(g, status);
                }

                @Override
                public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                    link.onCharacteristicRead(g, c, status);
                }

                @Override
                public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
                    link.onCharacteristicChanged(g, c);
                }

                @Override
                public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                    link.onDescriptorWrite(g, d, status);
                    notifications(d);
                }
            });
            link.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothGatt.STATE_CONNECTED);
        }, () -> link.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS),
                () -> link.onCharacteristicRead(gatt, chars.get(BleUUID.DATA), BluetoothGatt.GATT_SUCCESS)); // pairing read done
    }

    /** The app turns a characteristic's notifications on or off; the readings go out while heart rate or temperature is on. */
    private void notifications(BluetoothGattDescriptor d) {
        BleUUID id = null;
        for (Map.Entry<BleUUID, BluetoothGattCharacteristic> e : chars.entrySet()) {
            if (e.getValue() == d.getCharacteristic()) id = e.getKey();
        }
        boolean on = !Arrays.equals(d.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        System.out.println("[headset sense] <- notify " + id + " " + (on ? "on" : "off") + " -> ok");
        if (on) notifying.add(id); else notifying.remove(id);
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.removeCallbacks(measure);
        main.postDelayed(measure, 1000);
    }

    private Handler main;
    /** One reading of each characteristic that notifies, then the next a second later. */
    private final Runnable measure = () -> {
        if (notifying.contains(BleUUID.HEARTRATE)) {
            BluetoothGattCharacteristic hr = chars.get(BleUUID.HEARTRATE);
            hr.setValue(new byte[]{0, (byte) heartRates[reading % heartRates.length]}); // flags: 8-bit bpm
            link.onCharacteristicChanged(gatt, hr);
        }
        if (notifying.contains(BleUUID.TEMPERATURE)) {
            int hundredths = (int) Math.round(temperatures[reading % temperatures.length] * 100);
            BluetoothGattCharacteristic tem = chars.get(BleUUID.TEMPERATURE); // flags, then 3-byte mantissa and exponent -2
            tem.setValue(new byte[]{0, (byte) hundredths, (byte) (hundredths >> 8), (byte) (hundredths >> 16), -2});
            link.onCharacteristicChanged(gatt, tem);
        }
        reading++;
        if (notifying.contains(BleUUID.HEARTRATE) || notifying.contains(BleUUID.TEMPERATURE)) {
            main.postDelayed(this.measure, 1000);
        }
    };

    /** A GAIA command (vendor, command id, payload) answered on the response characteristic: status 0, then the value. */
    private void answer(byte[] command) {
        int cmd = (command[2] & 0xFF) << 8 | command[3] & 0xFF;
        byte[] value = cmd == 770 ? new byte[]{(byte) (batteryMillivolts >> 8), (byte) batteryMillivolts}
                : cmd == 768 ? firmware : new byte[0];
        byte[] answer = new byte[5 + value.length];
        answer[0] = command[0];
        answer[1] = command[1];
        answer[2] = (byte) (0x80 | cmd >> 8);
        answer[3] = (byte) cmd;
        System.arraycopy(value, 0, answer, 5, value.length);
        System.out.println("[headset sense] <- cmd " + cmd + " -> " + Arrays.toString(value));
        BluetoothGattCharacteristic response = chars.get(BleUUID.RESPONSE);
        new Handler(Looper.getMainLooper()).post(() -> {
            response.setValue(answer);
            link.onCharacteristicChanged(gatt, response);
        });
    }

    /** Lets the main looper run steps of 100 ms, giving the app's network threads time to answer. */
    public static void idle(int steps) {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20); // the app's network calls answer on other threads
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
