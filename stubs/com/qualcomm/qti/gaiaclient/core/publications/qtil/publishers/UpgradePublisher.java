// Part of the stand-in for Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.publications.qtil.publishers;

import com.qualcomm.qti.gaiaclient.core.publications.core.Publisher;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.UpgradeSubscriber;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.ChunkSizeType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress;

/**
 * Stand-in (Qualcomm GAIA client core): publishes upgrade progress, failures and chunk sizes.
 */
public class UpgradePublisher extends Publisher<UpgradeSubscriber> {

    @Override
    public Subscription getSubscription() {
        return CoreSubscription.UPGRADE;
    }

    public void publishProgress(UpgradeProgress progress) {
        forEachSubscriber(subscriber -> subscriber.onProgress(progress));
    }

    public void publishError(UpgradeFail fail) {
        forEachSubscriber(subscriber -> subscriber.onError(fail));
    }

    public void publishChunkSize(ChunkSizeType type, int size) {
        forEachSubscriber(subscriber -> subscriber.onChunkSize(type, size));
    }
}
