/*
 * Holds a constant shared across the alarm library for its notification.
 */
package com.cyvonex.lib_alarm;

public interface AlarmConstants {
    /**
     * 闹钟通知的id
     */
    int ALARM_NOTIFICATION_ID = 60653426;
}
