// Part of the stand-in for Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

/**
 * Stand-in (Qualcomm GAIA client core): how an upgrade ended.
 */
public enum EndType {
    COMPLETE, ABORTED
}
