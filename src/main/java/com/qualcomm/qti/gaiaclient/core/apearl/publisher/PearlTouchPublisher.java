/*
 * Forwards touch bytes and touch errors to implementations of PearlTouchSubscriber under
 * CoreSubscription.PEARL_TOUCH, which matches that interface's default subscription.
 */
package com.qualcomm.qti.gaiaclient.core.apearl.publisher;

import com.qualcomm.qti.gaiaclient.core.apearl.subscriber.PearlTouchSubscriber;
import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.publications.core.Publisher;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;

public class PearlTouchPublisher extends Publisher<PearlTouchSubscriber> {

    @Override
    public Subscription getSubscription() {
        return CoreSubscription.PEARL_TOUCH;
    }

    /**
     * The id and reason go to onTouchError unchanged; the id is an untyped Object.
     */
    public void publishError(Object id, Reason reason) {
        forEachSubscriber(sub -> sub.onTouchError(id, reason));
    }

    /**
     * Subscribers receive the same array reference, not a copy.
     */
    public void publishPearlTouch(byte[] data) {
        forEachSubscriber(sub -> sub.onPearlTouchInfo(data));
    }
}
