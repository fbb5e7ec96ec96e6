/*
 * Builds command messages for a USB HID device, sends them as control transfers and polls status
 * reports until the device sets its done bit or about one second passes. Before each send,
 * registered listeners are told to claim the interface. Every transfer restarts a shared 100 ms
 * timer, and when it expires the listeners are told to release the interface, so it stays claimed
 * only while traffic continues. The timer, its task and the listener list are static and shared by
 * all callers. Four-character ids are packed into, and unpacked from, 6-bit fields of an int.
 */
package com.obdelix.cnxtusbcheadset;

import android.hardware.usb.UsbDeviceConnection;
import android.util.Log;

import com.obdelix.universalfunction.CnxtUsbCommand;
import com.obdelix.universalfunction.CommonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CafCmdHelper {
    private static final String  TAG = CafCmdHelper.class.getSimpleName();
    /**
     * One Timer and one pending release task for the whole process.
     */
    private static Timer mTimer = null;
    private static TimerTask mTimerTask = null;

    /**
     * ClaimInterface is called before each command; ReleaseInterface is called from the Timer's
     * background thread once traffic stops.
     */
    public interface onInterfaceStateListener{
        void ClaimInterface();
        void ReleaseInterface();
    }

    /**
     * Listeners are called once per registration, and no method here removes them.
     */
    public static List<onInterfaceStateListener> mInterfaceStateListeners = new ArrayList<>();

    public static void addInterfaceStateListener(onInterfaceStateListener listener) {
        mInterfaceStateListeners.add(listener);
    }

    /**
     * Only the first four bytes of the converted string are used; fewer than four throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getCafId(String str) {
        byte[] buffer = CommonUtil.stringToByteArray(str);
        return getCafId(buffer[0], buffer[1], buffer[2], buffer[3]);
    }

    // packs four characters into 6-bit fields starting at bit 8
    private static int getCafId(byte b1, byte b2, byte b3, byte b4) {
        int id;
        // Each byte is offset by 0x20, so 'A' (0x41) becomes 0x21 and lands as 0x2100 in the first
        // field. Only characters 0x20 to 0x5F fit six bits and survive hexToId.
        id =  (((b1) - 0X20) << 8)
                | (((b2) - 0X20) << 14)
                | (((b3) - 0X20) << 20)
                | (((b4) - 0X20) << 26);
        return id;
    }
    /**
     * Masks each 6-bit field and adds 0x20 back, ignoring the low eight bits; 0x2100 decodes to
     * "A" followed by three spaces.
     */
    public static String hexToId(int hex) {
        char a = (char) (((hex >> 8) & 0X3F) + 0x20);
        char b = (char) (((hex >> 14) & 0X3F) + 0x20);
        char c = (char) (((hex >> 20) & 0X3F) + 0x20);
        char d = (char) (((hex >> 26) & 0X3F) + 0x20);
        return String.valueOf(new char[]{a, b, c, d});
    }

    public static CnxtUsbCommand getCmd(int id, int cmd, long[] data){
        CnxtUsbCommand msg = new CnxtUsbCommand();
        // A null data array gives a word count of 0.
        msg.num_32b_words = (data == null) ? 0 : data.length;
        msg.command_id = id;
        msg.reply = 0;
        msg.app_module_id = cmd;
        msg.data = data;
        return msg;
    }

    /**
     * Returns false at once for a null connection, without notifying listeners, and otherwise
     * judges the last status report with isExecuteSuccess.
     */
    public static boolean sendCmd(UsbDeviceConnection connection, CnxtUsbCommand cmd, int sequence) {
        if (null == connection) {
            return false;
        }
        claimInterfaceListener();
        byte[] initOutputBuffer = cmd.getUSBMessage(sequence);
        // 0x21 with request 0x09 is the HID class SET_REPORT to an interface; 0x0201 is output
        // report 1, and 0x03 is the interface index.
        UsbHelper.sendHIDReport(connection, 0x21, 0x09, 0x0201, 0x03, initOutputBuffer);
        startTimer();
        // The buffer starts all zero, so the done bit is clear and the loop reads at least once.
        byte[] statusResponse = new byte[initOutputBuffer.length];
        Date d1 = new Date(System.currentTimeMillis());
        long diff = 0;
        // poll the status report until the done bit is set or one second has passed
        while (1 != (((statusResponse[5] & 0x80) >> 7)) && diff < 1000) {
            // 0xA1 with request 0x01 is the HID GET_REPORT; 0x0101 asks for input report 1.
            UsbHelper.receiveHIDReport(connection, 0xA1, 0x01, 0x0101, 0x03, statusResponse);
            // Restarting the timer after each read keeps the release from firing in the middle of
            // polling.
            startTimer();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt is only printed, and polling goes on.
                e.printStackTrace();
            }
            Date d2 = new Date(System.currentTimeMillis());
            diff = d2.getTime() - d1.getTime();
        }
        boolean isSuccess = isExecuteSuccess(statusResponse);
        Log.d(TAG, "sendCmd: isSuccess: "  + isSuccess);
        return isSuccess;
    }

    /**
     * Claims, sends and polls like sendCmd but builds the message itself and returns the raw last
     * status report, even when the done bit never came; callers can pass it to isExecuteSuccess.
     */
    public static byte[] getMsgByCmd(int id, int cmd, long[] data,
                                     UsbDeviceConnection connection, int sequence) {
        if (null == connection) {
            return null;
        }
        claimInterfaceListener();
        CnxtUsbCommand msg = getCmd(id, cmd, data);
        byte[] initOutputBuffer = msg.getUSBMessage(sequence);
        UsbHelper.sendHIDReport(connection, 0x21, 0x09, 0x0201, 0x03, initOutputBuffer);
        startTimer();
        byte[] statusResponse = new byte[initOutputBuffer.length];
        // This read comes before the timed loop, so a device that finishes at once skips the loop.
        UsbHelper.receiveHIDReport(connection, 0xA1, 0x01, 0x0101, 0x03, statusResponse);
        startTimer();
        Date d1 = new Date(System.currentTimeMillis());
        long diff = 0;
        while (1 != (((statusResponse[5] & 0x80) >> 7)) && diff < 1000) {
            UsbHelper.receiveHIDReport(connection, 0xA1, 0x01, 0x0101, 0x03, statusResponse);
            Log.d(TAG, "getMsgByCmd: receiveHIDReport");

            startTimer();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Date d2 = new Date(System.currentTimeMillis());
            diff = d2.getTime() - d1.getTime();
        }
        return statusResponse;
    }

    /**
     * Calls each listener in registration order and restarts the timer after each one; an
     * exception skips the listeners after it and is only logged.
     */
    private static void claimInterfaceListener() {
        try {
            if (mInterfaceStateListeners != null) {
                for (onInterfaceStateListener mInterfaceStateListener : mInterfaceStateListeners) {
                    mInterfaceStateListener.ClaimInterface();
                    startTimer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "msgClaimInterface: ", e);
        }
    }

    /**
     * Runs on the Timer thread; an exception from one listener stops the rest from being released.
     */
    private static void releaseInterfaceListener() {
        try {
            Log.d(TAG, "finish cmd -----releaseInterfaceListener: ");
            if (mInterfaceStateListeners != null) {
                for (onInterfaceStateListener mInterfaceStateListener : mInterfaceStateListeners) {
                    mInterfaceStateListener.ReleaseInterface();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "msgReleaseInterface", e);
        }
    }

    /**
     * Success needs bit 7 of byte 5 set, so 0x80 passes and 0x7F fails, and a non-negative
     * two-byte status word at offset 2 as CommonUtil.from2ByteToInt converts it. A buffer shorter
     * than six bytes throws.
     */
    public static boolean isExecuteSuccess(byte[] payload_dataCmd) {
        int status_word = CommonUtil.from2ByteToInt(payload_dataCmd, 2);
        return (((payload_dataCmd[5] & 0x80) >> 7) == 1) && (status_word >= 0);
    }

    // releases the interface 100 ms after the last activity
    private static void startTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // Cancelling the pending task means a burst of calls gives a single release, 100 ms after
        // the last call.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                releaseInterfaceListener();
            }
        };
        mTimer.schedule(mTimerTask, 100);
    }

    /**
     * Discards the Timer thread and any pending release, so listeners stay claimed until a later
     * command's timer expires; the next startTimer makes a fresh Timer.
     */
    public static void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
}
