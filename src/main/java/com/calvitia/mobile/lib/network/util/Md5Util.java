/*
 * Turns a string into its MD5 digest as a lower-case hex string, using one shared MessageDigest
 * guarded by a class lock.
 */
package com.calvitia.mobile.lib.network.util;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    private static String algorithm = "MD5";
    private static MessageDigest digest = null;

    static {
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static String md5(String str) throws IOException {
        // The lock keeps calls from mixing updates on the shared digest; digest() also resets it
        // for the next call.
        synchronized (Md5Util.class) {
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that charset.
            digest.update(str.getBytes());
            return toHex(digest.digest());
        }
    }

    private final static byte[] HEX_CHARS = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    private static String toHex(byte[] data) {
        // BigInteger(1, data) reads the bytes as a positive number, and %032x pads to 32
        // lower-case hex digits; for example, a digest starting with 0x0A keeps its leading zero.
        String result = String.format("%032x", new BigInteger(1, data));
        return result;
    }

}
