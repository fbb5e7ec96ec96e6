// Stand-in for AbortUpgradeRequest of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.QTILManager;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.V3UpgradePlugin;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;

/**
 * Stand-in (Qualcomm GAIA client core): asks the device to abort the running upgrade; the end is
 * published when the device confirms.
 */
public class AbortUpgradeRequest extends Request<Void, Void, Void> {

    public AbortUpgradeRequest() {
        super(null);
    }

    @Override
    public void run(Context context) {
        QTILManager qtil = GaiaClientService.getQtilManager();
        V3UpgradePlugin plugin = qtil == null ? null : qtil.getUpgradePlugin();
        if (plugin == null || !plugin.isUpgrading()) {
            onError(null);
        } else {
            plugin.abort();
            onComplete(null);
        }
    }

    @Override
    protected void onEnd() {
    }
}
