// Stand-in for UpgradeErrorStatus of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

/**
 * Stand-in (Qualcomm GAIA client core): the kind of an upgrade failure.
 */
public enum UpgradeErrorStatus {
    GAIA_INITIALISATION_ERROR, UPGRADE_PROCESS_ERROR, RECONNECTION_ERROR, FILE_ERROR
}
