/*
 * Runs a single command for MyV3Vendor as a GAIA request. run passes the stored command and
 * optional payload to the vendor, then completes at once with a null result, so listeners learn
 * only that the send was made, not that the device answered.
 */
package com.midetor.spplibrary.v5.interactions;

import android.content.Context;

import com.midetor.spplibrary.v5.vendors.MyV3Vendor;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;

public class MyRequest extends Request<Void, Void, Void> {
    private final MyV3Vendor vendor;
    /**
     * These stay 0 and null when a shorter constructor is used, and run still sends them.
     */
    private int command;
    private byte[] data;

    public MyRequest(MyV3Vendor vendor, RequestListener<Void, Void, Void> l) {
        super(l);
        this.vendor = vendor;
    }

    public MyRequest(MyV3Vendor vendor, int command, RequestListener<Void, Void, Void> l) {
        super(l);
        this.vendor = vendor;
        this.command = command;
    }


    public MyRequest(MyV3Vendor vendor, int command, byte[] data, RequestListener<Void, Void, Void> l) {
        super(l);
        this.vendor = vendor;
        this.command = command;
        this.data = data;
    }

    @Override
    protected void onEnd() {

    }

    @Override
    public void run(final Context context) {
        vendor.sendCommand(command, data);
        //after complete request
        onComplete(null);
    }
}
