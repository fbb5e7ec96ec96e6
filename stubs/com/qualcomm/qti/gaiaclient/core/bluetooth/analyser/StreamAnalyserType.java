// Stand-in for StreamAnalyserType of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.bluetooth.analyser;

/**
 * Stand-in (Qualcomm GAIA client core): the framings a link's byte stream can carry.
 */
public enum StreamAnalyserType {
    GAIA
}
