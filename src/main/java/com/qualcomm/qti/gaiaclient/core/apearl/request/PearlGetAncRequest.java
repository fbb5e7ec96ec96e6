/*
 * Asks the ANC plugin held by the QTIL manager to fetch all its values, completing at once when
 * the plugin exists and failing when it does not.
 */
package com.qualcomm.qti.gaiaclient.core.apearl.request;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.apearl.plugin.PearlAncPlugin;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;

public class PearlGetAncRequest extends Request<Void, Void, Void> {

    /**
     * Passing null to super registers no listener for this request.
     */
    public PearlGetAncRequest() {
        super(null);
    }

    @Override
    public void run(Context context) {
        PearlAncPlugin pearlAncPlugin = GaiaClientService.getQtilManager().getPearlAncPlugin();
        if (pearlAncPlugin != null) {
            pearlAncPlugin.fetchAll();
            // Completion carries no data, because the result type is Void.
            onComplete(null);
        } else {
            // The error type is Void, so null is the only error value possible.
            onError(null);
        }
    }

    @Override
    protected void onEnd() {

    }
}
