/*
 * Keeps alarm bookkeeping values, such as reference and teacher times, a server timestamp, the
 * regular-class switch and a daily trigger count, in the SharedPreferences file
 * alarm_config_eternal, through one lazily built instance. On Android N and later, the constructor
 * moves the file into device protected storage once, records the move in an is_data_moved flag,
 * and after that always opens the file there. If the move fails, it keeps using normal storage for
 * this run. Every setter writes through commit, so the write is done before it returns.
 */
package com.cyvonex.lib_alarm.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

public class EternalPreferences {
    public static final String TABLE_NAME = "alarm_config_eternal";
    private static EternalPreferences instance;

    private SharedPreferences preferences;

    /**
     * Values stored under regular_class_switch; the getter returns ALARM_SWITCH_CLOSE when nothing
     * has been written.
     */
    public static final int ALARM_SWITCH_CLOSE = 0;
    public static final int ALARM_SWITCH_OPEN = 1;
    public static final int ALARM_SWITCH_CLOSE_ONE_DAY = 2;

    /**
     * Returns 0 when the reference time has never been set.
     */
    public long getReferUtcTime() {
        return preferences.getLong("alarm_refer_utc_time", 0);
    }

    public void setReferUtcTime(long referUtcTime) {
        preferences.edit().putLong("alarm_refer_utc_time", referUtcTime).commit();
    }

    /**
     * This class only writes alarm_refer_elapsed_time; it has no getter for that key.
     */
    public void setReferElapsedTime(long time) {
        preferences.edit().putLong("alarm_refer_elapsed_time", time).commit();
    }

    public long getUntilTeacherTime() {
        return preferences.getLong("alarm_until_teacher_time", 0);
    }

    public void setUntilTeacherTime(long untilTeacherTime) {
        preferences.edit().putLong("alarm_until_teacher_time", untilTeacherTime).commit();
    }

    public long getPrevTeacherTime() {
        return preferences.getLong("alarm_prev_teacher_time", 0);
    }

    public void setPrevTeacherTime(long prevTeacherTime) {
        preferences.edit().putLong("alarm_prev_teacher_time", prevTeacherTime).commit();
    }

    public int getRegularClassSwitch() {
        return preferences.getInt("regular_class_switch", ALARM_SWITCH_CLOSE);
    }

    public void setRegularClassSwitch(int regularClassSwitch) {
        preferences.edit().putInt("regular_class_switch", regularClassSwitch).commit();
    }

    public long getServerTimeStamp() {
        return preferences.getLong("SERVER_TIME_STAMP", 0);
    }

    public void setServerTimeStamp(long serverTimeStamp) {
        preferences.edit().putLong("SERVER_TIME_STAMP", serverTimeStamp).commit();
    }

    /**
     * Returns 0 when no trigger count has been stored.
     */
    public int getTriggeredNumOneDay() {
        return preferences.getInt("alarm_triggered_num_one_day", 0);
    }

    public void setTriggeredNumOneDay(int num) {
        preferences.edit().putInt("alarm_triggered_num_one_day", num).commit();
    }

    public boolean isSwitchChangedYesterday() {
        return preferences.getBoolean("alarm_switch_changed_yesterday", false);
    }

    public void setSwitchChangedYesterday(boolean changed) {
        preferences.edit().putBoolean("alarm_switch_changed_yesterday", changed).commit();
    }

    /**
     * Only the first caller's context decides where the file is opened; later calls return the
     * same instance.
     */
    public static EternalPreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (EternalPreferences.class) {
                if (instance == null) {
                    instance = new EternalPreferences(context);
                }
            }
        }
        return instance;
    }

    private EternalPreferences(Context context) {
        // 迁移到设备加密存储，迁移失败时继续使用原存储
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context deviceContext = context.createDeviceProtectedStorageContext();
            SharedPreferences tempSharedPreferences = deviceContext.getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE);
            // The flag is stored in the device protected copy of the file, so it reads true only
            // after a successful move on an earlier launch.
            boolean isDataMoved = tempSharedPreferences.getBoolean("is_data_moved", false);
            Log.w("AlarmEternalSPTable", "isDataMoved " + isDataMoved);
            if (!isDataMoved) {
                // When the move fails, context stays the original one, so the file in normal
                // storage is read and the move is tried again on the next launch.
                if (!deviceContext.moveSharedPreferencesFrom(context, TABLE_NAME)) {
                    Log.w("AlarmEternalSPTable", "Failed to migrate shared preferences.");
                } else {
                    Log.w("AlarmEternalSPTable", "Shared preferences migration success.");
                    // Reopens the moved file and sets the flag, so later launches skip the move
                    // and go straight to the else branch.
                    tempSharedPreferences = deviceContext.getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE);
                    tempSharedPreferences.edit().putBoolean("is_data_moved", true).commit();
                    context = deviceContext;
                }
            } else {
                context = deviceContext;
            }
        }
        // Opens the device protected file after a move made now or earlier; otherwise, and always
        // below Android N, it opens the original context's file.
        preferences = context.getSharedPreferences(TABLE_NAME, Context.MODE_PRIVATE);
    }

}
