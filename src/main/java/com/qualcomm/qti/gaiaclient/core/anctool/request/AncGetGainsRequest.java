/*
 * Asks the ANC tool plugin for the current gain values, with no listener passed to the base
 * request.
 */
package com.qualcomm.qti.gaiaclient.core.anctool.request;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.anctool.AncToolPlugin;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;

// 获取ANC 的值
public class AncGetGainsRequest extends Request<Void,Void,Void> {

    public AncGetGainsRequest() {
        super(null);
    }

    @Override
    public void run(Context context) {
        AncToolPlugin ancToolPlugin = GaiaClientService.getQtilManager().getToolAncPlugin();
        // The gains are not returned here. They arrive later as an ANC_GET_GAINS event from
        // ANCToolPublisher, after this request has already completed. With no plugin, the request
        // errors with a null reason.
        if (ancToolPlugin != null) {
            ancToolPlugin.getGains();
            onComplete(null);
        } else {
            onError(null);
        }
    }

    @Override
    protected void onEnd() {

    }
}
