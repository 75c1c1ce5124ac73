/*
 * Drives one alarm ring, from an alarm id to sound, vibration and a notification. A single shared
 * instance gets the id from AlarmRingingService, acquires the player, vibrator and receiver
 * registration on first use, then loads the alarm through the schedule helper. If the helper is
 * not yet bound, it only connects and relies on a later dispatchAlarm call once binding completes.
 * An enabled alarm is disabled, rung and announced by notification; a missing or disabled one
 * releases everything. The fields alarm, alarmId, resourcesAcquired and ringing are shared between
 * these steps and cleared together by reset.
 */
package com.cyvonex.lib_alarm.ring;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.cyvonex.events.service.AlarmPageService;
import com.cyvonex.lib_alarm.AlarmConstants;
import com.cyvonex.lib_alarm.database.AlarmMainConfig;
import com.cyvonex.lib_alarm.database.EternalPreferences;
import com.cyvonex.lib_alarm.format.AlarmReceiverManager;
import com.cyvonex.lib_alarm.model.Alarm;
import com.cyvonex.lib_alarm.schedule.AlarmClockServiceHelper;
import com.cyvonex.lib_alarm.schedule.AlarmNotificationHelper;
import com.cyvonex.log.Logger;
import com.cyvonex.medusa.ModuleManager;
import com.cyvonex.persistence.sp.SPUtils;
import me.lanvitia.lib.tracker.course.CourseTracker;

public final class AlarmDispatcher {
    private static AlarmDispatcher instance;

    private Context context;
    private AlarmPlayer player;
    private AlarmVibrator vibrator;

    private Alarm alarm;
    /**
     * Last requested id. It is kept while the helper is unbound, so dispatchAlarm can resume with
     * it after binding.
     */
    private String alarmId;
    /**
     * True between initResources and reset, so repeated dispatches do not create a second
     * MediaPlayer or register the receiver twice.
     */
    private boolean resourcesAcquired;
    private boolean ringing;

    private AlarmClockServiceHelper scheduleHelper;
    private Handler mainHandler;

    private AlarmDispatcher(Context context, AlarmClockServiceHelper helper) {
        this.context = context;
        player = new AlarmPlayer(context);
        vibrator = new AlarmVibrator(context);
        scheduleHelper = helper;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The player and vibrator built by the first caller stay for the life of the instance, while
     * context and helper are replaced on every later call.
     */
    public static AlarmDispatcher getInstance(Context context, AlarmClockServiceHelper helper) {
        if (instance == null) {
            instance = new AlarmDispatcher(context, helper);
        } else {
            instance.context = context;
            instance.scheduleHelper = helper;
        }
        return instance;
    }

    /**
     * Each step here is undone by reset: player release, vibrator release and receiver
     * unregistration.
     */
    private void initResources() {
        player.create();
        vibrator.initVibrator();
        AlarmReceiverManager.getInstance(context).register();
    }

    public void dispatchAlarmById(String alarmId) {
        this.alarmId = alarmId;
        Logger.debug("alarm", "dispatchAlarm alarmId:" + alarmId);
        dispatchAlarm();
    }

    public void dispatchAlarm() {
        Logger.debug("alarm","dispatchAlarm");
        // Returns early when the id is null or empty, or when it names the alarm already loaded,
        // so a repeated delivery of the same id does not restart the ring.
        if (!TextUtils.isEmpty(alarmId)) {
            if (alarm != null && alarm.getId().equals(alarmId)) {
                Logger.debug("alarm","dispatchAlarm close:" + alarmId);
                return;
            }
        } else {
            Logger.debug("alarm","dispatchAlarm close:" + alarmId);
            return;
        }

        if (!resourcesAcquired) {
            initResources();
            resourcesAcquired = true;
        }

        // A different alarm arriving while one rings stops the old sound and vibration but keeps
        // the acquired resources for the new one.
        if (ringing) {
            Logger.debug("alarm", "dispatchAlarm isRinging");
            stopRinging();
        }

        processAlarm();
    }

    private void processAlarm() {
        // When unbound, only connect() runs; AlarmRingingService.onServiceBound then calls
        // dispatchAlarm again, which reuses the stored alarmId.
        if (scheduleHelper.isBound()) {
            alarm = scheduleHelper.getAlarm(alarmId);
            if (alarm != null && alarm.isEnabled()) {
                scheduleHelper.disableAlarm(alarm);
                playRingtone();
                Logger.verbose("Alarm Ringing ", "class alarm id " + alarm.getClassId());
                ringing = true;
                launchRingingUserExperience();
                // diff is server time minus ring time in milliseconds, compared with 5 * 60 * 1000
                // = 300000: a diff of 120000 gives -1, exactly 300000 gives 0, and 400000 gives 1.
                long diff = EternalPreferences.getInstance(context).getServerTimeStamp()
                        - alarm.getRingUTCTime();
                int diffState = diff < 5 * 60 * 1000 ? -1
                        : diff == 5 * 60 * 1000 ? 0
                        : 1;
                CourseTracker.trackTriggerClick(context, "alarm_real_detail", alarm.getClassId(), String.valueOf(alarm.getRingUTCTime()));
            } else {
                // A missing or disabled alarm releases everything and takes the service out of the
                // foreground.
                stopRinging();
                reset();
                if (context instanceof AlarmRingingService) {
                    ((AlarmRingingService) context).stopForeground(true);
                }
            }
        } else {
            scheduleHelper.connect();
        }
    }

    public void playRingtone() {
        // While the app's notifications are off, neither sound nor vibration starts.
        if (!NotificationManagerCompat.from((context)).areNotificationsEnabled()) {
            Logger.debug("alarm", "areNotificationsEnabled false");
            return;
        }

        vibrator.vibrate();
        int rawId = RingtoneResolver.getRingtoneResource(SPUtils.getString(AlarmMainConfig.getInstance(context).alarmSound));
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + rawId);
        if (uri != null) {
            player.play(uri);
        }
    }

    /**
     * Keeps the player and vibrator for reuse; only reset releases them.
     */
    public void stopRinging() {
        vibrator.cancelVibration();
        player.stop();
    }

    public void stopAlarm() {
        stopRinging();
        reset();
    }

    public boolean isRinging() {
        return ringing;
    }

    public Alarm getAlarm() {
        return alarm;
    }

    /**
     * Clearing alarm and alarmId here lets the same id ring again on a later dispatch.
     */
    private void reset() {
        vibrator.releaseVibrator();
        player.release();
        AlarmReceiverManager.getInstance(context).unregister();
        resourcesAcquired = false;
        ringing = false;
        alarm = null;
        alarmId = null;
    }

    /**
     * Leaves the foreground state first, then posts the ringing notification under
     * ALARM_NOTIFICATION_ID. The page it opens is the class returned by the AlarmPageService proxy
     * from ModuleManager.
     */
    public void launchRingingUserExperience() {
        Logger.debug("alarm", "launchRingingUserExperience");
        if (context instanceof AlarmRingingService) {
            ((AlarmRingingService) context).stopForeground(true);
        }
        if (!NotificationManagerCompat.from((context)).areNotificationsEnabled()) {
            Logger.debug("alarm", "areNotificationsEnabled false");
            return;
        }
        Logger.debug("alarm", "areNotificationsEnabled true");
        Notification notification = AlarmNotificationHelper
                .getInstance(context).buildNotification(context, alarm, ModuleManager.createApiProxy(AlarmPageService.class).getAlarmPageClass());
        Logger.debug("alarm", "launchRingingUserExperience notify");
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(AlarmConstants.ALARM_NOTIFICATION_ID, notification);
    }
}
