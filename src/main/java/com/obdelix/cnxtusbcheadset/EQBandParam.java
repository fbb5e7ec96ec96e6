/*
 * Plain holder for one EQ band's frequency, gain, Q factor and flags, passed to and filled by the
 * native converter in Eq2Coeff, along with filter-type code constants.
 */
package com.obdelix.cnxtusbcheadset;

public class EQBandParam {

    public int Freq_Hz;
    public int Gain_dB;
    public int Qfactor;
    public int flags;

    public static final int EQ_PEAKING_FILTER = 0;
    public static final int EQ_LOW_SHELF_FILTER = 1;
    public static final int EQ_HIGH_SHELF_FILTER = 2;
    public static final int EQ_LOW_PASS_FILTER = 3;
    public static final int EQ_HIGH_PASS_FILTER = 4;
    public static final int EQ_UNKNOWN_FILTER = 15;
}
