/*
 * Declares functions implemented in the native-lib library and exposes one shared instance to call
 * them through. The companion's initializer loads the library and then creates that instance, so
 * native symbols are bound before any call made through instance.
 */
package com.zalmefen.getaways.utils

/**
 * Native methods implemented by the 'native-lib' native library,
 * which is packaged with this application.
 */
class CLibController {

    external fun stringFromJNI(): String
    external fun getBaseUrlOnline(buildVarent: String): String
    external fun getBundleUrlOnline(buildVarent: String): String
    external fun getX(): String
    external fun getCR(): String
    external fun getUP(key: String): String
    external fun getU(key: String): String
    external fun hide(key: String, value: String): String
    external fun getApiVersion(buildVarent: String):String

    companion object {
        lateinit var instance: CLibController

        /**
         * If loadLibrary fails, the error is thrown while the class initializes, and instance is
         * never assigned.
         */
        init {
            System.loadLibrary("native-lib")
            instance = CLibController()
        }
    }
}
