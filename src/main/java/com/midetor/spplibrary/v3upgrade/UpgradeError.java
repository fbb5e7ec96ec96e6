package com.midetor.spplibrary.v3upgrade;

import com.midetor.spplibrary.v1upgrade.UpgradeManager;

/**
 * An error of the GAIA v3 upgrade: one of UpgradeManager.ERROR_*, the device's own code for
 * ERROR_RECEIVED_ERROR_FROM_BOARD, and the exception for a file error.
 */
public class UpgradeError {
    private final int error;
    private final int boardCode;
    private final UpgradeException exception;

    /**
     * boardCode is read only for ERROR_RECEIVED_ERROR_FROM_BOARD; other errors can pass 0.
     */
    public UpgradeError(int error, int boardCode) {
        this.error = error;
        this.boardCode = boardCode;
        this.exception = null;
    }

    /**
     * A file exception is always ERROR_FILE, with no board code.
     */
    public UpgradeError(UpgradeException exception) {
        this.error = UpgradeManager.ERROR_FILE;
        this.boardCode = 0;
        this.exception = exception;
    }

    public int getError() {
        return error;
    }

    public UpgradeException getException() {
        return exception;
    }

    public String getString() {
        switch (error) {
            case UpgradeManager.ERROR_BOARD_NOT_READY:
                return "The device is not ready to upgrade.";
            case UpgradeManager.ERROR_WRONG_DATA_PARAMETER:
                return "The device sent a malformed upgrade packet.";
            case UpgradeManager.ERROR_RECEIVED_ERROR_FROM_BOARD:
                // Hex with no padding and in lower case, e.g. 10 gives 0xa.
                return "The device reported error 0x" + Integer.toHexString(boardCode) + ".";
            case UpgradeManager.ERROR_ALREADY_UPGRADING:
                return "An upgrade is already running.";
            case UpgradeManager.ERROR_FILE:
                // An error made through the int constructor has no exception, so the fixed text is
                // used.
                return exception != null ? exception.getMessage() : "The upgrade file is missing or empty.";
            case UpgradeManager.ERROR_WRONG_OFFSET:
                return "The device asked for bytes outside the file.";
            default:
                return "Upgrade error " + error;
        }
    }
}
