// Part of the stand-in for Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets;

/**
 * Stand-in (Qualcomm GAIA client core): the 2-bit packet type of a GAIA v3 command word.
 */
public enum V3PacketType {
    COMMAND(0), NOTIFICATION(1), RESPONSE(2), ERROR(3);

    private final int value;

    V3PacketType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static V3PacketType valueOf(int value) {
        for (V3PacketType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
