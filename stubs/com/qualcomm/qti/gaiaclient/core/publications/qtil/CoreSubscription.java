package com.qualcomm.qti.gaiaclient.core.publications.qtil;

import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;

/**
 * Stand-in (Qualcomm GAIA client core, with the project's Pearl and ANC tool members): the
 * subscriptions of the client's own publishers.
 */
public enum CoreSubscription implements Subscription {
    CONNECTION, UPGRADE, PEARL_ANC, PEARL_DEVICE_INFO, PEARL_EQ, PEARL_TOUCH, TOOL_ANC
}
