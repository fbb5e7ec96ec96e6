package com.midetor.spplibrary.v3upgrade;

/**
 * The upgrade file could not be read.
 */
public class UpgradeException extends Exception {
    public UpgradeException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause so its stack trace is reported along with the
     * message.
     */
    public UpgradeException(String message, Throwable cause) {
        super(message, cause);
    }
}
