/*
 * Callback contract for the ANC updates that PearlAncPublisher sends; the default getSubscription
 * ties implementers to CoreSubscription.PEARL_ANC, so they supply only the two handlers.
 */
package com.qualcomm.qti.gaiaclient.core.apearl.subscriber;

import com.qualcomm.qti.gaiaclient.core.data.ANCInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscriber;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;

public interface PearlAncSubscriber extends Subscriber {
    @Override
    default Subscription getSubscription() {
        return CoreSubscription.PEARL_ANC;
    }

    /**
     * The id is an untyped Object passed along by the publisher.
     */
    void onANCError(Object id, Reason reason);

    /**
     * Receives the ANCInfo with its raw bytes, undecoded.
     */
    void onPearlANCInfo(ANCInfo ancInfo, byte[] data);
}
