package com.zalmefen.connect.comunicationutils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC encryption of the API parameters and replies, Base64 encoded. Key and IV come from the
 * settings "api.key" / "api.iv" (system property, else environment variable API_KEY / API_IV).
 * Without them, or with a value AES does not accept, encryption is unavailable and both methods
 * return null, which the request classes read as "send or parse the plain text".
 */
public class ApisEncryptionUtils {

    private static ApisEncryptionUtils instance;

    private ApisEncryptionUtils() {
        super();
    }

    public static ApisEncryptionUtils getInstance() {
        if (instance == null) {
            instance = new ApisEncryptionUtils();
        }
        return instance;
    }

    public String encryptString(String dataToEncrypt) {
        try {
            byte[] encrypted = getCipher(Cipher.ENCRYPT_MODE).doFinal(dataToEncrypt.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP: the result goes into form fields and URLs, where line breaks don't belong.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public String decryptString(String dataToDecrypt) {
        try {
            byte[] data = Base64.decode(dataToDecrypt, Base64.DEFAULT);
            return new String(getCipher(Cipher.DECRYPT_MODE).doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher getCipher(int mode) throws Exception {
        String key = setting("api.key", "API_KEY");
        String iv = setting("api.iv", "API_IV");
        if (key == null || iv == null) {
            throw new IllegalStateException("API encryption is not configured");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    private static String setting(String property, String environment) {
        String value = System.getProperty(property);
        if (value == null || value.isEmpty()) {
            value = System.getenv(environment);
        }
        return value == null || value.isEmpty() ? null : value;
    }
}
