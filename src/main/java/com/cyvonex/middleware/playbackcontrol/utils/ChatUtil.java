/*
 * Chat text helpers: checkIgnore flags messages that contain either of the fixed notice sentences,
 * and changeLessContent cuts long messages down to a bounded preview.
 */
package com.cyvonex.middleware.playbackcontrol.utils;

import android.text.TextUtils;

public class ChatUtil {

    /**
     * Longest content kept as is; longer content keeps this many characters and gains "...".
     */
    private static final int CHAT_CONTENT_MAX = 256;
    private static final String[] IGNORE_CONTENT_LIST = {
            "Your student is currently taking class via our mobile app. They can receive messages but can not reply to you",
            "Your student is current taking classes via our mobile app so they won't be able to use the classroom chat function at this time"
    };

    /**
     * 检查聊天消息是否忽略
     */
    public static boolean checkIgnore(String content) {
        // Null or empty content is never ignored.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        for (String ignore : IGNORE_CONTENT_LIST) {
            if (content.contains(ignore)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 简介消息内容
     */
    public static String changeLessContent(String content) {
        // Example: 300 characters become the first 256 plus "...", 259 in all; exactly 256
        // characters, empty or null content is returned unchanged.
        if (!TextUtils.isEmpty(content) && content.length() > CHAT_CONTENT_MAX) {
            return content.substring(0, CHAT_CONTENT_MAX) + "...";
        }
        return content;
    }
}
