/*
 * Builds a ready-to-use headset device object for an attached USB device. A lazily created
 * singleton holds a map from identification strings to device classes. createUsbDeviceBase checks
 * permission and opens a short connection to read the device's id string. It then instantiates the
 * mapped class by reflection and replaces that instance with one chosen from the id string and
 * from vendor/product id lists read from an XML resource. The chosen device is then prepared,
 * connected, asked for its firmware version and registered as the interface-state listener in
 * CafCmdHelper.
 */
package com.obdelix.cnxtusbcheadset;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CnxtUsbFactory {
    private static final String TAG = CnxtUsbFactory.class.getSimpleName();
    /**
     * Shared instance created on the first get(); init and all factory use go through it.
     */
    private static CnxtUsbFactory mInstance = null;
    private static final Object mSyncObj = new Object();
    private Map<String, Class<?>> mClassMap = null;
    /**
     * Set only by config; a factory built directly with the public constructor and never
     * configured refuses to create devices.
     */
    private boolean mInitialized = false;
    public CnxtUsbFactory() {

    }
    /**
     * Replaces the default class map that get() installs; because get() runs first, later
     * createUsbDeviceBase calls use the caller's map instead of the built-in one.
     */
    public static void init(Map<String, Class<?>> classMap) {
        get().config(classMap);
    }
    public static CnxtUsbFactory get() {
        // double check lock
        if(null == mInstance) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance and its map.
            synchronized (mSyncObj) {
                if(null == mInstance) {
                    mInstance = new CnxtUsbFactory();
                    Map<String, Class<?>> classMap = new HashMap<>();
                    classMap.put("FREEMAN_V01.02.00.00", FreemanCnxtUsbDevice.class);
                    classMap.put("FREEMAN_V02.00.00.00", FreemanCnxtUsbDevice.class);
                    classMap.put("FREEMAN_V03.00.00.01", FreemanCnxtUsbDevice.class);
                    classMap.put("FREEMAN_V03.01.00.00", FreemanCnxtUsbDevice.class);
                    classMap.put("CAPE", FreemanCnxtUsbDevice.class);
                    // Same key as the line above, so the HashMap keeps only this entry and the id
                    // string "CAPE" resolves to WheelerCnxtUsbDevice.
                    classMap.put("CAPE", WheelerCnxtUsbDevice.class);
                    mInstance.config(classMap);
                }
            }
        }
        return mInstance;
    }
    private void config(Map<String, Class<?>> classMap) {
        mClassMap = classMap;
        mInitialized = true;
    }

    /**
     * Returns null when not configured, when the device is null, when UsbManager is missing, when
     * permission is absent, when the connection or id read fails, when the id is not recognised,
     * or when preparation or connection fails.
     */
    public CnxtUsbDeviceBase createUsbDeviceBase(Context context, UsbDevice usbDevice) {
        if(false == mInitialized) {
            Log.e(TAG, "createUsbDeviceBase: before create usb device, call init first");
            return null;
        }
        if(null == usbDevice) {
            Log.e(TAG, "createUsbDeviceBase: UsbDevice is null");
            return null;
        }
        // get the usb manager of the context
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if(null == usbManager) {
            Log.e(TAG, "createUsbDeviceBase: UsbManager is not OK");
            return null;
        }
        // check the permission
        if(false == usbManager.hasPermission(usbDevice)) {
            Log.e(TAG, "createUsbDeviceBase: UsbDevice has not permission");
            return null;
        }
        // open the UsbDeviceConnection
        UsbDeviceConnection usbDeviceConnection = usbManager.openDevice(usbDevice);
        if(null == usbDeviceConnection) {
            Log.e(TAG, "createUsbDeviceBase: UsbDeviceConnection is not OK");
            return null;
        }
        // get the device string
        String idStr = UsbHelper.getDeviceString(usbDeviceConnection, 41);
        // The connection serves only to read the id string and is closed before any device object
        // is created.
        usbDeviceConnection.close();
        Log.d(TAG, "createUsbDeviceBase: idStr = " + idStr);
        if(null == idStr || idStr.isEmpty()) {
            Log.e(TAG, "createUsbDeviceBase: idString is null");
            return null;
        }
        // Starts null so that an exception thrown before construction leaves it null, and the
        // check after the catch blocks then returns null.
        CnxtUsbDeviceBase cnxtUsbDeviceBase = null;
        // identify device from both vendorId and productId
        Map<String, Object> map = com.obdelix.universalfunction.CommonUtil.getDeviceIdFromXMLConfig(context,
                R.xml.devicelist);
        try {
            // An id string absent from the map gives a null class; the resulting exception lands
            // in the generic catch, so the method returns null.
            Class<?> cls = mClassMap.get(idStr);
            Class<?>[] argTypes = {Context.class, UsbDevice.class};
            Constructor<?> constructor = cls.getConstructor(argTypes);
            Object[] argsOfConstruction = {context, usbDevice};
            // Every branch below either replaces this reflective instance or returns null, but its
            // construction still runs first and can throw.
            cnxtUsbDeviceBase = (CnxtUsbDeviceBase) constructor.newInstance(argsOfConstruction);

            // The vendor/product id match is tested before the id string, so a device listed under
            // "Freeman3" gets that name whatever string it reported, even one containing CAPE.
            if (identifyDeviceById(map, "Freeman3", usbDevice)) {
                Log.d(TAG, "createUsbDeviceBase: new Freeman3 device");
                cnxtUsbDeviceBase = new FreemanCnxtUsbDevice(context, usbDevice);
                cnxtUsbDeviceBase.setDeviceName("Freeman3");
            } else if (idStr.contains("FREEMAN")) {
                Log.d(TAG, "createUsbDeviceBase: new FreemanCnxtUsbDevice");
                cnxtUsbDeviceBase = new FreemanCnxtUsbDevice(context, usbDevice);
                // set the device name
                if (idStr.equals("FREEMAN_V03.01.00.00")) {
                    cnxtUsbDeviceBase.setDeviceName("Freeman2");
                } else {
                    cnxtUsbDeviceBase.setDeviceName("Freeman");
                }
            } else if (idStr.contains("CAPE")) {
                if (identifyDeviceById(map, "Wheeler", usbDevice)) {
                    Log.d(TAG, "createUsbDeviceBase: new Wheeler device");
                    cnxtUsbDeviceBase = new WheelerCnxtUsbDevice(context, usbDevice);
                    cnxtUsbDeviceBase.setDeviceName("Wheeler");
                } else if (identifyDeviceById(map, "Wheeler2", usbDevice)) {
                    Log.d(TAG, "createUsbDeviceBase: new Wheeler2 device");
                    cnxtUsbDeviceBase = new WheelerCnxtUsbDevice(context, usbDevice);
                    cnxtUsbDeviceBase.setDeviceName("Wheeler2");
                } else {
                    // The name is set on the reflectively built object, which is then discarded
                    // because null is returned.
                    cnxtUsbDeviceBase.setDeviceName("Unknown");
                    Log.e(TAG, "createUsbDeviceBase: not wheeler device the usbDevice is not from Obdelix");
                    return null;
                }
            } else {
                cnxtUsbDeviceBase.setDeviceName("Unknown");
                Log.e(TAG, "createUsbDeviceBase: the usbDevice is not from Obdelix");
                return null;
            }

            // call the prepareUsbDevice
            if (!cnxtUsbDeviceBase.prepareUsbDevice()) {
                Log.e(TAG, "createUsbDeviceBase: prepareUsbDevice failed");
                return null;
            }
            // connect the USB device
            if (!cnxtUsbDeviceBase.connectUsbDeviceByApplication()) {
                Log.e(TAG, "createUsbDeviceBase: prepareUsbDevice failed");
                return null;
            }
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "createUsbDeviceBase: NoSuchMethodException : " + e);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Log.e(TAG, "createUsbDeviceBase: IllegalAccessException : " + e);
            e.printStackTrace();
        } catch (InstantiationException e) {
            Log.e(TAG, "createUsbDeviceBase: InstantiationException : " + e);
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Log.e(TAG, "createUsbDeviceBase: InvocationTargetException : " + e);
            e.printStackTrace();
        } catch (ExceptionInInitializerError e) {
            Log.e(TAG, "createUsbDeviceBase: ExceptionInInitializerError : " + e);
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, "createUsbDeviceBase: Exception : " + e);
            e.printStackTrace();
        }
        if (cnxtUsbDeviceBase == null) {
            return null;
        }
        // call getFwVersion and print version info
        cnxtUsbDeviceBase.getFwVersion();
        // Clears the listeners left from earlier devices before this device's listener is added.
        if (CafCmdHelper.mInterfaceStateListeners != null) {
            CafCmdHelper.mInterfaceStateListeners.clear();
        }
        CafCmdHelper.addInterfaceStateListener(cnxtUsbDeviceBase.mInterfaceStateListener);
        return cnxtUsbDeviceBase;
    }

    /**
     * Looks up the id list stored under deviceName and returns true when any entry's vendor and
     * product id strings equal the device's ids written in decimal. For example, vendor_id "1234"
     * matches getVendorId() 1234, while "0x04D2" would not.
     */
    private boolean identifyDeviceById(Map<String, Object> map, String deviceName, UsbDevice usbDevice) {
        Log.d(TAG, "identifyDeviceById: for each usbDevice name = "
                + deviceName + " & vId = " + usbDevice.getVendorId() + " & pId = " + usbDevice.getProductId());

        List<com.obdelix.universalfunction.DeviceId> freemanIds =
                (List<com.obdelix.universalfunction.DeviceId>) map.get(deviceName);
        for (com.obdelix.universalfunction.DeviceId deviceId : freemanIds) {
            if (deviceId.getVendorId().equals(String.valueOf(usbDevice.getVendorId()))
                    && deviceId.getProductId().equals(String.valueOf(usbDevice.getProductId()))) {
                return true;
            }
        }
        return false;
    }
}
