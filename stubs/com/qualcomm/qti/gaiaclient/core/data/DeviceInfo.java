package com.qualcomm.qti.gaiaclient.core.data;

/**
 * Stand-in (Qualcomm GAIA client core, with the project's Pearl members): which device value a
 * device-information publication carries.
 */
public enum DeviceInfo {
    PEARL_FW, PEARL_BATTERY, PEARL_CONNECT
}
