/*
 * Declares an empty interface with no methods.
 */
package com.cyvonex.course.alarm.net;

public interface AlarmHttpService {
}
