/*
 * Encrypts bytes with RSA/ECB/PKCS1Padding using a key given as Base64 PKCS#8 text, building a new
 * Cipher on every call. Any failure, from decoding the key to doFinal, is printed and yields an
 * empty array.
 */
package com.zallato.plan.pub.util;

import android.support.annotation.Nullable;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密工具类
 */
public class RsaUtils {

    @Nullable
    private static Cipher getCipher(String key) {
        Cipher cipher = null;
        try {
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(CryptoUtil.decodeBase64(key));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PrivateKey privateKey = keyFactory.generatePrivate(spec);
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cipher;
    }

    public static byte[] encrypt(byte[] data, String key) {
        try {
            Cipher cipher = getCipher(key);
            if (cipher != null) {
                // PKCS#1 padding limits input to the key size in bytes minus 11, so a 2048-bit key
                // accepts up to 245 bytes; longer data fails here and returns the empty array.
                return cipher.doFinal(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[]{};
    }
}
