/*
 * Hosts the ringing as an Android service. The wake receiver starts it with ACTION_DISPATCH_ALARM
 * and an alarm_id extra, and it passes that id to the shared AlarmDispatcher. On creation it
 * connects its schedule helper and registers a user-present receiver; onServiceBound re-runs
 * dispatch once the helper connects, which covers an id that arrived before binding. Bound clients
 * reach it through LocalBinder to stop the ring, stop the alarm or post a notification for a
 * marked alarm. onDestroy disconnects the helper and unregisters the receiver.
 */
package com.cyvonex.lib_alarm.ring;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.cyvonex.lib_alarm.AlarmConstants;
import com.cyvonex.lib_alarm.model.Alarm;
import com.cyvonex.lib_alarm.schedule.AlarmClockServiceHelper;
import com.cyvonex.lib_alarm.schedule.AlarmNotificationHelper;
import com.cyvonex.log.Logger;

public class AlarmRingingService extends Service implements AlarmClockServiceHelper.OnServiceBindListener {

    public static final String ACTION_DISPATCH_ALARM = "com.cyvonex.lib_alarm.ring.AlarmRingingService.DISPATCH_ALARM";

    public final String tag = getClass().getSimpleName();

    private final IBinder binder = new LocalBinder();
    private Handler handler;
    private AlarmClockServiceHelper scheduleHelper;
    AlarmDispatcher dispatcher;
    /**
     * Alarm last passed to markAlarm; the user-present receiver compares it with the dispatcher's
     * alarm.
     */
    private Alarm alarm;
    private AlarmCompletedListener completedListener;
    /**
     * Keeps registration and unregistration paired, since unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered;
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("alarm", "onCreate");
        scheduleHelper = new AlarmClockServiceHelper(this);
        scheduleHelper.setOnServiceBindListener(this);
        scheduleHelper.connect();
        // The dispatcher is a singleton; each new service hands it this context and its own
        // helper.
        dispatcher = AlarmDispatcher.getInstance(this, scheduleHelper);
        handler = new Handler();
        registerUserPresentReceiver();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_DISPATCH_ALARM.equals(intent.getAction())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d("alarm", "onStartCommand");
                // On O and later, a service started with startForegroundService must call
                // startForeground promptly. This placeholder uses ALARM_NOTIFICATION_ID, the id that
                // markAlarm, stopAlarm and the dispatcher post or cancel, so later notifications
                // replace it.
                startForeground(AlarmConstants.ALARM_NOTIFICATION_ID, AlarmNotificationHelper.getInstance(this).buildNotification(this, null, null));
            }
            // Runs on every Android version; a missing extra yields null, which makes the
            // dispatcher return early.
            dispatcher.dispatchAlarmById(intent.getStringExtra("alarm_id"));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Below O the intent came through startWakefulService, so its wake lock is
                // released here once dispatch has been handed off.
                AlarmWakeReceiver.completeWakefulIntent(intent);
            }
        }

        // If the system kills the service it may recreate it with a null intent, which the first
        // check ignores.
        return START_STICKY;
    }

    @Override
    public void onServiceBound() {
        // Fires when the helper connects; the dispatcher uses the alarmId stored by an earlier
        // onStartCommand.
        dispatcher.dispatchAlarm();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        scheduleHelper.disconnect();
        unregisterUserPresentReceiver();
    }

    public void playRingtone() {
        dispatcher.playRingtone();
    }

    public void stopRinging() {
        dispatcher.stopRinging();
    }

    public void stopAlarm() {
        Logger.debug("alarm", "stopAlarm");
        dispatcher.stopAlarm();
        // stopForeground(true) removes only the foreground notification; the explicit cancel also
        // clears one posted with notify by markAlarm or the dispatcher.
        stopForeground(true);
        Logger.debug("alarm", "stopAlarm cancel");
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.cancel(AlarmConstants.ALARM_NOTIFICATION_ID);
    }

    public boolean isRinging() {
        return dispatcher.isRinging();
    }

    public void setCompletedListener(AlarmCompletedListener completedListener) {
        this.completedListener = completedListener;
    }

    public interface AlarmCompletedListener {
        void onAlarmCompleted();
    }

    public class LocalBinder extends Binder {
        public AlarmRingingService getService() {
            return AlarmRingingService.this;
        }
    }

    /**
     * Replaces the notification under ALARM_NOTIFICATION_ID with one for this alarm that opens
     * cls, and remembers the alarm for the user-present check.
     */
    public void markAlarm(Alarm alarm, Class<? extends Activity> cls) {
        this.alarm = alarm;
        Logger.debug("alarm", "markAlarm:" + System.currentTimeMillis() + ":" + cls);
        Notification notification = AlarmNotificationHelper.getInstance(this).buildNotification(this, this.alarm, cls);
        Logger.debug("alarm", "markAlarm notify");
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm.notify(AlarmConstants.ALARM_NOTIFICATION_ID, notification);
    }

    private BroadcastReceiver userPresentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On unlock, the ringing notification is posted again only when the ringing alarm is
            // not equal, by Alarm.equals, to the one last marked.
            if (dispatcher.isRinging() && !dispatcher.getAlarm().equals(alarm)) {
                Logger.debug("alarm", "onReceiver");
                dispatcher.launchRingingUserExperience();
            }
        }
    };

    private void registerUserPresentReceiver() {
        if (!receiverRegistered) {
            receiverRegistered = true;
            registerReceiver(userPresentReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        }
    }

    private void unregisterUserPresentReceiver() {
        if (receiverRegistered) {
            receiverRegistered = false;
            unregisterReceiver(userPresentReceiver);
        }
    }
}
