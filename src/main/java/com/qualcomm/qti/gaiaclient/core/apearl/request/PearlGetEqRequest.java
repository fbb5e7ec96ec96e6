/*
 * Triggers an EQ read through the EQ plugin from the QTIL manager, completing immediately when the
 * plugin exists and failing when it does not.
 */
package com.qualcomm.qti.gaiaclient.core.apearl.request;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.apearl.plugin.PearlEqPlugin;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;

public class PearlGetEqRequest extends Request<Void, Void, Reason> {

    public PearlGetEqRequest() {
        // super(null) means no listener hears the outcome.
        super(null);
    }

    @Override
    public void run(Context context) {
        PearlEqPlugin pearlEqPlugin = GaiaClientService.getQtilManager().getPearlEqPlugin();
        if (pearlEqPlugin != null) {
            pearlEqPlugin.getPearlEq();
            // The request reports only that getPearlEq was called; the result type is Void, so no
            // EQ data comes back here.
            onComplete(null);
        } else {
            // Failure carries a null Reason.
            onError(null);
        }
    }

    @Override
    protected void onEnd() {

    }
}
