/*
 * Stand-in for libcxaudiodsplib_embca_jni.so, the Conexant EQ conversion library used by
 * com.obdelix.cnxtusbcheadset.Eq2Coeff. It converts nothing: both conversions answer -1, which
 * Eq2Coeff turns into null.
 */
#include <jni.h>

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_obdelix_cnxtusbcheadset_Eq2Coeff_##name

FN(jint, native_1cxaudio_1convert_1coeffs_12_1eqparams)(JNIEnv *env, jclass cls, jint sampleRate,
        jobject coeffs, jobject eqParams, jint qFactor) { return -1; }
FN(jint, native_1cxaudio_1convert_1eqparams_12_1coeffs)(JNIEnv *env, jclass cls, jint sampleRate,
        jobject eqParams, jobject coeffs, jint qFactor) { return -1; }
FN(void, native_1init)(JNIEnv *env, jclass cls) {}
