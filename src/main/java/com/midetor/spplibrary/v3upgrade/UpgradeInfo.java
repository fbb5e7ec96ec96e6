/*
 * Holds one immutable upgrade event that is built only through the three static factories. The
 * type field tells which payload is set. Fields that do not belong to that type stay null, and
 * uploadProgress holds NO_UPLOAD outside UPLOAD_PROGRESS events.
 */
package com.midetor.spplibrary.v3upgrade;

public class UpgradeInfo {

    /**
     * Progress value stored for state and confirmation events, so getUploadProgress returns -1.0
     * for them.
     */
    private static final double NO_UPLOAD = -1.0;

    /**
     * The progress is stored exactly as given, with no range check.
     */
    public static UpgradeInfo upload(double uploadProgress) {
        return new UpgradeInfo(UpgradeInfoType.UPLOAD_PROGRESS, null, uploadProgress, null);
    }

    public static UpgradeInfo state(UpgradeState state) {
        return new UpgradeInfo(UpgradeInfoType.STATE, state, NO_UPLOAD, null);
    }

    public static UpgradeInfo confirmation(UpgradeConfirmation confirmation) {
        return new UpgradeInfo(UpgradeInfoType.CONFIRMATION, null, NO_UPLOAD, confirmation);
    }

    private final UpgradeState state;
    private final double uploadProgress;
    private final UpgradeInfoType type;
    private final UpgradeConfirmation confirmation;

    /**
     * Kept private so that type and payload can only be paired through the factories.
     */
    private UpgradeInfo(UpgradeInfoType type, UpgradeState state, double uploadProgress,
                        UpgradeConfirmation confirmation) {
        this.state = state;
        this.uploadProgress = uploadProgress;
        this.type = type;
        this.confirmation = confirmation;
    }

    public UpgradeState getState() {
        return state;
    }

    public double getUploadProgress() {
        return uploadProgress;
    }

    public UpgradeInfoType getType() {
        return type;
    }

    public UpgradeConfirmation getConfirmation() {
        return confirmation;
    }
}
