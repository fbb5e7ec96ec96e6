package com.midetor.spplibrary.v1upgrade;

/**
 * What UpgradeListener.onUpgradeMsg reports; the object that comes with it is given per value.
 */
public enum UpgradeMsg {
    /** An error code (Integer, UpgradeManager.ERROR_*) or an UpgradeError / Reason for GAIA v3. */
    UPGRADE_ERROR,
    /** The String "0". */
    UPGRADE_FINISHED,
    /** The confirmation asked for (Integer, UpgradeManager.CONFIRMATION_*). */
    UPGRADE_REQUEST_CONFIRMATION,
    /** The new resume point (Integer, UpgradeManager.RESUME_POINT_*). */
    UPGRADE_STEP_HAS_CHANGED,
    /** The share of the file sent, in percent (Double). */
    UPGRADE_UPLOAD_PROGRESS
}
