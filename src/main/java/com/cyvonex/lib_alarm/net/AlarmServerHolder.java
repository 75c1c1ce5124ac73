/*
 * Keeps one process-wide AlarmServerInterface and forwards the alarm-list and alarm-switch
 * requests to it; until a server is set, each request returns an Observable that emits a single
 * null item.
 */
package com.cyvonex.lib_alarm.net;

import android.content.Context;

import com.cyvonex.lib_alarm.model.AlarmSwitch;
import com.cyvonex.lib_alarm.model.AlarmsData;

import rx.Observable;

/**
 * server holder
 */

public class AlarmServerHolder {
    /**
     * Static, so every caller shares it; setServer(null) puts the holder back on the null-emitting
     * fallback.
     */
    private static AlarmServerInterface server;

    public static void setServer(AlarmServerInterface server) {
        AlarmServerHolder.server = server;
    }

    public static Observable<AlarmsData> getAlarmList(Context context) {
        if (server != null) {
            return server.getAlarmList(context);
        }
        return Observable.just(null);
    }

    public static Observable<AlarmSwitch> getAlarmSwitch(Context context) {
        if (server != null) {
            return server.getAlarmSwitch(context);
        }
        return Observable.just(null);
    }
}
