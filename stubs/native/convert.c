/*
 * Stand-in for libconvert.so, the audio transcoder used by
 * com.dalravik.android.common.media.lib.FFAudioConvertTool. It converts nothing: "transcoding"
 * copies the input file's bytes to the output file on a thread of its own, reporting start,
 * progress (0-100) and completion (with the bytes copied, having no duration), or stop and error,
 * through FFAudioConvertTool's callbacks. The transfer file is made the same way: a copy of the
 * source named as the output with the extension .rtk, beside it; its path is returned.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_dalravik_android_common_media_lib_FFAudioConvertTool_##name

/* TranscodingError */
#define DECODE_ERROR 1
#define WRITE_FILE_ERROR 3

static JavaVM *vm;
static jobject tool;
static jmethodID on_start, on_progress, on_stop, on_completed, on_error;
static FILE *in, *out;
static pthread_t worker;
static volatile int state, stop_asked; /* state: 0 idle, 1 transcoding */
static int joinable;

static void close_files(void) {
    if (in) fclose(in);
    if (out) fclose(out);
    in = out = NULL;
}

static void finish_worker(JNIEnv *env) {
    if (joinable) {
        stop_asked = 1;
        pthread_join(worker, NULL);
        joinable = 0;
    }
    if (tool) {
        (*env)->DeleteGlobalRef(env, tool);
        tool = NULL;
    }
}

/* Calls one of FFAudioConvertTool's callbacks; an exception it throws is printed and cleared. */
static void report(JNIEnv *env, jmethodID method, ...) {
    va_list args;
    va_start(args, method);
    (*env)->CallVoidMethodV(env, tool, method, args);
    va_end(args);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionDescribe(env);
}

/* Copies in to out (reporting progress when env is given); 0 when done, 1 when stopped, else a TranscodingError. */
static int copy(FILE *src, FILE *dst, long total, JNIEnv *env) {
    char buf[65536];
    long done = 0;
    int percent = -1;
    size_t n;
    while ((n = fread(buf, 1, sizeof buf, src)) > 0) {
        if (env && stop_asked) return 1;
        if (fwrite(buf, 1, n, dst) != n) return WRITE_FILE_ERROR;
        done += (long) n;
        int p = total > 0 ? (int) (done * 100 / total) : 100;
        if (env && p != percent) {
            percent = p;
            report(env, on_progress, p);
        }
    }
    if (ferror(src)) return DECODE_ERROR;
    return fflush(dst) == 0 ? 0 : WRITE_FILE_ERROR;
}

static long size_of(FILE *f) {
    long size = fseek(f, 0, SEEK_END) == 0 ? ftell(f) : -1;
    rewind(f);
    return size;
}

static void *transcode(void *unused) {
    JNIEnv *env;
    (*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
    report(env, on_start);
    long total = size_of(in);
    int result = copy(in, out, total, env);
    close_files();
    state = 0;
    if (result == 0) {
        report(env, on_completed, (jlong) total);
    } else if (result == 1) {
        report(env, on_stop);
    } else {
        report(env, on_error, result);
    }
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

static FILE *open_path(JNIEnv *env, jstring path, const char *mode) {
    if (path == NULL) return NULL;
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, mode);
    (*env)->ReleaseStringUTFChars(env, path, p);
    return f;
}

FN(jboolean, native_1init)(JNIEnv *env, jobject self) {
    return (*env)->GetJavaVM(env, &vm) == 0;
}

FN(jboolean, native_1open_1input_1file)(JNIEnv *env, jobject self, jstring path) {
    if (state) return JNI_FALSE;
    if (in) fclose(in);
    in = open_path(env, path, "rb");
    return in != NULL;
}

FN(jboolean, native_1open_1output_1file)(JNIEnv *env, jobject self, jstring path) {
    if (state) return JNI_FALSE;
    if (out) fclose(out);
    out = open_path(env, path, "wb");
    return out != NULL;
}

FN(jboolean, native_1start_1transcoding)(JNIEnv *env, jobject self) {
    if (state || !in || !out || !vm) return JNI_FALSE;
    finish_worker(env);
    jclass type = (*env)->GetObjectClass(env, self);
    on_start = (*env)->GetMethodID(env, type, "onTranscodingStart", "()V");
    on_progress = (*env)->GetMethodID(env, type, "onTranscodingProgressChanged", "(I)V");
    on_stop = (*env)->GetMethodID(env, type, "onTranscodingStop", "()V");
    on_completed = (*env)->GetMethodID(env, type, "onTranscodingCompleted", "(J)V");
    on_error = (*env)->GetMethodID(env, type, "onTranscodingError", "(I)V");
    tool = (*env)->NewGlobalRef(env, self);
    stop_asked = 0;
    state = 1;
    if (pthread_create(&worker, NULL, transcode, NULL) != 0) {
        state = 0;
        return JNI_FALSE;
    }
    joinable = 1;
    return JNI_TRUE;
}

FN(jboolean, native_1stop_1transcoding)(JNIEnv *env, jobject self) {
    stop_asked = 1;
    return JNI_TRUE;
}

FN(jstring, native_1generate_1transfer_1file)(JNIEnv *env, jobject self, jstring src, jstring des) {
    if (src == NULL || des == NULL) return NULL;
    const char *d = (*env)->GetStringUTFChars(env, des, NULL);
    size_t len = strlen(d);
    char *name = malloc(len + 5);
    strcpy(name, d);
    (*env)->ReleaseStringUTFChars(env, des, d);
    char *dot = strrchr(name, '.');
    if (dot && !strchr(dot, '/')) *dot = '\0';
    strcat(name, ".rtk");
    FILE *from = open_path(env, src, "rb");
    FILE *to = from ? fopen(name, "wb") : NULL;
    int ok = to && copy(from, to, 0, NULL) == 0;
    if (from) fclose(from);
    if (to && fclose(to) != 0) ok = 0;
    jstring result = ok ? (*env)->NewStringUTF(env, name) : NULL;
    free(name);
    return result;
}

FN(jint, native_1get_1transcoding_1state)(JNIEnv *env, jobject self) { return state; }

FN(void, native_1destroy)(JNIEnv *env, jobject self) {
    finish_worker(env);
    close_files();
}
