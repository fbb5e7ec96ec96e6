// Stand-in for CoreSubscription of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.publications.qtil;

import com.qualcomm.qti.gaiaclient.core.publications.core.Subscription;

/**
 * Stand-in (Qualcomm GAIA client core, with the project's Pearl and ANC tool members): the
 * subscriptions of the client's own publishers.
 */
public enum CoreSubscription implements Subscription {
    CONNECTION, UPGRADE, PEARL_ANC, PEARL_DEVICE_INFO, PEARL_EQ, PEARL_TOUCH, TOOL_ANC
}
