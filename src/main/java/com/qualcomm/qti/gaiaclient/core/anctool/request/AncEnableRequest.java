/*
 * Asks the ANC tool plugin to switch ANC on, with no listener passed to the base request.
 */
package com.qualcomm.qti.gaiaclient.core.anctool.request;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.anctool.AncToolPlugin;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;

public class AncEnableRequest extends Request<Void,Void,Void> {

    public AncEnableRequest() {
        super(null);
    }

    @Override
    public void run(Context context) {
        AncToolPlugin ancToolPlugin = GaiaClientService.getQtilManager().getToolAncPlugin();
        // Completion is reported right after the hand-off, and the device's reply arrives through
        // ANCToolPublisher as ANC_ABLE. With no plugin available, the request errors with a null
        // reason.
        if (ancToolPlugin != null) {
            ancToolPlugin.enableAnc();
            onComplete(null);
        } else {
            onError(null);
        }
    }

    @Override
    protected void onEnd() {

    }
}
