/*
 * Callback contract for EQ updates; the default getSubscription binds implementers to
 * CoreSubscription.PEARL_EQ.
 */
package com.qualcomm.qti.gaiaclient.core.apearl.subscriber;

import com.qualcomm.qti.gaiaclient.core.data.Reason;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscriber;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.CoreSubscription;

public interface PearlEqSubscriber extends Subscriber {

    @Override
    default Subscription getSubscription() {
        return CoreSubscription.PEARL_EQ;
    }

    /**
     * The id is an untyped Object.
     */
    void onEqError(Object id, Reason reason);

    /**
     * Receives the raw EQ bytes without any decoding.
     */
    void onPearlEqInfo(byte[] data);
}
