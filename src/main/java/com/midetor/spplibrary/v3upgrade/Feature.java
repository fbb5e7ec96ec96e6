package com.midetor.spplibrary.v3upgrade;

/**
 * GAIA v3 feature ids: the QTIL features (basic 0, ANC 2, voice UI 3, upgrade 6) and the headset's
 * own basic feature 0x10.
 */
public enum Feature {
    ALLY_PLUS_BASIC(0x10),
    BASIC(0x00),
    ANC(0x02),
    VOICE_UI(0x03),
    DFU(0x06),
    NOT_IMPLEMENTED(-1);

    private final int value;

    Feature(int value) {
        this.value = value;
    }

    /**
     * Narrowed to a byte, so NOT_IMPLEMENTED gives 0xFF.
     */
    public byte getValue() {
        return (byte) value;
    }

    public static Feature valueOf(int value) {
        for (Feature feature : values()) {
            if (feature.value == value) {
                return feature;
            }
        }
        // Unknown ids give NOT_IMPLEMENTED, never null.
        return NOT_IMPLEMENTED;
    }
}
