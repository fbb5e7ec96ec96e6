/*
 * Runs a raw HID command exchange. setHidCmdData pads the caller's bytes into a 62-byte report and
 * sends it with sendHIDReport as a SET_REPORT on interface 3. It then polls receiveHIDReport with
 * GET_REPORT until the high bit of byte 5 marks a reply or about one second passes. On success the
 * caller's HidCmdByteArray is given the reply buffer and 0 is returned; otherwise it keeps its
 * bytes and -1001 is returned.
 */
package com.obdelix.debugfeature;

import android.hardware.usb.UsbDeviceConnection;

import com.obdelix.universalfunction.CommonUtil;
import com.obdelix.universalfunction.HidCmdByteArray;

import java.util.Date;

public class HidCmdImpl {

    public int setHidCmdData(final UsbDeviceConnection connection,
                             final HidCmdByteArray pHidCmdArray)
    {
        int ret;

        byte[] hidCmdReportData;
        hidCmdReportData = new byte[62];
        // Unused tail bytes stay zero; a command longer than 62 bytes throws
        // ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < pHidCmdArray.mHidCmdBytes.length; i++) {
            hidCmdReportData[i] = pHidCmdArray.mHidCmdBytes[i];
        }

        sendHIDReport(connection, 0x21, 9, 0x0201, 3, hidCmdReportData);

        byte[] hidRspReportData;
        hidRspReportData = new byte[62];

        boolean isTypeResponse = false;

        Date t0 = new Date(System.currentTimeMillis());

        long delta = 0;
        while (false == isTypeResponse && 1000 > delta)
        {
            // Fills hidRspReportData in place; e.g. byte 5 = 0x80 sets isTypeResponse and ends the
            // loop.
            receiveHIDReport(connection, 0xA1, 1, 0x0101, 3, hidRspReportData);

            {
                //0x80=128, 128 >> 7 = 1
                isTypeResponse = (1 == ((hidRspReportData[5] & 0x80) >> 7));
            }

            try {
                Thread.sleep(5);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            delta = (new Date(System.currentTimeMillis())).getTime() - t0.getTime();
        }

        final int resultError = CommonUtil.from2ByteToInt(hidRspReportData, 2);

        if ((isTypeResponse) && (resultError >= 0))
        {
            ret = 0;
            // The caller's array reference is replaced by the whole 62-byte reply rather than
            // copied into.
            pHidCmdArray.mHidCmdBytes = hidRspReportData;
        }
        else
        {
            ret = -1001;
        }

        return ret;
    }

    /**
     * Writes the whole buffer with a 1000 ms timeout and returns controlTransfer's result: the
     * byte count sent, or a negative value on failure.
     */
    public static int sendHIDReport(final UsbDeviceConnection connection,
                                     int requestType, int request, int value, int index,
                                         byte[] buffer)
    {
        byte[] hidRspReportData = buffer;
        int length;
        int timeout;
        length = hidRspReportData.length;
        timeout = 1000;

        return connection.controlTransfer(requestType, request, value, index, hidRspReportData, length, timeout);
    }

    /**
     * Fills buffer in place and returns that same array, or null if the transfer failed.
     */
    public static byte[] receiveHIDReport(final UsbDeviceConnection connection,
                                           int requestType, int request, int value, int index,
                                               byte[] buffer)
    {
        byte[] hidRspReportData = buffer;

        int ret;
        int length;
        int timeout;
        length = hidRspReportData.length;
        timeout = 1000;
        ret = connection.controlTransfer(requestType, request, value, index, hidRspReportData, length, timeout);

        if (ret > -1) {
            return hidRspReportData;
        }
        else {
            return null;
        }
    }
}
