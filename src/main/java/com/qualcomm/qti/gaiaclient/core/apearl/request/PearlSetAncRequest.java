/*
 * Sends one ANC setting, an ANCInfo paired with an untyped value, to the ANC plugin from the QTIL
 * manager; the listener given at construction then hears completion, or Reason.NOT_SUPPORTED when
 * no plugin is available.
 */
package com.qualcomm.qti.gaiaclient.core.apearl.request;

import android.content.Context;

import androidx.core.util.Pair;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.apearl.plugin.PearlAncPlugin;
import com.qualcomm.qti.gaiaclient.core.data.ANCInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;

public class PearlSetAncRequest extends Request<Void, Void, Reason> {
    /**
     * Holds the ANCInfo as first and the value as second, both fixed at construction; the value is
     * not type-checked here, so the plugin receives whatever Object was given, null included.
     */
    private final Pair<ANCInfo, Object> requestData;

    public PearlSetAncRequest(RequestListener<Void, Void, Reason> listener, ANCInfo ancInfo, Object value) {
        super(listener);
        requestData = new Pair<>(ancInfo, value);
    }

    @Override
    public void run(Context context) {
        PearlAncPlugin pearlAncPlugin = GaiaClientService.getQtilManager().getPearlAncPlugin();
        if (pearlAncPlugin != null) {
            // The pair is unpacked in order, so setANCInfo gets the ANCInfo first and the value
            // second.
            pearlAncPlugin.setANCInfo(requestData.first, requestData.second);
            onComplete(null);
        } else {
            // Unlike the other Pearl requests shown, a missing plugin is reported with a concrete
            // Reason instead of null.
            onError(Reason.NOT_SUPPORTED);
        }
    }

    /**
     * The request holds no resources, so nothing is released when it ends.
     */
    @Override
    protected void onEnd() {

    }
}
