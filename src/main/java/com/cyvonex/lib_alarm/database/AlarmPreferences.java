/*
 * Gathers the option values for the alarm rule, lead time and sound, and reads and writes login,
 * data-refresh and alarm-switch flags. The flags live in a multi-process preference store named
 * alarm_config_multi. Each method builds a new store object under that same name, so all of them
 * share one set of values.
 */
package com.cyvonex.lib_alarm.database;

import android.content.Context;

import com.cyvonex.daemon.data.MultiProcessSharedPreferences;

public class AlarmPreferences {

    private AlarmPreferences() {
    }

    /**
     * Lead times in minutes, matching the 10/15/30 options noted on AlarmMainConfig.alarmTime;
     * ALARM_TIME_15 is its default.
     */
    public static final int ALARM_TIME_10 = 10;
    public static final int ALARM_TIME_15 = 15;
    public static final int ALARM_TIME_30 = 30;

    /**
     * Values for AlarmMainConfig.alarmRule, whose default is ALARM_CONSECUTIVE_CLASS.
     */
    public static final String ALARM_NON_CONSECUTIVE_CLASS = "NON_CONSECUTIVE_CLASS"; // 非连课的课次
    public static final String ALARM_CONSECUTIVE_CLASS = "CONSECUTIVE_CLASS"; // 连续的课次
    public static final String ALARM_FIRST_CLASS = "FIRST_CLASS"; //（针对连课）连课组的第一节课次
    /**
     * Values for AlarmMainConfig.alarmSound, whose default is ALARM_SOUND_AEOLIAN_BELL.
     */
    public static final String ALARM_SOUND_AEOLIAN_BELL = "AEOLIAN_BELL"; //风铃
    public static final String ALARM_SOUND_HAPPY_GUITAR = "HAPPY_GUITAR"; //欢乐吉他
    public static final String ALARM_SOUND_PIANO_SOLO = "PIANO_SOLO";     //钢琴独奏
    public static final String ALARM_SOUND_SPACE_TECHNO = "SPACE_TECHNO"; //太空科技
    public static final String ALARM_SOUND_SUMMER_BREEZE = "SUMMER_BREEZE"; //夏日微风
    public static final String ALARM_SOUND_VOICE_REMINDER_EN = "VOICE_REMINDER_EN"; //语音提醒 EN
    public static final String ALARM_SOUND_VOICE_REMINDER_CN = "VOICE_REMINDER_CN"; //语音提醒 CN

    /**
     * These strings equal the keys AlarmMainConfig uses for alarmRule, alarmTime and alarmSound.
     */
    public static final String TYPE_ALARM_RULE = "ALARM_RULE";
    public static final String TYPE_ALARM_TIME = "ALARM_TIME";
    public static final String TYPE_ALARM_SOUND = "ALARM_SOUND";

    /**
     * 验证用户是否已经登录
     */
    public static boolean isLoggedIn(Context context) {
        MultiProcessSharedPreferences msp = new MultiProcessSharedPreferences(context, "alarm_config_multi");
        // Reads false when is_login has never been written.
        return msp.getBoolean("is_login", false);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        MultiProcessSharedPreferences msp = new MultiProcessSharedPreferences(context, "alarm_config_multi");
        // Writes through commit under the same store name and key that isLoggedIn reads.
        msp.edit().putBoolean("is_login", loggedIn).commit();
    }

    /**
     * 验证数据是否已经更新
     */
    public static boolean isDataRefreshed(Context context){
        MultiProcessSharedPreferences msp = new MultiProcessSharedPreferences(context, "alarm_config_multi");
        // Reads false until setDataRefreshed(context, true) has been called.
        return msp.getBoolean("data_refreshed", false);
    }

    public static void setDataRefreshed(Context context, boolean refreshed) {
        MultiProcessSharedPreferences msp = new MultiProcessSharedPreferences(context, "alarm_config_multi");
        msp.edit().putBoolean("data_refreshed", refreshed).commit();
    }

    /**
     * 闹钟开关状态
     */
    public static boolean isAlarmEnabled(Context context){
        MultiProcessSharedPreferences msp = new MultiProcessSharedPreferences(context, "alarm_config_multi");
        // Defaults to true, so alarms count as on until something writes alarm_enabled; this class
        // has no setter for that key.
        return msp.getBoolean("alarm_enabled", true);
    }

}
