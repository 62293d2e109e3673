/*
 * Stand-in for libcx, the native library behind com.welbedex.io.util.NetData.
 * wrap() turns text into Base64 of its UTF-8 bytes and parse() turns it back; parse() throws
 * java.lang.IllegalArgumentException for text that is not Base64. The backend stand-in
 * (stubs/java/backend) encodes and decodes with the same scheme.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static jstring utf8_string(JNIEnv *env, const char *bytes, size_t len) {
    /* Built through new String(byte[], "UTF-8"): NewStringUTF reads modified UTF-8 only. */
    jbyteArray array = (*env)->NewByteArray(env, (jsize) len);
    (*env)->SetByteArrayRegion(env, array, 0, (jsize) len, (const jbyte *) bytes);
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V");
    return (jstring) (*env)->NewObject(env, cls, ctor, array, (*env)->NewStringUTF(env, "UTF-8"));
}

static jbyteArray utf8_bytes(JNIEnv *env, jstring text) {
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID getBytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    return (jbyteArray) (*env)->CallObjectMethod(env, text, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
}

static int throw_illegal(JNIEnv *env, const char *message) {
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"), message);
    return 0;
}

static int b64_value(char c) {
    const char *p = c ? strchr(B64, c) : NULL;
    return p ? (int) (p - B64) : -1;
}

JNIEXPORT jstring JNICALL Java_com_welbedex_io_util_NetData_wrap(JNIEnv *env, jclass cls, jstring json) {
    if (json == NULL) {
        throw_illegal(env, "wrap: null text");
        return NULL;
    }
    jbyteArray array = utf8_bytes(env, json);
    jsize len = (*env)->GetArrayLength(env, array);
    unsigned char *in = malloc(len + 1);
    (*env)->GetByteArrayRegion(env, array, 0, len, (jbyte *) in);
    char *out = malloc((len + 2) / 3 * 4 + 1);
    size_t o = 0;
    for (jsize i = 0; i < len; i += 3) {
        unsigned int n = in[i] << 16 | (i + 1 < len ? in[i + 1] << 8 : 0) | (i + 2 < len ? in[i + 2] : 0);
        out[o++] = B64[n >> 18 & 63];
        out[o++] = B64[n >> 12 & 63];
        out[o++] = i + 1 < len ? B64[n >> 6 & 63] : '=';
        out[o++] = i + 2 < len ? B64[n & 63] : '=';
    }
    jstring result = utf8_string(env, out, o);
    free(in);
    free(out);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_welbedex_io_util_NetData_parse(JNIEnv *env, jclass cls, jstring data) {
    if (data == NULL) {
        throw_illegal(env, "parse: null text");
        return NULL;
    }
    const char *in = (*env)->GetStringUTFChars(env, data, NULL);
    size_t len = strlen(in);
    if (len % 4 != 0) {
        (*env)->ReleaseStringUTFChars(env, data, in);
        throw_illegal(env, "parse: length is not a multiple of 4");
        return NULL;
    }
    char *out = malloc(len / 4 * 3 + 1);
    size_t o = 0;
    for (size_t i = 0; i < len; i += 4) {
        int pad = (in[i + 2] == '=') + (in[i + 3] == '=');
        int a = b64_value(in[i]), b = b64_value(in[i + 1]);
        int c = in[i + 2] == '=' ? 0 : b64_value(in[i + 2]);
        int d = in[i + 3] == '=' ? 0 : b64_value(in[i + 3]);
        if (a < 0 || b < 0 || c < 0 || d < 0 || (pad > 0 && i + 4 != len) || (in[i + 2] == '=' && in[i + 3] != '=')) {
            free(out);
            (*env)->ReleaseStringUTFChars(env, data, in);
            throw_illegal(env, "parse: not Base64 text");
            return NULL;
        }
        unsigned int n = a << 18 | b << 12 | c << 6 | d;
        out[o++] = (char) (n >> 16 & 255);
        if (pad < 2) out[o++] = (char) (n >> 8 & 255);
        if (pad < 1) out[o++] = (char) (n & 255);
    }
    (*env)->ReleaseStringUTFChars(env, data, in);
    jstring result = utf8_string(env, out, o);
    free(out);
    return result;
}
