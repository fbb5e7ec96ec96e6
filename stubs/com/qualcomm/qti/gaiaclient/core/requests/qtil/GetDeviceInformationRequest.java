// Stand-in for GetDeviceInformationRequest of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.QTILManager;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.V3BasicPlugin;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;

/**
 * Stand-in (Qualcomm GAIA client core): asks the device for its application version (QTIL basic
 * feature); the basic plugin keeps the answer.
 */
public class GetDeviceInformationRequest extends Request<Void, Void, Void> {

    public GetDeviceInformationRequest() {
        super(null);
    }

    @Override
    public void run(Context context) {
        QTILManager qtil = GaiaClientService.getQtilManager();
        V3BasicPlugin plugin = qtil == null ? null : qtil.getBasicPlugin();
        if (plugin == null) {
            onError(null);
        } else {
            plugin.fetchApplicationVersion();
            onComplete(null);
        }
    }

    @Override
    protected void onEnd() {
    }
}
