package com.elmetra.cauth.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.math.BigInteger;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.junit.Test;

/** The signature headers that the account service's requests carry (Gaea and Uranus). */
public class SignUtilsTest {

    @Test
    public void gaeaHeaderIsMd5OfUrlBodyTimestampAndVersion() throws Exception {
        String expected = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest("/login^{\"a\":1}^123^0".getBytes("UTF-8"))));
        assertEquals(expected, SignUtils.signHeaders(null, "/login", "{\"a\":1}", "123", "0"));
        // an empty body is signed as "0"
        assertEquals(SignUtils.signHeaders(null, "/login", "0", "123", "0"),
                SignUtils.signHeaders(null, "/login", "", "123", "0"));
        assertNotEquals(SignUtils.signHeaders(null, "/login", "x", "123", "0"),
                SignUtils.signHeaders(null, "/login", "", "123", "0"));
    }

    @Test
    public void uranusHeaderDecryptsToSignatureAndVersion() throws Exception {
        String signed = SignUtils.sign(null, "abcdef", "42");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("YOUR_KEY".getBytes())),
                new IvParameterSpec("YOUR_KEY".getBytes()));
        byte[] plain = cipher.doFinal(java.util.Base64.getDecoder().decode(signed));
        assertEquals("abcdef^42", new String(plain, "UTF-8"));
    }
}
