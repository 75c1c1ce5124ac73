package com.cyvonex.persistence.sp;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Values kept under plain keys in the app's default preferences.
 */
public class SharedPreferenceHelper {

    private SharedPreferenceHelper() {
    }

    public static void putLong(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
    }
}
