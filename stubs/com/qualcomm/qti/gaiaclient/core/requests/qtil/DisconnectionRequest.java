// Stand-in for DisconnectionRequest of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.gaia.GaiaManager;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;

/**
 * Stand-in (Qualcomm GAIA client core): closes the GAIA link; the state change is published.
 */
public class DisconnectionRequest extends Request<Void, Void, Void> {

    public DisconnectionRequest() {
        super(null);
    }

    @Override
    public void run(Context context) {
        GaiaManager manager = GaiaClientService.getGaiaManager();
        if (manager != null) {
            manager.disconnect();
        }
        onComplete(null);
    }

    @Override
    protected void onEnd() {
    }
}
