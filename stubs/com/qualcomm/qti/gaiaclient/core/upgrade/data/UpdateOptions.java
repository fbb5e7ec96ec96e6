// Stand-in for UpdateOptions of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

/**
 * Stand-in (Qualcomm GAIA client core): how the file is uploaded. The project only ever passes
 * false; the flag's meaning here: true waits for the device's answer to each data packet before
 * sending the next one, false sends the requested bytes back to back.
 */
public class UpdateOptions {

    private final boolean acknowledged;

    public UpdateOptions(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
