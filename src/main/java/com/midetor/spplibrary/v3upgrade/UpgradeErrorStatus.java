/*
 * Failure categories that UpgradeFail turns into user-facing messages.
 */
package com.midetor.spplibrary.v3upgrade;

public enum UpgradeErrorStatus {
    GAIA_INITIALISATION_ERROR, PACKET_ERROR, UPGRADE_PROCESS_ERROR, RECONNECTION_ERROR, FILE_ERROR
}
