/*
 * Java front end to a native library that converts between EQ band parameters (EQBandParam) and
 * coefficient sets (CX2070xBandEQCoeffs) for a given sample rate and Q factor. Each converter
 * creates the output object, lets the native call fill it and returns it, or returns null when the
 * native code reports a nonzero result.
 */
package com.obdelix.cnxtusbcheadset;

import android.util.Log;

public class Eq2Coeff {
    private static final String TAG = Eq2Coeff.class.getSimpleName();

    static {
        // Runs once when the class is initialized, so the library is loaded and native_init has
        // run before any converter call. A missing library throws UnsatisfiedLinkError at that
        // first use.
        System.loadLibrary("cxaudiodsplib_embca_jni");
        native_init();
    }

    public CX2070xBandEQCoeffs CxAudioConvertEqParams2Coeffs(int sampleRate, EQBandParam eqParams, int Qfactor) {
        CX2070xBandEQCoeffs coeffs = new CX2070xBandEQCoeffs();
        int rc = native_cxaudio_convert_eqparams_2_coeffs(sampleRate, eqParams, coeffs, Qfactor);
        Log.d(TAG, "CxAudioConvertEqParams2Coeffs: convertRes= " + rc);
        if (rc != 0) {
            return null;
        }
        return coeffs;
    }

    public EQBandParam CxAudioConvertCoeffs2EqParams(int sampleRate, CX2070xBandEQCoeffs coeffs, int Qfactor) {
        EQBandParam eqParams = new EQBandParam();
        int rc = native_cxaudio_convert_coeffs_2_eqparams(sampleRate, coeffs, eqParams, Qfactor);
        Log.d(TAG, "CxAudioConvertCoeffs2EqParams: coeff2ParamConvertRes = " + rc);
        if (rc != 0) {
            return null;
        }
        return eqParams;
    }

    /**
     * The parameters are typed Object, so nothing at compile time checks the argument types; note
     * that the two native converters take the coefficient and parameter objects in opposite order.
     */
    private static final native int native_cxaudio_convert_coeffs_2_eqparams(int sampleRate,
                                                                             Object coeffs,
                                                                             Object eqParams,
                                                                             int QFactor);

    private static final native int native_cxaudio_convert_eqparams_2_coeffs(int sampleRate,
                                                                             Object eqParams,
                                                                             Object coeffs,
                                                                             int QFactor);

    private static final native void native_finalize();

    private static final native void native_init();
}
