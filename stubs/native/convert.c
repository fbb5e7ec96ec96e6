/*
 * Stand-in for libconvert.so, the audio transcoder used by
 * com.dalravik.android.common.media.lib.FFAudioConvertTool. It initialises but transcodes nothing:
 * no file opens, no transcoding starts, no transfer file is made, the state stays 0.
 */
#include <jni.h>

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_dalravik_android_common_media_lib_FFAudioConvertTool_##name

FN(jboolean, native_1init)(JNIEnv *env, jobject self) { return JNI_TRUE; }
FN(jboolean, native_1open_1input_1file)(JNIEnv *env, jobject self, jstring path) { return JNI_FALSE; }
FN(jboolean, native_1open_1output_1file)(JNIEnv *env, jobject self, jstring path) { return JNI_FALSE; }
FN(jboolean, native_1start_1transcoding)(JNIEnv *env, jobject self) { return JNI_FALSE; }
FN(jboolean, native_1stop_1transcoding)(JNIEnv *env, jobject self) { return JNI_TRUE; }
FN(jstring, native_1generate_1transfer_1file)(JNIEnv *env, jobject self, jstring src, jstring des) { return NULL; }
FN(jint, native_1get_1transcoding_1state)(JNIEnv *env, jobject self) { return 0; }
FN(void, native_1destroy)(JNIEnv *env, jobject self) {}
