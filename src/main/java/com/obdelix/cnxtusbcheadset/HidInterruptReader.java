/*
 * Reads HID interrupt reports from a USB endpoint on a background thread and hands each one to the
 * registered listeners. startHidReport sets the running flags and starts a thread that loops in
 * getHidIntrReport, queuing one UsbRequest and blocking in requestWait until it completes.
 * stopHidReport clears the flag, cancels the request to wake the blocked wait, and joins the
 * thread. release stops reading and then drops all listeners.
 */
package com.obdelix.cnxtusbcheadset;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbRequest;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class HidInterruptReader {
    private static final String TAG = "HidInterruptReader";
    /**
     * Volatile because the reader thread checks it on each loop pass while start and stop change
     * it from other threads.
     */
    private volatile boolean isGetHidReport = false;
    /**
     * Keeps start and stop from repeating: a second start before a stop, or a stop with nothing
     * started, does nothing.
     */
    private boolean isStartHidReport = false;

    private Thread readThread = null;
    private UsbDeviceConnection mConnection = null;
    private UsbEndpoint mHidEndpoint = null;

    private UsbRequest mRequest = new UsbRequest();
    private List<HidInterruptReader.hidReaderMsgListener> mMsgListeners = new ArrayList<HidInterruptReader.hidReaderMsgListener>();

    public HidInterruptReader(UsbDeviceConnection connection, UsbEndpoint endpoint) {
        mRequest = new UsbRequest();
        mConnection = connection;
        mHidEndpoint = endpoint;
        mRequest.initialize(mConnection, mHidEndpoint);
    }

    private void getHidIntrReport() {
        if (mHidEndpoint == null) {
            return;
        }
        // A single buffer sized to the endpoint's maximum packet is reused for every report.
        ByteBuffer byteBuffer = ByteBuffer.allocate(mHidEndpoint.getMaxPacketSize());
        Boolean result = mRequest.initialize(mConnection, mHidEndpoint);

        if (result) {
            while (isGetHidReport) {
                result = mRequest.queue(byteBuffer, mHidEndpoint.getMaxPacketSize());
                if (result) {
                    if (mConnection.requestWait() == mRequest)// blocking for read HID Report
                    {
                        for (HidInterruptReader.hidReaderMsgListener listener : mMsgListeners) {
                            // Listeners run on the reader thread and receive the buffer's backing
                            // array itself, which the next read overwrites, so a listener that
                            // keeps the data must copy it first.
                            listener.onMsg(byteBuffer.array());
                        }
                    }
                }
            }
        }
    }

    public synchronized void startHidReport() {
        if (isStartHidReport == false) {
            isStartHidReport = true;
            isGetHidReport = true;
            readThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    getHidIntrReport();
                }
            });
            readThread.start();
        }
    }

    public synchronized void stopHidReport() {
        Log.d(TAG, "stopHidReport: ");
        if (isStartHidReport == true) {
            isStartHidReport = false;
            isGetHidReport = false;
            if (mRequest != null) {
                // Cancelling unblocks requestWait, so the loop can see the cleared flag and the
                // join below can return.
                mRequest.cancel();
            }
            if (readThread != null) {
                try {
                    // Blocks the caller until the reader thread exits; since this method is
                    // synchronized, a concurrent startHidReport waits as well.
                    readThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void addListener(HidInterruptReader.hidReaderMsgListener listener) {
        mMsgListeners.add(listener);
    }

    public void release() {
        stopHidReport();
        mMsgListeners.clear();
    }

    public interface hidReaderMsgListener {
        void onMsg(byte[] response);
    }
}
