package com.midetor.spplibrary.v5.common;

import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;

/**
 * Single shared key tying V5Publisher to V5Subscriber.
 */
public enum  V5Subscriptions implements Subscription {
    /**
     * The subscription the different Publishers/Subscribers will relates to.
     * It must be publicaly accessible.
     */
    V5_SUBSCRIPTIONS_1
}
