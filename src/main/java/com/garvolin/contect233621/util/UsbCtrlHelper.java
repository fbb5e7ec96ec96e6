package com.garvolin.contect233621.util;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.obdelix.cnxtusbcheadset.CnxtUsbDeviceBase;
import com.obdelix.cnxtusbcheadset.CnxtUsbFactory;
import com.obdelix.cnxtusbcheadset.WheelerCnxtUsbDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The USB-C headset (Lark): finds a Conexant device on the USB bus, asks for the USB permission,
 * opens it through CnxtUsbFactory and tells listeners about plugging and permission answers.
 * One client per process: initClient() makes it, releaseClient() closes it.
 */
public class UsbCtrlHelper {
    /** Conexant's USB vendor id (CnxtUsbConstants.CNXT_DEVICE_VENDER_ID). */
    private static final int CNXT_VENDOR_ID = 0x572;
    private static final String ACTION_USB_PERMISSION = "com.garvolin.contect233621.USB_PERMISSION";
    private static UsbCtrlHelper instance;

    public interface DevicePlugListener {
        void onStateChange(UsbDevice usbDevice, boolean isAttached);
    }

    public interface DevicePermissionListener {
        void onStateChange(UsbDevice usbDevice, boolean isGranted);
    }

    private final Context context;
    private final UsbManager usbManager;
    private final List<DevicePlugListener> plugListeners = new ArrayList<>();
    private final List<DevicePermissionListener> permissionListeners = new ArrayList<>();
    private UsbDevice usbDevice;
    private CnxtUsbDeviceBase deviceBase;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                if (isCnxt(device)) {
                    usbDevice = device;
                    for (DevicePlugListener l : new ArrayList<>(plugListeners)) {
                        l.onStateChange(device, true);
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                if (device != null && device.equals(usbDevice)) {
                    closeDevice();
                    usbDevice = null;
                    for (DevicePlugListener l : new ArrayList<>(plugListeners)) {
                        l.onStateChange(device, false);
                    }
                }
            } else if (ACTION_USB_PERMISSION.equals(action)) {
                boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                for (DevicePermissionListener l : new ArrayList<>(permissionListeners)) {
                    l.onStateChange(device, granted);
                }
            }
        }
    };

    private UsbCtrlHelper(Context context) {
        this.context = context;
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(ACTION_USB_PERMISSION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static synchronized void initClient(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new UsbCtrlHelper(app != null ? app : context);
        }
    }

    public static synchronized void releaseClient() {
        if (instance != null) {
            instance.closeDevice();
            instance.context.unregisterReceiver(instance.receiver);
            instance = null;
        }
    }

    /** The client made by initClient(), or null. */
    public static UsbCtrlHelper get() {
        return instance;
    }

    public void addDevicePlugListener(DevicePlugListener listener) {
        if (!plugListeners.contains(listener)) {
            plugListeners.add(listener);
        }
    }

    public void removeDevicePlugListener(DevicePlugListener listener) {
        plugListeners.remove(listener);
    }

    public void addDevicePermissionListener(DevicePermissionListener listener) {
        if (!permissionListeners.contains(listener)) {
            permissionListeners.add(listener);
        }
    }

    private static boolean isCnxt(UsbDevice device) {
        return device != null && device.getVendorId() == CNXT_VENDOR_ID;
    }

    /** Looks for an already plugged headset (no broadcast comes for one plugged before start). */
    public void forceDetectUSBDevice() {
        if (usbManager == null) {
            return;
        }
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (isCnxt(device)) {
                usbDevice = device;
                return;
            }
        }
        usbDevice = null;
    }

    public boolean getHasPermission() {
        return usbManager != null && usbDevice != null && usbManager.hasPermission(usbDevice);
    }

    /** Shows the system's USB permission dialog; the answer goes to the permission listeners. */
    public void requestPermission() {
        if (usbManager == null || usbDevice == null) {
            return;
        }
        int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
        Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
        usbManager.requestPermission(usbDevice, PendingIntent.getBroadcast(context, 0, intent, flags));
    }

    /** Opens the headset; true when it is one this app can control (a Wheeler). */
    public boolean checkIsSupportedDevice() {
        return getUsbDeviceHandle() != null;
    }

    /** The opened Wheeler headset, or null when none is plugged, allowed or recognised. */
    public WheelerCnxtUsbDevice getUsbDeviceHandle() {
        if (deviceBase == null && getHasPermission()) {
            deviceBase = CnxtUsbFactory.get().createUsbDeviceBase(context, usbDevice);
        }
        return deviceBase instanceof WheelerCnxtUsbDevice ? (WheelerCnxtUsbDevice) deviceBase : null;
    }

    private void closeDevice() {
        if (deviceBase != null) {
            deviceBase.releaseUsbDevice();
            deviceBase = null;
        }
    }
}
