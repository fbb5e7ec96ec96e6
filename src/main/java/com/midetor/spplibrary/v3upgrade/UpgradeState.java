/*
 * Upgrade phases carried by UpgradeInfo events of type STATE.
 */
package com.midetor.spplibrary.v3upgrade;

public enum UpgradeState {
    INITIALISATION, UPLOAD, VALIDATION, REBOOT, VERIFICATION, COMPLETE, RECONNECTING, ABORT
}
