/*
 * Plain holder of detection tuning values: float thresholds and smoothing, plus int hangover and
 * bin range.
 */
package com.obdelix.genericfeature;

public class Sensitivity {
    public float ILD_thresh;
    public float speech_SNR_thresh;
    public float smoothUp;
    public float smoothDown;
    public float erle_threshold;
    public int hangover;
    public int min_bin;
    public int max_bin;
}
