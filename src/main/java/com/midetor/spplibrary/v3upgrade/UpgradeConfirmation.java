/*
 * Confirmation kinds an upgrade reports through UpgradeInfo confirmation events.
 */
package com.midetor.spplibrary.v3upgrade;

public enum UpgradeConfirmation {
    BATTERY_LOW_ON_DEVICE, COMMIT, IN_PROGRESS, TRANSFER_COMPLETE, WARNING_FILE_IS_DIFFERENT
}
