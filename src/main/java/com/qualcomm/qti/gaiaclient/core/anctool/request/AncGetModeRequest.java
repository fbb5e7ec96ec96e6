/*
 * Asks the ANC tool plugin for the current ANC mode, with no listener passed to the base request.
 */
package com.qualcomm.qti.gaiaclient.core.anctool.request;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.anctool.AncToolPlugin;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;

public class AncGetModeRequest extends Request<Void,Void,Void> {

    public AncGetModeRequest() {
        super(null);
    }

    @Override
    public void run(Context context) {
        AncToolPlugin ancToolPlugin = GaiaClientService.getQtilManager().getToolAncPlugin();
        // The mode comes back later as an ANC_GET_MODE event from ANCToolPublisher, after this
        // request has already completed. With no plugin, the request errors with a null reason.
        if (ancToolPlugin != null) {
            ancToolPlugin.getMode();
            onComplete(null);
        } else {
            onError(null);
        }
    }

    @Override
    protected void onEnd() {

    }
}
