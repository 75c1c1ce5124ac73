package com.cyvonex.daemon.data;

import android.content.Context;

import com.cyvonex.lib_alarm.database.AlarmPreferences;

/**
 * Whether the keep-alive daemon may run: it is switched on, and there is something to keep the
 * app alive for (a logged-in teacher whose alarm data has been loaded).
 */
public class DaemonDataChecker {
    private static final String FILE = "daemon_config_multi";
    private static final String KEY_ENABLED = "daemon_enabled";

    public static boolean isDaemonEnabled(Context context) {
        return new MultiProcessSharedPreferences(context, FILE).getBoolean(KEY_ENABLED, false);
    }

    public static void setDaemonEnabled(Context context, boolean enabled) {
        new MultiProcessSharedPreferences(context, FILE).edit().putBoolean(KEY_ENABLED, enabled).commit();
    }

    public static boolean isDataValid(Context context) {
        return AlarmPreferences.isLoggedIn(context) && AlarmPreferences.isDataRefreshed(context);
    }

    public static boolean check(Context context) {
        return isDataValid(context);
    }

    public static boolean hasValidData(Context context) {
        return isDataValid(context);
    }
}
