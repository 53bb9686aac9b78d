package com.zalmefen.connect.utils;

/**
 * Values handed over by the native library are used as they come: nothing is decoded here.
 */
public class XOREncryption {

	public static String decryptFromCKey(String value) {
		return value;
	}
}
