/*
 * Declares an empty class that implements the NoProguard interface.
 */
package com.cyvonex.course.alarm.net;

public class AlarmSwitchResponse implements NoProguard{
}
