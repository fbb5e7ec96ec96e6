package com.midetor.spplibrary.v5.common;

import com.qualcomm.qti.gaiaclient.core.publications.core.Publisher;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;

/**
 * Publishes on V5_SUBSCRIPTIONS_1, so only V5Subscriber instances under that same subscription are
 * reached.
 */
public class V5Publisher extends Publisher<V5Subscriber> {

    @Override
    public Subscription getSubscription() {
        return V5Subscriptions.V5_SUBSCRIPTIONS_1;
    }

    /**
     * This is where are all the subscriber get notified about something of type
     * {@link V5Subscriber#somethingHappened()}
     */
    public void publishSomething() {
        // Each subscriber is called with no arguments, so no event data is passed.
        forEachSubscriber(V5Subscriber::somethingHappened);
    }

    /**
     * This is where are all the subscriber get notified about something of type
     * {@link V5Subscriber#somethingElseHappened()}
     */
    public void publishSomethingElse() {
        forEachSubscriber(V5Subscriber::somethingElseHappened);
    }
}
