package com.zalmefen.getaways.utils

/**
 * Values handed over by the native library are used as they come: nothing is decoded here.
 */
object XOREncryption {

    @JvmStatic
    fun decryptFromCKey(value: String?): String? = value
}
