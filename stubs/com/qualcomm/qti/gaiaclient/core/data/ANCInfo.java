// Stand-in for ANCInfo of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.data;

/**
 * Stand-in (Qualcomm GAIA client core, with the project's Pearl members): which ANC value a
 * publication or a set request is about.
 */
public enum ANCInfo {
    ANC_STATE, PEARL_ANC, PEARL_AMB, PEARL_CLOSE
}
