// Stand-in for Reason of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.data;

import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3ErrorStatus;

/**
 * Stand-in for the Reason of Qualcomm's GAIA client core: why a packet or a request failed.
 */
public enum Reason {
    NOT_SUPPORTED,
    NOT_AUTHENTICATED,
    INSUFFICIENT_RESOURCES,
    IN_PROGRESS,
    INVALID_PARAMETER,
    INCORRECT_STATE,
    FEATURE_SPECIFIC,
    NOT_CONNECTED,
    UNKNOWN;

    public static Reason valueOf(V3ErrorStatus status) {
        if (status == null) {
            return UNKNOWN;
        }
        switch (status) {
            case FEATURE_NOT_SUPPORTED:
            case COMMAND_NOT_SUPPORTED:
                return NOT_SUPPORTED;
            case NOT_AUTHENTICATED:
            case AUTHENTICATING:
                return NOT_AUTHENTICATED;
            case INSUFFICIENT_RESOURCES:
                return INSUFFICIENT_RESOURCES;
            case INVALID_PARAMETER:
                return INVALID_PARAMETER;
            case INCORRECT_STATE:
                return INCORRECT_STATE;
            case IN_PROGRESS:
                return IN_PROGRESS;
            case FEATURE_SPECIFIC:
                return FEATURE_SPECIFIC;
            default:
                return UNKNOWN;
        }
    }
}
