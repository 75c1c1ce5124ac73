/*
 * Turns the remote alarm-list response into the lib_alarm AlarmsData model by copying the timing
 * fields and building one Alarm per server item; AlarmManagerModel applies it with map on the
 * repository stream.
 */
package com.cyvonex.course.alarm.alarm_manager

import com.cyvonex.course.bean.alarm.response.AlarmList
import com.cyvonex.lib_alarm.model.Alarm
import com.cyvonex.lib_alarm.model.AlarmsData
import com.cyvonex.repo.data.DataSourceType
import com.cyvonex.repo.data.RepoData

internal object AlarmListConverter {
    fun convert(response: RepoData<AlarmList>): RepoData<AlarmsData> {
        val result = RepoData<AlarmsData>()
        result.dataSourceType = DataSourceType.REMOTE
        // On failure only the throwable is copied and the value stays unset; a null value with no
        // throwable gives a wrapper holding neither.
        if (response.throwable != null) {
            result.throwable = response.throwable
        } else {
            val value = response.value
            if (value != null) {
                val alarmData = AlarmsData()
                alarmData.serverTimeMillion = value.serverTimeMillion
                alarmData.untilTeacherTime = value.untilTeacherTimeStamp
                alarmData.untilTeacherTimeTxt = value.untilTeacherTime
                val returnAlarmList = ArrayList<Alarm>()
                val alarmList = value.alarmList
                // A null server list still leaves an empty alarms list, not null.
                if (alarmList != null) {
                    for (item in alarmList) {
                        val alarm = Alarm()
                        alarm.setTitle(item.timeText)
                        // A shortNotice of 0 marks the alarm regular; any other value, such as 1,
                        // makes it non-regular.
                        alarm.setRegular(item.shortNotice == 0)
                        alarm.setRingUTCTime(item.time)
                        // The ring time doubles as the id, so two items with the same time get
                        // equal ids.
                        alarm.setId(item.time.toString())
                        alarm.setClassId(item.onlineClassId)
                        returnAlarmList.add(alarm)
                    }
                }
                alarmData.alarms = returnAlarmList
                result.value = alarmData
            }
        }
        return result
    }
}
