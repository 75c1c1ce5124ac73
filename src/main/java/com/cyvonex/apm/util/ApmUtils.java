/*
 * Small helpers for ids, user id encoding and payload size checks.
 */
package com.cyvonex.apm.util;

import android.text.TextUtils;

import java.util.UUID;

public class ApmUtils {
    public static String generateId() {
        // A random UUID without its four hyphens, which leaves 32 hex characters.
        return (UUID.randomUUID().toString()).replaceAll("-", "");
    }

    /**
     * userId  转16进制
     *
     * @param userId
     * @return
     */
    public static String toHexId(String userId) {
        if (TextUtils.isEmpty(userId)) return "00000000";
        try {
            // For example "255" gives "ff"; text that is not a long, or overflows one, gives
            // "00000000".
            long id = Long.parseLong(userId);
            return Long.toHexString(id);
        } catch (Exception e) {
            return "00000000";
        }
    }

    /**
     * 内容非空且不超过2KB（2048字节）时返回true
     *
     * @param content String
     */
    public static boolean isWithinSizeLimit(String content) {
        if (TextUtils.isEmpty(content)) return false;
        // Counts bytes in the default charset, so a multi-byte character uses more of the
        // 2048-byte limit than one.
        int size = content.getBytes().length;
        return size <= 2 * 1024;
    }


}
