/*
 * Forwards EQ bytes and EQ errors to implementations of PearlEqSubscriber under
 * CoreSubscription.PEARL_EQ, the value that interface supplies by default.
 */
package com.qualcomm.qti.gaiaclient.core.apearl.publisher;

import com.qualcomm.qti.gaiaclient.core.apearl.subscriber.PearlEqSubscriber;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.publications.core.Publisher;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;

public class PearlEqPublisher extends Publisher<PearlEqSubscriber> {

    @Override
    public Subscription getSubscription() {
        return CoreSubscription.PEARL_EQ;
    }


    /**
     * The id is an untyped Object passed through as given, so each subscriber decides what it
     * identifies.
     */
    public void publishError(Object id, Reason reason) {
        forEachSubscriber(sub -> sub.onEqError(id, reason));
    }

    /**
     * Only the raw bytes are sent, with no decoding here.
     */
    public void publishPearlEq(byte[] data) {
        forEachSubscriber(sub -> sub.onPearlEqInfo(data));
    }
}
