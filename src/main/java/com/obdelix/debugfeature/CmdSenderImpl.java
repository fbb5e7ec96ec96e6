/*
 * Sends one command to a USB HID device over the control endpoint and waits for its reply. The
 * command is serialised by CnxtUsbCommand and written as a SET_REPORT. It is then read back with
 * repeated GET_REPORT calls into a buffer the size of the request, until the reply flag is set or
 * about one second has passed. A reply is decoded back into a CnxtUsbCommand; otherwise null is
 * returned.
 */
package com.obdelix.debugfeature;

import android.hardware.usb.UsbDeviceConnection;
import android.util.Log;

import com.obdelix.universalfunction.CnxtUsbCommand;
import com.obdelix.universalfunction.CommonUtil;

import java.util.Date;

public class CmdSenderImpl {

    private static final String TAG = "CmdSenderImpl";

    public CnxtUsbCommand sendCmdToDevice(final UsbDeviceConnection connection,
                                          final CnxtUsbCommand pCommandToSend)
    {
        Log.d(TAG, "sendCmdToDevice: cmd: " + pCommandToSend);

        CnxtUsbCommand result = null;

        byte reqMsg[] = pCommandToSend.getUSBMessage(1);

        int requestType;
        int request;
        int value;
        int index;
        byte[] buffer;
        int length;
        int timeout;

        // HID class request to interface 3: 0x21 is host-to-device, class, interface; 9 is
        // SET_REPORT; 0x0201 selects output report ID 1.
        requestType = 0x21;
        request     = 0x9;
        value       = 0x0201;
        index       = 3;
        buffer      = reqMsg;
        length      = reqMsg.length;
        timeout     = 1000;
        connection.controlTransfer(requestType, request, value, index, buffer, length, timeout);

        //Read Response
        byte resMsg[] = new byte[reqMsg.length];

        // GET_REPORT (0xA1, request 1) for input report ID 1 (0x0101) on the same interface;
        // resMsg is refilled in place on each pass.
        requestType = 0xA1;
        request     = 0x1;
        value       = 0x0101;
        index       = 3;
        buffer      = resMsg;
        length      = resMsg.length;
        timeout     = 1000;

        Date t0 = new Date(System.currentTimeMillis());

        boolean isTypeResponse = false;

        int ret;

        long delta = 0;
        // The elapsed time is checked only after a transfer, so a read that blocks the full 1000
        // ms gives delta near 1005 and ends the loop after that single pass.
        while (false == isTypeResponse && 1000 > delta)
        {
            ret = connection.controlTransfer(requestType, request, value, index, buffer, length, timeout);
            if (ret > -1) {
                Log.d(TAG, "sendCmdToDevice: return msg null");
            }

            //0x80=128, 128 >> 7 = 1
            isTypeResponse = (1 == ((resMsg[5] & 0x80) >> 7));

            try {
                Thread.sleep(5);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            delta = (new Date(System.currentTimeMillis())).getTime() - t0.getTime();
        }

        int resultError = CommonUtil.from2ByteToInt(resMsg, 2); //negative is error.

        // Example: resMsg[5] = 0x85 gives 1 from the high bit, so a reply is decoded only if the
        // status is also non-negative; a timeout or error leaves result null.
        if ((true == isTypeResponse) && (resultError >= 0))
        {
            result = CnxtUsbCommand.fromUSBMessage(resMsg);
            Log.d(TAG, "sendCmdToDevice: command: " + result + " & resMsg length: " + resMsg.length);
        }

        return result;
    }
}
