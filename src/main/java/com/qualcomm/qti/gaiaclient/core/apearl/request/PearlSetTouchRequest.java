/*
 * Hands a byte array of touch settings to the touch plugin from the QTIL manager, then completes
 * at once, or errors when no plugin is available.
 */
package com.qualcomm.qti.gaiaclient.core.apearl.request;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.apearl.plugin.PearlTouchPlugin;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;

public class PearlSetTouchRequest extends Request<Void, Void, Reason> {

    /**
     * The array reference is kept as given, not copied, so changes made to it before run executes
     * alter what is sent; a null array is not rejected.
     */
    private byte[] data;

    public PearlSetTouchRequest(RequestListener<Void, Void, Reason> listener, byte[] data) {
        super(listener);
        this.data = data;
    }

    @Override
    public void run(Context context) {
        PearlTouchPlugin pearlTouchPlugin = GaiaClientService.getQtilManager().getPearlTouchPlugin();
        if (pearlTouchPlugin != null) {
            pearlTouchPlugin.setTouchFunction(data);
            // Completion carries null; it confirms only that setTouchFunction was called.
            onComplete(null);
        } else {
            // The listener receives a null Reason when the plugin is missing.
            onError(null);
        }
    }

    @Override
    protected void onEnd() {

    }
}
