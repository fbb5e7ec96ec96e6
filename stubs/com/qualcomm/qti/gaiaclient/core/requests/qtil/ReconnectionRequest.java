// Stand-in for ReconnectionRequest of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.requests.qtil;

/**
 * Stand-in (Qualcomm GAIA client core): opens the GAIA link again to the last device.
 */
public class ReconnectionRequest extends ConnectionRequest {

    public ReconnectionRequest() {
        super(null, null);
    }
}
