/*
 * Bare holder of five int coefficients and a byte gain, with no channel, bank or Parcel support.
 */
package com.obdelix.cnxtusbcheadset;

public class CX2070xBandEQCoeffs {
        public int A0;
        public int A1;
        public int B0;
        public int B1;
        public int B2;
        public byte Gain;
}
