/*
 * Asks the touch plugin obtained from the QTIL manager for touch data, completing immediately, or
 * failing when no plugin is available.
 */
package com.qualcomm.qti.gaiaclient.core.apearl.request;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.apearl.plugin.PearlTouchPlugin;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;

public class PearlGetTouchRequest extends Request<Void, Void, Reason> {

    public PearlGetTouchRequest() {
        // No listener is attached to this request.
        super(null);
    }

    @Override
    public void run(Context context) {
        PearlTouchPlugin pearlTouchPlugin = GaiaClientService.getQtilManager().getPearlTouchPlugin();
        if (pearlTouchPlugin != null) {
            pearlTouchPlugin.getTouchInfo();
            // Completion carries null and only confirms that getTouchInfo was called; no touch
            // data comes back through it.
            onComplete(null);
        } else {
            // A null Reason is sent when the plugin is missing.
            onError(null);
        }
    }

    @Override
    protected void onEnd() {

    }
}
