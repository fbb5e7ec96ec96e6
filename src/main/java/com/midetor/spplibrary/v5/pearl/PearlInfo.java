/*
 * Kinds of information passed to PearlInfoListener alongside raw bytes.
 */
package com.midetor.spplibrary.v5.pearl;

public enum PearlInfo {
    ANC_NOTIFY,
    ANC,
    AMB,
    OFF,
    DEVICE_NAME,
    DEVICE_BATTERY,
    DEVICE_CONNECT_STATE,
    DEVICE_FW,
    EQ,
    TOUCH
}
