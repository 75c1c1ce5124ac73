/*
 * Keeps one process-wide object holding a fair lock, a volatile running flag and a Handler, which
 * package code reaches through the getters. The static helpers ask AlarmClockService for a
 * boot-time update or a logout clear. If starting that service throws IllegalStateException, they
 * schedule the matching AlarmClockJobService job on API 26 and up. Below 26 the failed request is
 * only logged.
 */
package com.cyvonex.lib_alarm.schedule;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.cyvonex.log.Logger;

import java.util.concurrent.locks.ReentrantLock;

public class AlarmClockTask {
    public static final String ACTION_ALARMS_UPDATED = "com.cyvonex.lib_alarm.schedule.AlarmClockService.ALARMS_UPDATED";

    private Context appContext;
    private Handler handler;

    /**
     * Fair lock handed out to callers through {@link #getLock()}.
     */
    private ReentrantLock lock = new ReentrantLock(true);

    /**
     * Volatile, so a flag written on one thread is seen by reads on any other thread.
     */
    private volatile boolean running = false;

    private static AlarmClockTask instance;

    private AlarmClockTask(Context appContext) {
        this.appContext = appContext;
        // The no-argument Handler binds to the Looper of the thread that makes the first
        // getInstance call, and it throws if that thread has no Looper.
        this.handler = new Handler();
    }

    /**
     * Only the first call's context is used, and it is reduced to the application context so no
     * Activity is held.
     */
    public static AlarmClockTask getInstance(Context context) {
        if (instance == null) {
            synchronized (AlarmClockTask.class) {
                if (instance == null) {
                    instance = new AlarmClockTask(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    ReentrantLock getLock() {
        return lock;
    }

    boolean isRunning() {
        return running;
    }

    void setRunning(boolean running) {
        this.running = running;
    }


    Handler getHandler() {
        return handler;
    }

    /**
     * An IllegalStateException here is what startService-style calls throw when the app may not
     * start a service from the background on API 26 and up.
     */
    public static void updateAlarmsForBooted(Context context) {
        try {
            AlarmClockService.requestBootedUpdate(context);
            Logger.info("AlarmClockTask", "service updateAlarmsForBooted");
        } catch (IllegalStateException e) {
            Logger.info("AlarmClockTask", "forgound service exception");
            if (Build.VERSION.SDK_INT >= 26) {
                AlarmClockJobService.scheduleBootJob(context);
                Logger.info("AlarmClockTask", "job updateAlarmsForBooted");
            }
        }
    }

    public static void updateAlarms(Context context) {
        try {
            AlarmClockService.requestLogoutClear(context);
        } catch (IllegalStateException e) {
            Logger.info("AlarmClockTask", "forgound service exception");
            if (Build.VERSION.SDK_INT >= 26) {
                AlarmClockJobService.scheduleLogoutJob(context);
            }
        }
    }

    /**
     * Cancels the job that the fallback in updateAlarms may have scheduled.
     */
    public static void ensureAlarmJobs(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            AlarmClockJobService.cancelLogoutJob(context);
        }
    }
}
