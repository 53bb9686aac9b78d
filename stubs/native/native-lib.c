/*
 * Stand-in for libnative-lib, loaded by com.zalmefen.getaways.utils.CLibController (Kotlin): each
 * native returns the setting "native_lib.<method>" (see settings.c).
 */
#include "settings.h"

#define LIB "native_lib"
#define CLS com_zalmefen_getaways_utils_CLibController
#define N(c, m, ...) STUB_NATIVE(c, m, ##__VA_ARGS__)

N(CLS, stringFromJNI)
N(CLS, getBaseUrlOnline, jstring variant)
N(CLS, getBundleUrlOnline, jstring variant)
N(CLS, getX)
N(CLS, getCR)
N(CLS, getUP, jstring key)
N(CLS, getU, jstring key)
N(CLS, hide, jstring key, jstring value)
N(CLS, getApiVersion, jstring variant)
