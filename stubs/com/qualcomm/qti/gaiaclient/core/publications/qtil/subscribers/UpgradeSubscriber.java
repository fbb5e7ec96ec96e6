// Stand-in for UpgradeSubscriber of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers;

import com.qualcomm.qti.gaiaclient.core.publications.core.Subscriber;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.ChunkSizeType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress;

/**
 * Stand-in (Qualcomm GAIA client core): told of the progress and failure of a firmware upgrade.
 */
public interface UpgradeSubscriber extends Subscriber {

    @Override
    default Subscription getSubscription() {
        return CoreSubscription.UPGRADE;
    }

    void onProgress(UpgradeProgress progress);

    void onError(UpgradeFail fail);

    void onChunkSize(ChunkSizeType type, int size);
}
