/*
 * Turns Alarm objects into AlarmManager entries that fire a broadcast to AlarmWakeReceiver
 * carrying the alarm id. Each PendingIntent is keyed by a request code derived from that id.
 * cancelAlarm rebuilds the same PendingIntent, so it removes exactly what scheduleAlarm registered
 * for that alarm.
 */
package com.cyvonex.lib_alarm.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cyvonex.lib_alarm.model.Alarm;
import com.cyvonex.lib_alarm.ring.AlarmWakeReceiver;
import com.cyvonex.log.Logger;

import java.util.List;

/**
 * Helper class for scheduling alarms.
 */
public final class AlarmScheduler {
    private AlarmScheduler() {
    }

    /**
     * Schedules each of the given alarms.
     */
    public static void scheduleAlarms(Context context, List<Alarm> alarms) {
        // Disabled alarms in the list are skipped by scheduleAlarm, not here.
        Logger.debug("AlarmDebug","scheduleAlarms  ");
        for(Alarm alarm : alarms){
            Logger.debug("AlarmDebug","scheduleAlarms  " + alarm.isEnabled() + "alarm time " + alarm.getRingUTCTime());
            scheduleAlarm(context,alarm);
        }
    }

    public static void cancelAlarms(Context context, List<Alarm> alarms) {
        for(Alarm alarm : alarms){
            cancelAlarm(context,alarm);
        }
    }

    public static void scheduleAlarm(Context context, Alarm alarm){
        Logger.debug("AlarmDebug","scheduleAlarm  " + alarm.isEnabled() + "alarm time " + alarm.getRingUTCTime());
        if (alarm.isEnabled()) {
            PendingIntent pending = createAlarmIntent(context, alarm);
            setAlarmInternal(context, alarm.getRingUTCTime(), pending);
        }
    }

    /**
     * Cancels the alarm whether it is enabled or not. PendingIntent matching ignores extras, so
     * the rebuilt intent matches by component and request code.
     */
    public static void cancelAlarm(Context context, Alarm alarm) {
        PendingIntent pendingIntent = createAlarmIntent(context, alarm);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * FLAG_UPDATE_CURRENT refreshes the alarm_id extra on an existing PendingIntent with the same
     * request code.
     */
    private static PendingIntent createAlarmIntent(Context context, Alarm alarm) {
        Intent intent = new Intent(context, AlarmWakeReceiver.class);
        intent.putExtra("alarm_id", alarm.getId());
        return PendingIntent.getBroadcast(context, getRequestCode(alarm), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * triggerTime is wall-clock epoch milliseconds. On API 21 and up, setAlarmClock fires exactly
     * and lists the alarm in the system UI. API 19–20 use setExact. Older releases use set, which
     * is still exact there.
     */
    private static void setAlarmInternal(Context context, long triggerTime, PendingIntent pending) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerTime, pending), pending);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pending);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime, pending);
        }
    }

    /**
     * The remainder is smaller in size than 86400000 and so fits an int. For example, id 86400005
     * gives request code 5.
     */
    private static int getRequestCode(Alarm alarm) {
        // Request code derived from the alarm ID, so each alarm keeps its own PendingIntent.
        return (int) (Long.valueOf(alarm.getId()) % 86400000L);
    }
}
