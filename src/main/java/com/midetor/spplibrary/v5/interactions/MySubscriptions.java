package com.midetor.spplibrary.v5.interactions;

import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;

/**
 * Single shared key tying MyPublisher to MySubscriber.
 */
public enum  MySubscriptions implements Subscription {
    /**
     * The subscription the different Publishers/Subscribers will relates to.
     * It must be publicaly accessible.
     */
    MY_SUBSCRIPTION_1
}
