/*
 * Callback contract for touch updates; implementers get CoreSubscription.PEARL_TOUCH from the
 * default getSubscription.
 */
package com.qualcomm.qti.gaiaclient.core.apearl.subscriber;

import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscriber;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;

public interface PearlTouchSubscriber extends Subscriber {
    @Override
    default Subscription getSubscription() {
        return CoreSubscription.PEARL_TOUCH;
    }

    /**
     * Receives the raw touch bytes as published.
     */
    void onPearlTouchInfo(byte[] data);

    /**
     * The id is an untyped Object, passed through unchanged.
     */
    void onTouchError(Object id, Reason reason);
}
