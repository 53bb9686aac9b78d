/*
 * Stand-in for the app's two missing JNI libraries (libc_game, libnative-lib): shared helper.
 * Every native method of the stand-ins returns a setting: the JVM system property
 * "<lib>.<method>" if set, else the environment variable "<LIB>_<METHOD>" (upper case, '-' as '_'),
 * else "". Base URLs are set to the local stand-in server (stubs/server) by the build and the README.
 * Nothing here holds or decodes the real libraries' values.
 */
#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include "settings.h"

jstring stub_setting(JNIEnv *env, const char *lib, const char *method)
{
    char name[256];
    snprintf(name, sizeof name, "%s.%s", lib, method);
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID gp = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring)(*env)->CallStaticObjectMethod(env, sys, gp, (*env)->NewStringUTF(env, name));
    if (value != NULL)
        return value;
    for (char *c = name; *c; c++)
        *c = (*c == '.' || *c == '-') ? '_' : (char)toupper((unsigned char)*c);
    const char *e = getenv(name);
    return (*env)->NewStringUTF(env, e ? e : "");
}
