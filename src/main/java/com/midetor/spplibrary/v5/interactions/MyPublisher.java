package com.midetor.spplibrary.v5.interactions;

import com.qualcomm.qti.gaiaclient.core.publications.core.Publisher;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;

/**
 * Publishes on MY_SUBSCRIPTION_1, so only MySubscriber instances under that same subscription are
 * reached.
 */
public class MyPublisher extends Publisher<MySubscriber> {

    @Override
    public Subscription getSubscription() {
        return MySubscriptions.MY_SUBSCRIPTION_1;
    }

    /**
     * This is where are all the subscriber get notified about something of type
     * {@link MySubscriber#somethingHappened()}
     */
    public void publishSomething() {
        // Each subscriber is called with no arguments, so no event data is passed.
        forEachSubscriber(MySubscriber::somethingHappened);
    }

    /**
     * This is where are all the subscriber get notified about something of type
     * {@link MySubscriber#somethingElseHappened()}
     */
    public void publishSomethingElse() {
        forEachSubscriber(MySubscriber::somethingElseHappened);
    }
}
