// Stand-in for UpgradeProgress of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

import com.midetor.spplibrary.v3upgrade.UpgradeConfirmation;
import com.midetor.spplibrary.v3upgrade.UpgradeState;

/**
 * Stand-in (Qualcomm GAIA client core): one step of an upgrade: a state, the upload progress (in
 * percent), a confirmation the device waits for, or the end. The states and confirmations are the
 * project's own enums of com.midetor.spplibrary.v3upgrade.
 */
public class UpgradeProgress {

    private final UpgradeInfoType type;
    private final UpgradeState state;
    private final double uploadProgress;
    private final UpgradeConfirmation confirmation;
    private final EndType endType;

    private UpgradeProgress(UpgradeInfoType type, UpgradeState state, double uploadProgress,
                            UpgradeConfirmation confirmation, EndType endType) {
        this.type = type;
        this.state = state;
        this.uploadProgress = uploadProgress;
        this.confirmation = confirmation;
        this.endType = endType;
    }

    public static UpgradeProgress state(UpgradeState state) {
        return new UpgradeProgress(UpgradeInfoType.STATE, state, -1, null, null);
    }

    public static UpgradeProgress upload(double percent) {
        return new UpgradeProgress(UpgradeInfoType.UPLOAD_PROGRESS, null, percent, null, null);
    }

    public static UpgradeProgress confirmation(UpgradeConfirmation confirmation) {
        return new UpgradeProgress(UpgradeInfoType.CONFIRMATION, null, -1, confirmation, null);
    }

    public static UpgradeProgress end(EndType endType) {
        return new UpgradeProgress(UpgradeInfoType.END, null, -1, null, endType);
    }

    public UpgradeInfoType getType() {
        return type;
    }

    public UpgradeState getState() {
        return state;
    }

    public double getUploadProgress() {
        return uploadProgress;
    }

    public UpgradeConfirmation getConfirmation() {
        return confirmation;
    }

    public EndType getEndType() {
        return endType;
    }
}
