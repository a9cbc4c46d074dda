/*
 * Encrypts bytes with DES in CBC mode with PKCS5 padding and returns the ciphertext as Base64
 * text. encryptText uses the IV constant as both the key and the initialization vector, and
 * encodes the text with the platform's default charset.
 */
package com.elmetra.cauth.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtils {
    private static final String IV = "YOUR_KEY";

    public static String encryptText(String value)
            throws Exception {
        return encrypt(IV, value.getBytes());
    }

    public static String encrypt(String key, byte[] input) throws Exception {
        try {
            // DESKeySpec reads the first 8 bytes of the key and throws if there are fewer. For DES
            // the IV must also be 8 bytes.
            DESKeySpec keySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secureKey = keyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(IV.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, secureKey, iv);

            // Padding rounds up to a multiple of 8: a 34-byte signature input becomes 40 bytes,
            // which Base64 turns into 56 characters.
            byte[] encryptedData = cipher.doFinal(input);
            return Base64.encode(encryptedData, 0, encryptedData.length);
        } catch (Exception e) {
            // Any failure is rethrown wrapped in a plain Exception.
            throw new Exception(e);
        }
    }
}
