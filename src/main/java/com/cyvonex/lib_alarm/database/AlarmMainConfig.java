/*
 * Declares the alarm settings that SPBase stores under the name alarm_config_main. Each setting is
 * an SPConfig built from a key and a default, and all are reached through one lazily built
 * instance.
 */
package com.cyvonex.lib_alarm.database;

import android.content.Context;

import com.cyvonex.persistence.sp.SPBase;
import com.cyvonex.persistence.sp.SPConfig;

public class AlarmMainConfig extends SPBase {

    public static final String TABLE_NAME = "alarm_config_main";
    public static final boolean DEFAULT_ALARM_DISMISS = false; // 默认为false

    private static AlarmMainConfig instance;

    /**
     * Only the first caller's context is used; later calls return the same instance.
     */
    public static AlarmMainConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (AlarmMainConfig.class) {
                if (instance == null) {
                    instance = new AlarmMainConfig(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected int getSuffixIndex() {
        // 该表不需要
        return -1;
    }

    /**
     * A boolean under key alarm_duration whose default is DEFAULT_ALARM_DISMISS, so false.
     */
    public final SPConfig alarmDuration = booleanConfig("alarm_duration", DEFAULT_ALARM_DISMISS);

    /**
     * untilTimeText and alarmUntilTime both use the key until_time_txt, so they read and write the
     * same stored value.
     */
    public final SPConfig untilTimeText = stringConfig("until_time_txt", "");
    /**
     * 是否末节课程闹钟提醒
     */
    public final SPConfig lastAlarmEnabled = booleanConfig("last_alarm_enabled", true);
    /**
     * 规则 - 连课类型与非连课类型
     */
    public final SPConfig alarmRule = stringConfig("ALARM_RULE", AlarmPreferences.ALARM_CONSECUTIVE_CLASS);
    /**
     * 时间 - 10min/15min/30min
     */
    public final SPConfig alarmTime = intConfig("ALARM_TIME", AlarmPreferences.ALARM_TIME_15);
    /**
     * 闹钟音
     */
    public final SPConfig alarmSound = stringConfig("ALARM_SOUND", AlarmPreferences.ALARM_SOUND_AEOLIAN_BELL);

    /**
     * Shares its key with untilTimeText, so a change made through either one shows up in the
     * other.
     */
    public final SPConfig alarmUntilTime = stringConfig("until_time_txt", "");
    /**
     * 闹钟是否开启
     */
    public final SPConfig isOpenState = booleanConfig("is_open_state", false);



    /**
     * The SPConfig field initializers run in declaration order only after super(context) returns.
     */
    private AlarmMainConfig(Context context) {
        super(context);
    }





    @Override
    protected String getName() {
        return TABLE_NAME;
    }
}
