/*
 * Plain mutable holder of tuning values in public fields; it is not Parcelable and has no methods,
 * so every field starts at Java's zero.
 */
package com.obdelix.genericfeature;

public class Aggressiveness {
    public int totalInitialUpdates;
    public float smoothNoiseInit;

    public float smoothNoise;
    public float smoothSpeechRTF1;
    public float smoothSpeechRTF2;
    public float masking_thresh;
    public float wnr_aggressiveness;
    public int max_bin_scale;
    public int min_bin_scale;
    public int force_noise_ch;
    public int dual_est;
    public int hop_size;
}
