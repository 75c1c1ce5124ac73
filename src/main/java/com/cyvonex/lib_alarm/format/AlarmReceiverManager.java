package com.cyvonex.lib_alarm.format;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while an alarm rings: register() when ringing starts, unregister() when it
 * ends. When the screen is turned off during ringing, the callers drop the wake lock and take it
 * again (stop()/start(), releaseLock()/acquireLock()), which turns the screen back on.
 */
public class AlarmReceiverManager {

    private static AlarmReceiverManager instance;

    private final PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private boolean registered;

    private AlarmReceiverManager(Context context) {
        powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
    }

    public static synchronized AlarmReceiverManager getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmReceiverManager(context);
        }
        return instance;
    }

    public synchronized void register() {
        registered = true;
        acquireLock();
    }

    public synchronized void unregister() {
        registered = false;
        releaseLock();
    }

    /**
     * Takes the lock again only while an alarm is registered.
     */
    public synchronized void start() {
        if (registered) {
            acquireLock();
        }
    }

    public synchronized void stop() {
        releaseLock();
    }

    @SuppressWarnings("deprecation")
    public synchronized void acquireLock() {
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "lib_alarm:ringing");
            wakeLock.acquire(10 * 60 * 1000L);
        }
    }

    public synchronized void releaseLock() {
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
    }
}
