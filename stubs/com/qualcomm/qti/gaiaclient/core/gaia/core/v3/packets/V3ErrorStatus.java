// Stand-in for V3ErrorStatus of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets;

/**
 * Stand-in (Qualcomm GAIA client core): status byte of a GAIA v3 error packet. The low values
 * follow the GAIA status codes; values from 0x80 are defined by the feature (inferred).
 */
public enum V3ErrorStatus {
    FEATURE_NOT_SUPPORTED(0x00),
    COMMAND_NOT_SUPPORTED(0x01),
    NOT_AUTHENTICATED(0x02),
    INSUFFICIENT_RESOURCES(0x03),
    AUTHENTICATING(0x04),
    INVALID_PARAMETER(0x05),
    INCORRECT_STATE(0x06),
    IN_PROGRESS(0x07),
    FEATURE_SPECIFIC(0x80),
    UNKNOWN(-1);

    private final int value;

    V3ErrorStatus(int value) {
        this.value = value;
    }

    public static V3ErrorStatus valueOf(int value) {
        if (value >= FEATURE_SPECIFIC.value) {
            return FEATURE_SPECIFIC;
        }
        for (V3ErrorStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
