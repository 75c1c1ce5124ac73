/*
 * Declares the two server requests, alarm list and alarm switch, which AlarmServerHolder forwards
 * to the registered implementation.
 */
package com.cyvonex.lib_alarm.net;

import android.content.Context;

import com.cyvonex.lib_alarm.model.AlarmSwitch;
import com.cyvonex.lib_alarm.model.AlarmsData;

import rx.Observable;

/**
 * server interface for alarm
 */

public interface AlarmServerInterface {
    Observable<AlarmsData> getAlarmList(Context context);
    Observable<AlarmSwitch> getAlarmSwitch(Context context);
}
