// Stand-in for QTILFeature of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data;

/**
 * Stand-in (Qualcomm GAIA client core, with the project's own features): the GAIA v3 features of
 * the QTIL vendor (0x001D). The Pearl ids follow the project's MyVendorIDs (PEARL_*_FEATURE_ID);
 * the ANC tool id is not named anywhere in the project (inferred: the next free id).
 */
public enum QTILFeature {
    BASIC(0x00),
    UPGRADE(0x06),
    PEARL_ANC(0x07),
    PEARL_DEVICE(0x08),
    PEARL_EQ(0x09),
    PEARL_TOUCH(0x0A),
    ANC_TOOL(0x0B);

    private final int value;

    QTILFeature(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static QTILFeature valueOf(int value) {
        for (QTILFeature feature : values()) {
            if (feature.value == value) {
                return feature;
            }
        }
        return null;
    }
}
