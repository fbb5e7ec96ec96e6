// Stand-in for DeviceInfo of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.data;

/**
 * Stand-in (Qualcomm GAIA client core, with the project's Pearl members): which device value a
 * device-information publication carries.
 */
public enum DeviceInfo {
    PEARL_FW, PEARL_BATTERY, PEARL_CONNECT
}
