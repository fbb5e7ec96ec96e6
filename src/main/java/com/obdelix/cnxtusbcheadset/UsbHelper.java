/*
 * Static helpers around USB control transfers: sending a HID report, receiving one into a caller's
 * buffer, and fetching a string descriptor as text.
 */
package com.obdelix.cnxtusbcheadset;

import android.hardware.usb.UsbDeviceConnection;

import java.nio.charset.Charset;

public class UsbHelper {
    private static final String TAG = "UsbHelper";

    public static int sendHIDReport(UsbDeviceConnection connection, int mRequestType,
                                    int mRequest, int mValue, int mIndex, byte[] mData) {
        // Returns the controlTransfer result, the byte count or a negative value on failure, with
        // a 1000 ms timeout; mData must be non-null because its length is read.
        return connection.controlTransfer(mRequestType, mRequest, mValue, mIndex, mData, mData.length, 1000);
    }

    public static byte[] receiveHIDReport(UsbDeviceConnection connection, int mRequestType,
                                          int mRequest, int mValue, int mIndex, byte[] mData) {

        int length = connection.controlTransfer(mRequestType, mRequest, mValue, mIndex, mData,
                mData.length, 1000);
        // Hands back the caller's own array, filled in place, or null on failure. The transfer
        // length is dropped, so after a short read the tail of the array keeps its old contents.
        if (length > -1) {
            byte[] data = mData;
            return data;
        }
        return null;
    }

    public static String getDeviceString(UsbDeviceConnection connection, int index) {
        byte[] buffer = new byte[255];
        // 0x0409 is the USB language ID for US English.
        int langIndex = 0x0409;
        String result;
        int mRequest;
        // device-to-host, standard request
        mRequest = 0x80;
        // GET_DESCRIPTOR (6) for a string descriptor (type 3 in the high byte)
        int length = connection.controlTransfer(mRequest, 6, (3 << 8) | index,
                langIndex, buffer, 0xFF, 1000);

        // A string descriptor starts with a length byte and a type byte, followed by UTF-16LE
        // text; a returned length of 10, for example, leaves 8 bytes, which is four characters. A
        // length of 2 or less, including a negative value from a failed transfer, yields an empty
        // string.
        if (length > 2) {
            byte[] newBuffer = new byte[length - 2];
            System.arraycopy(buffer, 2, newBuffer, 0, length - 2);
            result = new String(newBuffer, Charset.forName("UTF-16LE"));
            return result;
        } else {
            return "";
        }
    }

}
