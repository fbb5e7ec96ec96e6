package headsets;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import com.midetor.spplibrary.ble.BleUUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stands in for the Sense neckband: the phone's bonded, connected audio device, whose BLE
 * advertisement names it, and whose GATT server streams heart rate and temperature to the app.
 */
public final class SenseHeadset {
    public static final String ADDRESS = "00:11:22:33:44:55";

    /** The phone has an audio link up (the hidden getConnectionState the app reads by reflection). */
    @Implements(BluetoothAdapter.class)
    public static class AudioConnectedAdapter extends ShadowBluetoothAdapter {
        @Implementation
        protected int getConnectionState() {
            return BluetoothAdapter.STATE_CONNECTED;
        }
    }

    public BluetoothGatt gatt;
    public BluetoothGattCallback link;
    public final Map<BleUUID, BluetoothGattCharacteristic> chars = new HashMap<>();

    /** The neckband is bonded and connected for audio. */
    public static void pair() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice neckband = adapter.getRemoteDevice(ADDRESS);
        shadowOf(neckband).setName("233621 Sense");
        shadowOf(neckband).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadowOf(neckband).setConnected(true);
        shadowOf(adapter).setBondedDevices(Set.of(neckband));
    }

    /** Its advertisement reaches the app's scan; the app's GATT connection finds the services and the pairing read done. */
    public void connect() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice neckband = adapter.getRemoteDevice(ADDRESS);
        // the advertisement: a prefix, product 01, the last three bytes of the audio device's address
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(adapter).getLeScanCallbacks()) {
            scan.onLeScan(adapter.getRemoteDevice("66:55:44:33:22:11"), -40,
                    new byte[]{7, (byte) 0xFF, 0x0A, 0x00, 0x01, 0x33, 0x44, 0x55});
        }
        idle(10);
        gatt = shadowOf(neckband).getBluetoothGatts().get(0);
        Map<String, BluetoothGattService> services = new HashMap<>();
        for (BleUUID id : BleUUID.values()) {
            BluetoothGattService service = services.computeIfAbsent(id.getSERVICE_UUID(),
                    s -> new BluetoothGattService(UUID.fromString(s), BluetoothGattService.SERVICE_TYPE_PRIMARY));
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(id.getCHARACTER_UUID()),
                    BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            service.addCharacteristic(c);
            chars.put(id, c);
            shadowOf(gatt).allowCharacteristicNotification(c);
        }
        for (BluetoothGattService service : services.values()) {
            shadowOf(gatt).addDiscoverableService(service);
        }
        link = shadowOf(gatt).getGattCallback();
        link.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothGatt.STATE_CONNECTED);
        idle(2);
        link.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        idle(2);
        link.onCharacteristicRead(gatt, chars.get(BleUUID.DATA), BluetoothGatt.GATT_SUCCESS); // pairing read done
        idle(20);
    }

    private static void idle(int steps) {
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
