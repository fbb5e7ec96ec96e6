package com.qualcomm.qti.gaiaclient.core.publications.core;

/**
 * Stand-in (Qualcomm GAIA client core): the key that pairs publishers with subscribers
 * (implemented by enums).
 */
public interface Subscription {
}
