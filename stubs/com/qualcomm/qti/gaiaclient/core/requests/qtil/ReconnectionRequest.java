package com.qualcomm.qti.gaiaclient.core.requests.qtil;

/**
 * Stand-in (Qualcomm GAIA client core): opens the GAIA link again to the last device.
 */
public class ReconnectionRequest extends ConnectionRequest {

    public ReconnectionRequest() {
        super(null, null);
    }
}
