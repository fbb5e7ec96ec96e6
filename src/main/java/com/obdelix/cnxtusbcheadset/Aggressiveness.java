/*
 * Plain package-private holder of float and int tuning values, read and written directly by code
 * in this package.
 */
package com.obdelix.cnxtusbcheadset;

public class Aggressiveness {
        float wnr_aggressiveness;
        int force_noise_ch;
        int dual_est;
        float smoothNoise, smoothNoiseInit;
        float smoothSpeechRTF1, smoothSpeechRTF2, masking_thresh;
        int max_bin_scale, min_bin_scale;
        int hop_size;
        int totalInitialUpdates;
}
