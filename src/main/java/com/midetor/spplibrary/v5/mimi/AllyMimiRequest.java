/*
 * Wraps one mimi command as a request. run passes the stored command and data to the vendor's
 * sendMimiCommand, then completes at once with a null result. With the shorter constructors,
 * command stays 0 and data stays null.
 */
package com.midetor.spplibrary.v5.mimi;

import android.content.Context;

import com.midetor.spplibrary.v5.vendors.MyV3Vendor;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;

public class AllyMimiRequest extends Request<Void, Void, Void> {

    private final MyV3Vendor vendor;
    private int command;
    private byte[] data;

    /**
     * Builds a request.
     *
     * @param listener the request listener.
     */
    public AllyMimiRequest(MyV3Vendor vendor, final RequestListener<Void, Void, Void> listener) {
        super(listener);
        this.vendor = vendor;
    }

    public AllyMimiRequest(MyV3Vendor vendor, int command, final RequestListener<Void, Void, Void> listener) {
        super(listener);
        this.vendor = vendor;
        this.command = command;
    }

    public AllyMimiRequest(MyV3Vendor vendor, int command, byte[] data, final RequestListener<Void, Void, Void> listener) {
        super(listener);
        this.vendor = vendor;
        this.command = command;
        this.data = data;
    }

    @Override
    protected void onEnd() {
        // Nothing to do.
    }

    @Override
    public void run(Context context) {
        vendor.sendMimiCommand(command, data);
        // Completion is signalled as soon as the send call returns, so listeners learn that the
        // command was issued, not that the device accepted it.
        onComplete(null);
    }
}
