package com.midetor.spplibrary.v5.interactions;

import com.qualcomm.qti.gaiaclient.core.publications.core.Subscriber;
import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;

/**
 * The default subscription matches MyPublisher, so implementers are notified without overriding
 * getSubscription. Overriding it detaches them.
 */
public interface MySubscriber extends Subscriber {
    @Override
    default Subscription getSubscription() {
        return MySubscriptions.MY_SUBSCRIPTION_1;
    }

    /**
     * This is what will happen when the publisher will publish
     * {@link MyPublisher#publishSomething()}}.
     */
    void somethingHappened();

    /**
     * This is what will happen when the publisher will publish
     * {@link MyPublisher#publishSomethingElse()}}.
     */
    void somethingElseHappened();
}
