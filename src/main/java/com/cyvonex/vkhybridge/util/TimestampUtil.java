/*
 * Appends current epoch milliseconds straight onto the URL, so any separator must already end it.
 */
package com.cyvonex.vkhybridge.util;

/**
 * 向H5提供时间戳
 */
public class TimestampUtil {

    /**
     * 向url中追加时间戳
     */
    public static String appendTimestamp(String url) {
        String timeStamp = String.valueOf(System.currentTimeMillis());
        return url + timeStamp;
    }
}
