/*
 * Static entry points that start AlarmUpdateService with one action each. If that start throws,
 * they schedule or enqueue the matching AlarmUpdateJobService work on Android O and up. Below O a
 * failed start is only logged. The three fetch methods first check the stored login flag and the
 * alarm switch. The tracking methods skip those checks here, and the service checks them itself.
 */
package com.cyvonex.lib_alarm.schedule;

import android.content.Context;
import android.os.Build;

import com.cyvonex.lib_alarm.database.AlarmPreferences;
import com.cyvonex.lib_alarm.database.EternalPreferences;
import com.cyvonex.log.Logger;

public class AlarmUpdateTask {
    /**
     * The token and lifecycle are not checked here, and the service checks them again before
     * acting.
     */
    public static void initAlarms(Context context) {
        boolean isLogin = AlarmPreferences.isLoggedIn(context);
        boolean isAlarmOn = AlarmPreferences.isAlarmEnabled(context);
        Logger.info("AlarmUpdateTask", "initAlarms " + isLogin);
        if (isLogin && isAlarmOn) {
            try {
                AlarmUpdateService.initAlarms(context);
            } catch (IllegalStateException | SecurityException e) {
                Logger.info("AlarmUpdateTask", "forgound service exception");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AlarmUpdateJobService.scheduleInitJob(context);
                }
            }

        }
    }

    public static void getAlarms(Context context) {
        boolean isLogin = AlarmPreferences.isLoggedIn(context);
        boolean isAlarmOn = AlarmPreferences.isAlarmEnabled(context);
        Logger.info("AlarmUpdateTask", "getAlarms " + isLogin);
        if (isLogin && isAlarmOn) {
            try {
                AlarmUpdateService.startGetAlarms(context);
            } catch (IllegalStateException | SecurityException e) {
                Logger.info("AlarmUpdateTask", "forgound service exception");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AlarmUpdateJobService.scheduleAlarmsFetch(context);
                }
            }
        }
    }

    public static void getAlarmsForBooted(Context context) {
        boolean isLogin = AlarmPreferences.isLoggedIn(context);
        boolean isAlarmOn = AlarmPreferences.isAlarmEnabled(context);
        Logger.info("AlarmUpdateTask", "getAlarmsForBooted " + isLogin);
        if (isLogin && isAlarmOn) {
            try {
                AlarmUpdateService.startGetAlarmsForBooted(context);
            } catch (IllegalStateException e) {
                Logger.info("AlarmUpdateTask", "forgound service exception");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AlarmUpdateJobService.scheduleBootAlarmsFetch(context);
                }
            }

        }
    }

    /**
     * Equal values return with no side effects. Otherwise the switch-changed-yesterday flag is set
     * before tracking starts, so it stays set even if neither the service nor the job runs. The
     * value forwarded is fromInt.
     */
    public static void onSwitchChanged(Context context, String courseId, int fromInt, int toInt) {
        if (fromInt == toInt) return;
        EternalPreferences.getInstance(context).setSwitchChangedYesterday(true);
        try {
            AlarmUpdateService.trackSwitchChanged(context, fromInt);
        } catch (IllegalStateException e) {
            Logger.info("AlarmUpdateTask", "forgound service exception");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AlarmUpdateJobService.enqueueSwitchChange(context, fromInt);
            }
        }

    }

    /**
     * Starts the alarm-list action, which the service tracks as the alarm_num count.
     */
    public static void trackSwitchChanged(Context context, int alarmCount) {
        try {
            AlarmUpdateService.trackAlarmList(context, alarmCount);
        } catch (IllegalStateException e) {
            Logger.info("AlarmUpdateTask", "forgound service exception");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AlarmUpdateJobService.enqueueAlarmCount(context, alarmCount);
            }
        }

    }

    /**
     * The two strings travel as the alarm_id and alarm_time extras and reach CourseTracker
     * unchanged.
     */
    public static void trackAlarmListDetail(Context context, String alarmCount, String alarmListDetail) {
        try {
            AlarmUpdateService.trackAlarmListDetail(context, alarmCount, alarmListDetail);
        } catch (IllegalStateException e) {
            Logger.info("AlarmUpdateTask", "forgound service exception");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AlarmUpdateJobService.enqueueAlarmTriggered(context, alarmCount, alarmListDetail);
            }
        }

    }

    /**
     * The count arrives in the service as alarm_triggered_num.
     */
    public static void trackAlarmTriggeredNum(Context context, int alarmCount) {
        try {
            AlarmUpdateService.trackAlarmTriggeredNum(context, alarmCount);
        } catch (IllegalStateException e) {
            Logger.info("AlarmUpdateTask", "forgound service exception");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AlarmUpdateJobService.enqueueTriggeredNum(context, alarmCount);
            }
        }

    }
}
