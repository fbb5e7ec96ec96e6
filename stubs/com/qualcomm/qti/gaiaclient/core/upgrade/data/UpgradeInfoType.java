// Stand-in for UpgradeInfoType of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

/**
 * Stand-in (Qualcomm GAIA client core): which field of an UpgradeProgress is set.
 */
public enum UpgradeInfoType {
    STATE, UPLOAD_PROGRESS, CONFIRMATION, END
}
