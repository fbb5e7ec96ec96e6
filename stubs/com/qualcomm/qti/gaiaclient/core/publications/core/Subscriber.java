// Stand-in for Subscriber of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.publications.core;

/**
 * Stand-in (Qualcomm GAIA client core): receives what the publishers of its subscription publish.
 */
public interface Subscriber {

    Subscription getSubscription();
}
