package com.midetor.spplibrary.v1v2info;

/**
 * Status byte of a GAIA v1/v2 acknowledgement.
 */
public enum V1V2ErrorStatus {
    /**
     * Each value is the byte V1V2Factory sends as the payload of an acknowledgement.
     */
    SUCCESS(0x00),
    NOT_SUPPORTED(0x01),
    NOT_AUTHENTICATED(0x02),
    INSUFFICIENT_RESOURCES(0x03),
    AUTHENTICATING(0x04),
    INVALID_PARAMETER(0x05),
    INCORRECT_STATE(0x06),
    IN_PROGRESS(0x07);

    private final int value;

    V1V2ErrorStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
