/*
 * Wraps one vendor command as a GAIA request. run sends the stored command and data through
 * V5Vendor, then reports completion at once with null, without waiting for a device reply.
 */
package com.midetor.spplibrary.v5.common;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.requests.core.Request;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;

public class V5Request extends Request<Void, Void, Void> {
    private final V5Vendor vendor;
    /**
     * The shorter constructors leave these as 0 and null, and run still sends them through the
     * same call.
     */
    private int command;
    private byte[] data;

    public V5Request(V5Vendor vendor, RequestListener<Void, Void, Void> l) {
        super(l);
        this.vendor = vendor;
    }

    public V5Request(V5Vendor vendor, int command, RequestListener<Void, Void, Void> l) {
        super(l);
        this.vendor = vendor;
        this.command = command;
    }


    public V5Request(V5Vendor vendor, int command, byte[] data, RequestListener<Void, Void, Void> l) {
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
        onComplete(null);
    }
}
