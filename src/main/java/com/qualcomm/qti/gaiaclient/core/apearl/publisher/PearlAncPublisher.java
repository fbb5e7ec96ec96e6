/*
 * Relays ANC results to implementations of PearlAncSubscriber under CoreSubscription.PEARL_ANC,
 * the same value that interface returns by default.
 */
package com.qualcomm.qti.gaiaclient.core.apearl.publisher;

import com.qualcomm.qti.gaiaclient.core.apearl.subscriber.PearlAncSubscriber;
import com.qualcomm.qti.gaiaclient.core.data.ANCInfo;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.publications.core.Publisher;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;

public class PearlAncPublisher extends Publisher<PearlAncSubscriber> {

    @Override
    public Subscription getSubscription() {
        return CoreSubscription.PEARL_ANC;
    }

    /**
     * The id and reason reach each subscriber's onANCError exactly as given, through
     * forEachSubscriber.
     */
    public void publishError(Object id, Reason reason) {
        forEachSubscriber(sub -> sub.onANCError(id, reason));
    }

    /**
     * Subscribers get ancInfo together with the same byte array that was passed in, not a copy.
     */
    public void publishPearlState(ANCInfo ancInfo, byte[] data) {
        forEachSubscriber(sub -> sub.onPearlANCInfo(ancInfo, data));
    }
}
