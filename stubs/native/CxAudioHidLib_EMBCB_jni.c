/*
 * Stand-in for libCxAudioHidLib_EMBCB_jni.so, the Conexant USB HID firmware library used by
 * com.obdelix.FirmwareUpdate. It reaches no chip: connecting and claiming the HID interface fail,
 * nothing is downloaded, every read answers "unknown" (0 or null).
 */
#include <jni.h>

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_obdelix_FirmwareUpdate_##name

FN(void, native_1init)(JNIEnv *env, jclass cls) {}
FN(jint, native_1connect)(JNIEnv *env, jclass cls, jint fd) { return 0; }
FN(void, native_1disconnect)(JNIEnv *env, jclass cls) {}
FN(jint, native_1ClaimHidInterface)(JNIEnv *env, jclass cls) { return -1; }
FN(jint, native_1ReleaseHidInterface)(JNIEnv *env, jclass cls) { return 0; }
FN(jint, native_1FirmwareDetect)(JNIEnv *env, jclass cls, jstring path) { return 0; }
FN(jint, native_1DisableAudioInterface)(JNIEnv *env, jclass cls) { return 0; }
FN(jint, native_1download)(JNIEnv *env, jclass cls, jstring ihx, jint writeFlag) { return -1; }
FN(jint, native_1GetProgressPerCent)(JNIEnv *env, jclass cls) { return 0; }
FN(jstring, native_1GetProductString)(JNIEnv *env, jclass cls) { return NULL; }
FN(jstring, native_1GetManufacturerString)(JNIEnv *env, jclass cls) { return NULL; }
FN(jstring, native_1GetSerialNumberString)(JNIEnv *env, jclass cls) { return NULL; }
FN(jstring, native_1GetPatchVersionString)(JNIEnv *env, jclass cls) { return NULL; }
FN(jstring, native_1GetFirmwareVersionString)(JNIEnv *env, jclass cls) { return NULL; }
FN(jstring, native_1GetFirmwareInfoString)(JNIEnv *env, jclass cls) { return NULL; }
FN(jint, native_1GetChipCode)(JNIEnv *env, jclass cls) { return 0; }
FN(jstring, native_1EepromGetSize)(JNIEnv *env, jclass cls) { return NULL; }
FN(jint, native_1DeviceReset)(JNIEnv *env, jclass cls) { return 0; }
FN(jint, native_1IsSupportAudioInterface)(JNIEnv *env, jclass cls) { return 0; }
FN(jint, native_1GetVendorID)(JNIEnv *env, jclass cls) { return 0; }
FN(jint, native_1GetProductID)(JNIEnv *env, jclass cls) { return 0; }
