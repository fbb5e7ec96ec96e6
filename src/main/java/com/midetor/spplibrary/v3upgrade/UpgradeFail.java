/*
 * Describes one upgrade failure, either as a bare status category or as an UpgradeError, and turns
 * it into a readable message.
 */
package com.midetor.spplibrary.v3upgrade;

public class UpgradeFail {

    private final UpgradeErrorStatus status;

    private final UpgradeError error;

    public UpgradeFail(UpgradeErrorStatus status) {
        this.status = status;
        error = null;
    }

    /**
     * Forcing UPGRADE_PROCESS_ERROR here makes getMessage use the error's own text.
     */
    public UpgradeFail(UpgradeError error) {
        status = UpgradeErrorStatus.UPGRADE_PROCESS_ERROR;
        this.error = error;
    }

    public String getMessage() {
        switch (status) {
            case GAIA_INITIALISATION_ERROR:
                return "Setting up the device to upgrade mode failed.";
            case PACKET_ERROR:
                return "Packet error";
            case UPGRADE_PROCESS_ERROR:
                // The status-only constructor leaves error null, so that path falls back to the
                // generic process text.
                return error != null
                        ? error.getString()
                        : "Upgrade failed due to a process error.";
            case RECONNECTION_ERROR:
                return "Reconnecting to the device failed.";
            // FILE_ERROR has no case of its own and lands here.
            default:
                return "An error has occurred during the upgrade.";
        }
    }
}
