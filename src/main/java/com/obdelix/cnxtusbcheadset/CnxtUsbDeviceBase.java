/*
 * Manages a USB headset connection on Android. It opens the device through UsbManager and claims
 * an HID interface for the app. For firmware queries and updates it hands the connection's file
 * descriptor to FirmwareUpdate, then reclaims the interface. The connection and the claimed
 * interface are static fields, so every instance shares them. connectUsbDeviceByApplication needs
 * the connection that prepareUsbDevice opens, and releaseUsbDevice ends the cycle by closing it
 * and clearing CafCmdHelper's listeners and timer. Subclasses supply the chip code, the firmware
 * version read and the handling of HID reports.
 */
package com.obdelix.cnxtusbcheadset;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.obdelix.FirmwareParam;
import com.obdelix.FirmwareUpdate;

import java.util.Timer;
import java.util.TimerTask;

public abstract class CnxtUsbDeviceBase {
    private static final String TAG = "CnxtUsbDeviceBase";
    protected Context mContext = null;
    protected UsbDevice mUsbDevice = null;
    protected String mDeviceName = CnxtUsbConstants.UNKNOWN;
    /**
     * Static, so all instances share one connection. prepareUsbDevice opens it only when it is
     * null, and releaseUsbDevice closes and clears it.
     */
    protected static UsbDeviceConnection mConnection = null;
    /**
     * Non-null only while the app holds a claimed interface; the release paths and the
     * CafCmdHelper listener check it before acting.
     */
    protected static UsbInterface mHidInterface = null;
    private HidInterruptReader mHidReader = null;
    protected UsbEndpoint mHidEndpoint = null;
    protected String mCurFwVersion = "";

    private FirmwareUpdate mUpdateFirmware = null;
    /**
     * True while FirmwareUpdate holds the device through the connection's descriptor. While it is
     * set, checkIsCnxtUsbDevice skips releasing the interface, and the query, update and release
     * paths call disconnectObdelixDevice.
     */
    private boolean mHasConnectedByNative = false;
    private boolean mIsUpdateSuccess = false;
    private static final int OPTION_UPGRADE = 1;
    private static final int OPTION_VERIFY = 2;
    private static Timer mTimer = null;
    private static TimerTask mTimerTask = null;
    /**
     * Set when an HID interface with ID 4 is found. While it is set, disconnecting and releasing
     * leave the HID reader and endpoint alone; releaseUsbDevice resets it.
     */
    private boolean mIsDualInterface = false;


    public CnxtUsbDeviceBase(Context context, UsbDevice connectDevice) {
        mContext = context;
        mUsbDevice = connectDevice;
    }

    public abstract int getDeviceChipCode();

    public UsbDevice getUsbDevice() {
        return mUsbDevice;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String name) {
        mDeviceName = name;
    }

    public UsbDeviceConnection getUsbDeviceConnection() {
        return mConnection;
    }

    protected abstract void getFwVersion();

    /**
     * Returns true at once if a connection already exists, which another instance may have opened.
     * Otherwise permission must already be granted: the method does not request it, and it returns
     * false without permission or when the device fails to open.
     */
    protected boolean prepareUsbDevice() {
        if (mConnection == null) {
            Log.d(TAG, "prepareUsbDevice");
            UsbManager usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
            if (null == usbManager) {
                Log.e(TAG, "prepareUsbDevice UsbManager is not OK");
                return false;
            }
            if (!usbManager.hasPermission(mUsbDevice)) {
                Log.e(TAG, "prepareUsbDevice: UsbDevice has not permission");
                return false;
            }
            mConnection = usbManager.openDevice(mUsbDevice);
            if (null == mConnection) {
                Log.e(TAG, "prepareUsbDevice UsbDeviceConnection is not OK");
                return false;
            }
        }
        return true;
    }

    /**
     * Claims only an HID interface with subclass 0, protocol 0 and ID 3. The method returns true
     * in every case, so success shows only as mHidInterface becoming non-null. mConnection must
     * already be open.
     */
    protected boolean connectUsbDeviceByApplication() {

        UsbInterface hidInterface = null;
        for (int i = 0; i < mUsbDevice.getInterfaceCount(); i++) {
            UsbInterface intf = mUsbDevice.getInterface(i);
            if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_HID
                    && intf.getInterfaceSubclass() == 0
                    && intf.getInterfaceProtocol() == 0) {
                if (intf.getId() == 3) {
                    hidInterface = intf;
                    if (hidInterface.getEndpointCount() != 0) {
                        hidInterface.getEndpoint(0);
                    }
                }

                if (intf.getId() == 4) {
                    Log.d(TAG, "connectUsbDeviceByApplication: is dual interface");
                    mIsDualInterface = true;
                }
            }
        }

        // force=true lets Android detach a kernel driver bound to the interface so that the app
        // can claim it.
        if (hidInterface != null && mConnection.claimInterface(hidInterface, true)) {
            Log.d(TAG, "connectUsbDeviceByApplication: claim Interface");
            mHidInterface = hidInterface;
        }
        return true;
    }


    /**
     * Needs an open connection. Releasing the interface frees it for the native firmware code or
     * for CafCmdHelper.
     */
    public void disConnectUsbDeviceByApplication() {
        mConnection.releaseInterface(mHidInterface);

        if (!mIsDualInterface) {
            if (mHidReader != null) {
                mHidReader.stopHidReport();
                mHidEndpoint = null;
            }
        }

        mHidInterface = null;
    }

    public void reConnectUsbDeviceByApplication() {
        if (!connectUsbDeviceByApplication()) {
            Log.e(TAG, "reConnectUsbDeviceByApplication: connect Usb Device error");
        }
    }

    /**
     * Hands the device to native code. It releases the app's claim unless native code already
     * holds the device, then creates a new FirmwareUpdate and passes it the connection's
     * descriptor. Each call replaces mUpdateFirmware, and mConnection must be non-null.
     */
    private boolean checkIsCnxtUsbDevice() {
        Log.d(TAG, "checkIsCnxtUsbDevice: ");
        if (!mHasConnectedByNative) {
            Log.d(TAG, "checkIsCnxtUsbDevice: disConnectUsbDeviceByApplication");
            if (mConnection != null && mHidInterface != null) {
                disConnectUsbDeviceByApplication();
            }
            Log.d(TAG, "checkIsCnxtUsbDevice: disConnectUsbDeviceByApplication finished");
        }
        mUpdateFirmware = new FirmwareUpdate();
        boolean connectObdelixDevice = mUpdateFirmware.connectObdelixDevice(mConnection.getFileDescriptor());
        if (connectObdelixDevice) {
            Log.d(TAG, "checkIsCnxtUsbDevice: mHasConnectedByNative is true");
            mHasConnectedByNative = true;
            return true;
        }
        return false;
    }

    /**
     * Returns 0 after copying eleven device-info fields into firmwareParam, or RC_GENERIC_FAILURE
     * if the native connect fails. The interface is reclaimed only after a successful native
     * connect; on failure the flag stays false and nothing is reclaimed here.
     */
    public int getFirmwareParam(FirmwareParam firmwareParam) {
        Log.d(TAG, "getFirmwareParam: ");
        int result = 0;
        if (checkIsCnxtUsbDevice()) {
            firmwareParam.setManufacture(mUpdateFirmware.getObdelixDeviceInfo().getManufacture());
            firmwareParam.setProduct(mUpdateFirmware.getObdelixDeviceInfo().getProduct());
            firmwareParam.setSerial(mUpdateFirmware.getObdelixDeviceInfo().getSerial());
            firmwareParam.setFirmware_info(mUpdateFirmware.getObdelixDeviceInfo().getFirmware_info());
            firmwareParam.setPatch_version(mUpdateFirmware.getObdelixDeviceInfo().getPatch_version());
            firmwareParam.setFirmware_version(mUpdateFirmware.getObdelixDeviceInfo().getFirmware_version());
            firmwareParam.setEeprom_size(mUpdateFirmware.getObdelixDeviceInfo().getEeprom_size());
            firmwareParam.setConfiguration(mUpdateFirmware.getObdelixDeviceInfo().getConfiguration());
            firmwareParam.setUsb_product_id(mUpdateFirmware.getObdelixDeviceInfo().getUsb_product_id());
            firmwareParam.setUsb_vendor_id(mUpdateFirmware.getObdelixDeviceInfo().getUsb_vendor_id());
            firmwareParam.setDevice(mUpdateFirmware.getObdelixDeviceInfo().getDevice());
        } else {
            result = CnxtUsbConstants.RC_GENERIC_FAILURE;
        }

        if (mHasConnectedByNative) {
            mUpdateFirmware.disconnectObdelixDevice();
            mHasConnectedByNative = false;
            Log.d(TAG, "getFirmwareParam: start to reconnect");
            reConnectUsbDeviceByApplication();
            Log.d(TAG, "getFirmwareParam: finish to reconnect");
        }
        return result;
    }

    /**
     * Passes downloadFirmware's result back unchanged in resValue. After a successful native
     * connect, it resets the device, drops the native link and then reclaims the interface,
     * restoring the app's claim.
     */
    public GenericReturnValue updateFirmware(String fw_file_path) {
        Log.d(TAG, "updateFirmware: CnxtUsbDeviceBase firmwareUrl = " + fw_file_path);
        GenericReturnValue genericReturnValue = new GenericReturnValue();
        if (!checkIsCnxtUsbDevice()) {
            genericReturnValue.resValue = CnxtUsbConstants.RC_GENERIC_FAILURE;
            return genericReturnValue;
        }
        int result = mUpdateFirmware.downloadFirmware(fw_file_path, 1);
        Log.d(TAG, "updateFirmware result is : " + result);
        genericReturnValue.resValue = result;
        if (mHasConnectedByNative) {
            mUpdateFirmware.deviceReset();
            mUpdateFirmware.disconnectObdelixDevice();
            mHasConnectedByNative = false;
            reConnectUsbDeviceByApplication();
        }
        return genericReturnValue;
    }

    /**
     * Creates a FirmwareUpdate on first use so progress can be polled before any update starts.
     * The value comes from the current mUpdateFirmware, which checkIsCnxtUsbDevice replaces on
     * each call.
     */
    public int getUpdateFwProgress() {
        if (mUpdateFirmware == null) {
            mUpdateFirmware = new FirmwareUpdate();
        }
        return mUpdateFirmware.getUpdateFirmwareProgress();
    }

    public void releaseUsbDevice() {
        if (!mIsDualInterface) {
            if (mHidReader != null) {
                mHidReader.release();
                mHidReader = null;
            }
        }

        // The native link is dropped before the close because it uses this connection's
        // descriptor. Closing the static connection affects every instance.
        if (mConnection != null) {
            if (mHasConnectedByNative) {
                mUpdateFirmware.disconnectObdelixDevice();
            }
            mConnection.close();
            mConnection = null;
        }

        if (!mIsDualInterface) {
            mHidEndpoint = null;
        }

        // CafCmdHelper's listener list and timer are static, so clearing them here affects every
        // listener, not only this instance's.
        if (CafCmdHelper.mInterfaceStateListeners != null) {
            CafCmdHelper.mInterfaceStateListeners.clear();
        }

        CafCmdHelper.stopTimer();

        mHidInterface = null;
        mIsDualInterface = false;
        mUsbDevice = null;
        mContext = null;
    }

    /**
     * Logs the first two bytes, so each report must be at least two bytes long, then passes the
     * report to the subclass's getHidBtnValue.
     */
    HidInterruptReader.hidReaderMsgListener hidMsgListener = new HidInterruptReader.hidReaderMsgListener() {
        @Override
        public void onMsg(byte[] data) {
            Log.d(TAG, "byte0: " + data[0] + " byte1: " + data[1]);
            getHidBtnValue(data);
        }
    };


    /**
     * Lets CafCmdHelper take and return the HID interface. ClaimInterface reconnects only when a
     * connection is open and no interface is held; ReleaseInterface releases only when both are
     * held.
     */
    CafCmdHelper.onInterfaceStateListener mInterfaceStateListener = new CafCmdHelper.onInterfaceStateListener() {
        @Override
        public void ClaimInterface() {
            if (mConnection != null) {
                if (mHidInterface == null) {
                    Log.d(TAG, "ClaimInterface: mHidInterface is null, reconnect");
                    reConnectUsbDeviceByApplication();
                }
            } else {
                Log.e(TAG, "ClaimInterface: UsbConnection is null");
            }
        }

        @Override
        public void ReleaseInterface() {
            if (mConnection != null && mHidInterface != null) {
                Log.d(TAG, "ReleaseInterface: disConnectUsbDeviceByApplication");
                disConnectUsbDeviceByApplication();
            } else {
                Log.e(TAG, "ReleaseInterface: UsbConnection is null");
            }

        }
    };

    /**
     * Subclasses interpret each raw HID report that hidMsgListener forwards.
     */
    protected abstract void getHidBtnValue(byte[] data);

}
