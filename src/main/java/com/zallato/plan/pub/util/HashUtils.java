/*
 * Computes a SHA-256 digest of a string's UTF-8 bytes and returns it as hex via HexUtils.toHex.
 * One MessageDigest is shared by all calls, so sha256 is synchronized, and any failure returns "".
 */
package com.zallato.plan.pub.util;

import java.security.MessageDigest;

/**
 * 散列工具类
 */
public class HashUtils {

    private static MessageDigest digest;

    static {
        try {
            digest = MessageDigest.getInstance("SHA-256");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized String sha256(String str) {
        try {
            return HexUtils.toHex(digest.digest(str.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
