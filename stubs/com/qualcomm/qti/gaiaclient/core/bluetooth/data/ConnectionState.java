// Stand-in for ConnectionState of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

/**
 * Stand-in (Qualcomm GAIA client core): state of the GAIA link.
 */
public enum ConnectionState {
    DISCONNECTED, CONNECTING, CONNECTED, DISCONNECTING
}
