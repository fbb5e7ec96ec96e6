// Stand-in for StreamAnalyserFactory of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.bluetooth.analyser;

/**
 * Stand-in (Qualcomm GAIA client core): builds the analyser for a framing.
 */
public final class StreamAnalyserFactory {

    private StreamAnalyserFactory() {
    }

    public static StreamAnalyser buildDataAnalyser(StreamAnalyserType type) {
        switch (type) {
            case GAIA:
            default:
                return new GaiaStreamAnalyser();
        }
    }
}
