package com.midetor.spplibrary.v3upgrade;

/**
 * The two type bits of a GAIA v3 command word.
 */
public enum PacketType {
    COMMAND(0), NOTIFICATION(1), RESPONSE(2), ERROR(3);

    private final int value;

    PacketType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PacketType valueOf(int value) {
        for (PacketType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        // Gives null for values outside 0 to 3, unlike Feature and Reason, which have a fallback.
        return null;
    }
}
