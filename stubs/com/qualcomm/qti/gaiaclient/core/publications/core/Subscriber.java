package com.qualcomm.qti.gaiaclient.core.publications.core;

/**
 * Stand-in (Qualcomm GAIA client core): receives what the publishers of its subscription publish.
 */
public interface Subscriber {

    Subscription getSubscription();
}
