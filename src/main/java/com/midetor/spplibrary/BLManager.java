/*
 * Finds, connects and tracks Bluetooth audio products through one shared instance. init() sets up
 * the adapter, a MyHandler, a BluetoothService, the headset and A2DP profile proxies, the GAIA
 * client managers and an ACL receiver; from then on the profile callbacks and ACL events keep
 * audioConnectedDevices and connectedAddress current. autoConnect() stores a target product id and
 * collects the connected audio addresses. switchProductId() then matches those addresses against
 * cached "address_id" records and falls back to bleScan(), which tries device names and then an LE
 * scan that matches advertised address suffixes. A match ends in one of four connect paths:
 * BluetoothService, VBLManager or V5BLManager, PearlManager, or VleManager. Each path also records
 * productId, while the find* methods run separate discovery scans that report FindDevice results
 * to one shared callback.
 */
package com.midetor.spplibrary;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.garvolin.library.APPLibrary;
import com.garvolin.library.util.JsonCacheUtil;
import com.garvolin.library.util.LogUtil;
import com.garvolin.library.util.PermissionUtil;
import com.garvolin.library.util.StringUtil;
import com.midetor.spplibrary.ble.VleManager;
import com.midetor.spplibrary.v3upgrade.Feature;
import com.midetor.spplibrary.v3upgrade.GaiaPacket;
import com.midetor.spplibrary.v3upgrade.ResponsePacket;
import com.midetor.spplibrary.v3upgrade.SupportedFeatures;
import com.midetor.spplibrary.v3upgrade.V3Packet;
import com.midetor.spplibrary.v5.Device;
import com.midetor.spplibrary.v5.Result;
import com.midetor.spplibrary.v5.common.V5Vendor;
import com.midetor.spplibrary.v5.pearl.PearlManager;
import com.midetor.spplibrary.v5.vendors.MyV3Vendor;
import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.gaia.GaiaManager;
import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;
import com.qualcomm.qti.gaiaclient.core.requests.RequestManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BLManager {

    /**
     * Created lazily by getInstance() and then reused, so every caller shares the same adapter,
     * service, listener and scan state.
     */
    private static BLManager blManager;

    /**
     * Created in init() and passed to BluetoothService, which posts its state changes and packets
     * here. It is null before init() and after destroy(), and several methods post to it without
     * checking.
     */
    private MyHandler mHandler;
    public BluetoothAdapter mBtAdapter;
    public BluetoothService mService;

    /**
     * Product id chosen by the most recent connect path (connectClient, connectClientPearl,
     * connectBle or connectToDevice). It stays "-1" until one of them runs.
     */
    public String productId = "-1";
    /**
     * Target product id stored by autoConnect(). It picks the branch in switchProductId() and
     * bleScan(), and it is compared again in mLeScanCallback after a scan match. "-1" accepts any
     * of the products switchProductId() knows.
     */
    private String connectToId = "00";
    /**
     * True only while the auto-connect LE scan that uses mLeScanCallback is running. It stops
     * bleScan() from starting a second scan, and whichever of the first match, stopScan() or the
     * timeout clears it is the one that ends the scan.
     */
    private boolean mScanning = false;
    /**
     * Time in milliseconds before an unanswered auto-connect scan is stopped and reported as
     * failed; 20000 gives 20 seconds.
     */
    private int SCAN_TIME = 20000;

    public BluetoothStateListener stateListener;

    public RequestManager requestManager;
    public PublicationManager publicationManager;
    public GaiaManager gaiaManager;

    public MyV3Vendor myV3Vendor;
    public V5Vendor v5Vendor;

    /**
     * Last positive battery level that getBluetoothDeviceBattery() found; it stays -1 until one is
     * seen.
     */
    private int battery = -1;

    /**
     * The method is synchronized so that two threads calling it at once cannot each create an
     * instance. No other member of the class is synchronized this way.
     */
    public static synchronized BLManager getInstance() {

        if (blManager == null) {
            blManager = new BLManager();
        }
        return blManager;

    }


    /**
     * Only one listener is kept, so a second call replaces the first. All callbacks in this class
     * check for null before using it.
     */
    public void setListner(BluetoothStateListener bluetoothStateListener) {
        stateListener = bluetoothStateListener;
    }

    /**
     * Asks the managers in a fixed order: VBLManager, then PearlManager (checked for a null
     * instance first), then V5BLManager. The first one that reports a connection supplies the
     * address. Otherwise the BluetoothService device address is returned, or "" when the service
     * has no device. mService is used without a null check, so init() must have run.
     */
    public String getAddress() {
        if (VBLManager.getInstance().isConnected()) {
            return VBLManager.getInstance().connectedAddress;
        } else if (PearlManager.getInstance() != null && PearlManager.getInstance().isConnected()) {
            return PearlManager.getInstance().connectedAddress;
        } else if (V5BLManager.getInstance().isConnected()) {
            return V5BLManager.getInstance().connectedAddress;
        }
        return mService.getDevice() == null ? "" : mService.getDevice().getAddress();
    }

    public void autoConnect(String  connectToId) {
        // Asks again for the headset and A2DP proxies so that audioConnectedDevices can pick up
        // links made since the last request. The proxies arrive asynchronously, so this call can
        // still read the older set.
        startProfile();
        this.connectToId = connectToId;
        // Status 2 is the value isConnected() treats as connected. With a listener set, the method
        // reports a connection with an empty name and address and stops there; without a listener
        // it goes on with the lookup below.
        if (2 == getStatus()) {
            if (stateListener != null) {
                stateListener.connected("", "");
                return;
            }
        }
        // Status 1 ends the call with no action, so whatever the service is doing at that moment
        // is left as it is.
        if (1 == getStatus()) {
            return;
        }
        try {
            // The adapter's getConnectionState is called through reflection. The addresses are
            // gathered only when it reports STATE_CONNECTED, meaning some device is linked.
            Method getConnectionState = BluetoothAdapter.class.getDeclaredMethod("getConnectionState");
            getConnectionState.setAccessible(true);
            if (((int) getConnectionState.invoke(mBtAdapter)) == BluetoothAdapter.STATE_CONNECTED) {

                // Devices reported by the profile proxies are used first. Only when that set is
                // empty are the bonded, connected classic or dual devices from
                // getAudioConnectedAddress() used. Addresses are only added here; they are removed
                // when an ACL disconnect reaches onProfileConnected.
                if (getConnectedDevices().size() > 0) {
                    for (BluetoothDevice bluetoothDevice : getConnectedDevices()) {
                        connectedAddress.add(bluetoothDevice.getAddress());
                    }
                } else {
                    for (BluetoothDevice bluetoothDevice : getAudioConnectedAddress().values()) {
                        connectedAddress.add(bluetoothDevice.getAddress());
                    }
                }
                // While an auto-connect scan is running, its callback does the matching, so no
                // second lookup is started here.
                if (!mScanning) {
                    switchProductId();
                }
            } else {
                // When no device is linked, failure is reported to the listener 5 seconds later
                // instead of at once. Any exception in the reflection or the lookup ends up in the
                // catch below, and then nothing is reported.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (stateListener != null) {
                            stateListener.sppConnectFailed();
                        }
                    }
                }, 5000);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Each branch reads cached records of the form "address_id" and splits them on "_", so index 0
     * is a MAC address and index 1 is a product id. The first record that fits the branch and
     * whose address is in connectedAddress starts a connection and returns. When no record fits,
     * bleScan() runs. A record without "_" makes the index 1 lookup throw, and the exception goes
     * up to autoConnect()'s catch, so neither a connection nor bleScan() follows.
     */
    private void switchProductId() {
        switch (connectToId) {
            // With "-1" any known id is accepted. The order of the cached records decides which
            // device wins, not the order of the addresses; each id then picks its connect path
            // below.
            case "-1":
                List<String> classDeviceInfo = JsonCacheUtil.bufRead(APPLibrary.getInstance().getContext(), "devices_address_id_garvolin");
                if (classDeviceInfo.size() > 0) {
                    for (int i = 0; i < classDeviceInfo.size(); i++) {
                        String[] s = classDeviceInfo.get(i).split("_");
                        for (String address : connectedAddress) {
                            if (s[0].equals(address)) {
                                if (s[1].equals(ProductId.ALLY_PLUS_V1.id)) {
                                    connectClient(new Device(ProductId.ALLY_PLUS_V1.deviceName, address), s[1]);
                                    return;
                                } else if (s[1].equals(ProductId.ROAM_NC.id)) {
                                    connectClient(new Device(ProductId.ROAM_NC.deviceName, address), s[1]);
                                    return;
                                } else if (s[1].equals(ProductId.ET_10.id)) {
                                    connectClient(new Device(ProductId.ET_10.deviceName, address), s[1]);
                                    return;
                                } else if (s[1].equals(ProductId.ALLY_PLUS_II_JP.id)) {
                                    connectClient(new Device(ProductId.ALLY_PLUS_II_JP.deviceName, address), s[1]);
                                    return;
                                } else if (s[1].equals(ProductId.ROAM_NC_2M.id)) {
                                    connectClient(new Device(ProductId.ROAM_NC_2M.deviceName, address), s[1]);
                                    return;
                                } else if (s[1].equals(ProductId.ROAM_NC_2M_JP.id)) {
                                    connectClient(new Device(ProductId.ROAM_NC_2M_JP.deviceName, address), s[1]);
                                    return;
                                } else if (s[1].equals(ProductId.ARC.id)) {
                                    connectClient(new Device(ProductId.ARC.deviceName, address), s[1]);
                                    return;
                                } else if (s[1].equals(ProductId.ROAM_SPORT.id)) {
                                    connectClient(new Device(ProductId.ROAM_SPORT.deviceName, address), s[1]);
                                    return;
                                } else if (s[1].equals(ProductId.ARC_JP.id)) {
                                    connectClient(new Device(ProductId.ARC_JP.deviceName, address), s[1]);
                                    return;
                                } else if (s[1].equals(ProductId.Garvolin_SENSE.id)) {
                                    // These two ids go through VleManager's BLE connection instead
                                    // of a GAIA client or the BluetoothService socket.
                                    connectBle(s[1], address);
                                    return;
                                } else if (s[1].equals(ProductId.ALLY_PLUS_III.id)) {
                                    connectBle(s[1], address);
                                    return;
                                } else if (s[1].equals(ProductId.ENDURO_ANC_GARVOLIN.id) || s[1].equals(ProductId.ALPHA.id)) {
                                    connectToDevice(address, s[1]);
                                    return;
                                }

                            }

                        }

                    }
                }
                bleScan();
                break;
            // Here the record's id must equal connectToId itself. The match then connects over
            // BluetoothService and keeps the record's id as productId.
            case "30":
            case "40":
            case "50":
                List<String> classDeviceInfo1 = JsonCacheUtil.bufRead(APPLibrary.getInstance().getContext(), "devices_address_id_garvolin");
                if (classDeviceInfo1.size() > 0) {
                    for (int i = 0; i < classDeviceInfo1.size(); i++) {
                        String[] s = classDeviceInfo1.get(i).split("_");
                        if (s[1].equals(connectToId)) {
                            for (String address : connectedAddress) {
                                if (s[0].equals(address)) {
                                    connectToDevice(address, s[1]);
                                    return;
                                }
                            }
                        }
                    }
                }
                bleScan();
                break;
            // A record whose id is 31 or 34 is accepted. Each id opens with its own device name,
            // and the record's id is passed on as productId.
            case "31":
                List<String> classDeviceInfo10 = JsonCacheUtil.bufRead(APPLibrary.getInstance().getContext(), "devices_address_id_garvolin");
                if (classDeviceInfo10.size() > 0) {
                    for (int i = 0; i < classDeviceInfo10.size(); i++) {
                        String[] s = classDeviceInfo10.get(i).split("_");
                        for (String address : connectedAddress) {
                            if (s[0].equals(address)) {
                                switch (s[1]) {
                                    case "31":
                                        connectClient(new Device(ProductId.ALLY_PLUS_V1.deviceName, address), s[1]);
                                        return;
                                    case "34":
                                        connectClient(new Device(ProductId.ALLY_PLUS_II_JP.deviceName, address), s[1]);
                                        return;
                                }
                            }
                        }
                    }
                }
                bleScan();
                break;
            // Records with id 32, 35 or 36 are accepted, and each is opened under the device name
            // of its own ProductId entry.
            case "32":
                List<String> classDeviceInfo100 = JsonCacheUtil.bufRead(APPLibrary.getInstance().getContext(), "devices_address_id_garvolin");
                if (classDeviceInfo100.size() > 0) {
                    for (int i = 0; i < classDeviceInfo100.size(); i++) {
                        String[] s = classDeviceInfo100.get(i).split("_");
                        for (String address : connectedAddress) {
                            if (s[0].equals(address)) {
                                switch (s[1]) {
                                    case "32":
                                        connectClient(new Device(ProductId.ROAM_NC.deviceName, address), s[1]);
                                        return;
                                    case "35":
                                        connectClient(new Device(ProductId.ROAM_NC_2M.deviceName, address), s[1]);
                                        return;
                                    case "36":
                                        connectClient(new Device(ProductId.ROAM_NC_2M_JP.deviceName, address), s[1]);
                                        return;
                                }
                            }
                        }
                    }
                }
                bleScan();
                break;
            // These ids use the second cache key, not the one used by the branches above. The
            // record's id must equal connectToId, and the connection goes over BluetoothService.
            case "00":
            case "02":
            case "03":

                List<String> classDeviceInfo2 = JsonCacheUtil.bufRead(APPLibrary.getInstance().getContext(), "devices_address_id_233621");
                if (classDeviceInfo2.size() > 0) {
                    for (String s : classDeviceInfo2) {
                        String[] parts = s.split("_");
                        if (parts[1].equals(connectToId)) {
                            for (String address : connectedAddress) {
                                if (parts[0].equals(address)) {
                                    connectToDevice(address, parts[1]);
                                    return;
                                }
                            }
                        }
                    }
                }
                bleScan();
                break;
            // This branch checks each record against ProductId.ZEN_2_233621.id, not against
            // connectToId, and uses a contains() test on connectedAddress instead of an inner
            // loop.
            case "04":
                List<String> classDeviceInfo3 = JsonCacheUtil.bufRead(APPLibrary.getInstance().getContext(), "devices_address_id_233621");
                if (classDeviceInfo3.size() > 0) {
                    for (String a : classDeviceInfo3) {
                        String[] split = a.split("_");
                        // A record counts when it carries this product id and its address is one of
                        // the connected addresses.
                        if (split[1].equals(ProductId.ZEN_2_233621.id) && connectedAddress.contains(split[0])) {
                            //直接gaia通道连接
                            connectClient(new Device(ProductId.ZEN_2_233621.deviceName, split[0]), split[1]);
                            return;
                        }
                    }
                }
                bleScan();
                break;
            // Only records whose id equals connectToId count here, and they always open under the
            // ROAM_SPORT device name.
            case "42":
                List<String> classDeviceInfo5 = JsonCacheUtil.bufRead(APPLibrary.getInstance().getContext(), "devices_address_id_garvolin");
                if (classDeviceInfo5.size() > 0) {
                    for (int i = 0; i < classDeviceInfo5.size(); i++) {
                        String[] s = classDeviceInfo5.get(i).split("_");
                        if (s[1].equals(connectToId)) {
                            for (String address : connectedAddress) {
                                if (s[0].equals(address)) {
                                    connectClient(new Device(ProductId.ROAM_SPORT.deviceName, address), s[1]);
                                    return;
                                }
                            }
                        }
                    }
                }
                bleScan();
                break;
            // A record with connectToId or with the ARC_JP id is accepted. connectClient() sends
            // both the ARC and the ARC_JP id to V5BLManager rather than VBLManager.
            case "41":
                List<String> classDeviceInfo4 = JsonCacheUtil.bufRead(APPLibrary.getInstance().getContext(), "devices_address_id_garvolin");
                if (classDeviceInfo4.size() > 0) {
                    for (int i = 0; i < classDeviceInfo4.size(); i++) {
                        String[] s = classDeviceInfo4.get(i).split("_");
                        if (s[1].equals(connectToId)) {
                            for (String address : connectedAddress) {
                                if (s[0].equals(address)) {
                                    connectClient(new Device(ProductId.ARC.deviceName, address), s[1]);
                                    return;
                                }
                            }
                        } else if (s[1].equals(ProductId.ARC_JP.id)) {
                            for (String address : connectedAddress) {
                                if (s[0].equals(address)) {
                                    connectClient(new Device(ProductId.ARC_JP.deviceName, address), s[1]);
                                    return;
                                }
                            }
                        }
                    }
                }
                bleScan();
                break;
            // The record's id must equal connectToId, and the device opens under the ET_10 name
            // through connectClient().
            case "33":
                List<String> classDeviceInfo6 = JsonCacheUtil.bufRead(APPLibrary.getInstance().getContext(), "devices_address_id_garvolin");
                if (classDeviceInfo6.size() > 0) {
                    for (int i = 0; i < classDeviceInfo6.size(); i++) {
                        String[] s = classDeviceInfo6.get(i).split("_");
                        if (s[1].equals(connectToId)) {
                            for (String address : connectedAddress) {
                                if (s[0].equals(address)) {
                                    connectClient(new Device(ProductId.ET_10.deviceName, address), s[1]);
                                    return;
                                }
                            }
                        }
                    }
                }
                bleScan();
                break;
            // A match connects over BLE with connectToId as the product and the record's address
            // as the MAC.
            case "38":
            case "44":
                List<String> classDeviceInfo7 = JsonCacheUtil.bufRead(APPLibrary.getInstance().getContext(), "devices_address_id_garvolin");
                if (classDeviceInfo7.size() > 0) {
                    for (int i = 0; i < classDeviceInfo7.size(); i++) {
                        String[] s = classDeviceInfo7.get(i).split("_");
                        if (s[1].equals(connectToId)) {
                            for (String address : connectedAddress) {
                                if (s[0].equals(address)) {
                                    connectBle(connectToId, s[0]);
                                    return;
                                }
                            }
                        }
                    }
                }
                bleScan();
                break;
            // This branch uses the second cache key and connects through PearlManager, not through
            // VBLManager or BluetoothService.
            case "98":
                List<String> classDeviceInfo9 = JsonCacheUtil.bufRead(APPLibrary.getInstance().getContext(), "devices_address_id_233621");
                if (classDeviceInfo9.size() > 0) {
                    for (String s : classDeviceInfo9) {
                        String[] parts = s.split("_");
                        if (parts[1].equals(connectToId)) {
                            for (String address : connectedAddress) {
                                if (parts[0].equals(address)) {
                                    connectClientPearl(new Device(ProductId.PEARL_II_233621.deviceName, parts[0]), parts[1]);
                                    return;
                                }
                            }
                        }
                    }
                }
                bleScan();
                break;
            // Ids without a branch skip the cache and go straight to the name check and LE scan in
            // bleScan().
            default:
                bleScan();
                break;
        }

    }

    /**
     * Works in two stages. First it looks for a connected device whose name equals the expected
     * device name for connectToId. If none is found, it starts an LE scan that matches
     * manufacturer data in mLeScanCallback.
     */
    private void bleScan() {
        // The devices are copied into a new set, so the loops below do not iterate the shared
        // audioConnectedDevices while profile callbacks might change it.
        Set<BluetoothDevice> bluetoothDevices = new HashSet<>();
        if (getConnectedDevices().size() > 0) {
            bluetoothDevices.addAll(getConnectedDevices());
        } else {
            bluetoothDevices.addAll(getAudioConnectedAddress().values());
        }

        switch (connectToId) {
            // For these ids, either of two BLE device names is accepted, and the product id of the
            // name that matched is what gets passed on.
            case "-1":
            case "34":
            case "44":
                for (BluetoothDevice bluetoothDevice : bluetoothDevices) {
                    if (bluetoothDevice.getName().equals(ProductId.Garvolin_SENSE.deviceName)) {
                        connectBle(ProductId.Garvolin_SENSE.id, bluetoothDevice.getAddress());
                        return;
                    } else if (bluetoothDevice.getName().equals(ProductId.ALLY_PLUS_III.deviceName)) {
                        connectBle(ProductId.ALLY_PLUS_III.id, bluetoothDevice.getAddress());
                        return;
                    }
                }
                break;
            case "30":
                for (BluetoothDevice bluetoothDevice : bluetoothDevices) {
                    if (bluetoothDevice.getName().equals(ProductId.ENDURO_ANC_GARVOLIN.deviceName)) {
                        connectToDevice(bluetoothDevice.getAddress(), ProductId.ENDURO_ANC_GARVOLIN.id);
                        return;
                    }
                }
                break;
            case "33":
                for (BluetoothDevice bluetoothDevice : bluetoothDevices) {
                    if (bluetoothDevice.getName().equals(ProductId.ET_10.deviceName)) {
                        connectClient(new Device(ProductId.ET_10.deviceName, bluetoothDevice.getAddress()), ProductId.ET_10.id);
                        return;
                    }
                }
                break;
            case "42":
                for (BluetoothDevice bluetoothDevice : bluetoothDevices) {
                    if (bluetoothDevice.getName().equals(ProductId.ROAM_SPORT.deviceName)) {
                        connectClient(new Device(ProductId.ROAM_SPORT.deviceName, bluetoothDevice.getAddress()), ProductId.ROAM_SPORT.id);
                        return;
                    }
                }
                break;
            case "00":
            case "02":
                for (BluetoothDevice bluetoothDevice : bluetoothDevices) {
                    if (bluetoothDevice.getName().equals(ProductId.ZEN_233621.deviceName)) {
                        connectToDevice(bluetoothDevice.getAddress(), ProductId.ZEN_233621.id);
                        return;
                    }
                }
                break;
            case "04":
                for (BluetoothDevice bluetoothDevice : bluetoothDevices) {
                    if (bluetoothDevice.getName().equals(ProductId.ZEN_2_233621.deviceName)) {
                        connectClient(new Device(ProductId.ZEN_2_233621.deviceName, bluetoothDevice.getAddress()), ProductId.ZEN_2_233621.id);
                        return;
                    }
                }
                break;
            case "98":
                for (BluetoothDevice bluetoothDevice : bluetoothDevices) {
                    if (bluetoothDevice.getName().equals(ProductId.PEARL_II_233621.deviceName)) {
                        connectClientPearl(new Device(ProductId.PEARL_II_233621.deviceName, bluetoothDevice.getAddress()), ProductId.PEARL_II_233621.id);
                        return;
                    }
                }
                break;
            case "03":
                for (BluetoothDevice bluetoothDevice : bluetoothDevices) {
                    if (bluetoothDevice.getName().equals(ProductId.ZEN_PRO_233621.deviceName)) {
                        connectToDevice(bluetoothDevice.getAddress(), ProductId.ZEN_PRO_233621.id);
                        return;
                    }
                }
                break;
            case "40":
                for (BluetoothDevice bluetoothDevice : bluetoothDevices) {
                    if (bluetoothDevice.getName().equals(ProductId.ALPHA.deviceName)) {
                        connectToDevice(bluetoothDevice.getAddress(), ProductId.ALPHA.id);
                        return;
                    }
                }
                break;
        }

        // Only one auto-connect scan runs at a time. If one is already active, this call relies on
        // it and starts no second timeout.
        if (!mScanning) {
            mScanning = true;
            mBtAdapter.startLeScan(mLeScanCallback);
            // The timeout reports failure only if mScanning is still true. A match in
            // mLeScanCallback or a call to stopScan() clears it first, so the runnable then does
            // nothing. With SCAN_TIME at 20000, failure is reported 20 seconds after the scan
            // starts.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    if (mScanning) {
                        mScanning = false;
                        mBtAdapter.stopLeScan(mLeScanCallback);
                        if (stateListener != null) {
                            stateListener.sppConnectFailed();
                        }
                    }

                }
            }, SCAN_TIME);
        }
    }

    /**
     * Addresses of connected audio devices. They are added on each lookup and removed when the
     * device's link goes down.
     */
    Set<String> connectedAddress = new HashSet<>();
    /**
     * Runs for each advertisement during the auto-connect scan. It matches the address suffix
     * carried in the manufacturer data against the connected audio addresses. On the first match
     * it stops the scan and, one second later, connects according to connectToId and the
     * advertised product id.
     */
    BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {

            try {
                ParseBluetoothAdData.AdData adData = ParseBluetoothAdData.INSTANCE.parse(scanRecord);
                // connectedAddress is refreshed on every advertisement, so links that came up
                // after the scan started can still match.
                if (getConnectedDevices().size() > 0) {
                    for (BluetoothDevice bluetoothDevice : getConnectedDevices()) {
                        connectedAddress.add(bluetoothDevice.getAddress());
                    }
                } else {
                    for (BluetoothDevice bluetoothDevice : getAudioConnectedAddress().values()) {
                        connectedAddress.add(bluetoothDevice.getAddress());
                    }
                }
                // Advertisements without manufacturer data are ignored, and the scan keeps
                // running.
                if (adData.getManufacturerByte() != null) {
                    try {
                        // The hex string is read by position: characters 0-3 are a prefix, 4-5 the
                        // product id, 6-11 one address suffix, and 12-17 a second suffix when the
                        // string is exactly 18 characters long. A string shorter than 12
                        // characters makes substring throw, and the inner catch then skips this
                        // advertisement.
                        String s = StringUtil.bytesToHex(adData.getManufacturerByte());
                        String addressSuffix = s.substring(6, 12);
                        // When there is no second suffix, this placeholder is compared in its
                        // place.
                        String altAddressSuffix = "000000";
                        if (s.length() == 18) {
                            altAddressSuffix = s.substring(12, 18);
                        }
                        for (String d : connectedAddress) {
                            // The last three octets of the connected MAC are joined without
                            // colons, so "XX:XX:XX:DD:EE:FF" becomes "DDEEFF", which can be
                            // compared with the advertised suffix.
                            String connectedSuffix = d.substring(9, 11) + d.substring(12, 14) + d.substring(15, 17);
                            if (connectedSuffix.equals(addressSuffix) || connectedSuffix.equals(altAddressSuffix)) {
                                LogUtil.e("扫到的地址后三位：" + addressSuffix + mScanning + d);
                                // The lock is the callback object itself. Because mScanning is
                                // checked and cleared inside the block, only one advertisement per
                                // scan gets through to schedule a connection, even if several
                                // match at once.
                                synchronized (this) {
                                    if (mScanning) {
                                        mScanning = false;
                                        mBtAdapter.stopLeScan(mLeScanCallback);
                                        String productPrex = s.substring(0, 4);
                                        String productIdNow = s.substring(4, 6);
                                        LogUtil.e("扫到的地址和id：" + addressSuffix + "--" + productIdNow+"--"+connectToId);
                                        final String finalM = d;
                                        // The connection starts one second after the scan stops
                                        // and runs on the looper of the thread that created
                                        // mHandler. It uses connectToId as it is when the runnable
                                        // runs, not as it was during the scan.
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The rules are chosen by whether the app context's
                                                // string form contains one of the package names. A
                                                // context that matches neither branch schedules
                                                // nothing, and the scan has already been stopped by
                                                // then.
                                                if (APPLibrary.getInstance().getContext().toString().contains("com.garvolin.connect")) {
                                                    // In this branch each target id accepts a family of
                                                    // advertised ids. For example, a ROAM_NC target
                                                    // accepts ROAM_NC, ROAM_NC_2M or ROAM_NC_2M_JP, and
                                                    // the device opens under the ROAM_NC name while the
                                                    // advertised id is kept as productId. A pair that
                                                    // fits no rule connects nothing.
                                                    if (connectToId.equals(ProductId.ALLY_PLUS_V1.id) && (productIdNow.equals(ProductId.ALLY_PLUS_V1.id) || productIdNow.equals(ProductId.ALLY_PLUS_II_JP.id))) {
                                                        Device device1 = new Device(ProductId.ALLY_PLUS_V1.deviceName, finalM);
                                                        connectClient(device1, productIdNow);
                                                    } else if (connectToId.equals(ProductId.ET_10.id) && productIdNow.equals(ProductId.ET_10.id)) {
                                                        Device device1 = new Device(ProductId.ET_10.deviceName, finalM);
                                                        connectClient(device1, productIdNow);
                                                    } else if (connectToId.equals(ProductId.ROAM_NC.id) && (productIdNow.equals(ProductId.ROAM_NC.id) || productIdNow.equals(ProductId.ROAM_NC_2M.id) || productIdNow.equals(ProductId.ROAM_NC_2M_JP.id))) {
                                                        Device device1 = new Device(ProductId.ROAM_NC.deviceName, finalM);
                                                        connectClient(device1, productIdNow);
                                                    } else if (connectToId.equals(ProductId.ARC.id) && (productIdNow.equals(ProductId.ARC.id) || productIdNow.equals(ProductId.ARC_JP.id))) {
                                                        Device device1 = new Device(ProductId.ARC.deviceName, finalM);
                                                        connectClient(device1, productIdNow);
                                                    } else if (connectToId.equals(ProductId.ROAM_SPORT.id) && productIdNow.equals(ProductId.ROAM_SPORT.id)) {
                                                        Device device1 = new Device(ProductId.ROAM_SPORT.deviceName, finalM);
                                                        connectClient(device1, productIdNow);
                                                    } else if ((connectToId.equals(ProductId.Garvolin_SENSE.id) && productIdNow.equals(ProductId.Garvolin_SENSE.id)) || (connectToId.equals(ProductId.ALLY_PLUS_III.id) && productIdNow.equals(ProductId.ALLY_PLUS_III.id))) {
                                                        connectBle(productIdNow, finalM);
                                                    } else if ((connectToId.equals(ProductId.ENDURO_ANC_GARVOLIN.id) && productIdNow.equals(ProductId.ENDURO_ANC_GARVOLIN.id)) || (connectToId.equals(ProductId.ALPHA.id) && productIdNow.equals(ProductId.ALPHA.id))) {
                                                        connectToDevice(finalM, productIdNow);
                                                    }
                                                } else if (APPLibrary.getInstance().getContext().toString().contains("com.garvolin.contect233621") || APPLibrary.getInstance().getContext().toString().contains("com.garvolin.overseas")) {
                                                    if (connectToId.equals(productIdNow)) {
                                                        if (productIdNow.equals(ProductId.ZEN_2_233621.id)) {
                                                            Device zen2 = new Device(ProductId.ZEN_2_233621.deviceName, finalM);
                                                            connectClient(zen2, productIdNow);
                                                        } else if (productIdNow.equals(ProductId.WAVE_SENSE_233621.id)) {
                                                            connectBle(productIdNow, finalM);
                                                        } else if (productIdNow.equals(ProductId.DEFAULT_DEVICE.id) || productIdNow.equals(ProductId.ZEN_233621.id) || productIdNow.equals(ProductId.ZEN_PRO_233621.id)) {
                                                            connectToDevice(finalM, productIdNow);
                                                        }
                                                    }
                                                }

                                            }
                                        }, 1000);
                                    }

                                }
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    };

    /**
     * productId is set before the manager is called. ARC and ARC_JP go to V5BLManager.connectV5,
     * and every other id goes to VBLManager.connectAlly. Each call gets a new MutableLiveData to
     * report its result into.
     */
    public void connectClient(Device device, String productId) {
        this.productId = productId;
        MutableLiveData<Result<Device, BluetoothStatus>> mutableLiveData = new MutableLiveData<>();
        if (productId.equals(ProductId.ARC.id) || productId.equals(ProductId.ARC_JP.id)) {
            V5BLManager.getInstance().connectV5(APPLibrary.getInstance().getContext(), device, mutableLiveData);
        } else {
            VBLManager.getInstance().connectAlly(APPLibrary.getInstance().getContext(), device, mutableLiveData);
        }
    }

    /**
     * Records the product id, then hands the device to PearlManager with a new MutableLiveData for
     * its result.
     */
    public void connectClientPearl(Device device, String productId) {
        this.productId = productId;
        MutableLiveData<Result<Device, BluetoothStatus>> mutableLiveData = new MutableLiveData<>();
        PearlManager.getInstance().connectPearl(APPLibrary.getInstance().getContext(), device, mutableLiveData);
    }

    /**
     * Records the product id, then asks VleManager to connect over BLE to the given MAC.
     */
    public void connectBle(String productId, String mac) {
        this.productId = productId;
        VleManager.getInstance().autoConnectBle(mac);
    }

    /**
     * MyHandler calls this when the link drops during a V1 or V3 upgrade. The reconnect runs 2
     * seconds later, and mService is checked only when it is scheduled, not when the runnable
     * runs.
     */
    public void reconnectToDevice() {

        if (mService != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mService.reconnectToDevice(APPLibrary.getInstance().getContext());
                }
            }, 2000);
        }
    }

    /**
     * Stops only the auto-connect scan. Clearing mScanning also makes the pending timeout in
     * bleScan() skip its failure report. The discovery scans are stopped by stopFindDevice().
     */
    public void stopScan() {
        if (mScanning) {
            mScanning = false;
            mBtAdapter.stopLeScan(mLeScanCallback);
        }

    }


    /**
     * Receives each discovery result from the find* methods. Only the most recently passed
     * callback is kept, in the callback field.
     */
    public interface FindDeviceCallback {
        void newDevice(FindDevice findDevice);
    }

    /**
     * Must run before most other methods, because they use mBtAdapter, mHandler or mService
     * without null checks. The handler has to exist before BluetoothService, which takes it as an
     * argument, and startProfile() needs mBtAdapter. GaiaClientService.prepare() comes before the
     * three managers are fetched. new MyHandler() binds to the calling thread's looper, so init()
     * needs a thread that has one.
     */
    public void init() {
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        mHandler = new MyHandler();
        mService = new BluetoothService(mBtAdapter, mHandler);
        try {
            startProfile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        GaiaClientService.prepare(APPLibrary.getInstance().getContext());
        requestManager = GaiaClientService.getRequestManager();
        publicationManager = GaiaClientService.getPublicationManager();
        gaiaManager = GaiaClientService.getGaiaManager();
        registerReceiver();
    }

    /**
     * Receiver for classic discovery results, set by the findBluetoothLEAndClassic methods. It
     * unregisters itself and is cleared when discovery finishes.
     */
    BroadcastReceiver btScanReceiver;
    private boolean receiverRegistered;

    /**
     * The flag stops a second registration of newReceiver. destroy() clears it, so init() after
     * destroy() registers again.
     */
    private void registerReceiver() {
        if (receiverRegistered) {
            return;
        }

        IntentFilter intentFilter = new IntentFilter();

        // Only ACL link events are listened for. newReceiver stores the device and whether it
        // linked or unlinked, then asks for the profile proxies again.
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        APPLibrary.getInstance().getContext().registerReceiver(newReceiver, intentFilter);
        receiverRegistered = true;
    }

    /**
     * Proxies are requested when bleScanPermission() is false or hasBleScan() is true, and nothing
     * happens otherwise. Both the headset and A2DP results come back asynchronously through
     * profileListener and land in onProfileConnected().
     */
    private void startProfile() {
        if (!PermissionUtil.bleScanPermission() || PermissionUtil.hasBleScan(APPLibrary.getInstance().getContext())) {
            mBtAdapter.getProfileProxy(APPLibrary.getInstance().getContext(), profileListener, BluetoothProfile.HEADSET);
            mBtAdapter.getProfileProxy(APPLibrary.getInstance().getContext(), profileListener, BluetoothProfile.A2DP);

        }
    }

    /**
     * Needs init() first, because it uses gaiaManager and publicationManager. It builds a
     * MyV3Vendor over the GAIA sender, registers it, and subscribes VBLManager's subscriber to
     * publications.
     */
    public void initGaia3VB() {

        myV3Vendor = new MyV3Vendor(gaiaManager.getSender(), publicationManager);
        gaiaManager.registerVendor(myV3Vendor);
        publicationManager.subscribe(VBLManager.getInstance().mySubscriber);

    }

    /**
     * Same setup as initGaia3VB() but with V5Vendor and V5BLManager's subscriber. Call it after
     * init().
     */
    public void initGaia3V5() {

        v5Vendor = new V5Vendor(gaiaManager.getSender(), publicationManager);
        gaiaManager.registerVendor(v5Vendor);
        publicationManager.subscribe(V5BLManager.getInstance().v5Subscriber);

    }


    /**
     * Only the last proxy received is kept, and it is closed as its own profile. After this call,
     * methods that use mBtAdapter, mHandler or mService will throw until init() runs again.
     */
    public void destroy() {
        // The instanceof test picks the profile constant to close, A2DP for an A2DP proxy and
        // HEADSET for anything else.
        if (profileProxy != null) {
            mBtAdapter.closeProfileProxy(profileProxy instanceof BluetoothA2dp ? BluetoothProfile.A2DP : BluetoothProfile.HEADSET, profileProxy);
        }
        if (receiverRegistered) {
            APPLibrary.getInstance().getContext().unregisterReceiver(newReceiver);
            receiverRegistered = false;
        }

        // The service is disconnected while mService is still set; the fields are nulled only
        // after that.
        if (mService != null) {
            mService.disconnect();
        }
        mBtAdapter = null;
        mHandler = null;
        mService = null;
    }

    /**
     * Reports false before init() and after destroy(), because the adapter is null then.
     */
    public Boolean isEnable() {
        if (mBtAdapter == null) {
            return false;
        } else {
            return mBtAdapter.isEnabled();
        }
    }

    /**
     * The system dialog is started with request code 1000, which the activity receives in
     * onActivityResult. It is only started when Bluetooth is off or no adapter is set.
     */
    public void openBluetooth(Activity activity) {
        if (!isEnable()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableIntent, 1000);
        }
    }

    public void disconnect() {
        if (mService != null) {
            mService.disconnect();

        }
    }

    /**
     * Returns the service state, or 4 when no service exists, so isConnected() is false before
     * init() and after destroy().
     */
    public int getStatus() {
        if (mService != null) {
            return mService.getState();
        }
        return 4;
    }

    public boolean isConnected() {
        return getStatus() == 2;
    }


    /**
     * Shared by every find* method and their scan and discovery callbacks. A new find call
     * replaces it, so scans still running from an earlier call report to the newest callback.
     */
    FindDeviceCallback callback;

    /**
     * A connected audio device whose name contains both "wave" and "fit", in any case, is reported
     * at once with a fixed RSSI of -35, and no scan starts. Otherwise an LE scan begins, and
     * stopFindDevice() ends it.
     */
    public void findWaveFitDevices(FindDeviceCallback findDeviceCallback) {
        allAdressMap.clear();
        classDeviceInfo.clear();
        Map<String, BluetoothDevice> audioConnectedAddress = getAudioConnectedAddress();
        for (String os : audioConnectedAddress.keySet()) {
            String connectedSuffix = os.substring(9, 11) + os.substring(12, 14) + os.substring(15, 17);
            allAdressMap.put(connectedSuffix, os);
        }
        callback = findDeviceCallback;
        for (BluetoothDevice info : audioConnectedAddress.values()) {
            LogUtil.d(info.getAddress());
            if (info.getName() != null && info.getName().toLowerCase().contains("wave") && info.getName().toLowerCase().contains("fit")) {
                FindDevice findDevice = new FindDevice();
                findDevice.rssi = -35;
                findDevice.productId = ProductId.WAVE_FIT_233621;
                findDevice.name = info.getName();
                findDevice.address = info.getAddress();
                findDevice.last3Addr = findDevice.address.substring(9, 11) + findDevice.address.substring(12, 14) + findDevice.address.substring(15, 17);
                findDevice.bleAddress = info.getAddress();
                callback.newDevice(findDevice);
                return;
            }
        }
        mBtAdapter.startLeScan(leScanCallbackWaveFit);
    }

    /**
     * Reports every advertisement. Product, name and address fields are filled only when the
     * device name matches "wave" and "fit"; other devices arrive with just the RSSI set.
     */
    BluetoothAdapter.LeScanCallback leScanCallbackWaveFit = new BluetoothAdapter.LeScanCallback() {
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {

            try {
                ParseBluetoothAdData.AdData adData = ParseBluetoothAdData.INSTANCE.parse(scanRecord);
                String manufacturBytes = StringUtil.bytesToHex(adData.getManufacturerByte());
                FindDevice findDevice = new FindDevice();
                findDevice.rssi = rssi;
                if (device.getName() != null && device.getName().toLowerCase().contains("wave") && device.getName().toLowerCase().contains("fit")) {
                    findDevice.productId = ProductId.WAVE_FIT_233621;
                    findDevice.name = device.getName();
                    findDevice.address = device.getAddress();
                    findDevice.last3Addr = findDevice.address.substring(9, 11) + findDevice.address.substring(12, 14) + findDevice.address.substring(15, 17);
                    findDevice.bleAddress = device.getAddress();
                }
                // A device that is not bonded is reported with a null address, even after a name
                // match filled it in.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    findDevice.address = null;
                }
                callback.newDevice(findDevice);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Works like findWaveFitDevices() but matches names containing "axel": a connected match is
     * reported at once with RSSI -35, and otherwise the Axel LE scan starts.
     */
    public void findAxelDevices(FindDeviceCallback findDeviceCallback) {
        allAdressMap.clear();
        classDeviceInfo.clear();
        Map<String, BluetoothDevice> audioConnectedAddress = getAudioConnectedAddress();
        for (String os : audioConnectedAddress.keySet()) {
            String connectedSuffix = os.substring(9, 11) + os.substring(12, 14) + os.substring(15, 17);
            allAdressMap.put(connectedSuffix, os);
        }
        callback = findDeviceCallback;
        for (BluetoothDevice info : audioConnectedAddress.values()) {
            LogUtil.d(info.getAddress());
            if (info.getName() != null && info.getName().toLowerCase().contains("axel")) {
                FindDevice findDevice = new FindDevice();
                findDevice.rssi = -35;
                findDevice.productId = ProductId.AXEL_233621;
                findDevice.name = info.getName();
                findDevice.address = info.getAddress();
                findDevice.last3Addr = findDevice.address.substring(9, 11) + findDevice.address.substring(12, 14) + findDevice.address.substring(15, 17);
                findDevice.bleAddress = info.getAddress();
                callback.newDevice(findDevice);
                return;
            }
        }
        mBtAdapter.startLeScan(leScanCallbackAxel);
    }

    /**
     * Reports every advertisement. Only names containing "axel" get the product id and addresses,
     * and unbonded devices lose the address.
     */
    BluetoothAdapter.LeScanCallback leScanCallbackAxel = new BluetoothAdapter.LeScanCallback() {
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {

            try {
                ParseBluetoothAdData.AdData adData = ParseBluetoothAdData.INSTANCE.parse(scanRecord);
                String manufacturBytes = StringUtil.bytesToHex(adData.getManufacturerByte());
                FindDevice findDevice = new FindDevice();
                findDevice.rssi = rssi;
                if (device.getName() != null && device.getName().toLowerCase().contains("axel")) {
                    findDevice.productId = ProductId.AXEL_233621;
                    findDevice.name = device.getName();
                    findDevice.address = device.getAddress();
                    findDevice.last3Addr = findDevice.address.substring(9, 11) + findDevice.address.substring(12, 14) + findDevice.address.substring(15, 17);
                    findDevice.bleAddress = device.getAddress();
                }
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    findDevice.address = null;
                }
                callback.newDevice(findDevice);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Fills allAdressMap with the suffixes of connected audio devices, starts classic discovery to
     * add more, and then scans LE. Results come only from leScanCallbackWuqi.
     */
    public void findWuQiDevice(FindDeviceCallback findDeviceCallback) {
        allAdressMap.clear();
        classDeviceInfo.clear();
        Map<String, BluetoothDevice> audioConnectedAddress = getAudioConnectedAddress();
        for (BluetoothDevice info : audioConnectedAddress.values()) {
            LogUtil.d(info.getAddress() + "---" + info.getName());
        }
        for (String os : audioConnectedAddress.keySet()) {
            String connectedSuffix = os.substring(9, 11) + os.substring(12, 14) + os.substring(15, 17);
            allAdressMap.put(connectedSuffix, os);
        }
        callback = findDeviceCallback;
        findBluetoothLEAndClassic();
        mBtAdapter.startLeScan(leScanCallbackWuqi);
    }


    /**
     * Reports an advertisement only when its product id (hex characters 4-5) equals one of the two
     * WUQI ids and its suffix (characters 6-11) is a key in allAdressMap. The classic address from
     * the map becomes address, and the LE address becomes bleAddress.
     */
    BluetoothAdapter.LeScanCallback leScanCallbackWuqi = new BluetoothAdapter.LeScanCallback() {
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {

            try {
                ParseBluetoothAdData.AdData adData = ParseBluetoothAdData.INSTANCE.parse(scanRecord);
                FindDevice findDevice = new FindDevice();
                findDevice.rssi = rssi;
                findDevice.productId = ProductId.WUQI_233621;
                findDevice.name = device.getName();
                if (device.getAddress().equals("F4:0E:11:73:00:CB")) {
                    Log.e("wsz", device.getName() + ":=名字；地址=:" + device.getAddress() + "----" + StringUtil.bytesToHex(adData.getManufacturerByte()));
                }
                if (adData.getManufacturerByte() != null) {
                    try {
                        String s = StringUtil.bytesToHex(adData.getManufacturerByte());
                        String productIdStr = s.substring(4, 6);
                        String addressSuffix = s.substring(6, 12);
                        Log.e("wsz", s + "===");
                        if (productIdStr.equals(ProductId.WUQI_233621.id) || productIdStr.equals(ProductId.WUQI_233621_USA.id)) {
                            if (allAdressMap.containsKey(addressSuffix)) {
                                for (String key : allAdressMap.keySet()) {
                                    if (key.equals(addressSuffix)) {
                                        findDevice.address = allAdressMap.get(addressSuffix);
                                        // The suffix gets colons again, so "DDEEFF" becomes
                                        // "DD:EE:FF".
                                        findDevice.last3Addr = s.substring(6, 8) + ":" + s.substring(8, 10) + ":" + s.substring(10, 12);
                                        findDevice.bleAddress = device.getAddress();
                                        callback.newDevice(findDevice);
                                    }
                                }
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    };


    /**
     * Discovers products other than those with ids 30 and 31, which findGarvolinDevice handles
     * instead.
     */
    public void find233Device(FindDeviceCallback findDeviceCallback) {
        // The map is cleared first, so suffixes from an earlier discovery cannot match this scan.
        allAdressMap.clear();
        classDeviceInfo.clear();
        Map<String, BluetoothDevice> audioConnectedAddress = getAudioConnectedAddress();
        for (BluetoothDevice info : audioConnectedAddress.values()) {
            LogUtil.d(info.getAddress());
        }
        for (String os : audioConnectedAddress.keySet()) {
            String connectedSuffix = os.substring(9, 11) + os.substring(12, 14) + os.substring(15, 17);
            allAdressMap.put(connectedSuffix, os);
        }
        callback = findDeviceCallback;
        findBluetoothLEAndClassic();
        mBtAdapter.startLeScan(leScanCallback233);
    }

    /**
     * An advertisement without manufacturer data is reported as DEFAULT_DEVICE with no address. A
     * device with no name makes getName().toLowerCase() throw; the inner catch absorbs that, and
     * the device is still reported as DEFAULT_DEVICE.
     */
    BluetoothAdapter.LeScanCallback leScanCallback233 = new BluetoothAdapter.LeScanCallback() {
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {

            try {
                ParseBluetoothAdData.AdData adData = ParseBluetoothAdData.INSTANCE.parse(scanRecord);
                FindDevice findDevice = new FindDevice();
                findDevice.rssi = rssi;
                findDevice.productId = ProductId.DEFAULT_DEVICE;
                findDevice.name = device.getName();
                if (adData.getManufacturerByte() != null) {
                    try {
                        String s = StringUtil.bytesToHex(adData.getManufacturerByte());
                        if (device.getName().toLowerCase().contains("sense")) {
                            findDevice.productId = ProductId.WAVE_SENSE_233621;
                            for (String key : allAdressMap.keySet()) {
                                // This is a substring test on the whole manufacturer hex: the hex
                                // string must contain the key. When several keys match, the last
                                // one iterated wins.
                                if (s.contains(key)) {
                                    findDevice.address = allAdressMap.get(key);
                                    findDevice.last3Addr = key;
                                }
                            }
                            findDevice.bleAddress = device.getAddress();
                        } else {
                            String addressSuffix = s.substring(6, 12);
                            String productPrefix = s.substring(0, 4);
                            String productIdStr = s.substring(4, 6);
                            // Ids 30 and 31 are left for findGarvolinDevice. Returning here also
                            // skips the callback.
                            if (productIdStr.equals("30") ||(productIdStr.equals("31"))) {
                                return;
                            }
                            // Ids that getById() does not know become DEFAULT_DEVICE. address is
                            // null when the suffix is not in allAdressMap.
                            findDevice.productId = ProductId.getById(productIdStr) == null ? ProductId.DEFAULT_DEVICE : ProductId.getById(productIdStr);
                            findDevice.address = allAdressMap.get(addressSuffix);
                            findDevice.bleAddress = device.getAddress();
                            findDevice.last3Addr = addressSuffix;
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                callback.newDevice(findDevice);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Mirrors find233Device() with the opposite filter. Advertisements that are not "sense"
     * devices are reported only when their product id is 30 or 31.
     */
    public void findGarvolinDevice(FindDeviceCallback findDeviceCallback) {

        allAdressMap.clear();
        classDeviceInfo.clear();
        Map<String, BluetoothDevice> audioConnectedAddress = getAudioConnectedAddress();

        for (String os : audioConnectedAddress.keySet()) {
            String connectedSuffix = os.substring(9, 11) + os.substring(12, 14) + os.substring(15, 17);
            allAdressMap.put(connectedSuffix, os);
        }
        callback = findDeviceCallback;
        findBluetoothLEAndClassic();
        mBtAdapter.startLeScan(leScanCallbackGarvolin);
    }

    BluetoothAdapter.LeScanCallback leScanCallbackGarvolin = new BluetoothAdapter.LeScanCallback() {
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {

            try {
                ParseBluetoothAdData.AdData adData = ParseBluetoothAdData.INSTANCE.parse(scanRecord);
                FindDevice findDevice = new FindDevice();
                findDevice.rssi = rssi;
                findDevice.productId = ProductId.DEFAULT_DEVICE;
                findDevice.name = device.getName();
                if (adData.getManufacturerByte() != null) {
                    try {
                        String s = StringUtil.bytesToHex(adData.getManufacturerByte());
                        // Nameless devices are checked first here, so they go to the suffix branch
                        // instead of throwing.
                        if (!StringUtil.isEmpty(device.getName())&&device.getName().toLowerCase().contains("sense")) {
                            findDevice.productId = ProductId.WAVE_SENSE_233621;
                            for (String key : allAdressMap.keySet()) {
                                if (s.contains(key)) {
                                    findDevice.address = allAdressMap.get(key);
                                    findDevice.last3Addr = key;
                                }
                            }
                            findDevice.bleAddress = device.getAddress();
                        } else {
                            String addressSuffix = s.substring(6, 12);
                            String productPrefix = s.substring(0, 4);
                            String productIdStr = s.substring(4, 6);
                            // Every id other than 30 and 31 returns without reporting, so those
                            // devices are left to find233Device().
                            if (!productIdStr.equals("30") && !productIdStr.equals("31")) {
                                return;
                            }
                            findDevice.productId = ProductId.getById(productIdStr) == null ? ProductId.DEFAULT_DEVICE : ProductId.getById(productIdStr);
                            findDevice.address = allAdressMap.get(addressSuffix);
                            findDevice.bleAddress = device.getAddress();
                            findDevice.last3Addr = addressSuffix;
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                callback.newDevice(findDevice);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    };

    /**
     * Uses the discovery variant that reports "sense" devices directly, and also runs an LE scan
     * whose results are all marked as WAVE_SENSE.
     */
    public void findSenseDevice(FindDeviceCallback findDeviceCallback) {

        allAdressMap.clear();
        classDeviceInfo.clear();
        Map<String, BluetoothDevice> audioConnectedAddress = getAudioConnectedAddress();
        for (String os : audioConnectedAddress.keySet()) {
            String connectedSuffix = os.substring(9, 11) + os.substring(12, 14) + os.substring(15, 17);
            allAdressMap.put(connectedSuffix, os);
        }
        callback = findDeviceCallback;
        findBluetoothLEAndClassicSense();
        mBtAdapter.startLeScan(leScanCallbackSense);
    }

    /**
     * Every advertisement is reported as WAVE_SENSE. Address, suffix and BLE address are filled
     * only when a "sense" name's manufacturer hex contains a known suffix, and with several
     * matching keys the last one iterated wins.
     */
    BluetoothAdapter.LeScanCallback leScanCallbackSense = new BluetoothAdapter.LeScanCallback() {
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {

            try {
                ParseBluetoothAdData.AdData adData = ParseBluetoothAdData.INSTANCE.parse(scanRecord);
                FindDevice findDevice = new FindDevice();
                findDevice.rssi = rssi;
                findDevice.productId = ProductId.WAVE_SENSE_233621;
                findDevice.name = device.getName();
                if (adData.getManufacturerByte() != null) {
                    try {
                        String s = StringUtil.bytesToHex(adData.getManufacturerByte());
                        if (!StringUtil.isEmpty(device.getName())&&device.getName().toLowerCase().contains("sense")) {
                            findDevice.productId = ProductId.WAVE_SENSE_233621;
                            for (String key : allAdressMap.keySet()) {
                                if (s.contains(key)) {
                                    findDevice.address = allAdressMap.get(key);
                                    findDevice.last3Addr = key;
                                    findDevice.bleAddress = device.getAddress();
                                }
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                callback.newDevice(findDevice);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    };

    /**
     * Reports the profile-connected devices right away with only address and name, then starts an
     * LE scan. It reads getConnectedDevices() and not getAudioConnectedAddress().
     */
    public void findOverDevice(FindDeviceCallback findDeviceCallback) {

        allAdressMap.clear();
        classDeviceInfo.clear();
        callback = findDeviceCallback;

        // Keying by address means each device is reported once, even if it appears twice.
        Map<String, BluetoothDevice> audioBleDevices = new HashMap<>();
        for (BluetoothDevice bluetoothDevice : getConnectedDevices()) {
            audioBleDevices.put(bluetoothDevice.getAddress(), bluetoothDevice);
        }
        for (BluetoothDevice bluetoothDevice : audioBleDevices.values()) {
            FindDevice findDevice = new FindDevice();
            findDevice.address = bluetoothDevice.getAddress();
            findDevice.name = bluetoothDevice.getName();
            callback.newDevice(findDevice);
        }
        for (String address : audioBleDevices.keySet()) {
            String connectedSuffix = address.substring(9, 11) + address.substring(12, 14) + address.substring(15, 17);
            allAdressMap.put(connectedSuffix, address);
        }
        mBtAdapter.startLeScan(leScanCallbackOver);
    }

    /**
     * The product is first guessed from words in the raw advertisement bytes. A marker in the
     * manufacturer hex then overrides that guess. Every advertisement is reported, and one that
     * matches nothing keeps FindDevice's default productId.
     */
    BluetoothAdapter.LeScanCallback leScanCallbackOver = new BluetoothAdapter.LeScanCallback() {
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {

            try {
                // parse16 is used here, whereas the other scan callbacks use parse.
                ParseBluetoothAdData.AdData adData = ParseBluetoothAdData.INSTANCE.parse16(scanRecord);

                // The raw bytes are decoded with the platform default charset, so that any name
                // text in the advertisement can be searched with contains().
                String s = new String(scanRecord);
                FindDevice findDevice = new FindDevice();
                findDevice.rssi = rssi;
                findDevice.name = device.getName();
                findDevice.bleAddress = device.getAddress();
                findDevice.address = device.getAddress();

                if (s.toLowerCase().contains("hush")) {
                    findDevice.productId = ProductId.HUSH_233621;
                } else if (s.toLowerCase().contains("shell")) {
                    findDevice.productId = ProductId.SHELL_233621;
                } else if (s.toLowerCase().contains("seed")) {
                    findDevice.productId = ProductId.SEED_233621;
                } else if (s.toLowerCase().contains("trip") && s.toLowerCase().contains("ii")) {
                    findDevice.productId = ProductId.TRIP_II_233621;
                }

                if (adData.getManufacturerByte() != null) {
                    try {
                        String manufacturerHex = StringUtil.bytesToHex(adData.getManufacturerByte());
                        if (manufacturerHex.contains("F0FF")) {
                            findDevice.productId = ProductId.HUSH_233621;
                        } else if (manufacturerHex.contains("F1FF")) {
                            findDevice.productId = ProductId.SHELL_233621;
                        } else if (manufacturerHex.contains("E0FF")) {
                            findDevice.productId = ProductId.SEED_233621;
                        } else if (manufacturerHex.contains("AD7185")) {
                            findDevice.productId = ProductId.TRIP_II_233621;
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                callback.newDevice(findDevice);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Classic discovery adds the suffix of each found device to allAdressMap, so the LE callbacks
     * can turn an advertised suffix into a classic address. When discovery finishes, the receiver
     * unregisters itself. Any failure in setting it up is printed and ignored.
     */
    public void findBluetoothLEAndClassic() {

        try {
            btScanReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String intentAction = intent.getAction();
                    if (intentAction.equals(BluetoothDevice.ACTION_FOUND)) {
                        BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        // Same suffix as elsewhere: "XX:XX:XX:DD:EE:FF" is stored under the key
                        // "DDEEFF".
                        String discoveredSuffix = bluetoothDevice.getAddress().substring(9, 11) + bluetoothDevice.getAddress().substring(12, 14) + bluetoothDevice.getAddress().substring(15, 17);
                        allAdressMap.put(discoveredSuffix, bluetoothDevice.getAddress());

                    } else if (intentAction.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
                    } else if (intentAction.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                        unRegisterBtScanReceiver();
                    }
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            APPLibrary.getInstance().getContext().registerReceiver(btScanReceiver, filter);
            mBtAdapter.startDiscovery();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Same as findBluetoothLEAndClassic(), but a found device whose name contains "sense" is also
     * reported at once as WAVE_SENSE, with a fixed RSSI of -30.
     */
    public void findBluetoothLEAndClassicSense() {

        try {
            btScanReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String intentAction = intent.getAction();
                    if (intentAction.equals(BluetoothDevice.ACTION_FOUND)) {
                        BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        String discoveredSuffix = bluetoothDevice.getAddress().substring(9, 11) + bluetoothDevice.getAddress().substring(12, 14) + bluetoothDevice.getAddress().substring(15, 17);
                        allAdressMap.put(discoveredSuffix, bluetoothDevice.getAddress());

                        if (!StringUtil.isEmpty(bluetoothDevice.getName())&&bluetoothDevice.getName().toLowerCase().contains("sense")) {
                            FindDevice findDevice = new FindDevice();
                            findDevice.rssi = -30;
                            findDevice.productId = ProductId.WAVE_SENSE_233621;
                            findDevice.name = bluetoothDevice.getName();
                            findDevice.address = bluetoothDevice.getAddress();
                            findDevice.last3Addr = discoveredSuffix;
                            findDevice.bleAddress = bluetoothDevice.getAddress();
                            callback.newDevice(findDevice);
                        }

                    } else if (intentAction.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
                    } else if (intentAction.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                        unRegisterBtScanReceiver();
                    }
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            APPLibrary.getInstance().getContext().registerReceiver(btScanReceiver, filter);
            mBtAdapter.startDiscovery();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Unregisters only when a receiver is set and then clears the field, so a second
     * DISCOVERY_FINISHED does not unregister it twice.
     */
    private void unRegisterBtScanReceiver() {
        if (btScanReceiver != null) {
            APPLibrary.getInstance().getContext().unregisterReceiver(btScanReceiver);
            btScanReceiver = null;
        }
    }

    /**
     * classDeviceInfo is cleared at the start of each find call. allAdressMap maps a six-character
     * suffix to a full MAC address; the find methods and the discovery receivers write it, and the
     * LE callbacks read it.
     */
    List<Map<String, String>> classDeviceInfo = new ArrayList<>();
    final Map<String, String> allAdressMap = new HashMap<>();

    /**
     * Filled by onProfileConnected() from the proxies, and a device is removed when its ACL link
     * drops. getConnectedDevices() returns this set itself.
     */
    private Set<BluetoothDevice> audioConnectedDevices = new HashSet<>();
    /**
     * Returns bonded devices that report being connected and are classic or dual mode, keyed by
     * address. The map is empty when the adapter is not connected or when a reflective call
     * throws.
     */
    public Map<String, BluetoothDevice> getAudioConnectedAddress() {
        Map<String, BluetoothDevice> audioBleDevices = new HashMap<>();
        try {
            Method getConnectionState = BluetoothAdapter.class.getDeclaredMethod("getConnectionState");
            getConnectionState.setAccessible(true);

            if (((int) getConnectionState.invoke(mBtAdapter)) == BluetoothAdapter.STATE_CONNECTED) {
                for (BluetoothDevice bluetoothDevice : mBtAdapter.getBondedDevices()) {
                    Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected");
                    getConnectionState.setAccessible(true);
                    if ((boolean) isConnectedMethod.invoke(bluetoothDevice)) {
                        if (bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC || bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
                            mBtAdapter.getProfileProxy(APPLibrary.getInstance().getContext(), null, BluetoothProfile.HEADSET);
                            audioBleDevices.put(bluetoothDevice.getAddress(), bluetoothDevice);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return audioBleDevices;
    }

    /**
     * Stops classic discovery and the seven find scans. It does not stop the auto-connect scan,
     * which stopScan() ends, and it does nothing when the adapter is null.
     */
    public void stopFindDevice() {
        if (mBtAdapter != null) {
            mBtAdapter.cancelDiscovery();
            mBtAdapter.stopLeScan(leScanCallbackAxel);
            mBtAdapter.stopLeScan(leScanCallback233);
            mBtAdapter.stopLeScan(leScanCallbackGarvolin);
            mBtAdapter.stopLeScan(leScanCallbackSense);
            mBtAdapter.stopLeScan(leScanCallbackWaveFit);
            mBtAdapter.stopLeScan(leScanCallbackWuqi);
            mBtAdapter.stopLeScan(leScanCallbackOver);
        }
    }

    /**
     * productId is recorded before connecting, so handler callbacks that follow can read it.
     * mService must exist, which means init() must have run.
     */
    public void connectToDevice(String mac, String productId) {
        this.productId = productId;
        mService.connect(mac, APPLibrary.getInstance().getContext());
    }

    /**
     * Uses the default adapter directly, not mBtAdapter. Every connected bonded device with a
     * positive level overwrites battery, so with two such devices the one iterated last wins. When
     * no level is found, the previous value is returned, which is -1 at first.
     */
    public int getBluetoothDeviceBattery() {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        try {
            Method getConnectionState = BluetoothAdapter.class.getDeclaredMethod("getConnectionState");
            getConnectionState.setAccessible(true);
            if (((int) getConnectionState.invoke(defaultAdapter)) == BluetoothAdapter.STATE_CONNECTED) {
                for (BluetoothDevice bluetoothDevice : defaultAdapter.getBondedDevices()) {
                    Method getBatteryLevel = BluetoothDevice.class.getDeclaredMethod("getBatteryLevel");
                    getBatteryLevel.setAccessible(true);
                    Method isConnected = BluetoothDevice.class.getDeclaredMethod("isConnected");
                    isConnected.setAccessible(true);
                    boolean connected = (boolean) isConnected.invoke(bluetoothDevice);
                    int level = (int) getBatteryLevel.invoke(bluetoothDevice);
                    if (bluetoothDevice != null && level > 0 && connected) {
                        battery = level;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            // any other failure keeps the last known battery level
        }
        return battery;
    }

    /**
     * Handles messages from BluetoothService. what=1 carries a connection state in arg1, 2 a
     * command acknowledgement, 3 a failure, 4 a V1 event, 5 a V3 packet, 6 a GAIA response, and 99
     * asks for a disconnect.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // State 0: if a V1 or V3 upgrade is running, a reconnect is scheduled, and the
                    // listener is told the link dropped in either case.
                    if (msg.arg1 == 0) {
                        if (V1BLManager.getInstance().isUpgrading() || V3BLManager.getInstance().isV3Upgrading()) {
                            reconnectToDevice();
                        }
                        if (null != stateListener) {
                            stateListener.sppDisconnected();
                        }
                    }
                    if (msg.arg1 == 4) {
                        if (null != stateListener) {
                            stateListener.sppConnectFailed();
                        }
                    }
                    int state = msg.arg1;
                    // State 2 stops the auto-connect LE scan and resumes a pending V1 upgrade,
                    // then reports the service device's name and address. mService must still hold
                    // a device at this point.
                    if (msg.arg1 == 2) {
                        mBtAdapter.stopLeScan(mLeScanCallback);
                        if (V1BLManager.getInstance().isUpgrading()) {
                            V1BLManager.getInstance().onGaiaReady();
                        }
                        if (null != stateListener) {
                            stateListener.connected(mService.getDevice().getName(), mService.getDevice().getAddress());
                        }
                    }
                    break;
                case 2:
                    if (null == msg.obj) {
                        return;
                    }
                    Command command = (Command) msg.obj;
                    // Status 0 counts as success. The command goes to V1BLManager and is then
                    // forwarded to the listener whatever its status.
                    if (command.getStatus() == 0) {
                        V1BLManager.getInstance().receiveSuccessfulAcknowledgement(command);
                    } else {
                        V1BLManager.getInstance().receiveUnsuccessfulAcknowledgement(command);
                    }
                    if (null != stateListener) {
                        stateListener.receiveCommand(command);
                    }
                    break;
                case 3:
                    if (null != stateListener) {
                        stateListener.sppConnectFailed();
                    }
                    break;
                //V1协议指令
                case 4:
                    // Only events with command id 16387 are forwarded to V1BLManager; any other
                    // event is dropped.
                    Command eventCommand = (Command) msg.obj;
                    if (eventCommand.getCommandId() == 16387) {
                        V1BLManager.getInstance().receiveEventNotification(eventCommand);
                    }
                    break;
                //V3协议指令
                case 5:
                    if (null == msg.obj) {
                        return;
                    }
                    // Cancelling the timeout returns the request packet that matches this one, and
                    // the two are then handled together.
                    V3Packet v3Packet = (V3Packet) msg.obj;
                    GaiaPacket commandPacket = V3BLManager.getInstance().cancelTimeOutRunnable(v3Packet);
                    V3BLManager.getInstance().receiveV3Notification(v3Packet, commandPacket);
                    break;
                case 99:
                    disconnect();
                    break;
                case 6:
                    // Only a ResponsePacket reaches the listener, together with the request found
                    // while cancelling its timeout.
                    GaiaPacket gaiaPacket = (GaiaPacket) msg.obj;
                    GaiaPacket request = V3BLManager.getInstance().cancelTimeOutRunnable(gaiaPacket);
                    if (gaiaPacket instanceof ResponsePacket) {
                        ResponsePacket gaiaGET = (ResponsePacket) gaiaPacket;
                        SupportedFeatures supportedFeatures = new SupportedFeatures(gaiaGET.getData());
                        List<Feature> listSupportedFeatures = new ArrayList<>(supportedFeatures.getSupportedFeatures());
                        for (Feature feature : listSupportedFeatures) {
                        }

                        if (null != stateListener) {
                            stateListener.receivePacket(gaiaPacket, request);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Stores the device and the event kind (0 for a link up, 1 for a link down) before asking for
     * the proxies again. onProfileConnected() reads both fields when the proxy arrives, and a
     * newer event that arrives first overwrites them.
     */
    private BroadcastReceiver newReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (null != action) {
                tempDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                switch (action) {
                    case BluetoothDevice.ACTION_ACL_CONNECTED: {
                        tempState = 0;
                        startProfile();
                    }
                    break;
                    case BluetoothDevice.ACTION_ACL_DISCONNECTED: {
                        tempState = 1;
                        startProfile();
                    }
                    break;
                }
            }
        }
    };

    private BluetoothDevice tempDevice;
    private int tempState;
    /**
     * Holds the most recent proxy delivered by profileListener; destroy() closes this one.
     */
    private BluetoothProfile profileProxy = null;

    /**
     * Returns the live set, not a copy, so callers see later changes and can change its contents
     * themselves.
     */
    public Set<BluetoothDevice> getConnectedDevices() {
        return audioConnectedDevices;
    }

    /**
     * Merges the last ACL event into the proxy's connected list and adds the matching devices to
     * audioConnectedDevices. A device whose link went down is removed from that set here.
     */
    private void onProfileConnected(BluetoothProfile bluetoothProfile) {
        // The proxy is stored first so that destroy() can close it.
        profileProxy = bluetoothProfile;
        List<BluetoothDevice> bluetoothDevices = bluetoothProfile.getConnectedDevices();
        // tempState starts at 0 and tempDevice at null, so before any ACL event the connect branch
        // runs and adds nothing.
        switch (tempState) {
            case 0:
                if (tempDevice != null && !bluetoothDevices.contains(tempDevice)) {
                    bluetoothDevices.add(tempDevice);
                }
                break;
            case 1:
                if (bluetoothDevices.contains(tempDevice)) {
                    bluetoothDevices.remove(tempDevice);
                }
                if (tempDevice != null) {
                    audioConnectedDevices.remove(tempDevice);
                    connectedAddress.remove(tempDevice.getAddress());
                }
                break;
        }
        for (BluetoothDevice bluetoothDevice : bluetoothDevices) {
            // && binds tighter than ||, so classic and dual devices are always added, while LE
            // devices are added only when their address starts with the given prefix.
            if (bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC
                    || bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_DUAL
                    || bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_LE
                            && bluetoothDevice.getAddress().startsWith("F4:0E")) {
                audioConnectedDevices.add(bluetoothDevice);
            }
        }
    }

    /**
     * Both HEADSET and A2DP proxies go to onProfileConnected(). onServiceDisconnected does
     * nothing, so audioConnectedDevices keeps its entries when a profile service goes away.
     */
    private final BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {

        @Override
        public void onServiceDisconnected(int profile) {

        }

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.A2DP || profile == BluetoothProfile.HEADSET) {
                onProfileConnected(proxy);
            }
        }

    };

}
