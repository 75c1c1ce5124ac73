/*
 * Declares an empty interface, implemented by AlarmSwitchResponse and AlarmsResponse.
 */
package com.cyvonex.course.alarm.net;

public interface NoProguard {
}
