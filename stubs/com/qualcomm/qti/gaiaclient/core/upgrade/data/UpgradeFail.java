// Stand-in for UpgradeFail of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

import java.util.Locale;

/**
 * Stand-in (Qualcomm GAIA client core): an upgrade failure, with the device's error code when
 * the device reported it.
 */
public class UpgradeFail {

    private static final int NO_CODE = -1;

    private final UpgradeErrorStatus status;
    private final int deviceErrorCode;

    public UpgradeFail(UpgradeErrorStatus status) {
        this(status, NO_CODE);
    }

    public UpgradeFail(UpgradeErrorStatus status, int deviceErrorCode) {
        this.status = status;
        this.deviceErrorCode = deviceErrorCode;
    }

    public String getMessage() {
        switch (status) {
            case GAIA_INITIALISATION_ERROR:
                return "Setting up the device to upgrade mode failed.";
            case RECONNECTION_ERROR:
                return "Reconnecting to the device failed.";
            case FILE_ERROR:
                return "The upgrade file could not be read.";
            case UPGRADE_PROCESS_ERROR:
            default:
                return deviceErrorCode == NO_CODE ? "Upgrade failed due to a process error."
                        : String.format(Locale.ROOT, "The device reported the upgrade error 0x%04X.", deviceErrorCode);
        }
    }
}
