package com.midetor.spplibrary.v5.common;

import com.qualcomm.qti.gaiaclient.core.publications.core.Subscriber;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;

/**
 * The default subscription matches V5Publisher, so implementers are notified without overriding
 * getSubscription. Overriding it detaches them.
 */
public interface V5Subscriber extends Subscriber {
    @Override
    default Subscription getSubscription() {
        return V5Subscriptions.V5_SUBSCRIPTIONS_1;
    }

    /**
     * This is what will happen when the publisher will publish
     * {@link V5Publisher#publishSomething()}.
     */
    void somethingHappened();

    /**
     * This is what will happen when the publisher will publish
     * {@link V5Publisher#publishSomethingElse()}.
     */
    void somethingElseHappened();
}
