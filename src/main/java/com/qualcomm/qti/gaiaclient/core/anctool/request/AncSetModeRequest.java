/*
 * Carries an AncToolEnum and a payload to AncToolPlugin.setANCInfo when run. With ANC_SET_MODE,
 * this sends a SET_ANC_MODE (5) command.
 */
package com.qualcomm.qti.gaiaclient.core.anctool.request;

import android.content.Context;

import androidx.core.util.Pair;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.anctool.AncToolEnum;
import com.qualcomm.qti.gaiaclient.core.anctool.AncToolPlugin;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;

public class AncSetModeRequest extends Request<Void, Void, Reason> {

    /**
     * The second element must be a byte[] or null, because setANCInfo casts it, and a wrong type
     * fails only when the request runs.
     */
    private final Pair<AncToolEnum, Object> requestData;

    public AncSetModeRequest(RequestListener<Void, Void, Reason> listener, AncToolEnum model, Object iv) {
        super(listener);
        this.requestData = new Pair<>(model, iv);
    }

    @Override
    public void run(Context context) {
        AncToolPlugin ancToolPlugin = GaiaClientService.getQtilManager().getToolAncPlugin();
        // Any enum is accepted and setANCInfo decides what it sends. The listener hears completion
        // right after the hand-off, and the device's answer arrives separately as an ANC_SET_MODE
        // event. With no plugin, onError gets a null Reason.
        if (ancToolPlugin != null) {
            ancToolPlugin.setANCInfo(requestData.first, requestData.second);
            onComplete(null);
        } else {
            onError(null);
        }
    }

    @Override
    protected void onEnd() {

    }
}
