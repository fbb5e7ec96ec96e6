package com.qualcomm.qti.gaiaclient.core.upgrade.data;

/**
 * Stand-in (Qualcomm GAIA client core): how an upgrade ended.
 */
public enum EndType {
    COMPLETE, ABORTED
}
