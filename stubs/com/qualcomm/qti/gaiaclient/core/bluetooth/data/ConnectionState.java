package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

/**
 * Stand-in (Qualcomm GAIA client core): state of the GAIA link.
 */
public enum ConnectionState {
    DISCONNECTED, CONNECTING, CONNECTED, DISCONNECTING
}
