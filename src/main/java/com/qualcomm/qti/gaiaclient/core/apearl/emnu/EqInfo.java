/*
 * Equalizer presets; PearlEqPlugin tags every EQ error with EQ_DEFAULT.
 */
package com.qualcomm.qti.gaiaclient.core.apearl.emnu;

public enum EqInfo {
    EQ_DEFAULT,
    EQ_ORIGINAL,
    EQ_BASS,
    EQ_3D,
    EQ_HIFI,
    EQ_CLASSICAL,
    EQ_VOICE,
    EQ_ROCK
}
