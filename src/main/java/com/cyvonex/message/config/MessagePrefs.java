package com.cyvonex.message.config;

import android.content.Context;

import com.cyvonex.persistence.sp.SPBase;
import com.cyvonex.persistence.sp.SPConfig;

/**
 * Announcement preferences: the timestamp of the newest announcement already fetched, kept per
 * teacher and category under the key suffix "teacherId_category".
 */
public class MessagePrefs extends SPBase {
    private static MessagePrefs instance;

    public static final String TABLE_NAME = "config";

    public final SPConfig config = longConfig("announcement_last_time_", 0L);

    private MessagePrefs(Context context) {
        super(context);
    }

    public static MessagePrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (MessagePrefs.class) {
                if (instance == null) {
                    instance = new MessagePrefs(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected String getName() {
        return TABLE_NAME;
    }

    @Override
    protected int getSuffixIndex() {
        return -1;
    }
}
