/*
 * Package-private holder for gating tuning values, with no behaviour of its own.
 */
package com.obdelix.cnxtusbcheadset;

public class Gating {
   float msf_b4;
   int msf_min_bin_gating;
   int msf_max_bin_gating;
   float msf_gating_sens;
   float msf_vad_gain_gating;
   float msf_alpha_mask;
   float msf_min_gating;
   float msf_min_bias_gain;
}
