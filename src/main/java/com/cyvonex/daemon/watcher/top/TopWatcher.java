package com.cyvonex.daemon.watcher.top;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Wakes the watch service again and again: an inexact repeating alarm starts it every interval.
 */
public class TopWatcher {
    private static Context appContext;

    public static void startWatcher(Context context, Class watchServiceClass, long intervalMs) {
        appContext = context.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent operation = PendingIntent.getService(appContext, 0, new Intent(appContext, watchServiceClass),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + intervalMs, intervalMs, operation);
    }

    public static void startWatcherService(Class watchServiceClass) {
        if (appContext != null) {
            try {
                appContext.startService(new Intent(appContext, watchServiceClass));
            } catch (RuntimeException ignored) {
                // refused in the background; the alarm tries again
            }
        }
    }
}
