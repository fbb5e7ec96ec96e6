// Stand-in for ConfirmUpgradeRequest of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

import android.content.Context;

import com.midetor.spplibrary.v3upgrade.UpgradeConfirmation;
import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.QTILManager;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v3.V3UpgradePlugin;
import com.qualcomm.qti.gaiaclient.core.requests.core.Request;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;
import com.qualcomm.qti.libraries.upgrade.data.ConfirmationOptions;

/**
 * Stand-in (Qualcomm GAIA client core): answers a confirmation the upgrade waits for.
 */
public class ConfirmUpgradeRequest extends Request<Void, Void, Void> {

    private final UpgradeConfirmation confirmation;
    private final ConfirmationOptions option;

    public ConfirmUpgradeRequest(UpgradeConfirmation confirmation, ConfirmationOptions option,
                                 RequestListener<Void, Void, Void> listener) {
        super(listener);
        this.confirmation = confirmation;
        this.option = option;
    }

    @Override
    public void run(Context context) {
        QTILManager qtil = GaiaClientService.getQtilManager();
        V3UpgradePlugin plugin = qtil == null ? null : qtil.getUpgradePlugin();
        if (plugin != null && plugin.confirm(confirmation, option)) {
            onComplete(null);
        } else {
            onError(null);
        }
    }

    @Override
    protected void onEnd() {
    }
}
