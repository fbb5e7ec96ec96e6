package com.midetor.spplibrary.v3upgrade;

/**
 * Status byte of a GAIA v3 error packet.
 */
public enum Reason {
    SUCCESS(0),
    FEATURE_NOT_SUPPORTED(1),
    COMMAND_NOT_SUPPORTED(2),
    NOT_AUTHENTICATED(3),
    INSUFFICIENT_RESOURCES(4),
    AUTHENTICATING(5),
    INVALID_PARAMETER(6),
    INCORRECT_STATE(7),
    IN_PROGRESS(8),
    UNKNOWN(-1);

    private final int value;

    Reason(int value) {
        this.value = value;
    }

    /**
     * Unknown status bytes give UNKNOWN, and so does -1 from ErrorPacket.getStatus on an empty
     * payload.
     */
    public static Reason valueOf(int value) {
        for (Reason reason : values()) {
            if (reason.value == value) {
                return reason;
            }
        }
        return UNKNOWN;
    }
}
