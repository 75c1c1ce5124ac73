/*
 * Turns a string into a 32-character lowercase hex MD5 digest; BaseTask uses it to build file
 * names.
 */
package com.cyvonex.recruit.activity.interview.download.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Util {
    /**
     * 计算Md5加密串
     */
    public static String md5(String string) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            // Signum 1 keeps the number positive, and %032x pads with leading zeros, so digests
            // that begin with zero bytes still give 32 characters.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            return String.format("%032x", bigInt);// 使用16进制字符串来表示
        } catch (Exception e) {
        }
        // If the digest cannot be computed, the input string is returned unchanged.
        return string;
    }
}
