// Stand-in for ANCState of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data;

/**
 * Stand-in (Qualcomm GAIA client core): ANC on/off as read from a device byte.
 */
public enum ANCState {
    DISABLE(0), ENABLE(1);

    private final int value;

    ANCState(int value) {
        this.value = value;
    }

    /** @return the state for the byte, or null for a value that is no state. */
    public static ANCState valueOf(int value) {
        for (ANCState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return null;
    }
}
