/*
 * Passes one int EQ value to the EQ plugin from the QTIL manager and reports completion to the
 * listener straight away, or an error when no plugin is available.
 */
package com.qualcomm.qti.gaiaclient.core.apearl.request;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.apearl.plugin.PearlEqPlugin;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;

public class PearlSetEqRequest extends Request<Void, Void, Reason> {

    /**
     * Stored unchanged at construction; nothing checks its range, so any int, including a negative
     * one, reaches setPearlEq.
     */
    private int value;

    public PearlSetEqRequest(RequestListener<Void, Void, Reason> listener, int value) {
        super(listener);
        this.value = value;
    }

    @Override
    public void run(Context context) {
        PearlEqPlugin pearlEqPlugin = GaiaClientService.getQtilManager().getPearlEqPlugin();
        if (pearlEqPlugin != null) {
            pearlEqPlugin.setPearlEq(value);
            // Completion only confirms that the call was made; the result type is Void.
            onComplete(null);
        } else {
            // The Reason passed to the listener on failure is null.
            onError(null);
        }
    }

    @Override
    protected void onEnd() {

    }
}
