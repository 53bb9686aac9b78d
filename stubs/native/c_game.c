/*
 * Stand-in for libc_game, loaded by com.zalmefen.connect.utils.CLibController: each native returns
 * the setting "c_game.<method>" (see settings.c). getCP returns that setting split at ','.
 */
#include <string.h>
#include "settings.h"

#define LIB "c_game"
#define CLS com_zalmefen_connect_utils_CLibController
#define N(c, m, ...) STUB_NATIVE(c, m, ##__VA_ARGS__)
#define KEYED(m) N(CLS, m, jstring key)

JNIEXPORT jobjectArray JNICALL Java_com_zalmefen_connect_utils_CLibController_getCP(JNIEnv *env, jobject self)
{
    jstring all = stub_setting(env, LIB, "getCP");
    const char *s = (*env)->GetStringUTFChars(env, all, NULL);
    char buf[4096];
    strncpy(buf, s, sizeof buf - 1);
    buf[sizeof buf - 1] = 0;
    (*env)->ReleaseStringUTFChars(env, all, s);
    int n = 0;
    char *parts[64];
    for (char *p = strtok(buf, ","); p && n < 64; p = strtok(NULL, ","))
        parts[n++] = p;
    jobjectArray out = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; i < n; i++)
        (*env)->SetObjectArrayElement(env, out, i, (*env)->NewStringUTF(env, parts[i]));
    return out;
}

N(CLS, hide, jstring text, jstring text1)
N(CLS, getX)
KEYED(getAF) KEYED(getAPKs) KEYED(getAPKp) KEYED(getBrazeKey) KEYED(getCR) KEYED(getBITK) KEYED(getBILK)
KEYED(getTRI) KEYED(getMK) KEYED(getDE) KEYED(getGCapKey) KEYED(getGTAKey) KEYED(getGFBI) KEYED(getFBI)
KEYED(getGPK) KEYED(getU) KEYED(getUP) KEYED(getGamiAccessKey) KEYED(getHermezKey) KEYED(getMessagingUrl)
KEYED(getAnalyticsUrl) KEYED(getCuckooApiKey) KEYED(getRedemptionHistoryUrl) KEYED(getBaseUrlOfline)
KEYED(getBaseUrlCuckoo) KEYED(getBundleUrlOnline) KEYED(getBaseUrlOnline) KEYED(getBaseUrlGetAways)
KEYED(getBundleUrlOffline) KEYED(getGamiU) KEYED(getGamiUP)
