// Stand-in for Subscription of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.publications.core;

/**
 * Stand-in (Qualcomm GAIA client core): the key that pairs publishers with subscribers
 * (implemented by enums).
 */
public interface Subscription {
}
