/*
 * Package-private holder for sensitivity tuning values, with no behaviour of its own.
 */
package com.obdelix.cnxtusbcheadset;

public class Sensitivity {
    int min_bin;
    int max_bin;
    float ILD_thresh;
    int hangover;
    float erle_threshold;
    float speech_SNR_thresh;
    float smoothUp;
    float smoothDown;

}
