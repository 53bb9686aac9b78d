/* Stand-in JNI libraries: see settings.c. */
#include <jni.h>

jstring stub_setting(JNIEnv *env, const char *lib, const char *method);

/* one native method returning the setting named after it; the arguments are not used */
#define STUB_NATIVE(cls, method, ...) \
    JNIEXPORT jstring JNICALL Java_##cls##_##method(JNIEnv *env, jobject self, ##__VA_ARGS__) \
    { return stub_setting(env, LIB, #method); }
