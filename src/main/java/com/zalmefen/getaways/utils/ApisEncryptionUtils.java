/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding, exchanging ciphertext as
 * Base64 text. A lazily created singleton holds one Cipher plus the key and IV specs, each built
 * on first use from a single key-material string split on "@". Both public methods re-initialize
 * the shared cipher in their own mode before every use, and any exception inside them makes them
 * return null instead of throwing.
 */
package com.zalmefen.getaways.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApisEncryptionUtils {

    private Cipher cipher;

    private SecretKeySpec keySpec;

    private IvParameterSpec ivSpec;

    private ApisEncryptionUtils() {
        super();
    }

    /**
     * If the provider lacks this transformation the exception is swallowed and null is returned,
     * so the caller's init throws and its catch turns that into a null result.
     */
    private Cipher getCipher() {
        if (cipher == null) {
            try {
                cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            } catch (NoSuchAlgorithmException | NoSuchPaddingException ignored) {}
        }
        return cipher;
    }

    private IvParameterSpec getIvSpec() {
        if (ivSpec == null) {
            String keyMaterial = getKeyMaterial();
            // The IV is the UTF-8 bytes of the text after the first "@"; Cipher.init rejects it
            // unless it is exactly 16 bytes, the AES block size.
            ivSpec = new IvParameterSpec(keyMaterial.split("@")[1].getBytes(StandardCharsets.UTF_8));
        }
        return ivSpec;
    }

    private SecretKeySpec getKeySpec() {
        if (keySpec == null) {
            String keyMaterial = getKeyMaterial();
            // The key is the text before the first "@" with its first three characters dropped;
            // its UTF-8 length must be 16, 24 or 32 bytes or init throws.
            keySpec = new SecretKeySpec(keyMaterial.split("@")[0].substring(3).getBytes(StandardCharsets.UTF_8), "AES");
        }
        return keySpec;
    }

    private static ApisEncryptionUtils instance;

    public static ApisEncryptionUtils getInstance() {
        if (instance == null) {
            instance = new ApisEncryptionUtils();
        }
        return instance;
    }

    public String decryptString(String dataToDecrypt) {
        try {
            // Init runs on every call because one cipher serves both directions; without it the
            // cipher would keep the mode of the previous call.
            getInstance().getCipher().init(Cipher.DECRYPT_MODE, getInstance().getKeySpec(), getInstance().getIvSpec());
            byte[] data = Base64.decode(dataToDecrypt, Base64.DEFAULT);
            byte[] decrypted = getInstance().getCipher().doFinal(data);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public String encryptString(String dataToEncrypt) {
        try {
            getInstance().getCipher().init(Cipher.ENCRYPT_MODE, getInstance().getKeySpec(), getInstance().getIvSpec());
            byte[] data = dataToEncrypt.getBytes(StandardCharsets.UTF_8);
            // Base64.DEFAULT inserts line breaks into long output; decryptString's decode with the
            // same flag accepts them.
            return Base64.encodeToString(getInstance().getCipher().doFinal(data), Base64.DEFAULT);
        } catch (Exception e) {
            return null;
        }
    }

    private String getKeyMaterial() {
        // Format: three-character prefix + key, then "@" and the IV
        return "ent<AES_KEY_PLACEHOLDER>@<AES_IV_PLACEHOLDER>";
    }

}
