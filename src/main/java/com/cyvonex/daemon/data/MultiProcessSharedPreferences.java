package com.cyvonex.daemon.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences that every process of the app reads afresh (the watch and transmit processes read
 * what the main process writes).
 */
public class MultiProcessSharedPreferences {
    private final SharedPreferences preferences;

    @SuppressWarnings("deprecation")
    public MultiProcessSharedPreferences(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }
}
