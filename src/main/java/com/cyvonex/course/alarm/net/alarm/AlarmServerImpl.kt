/*
 * Serves alarm data to lib_alarm. Constructing an instance registers it with AlarmServerHolder,
 * and each call runs the model fetch, then conversion, then extraction of the bare value.
 */
package com.cyvonex.course.alarm.net.alarm

import android.content.Context
import com.cyvonex.course.alarm.alarm_manager.AlarmManagerModel
import com.cyvonex.lib_alarm.model.AlarmSwitch
import com.cyvonex.lib_alarm.model.AlarmsData
import com.cyvonex.lib_alarm.net.AlarmServerHolder
import com.cyvonex.lib_alarm.net.AlarmServerInterface
import rx.Observable

class AlarmServerImpl : AlarmServerInterface {

    private var alarmManagerModel = AlarmManagerModel()

    init {
        AlarmServerHolder.setServer(this)
    }

    /**
     * The context is not read; flatMap replaces each wrapper with a one-item stream of its value.
     */
    override fun getAlarmList(context: Context): Observable<AlarmsData> {
        return alarmManagerModel.getAlarmList().flatMap {
            AlarmsDataExtractor.extract(it)
        }
    }

    override fun getAlarmSwitch(context: Context?): Observable<AlarmSwitch> {
        return alarmManagerModel.getAlarmSwitch().flatMap {
            AlarmSwitchExtractor.extract(it)
        }
    }
}
