/*
 * Fronts CourseAlarmRepository for the alarm feature. Query methods convert remote responses into
 * lib_alarm models. Setter methods wrap plain string codes in request beans and pass the
 * repository's status stream through unchanged.
 */
package com.cyvonex.course.alarm.alarm_manager

import com.cyvonex.course.alarm.net.alarm.CourseAlarmRepository
import com.cyvonex.course.bean.alarm.request.AlarmRuleInfo
import com.cyvonex.course.bean.alarm.request.AlarmRuleType
import com.cyvonex.course.bean.alarm.request.AlarmSoundType
import com.cyvonex.course.bean.alarm.request.AlarmTimeType
import com.cyvonex.course.bean.alarm.response.AlarmSetStatus
import com.cyvonex.lib_alarm.model.AlarmSwitch
import com.cyvonex.lib_alarm.model.AlarmsData
import com.cyvonex.repo.data.RepoData
import rx.Observable

class AlarmManagerModel {

    private val courseAlarmRepository = CourseAlarmRepository()

    /**
     * Each emitted wrapper goes through AlarmListConverter, so a throwable inside it is carried
     * into the converted wrapper.
     */
    fun getAlarmList(): Observable<RepoData<AlarmsData>> {
        return courseAlarmRepository.alarmList.map {
            AlarmListConverter.convert(it)
        }
    }

    /**
     * Returns the raw rule info; getAlarmSwitch reads the same source but converts it.
     */
    fun getAlarmRuleInfo(): Observable<RepoData<AlarmRuleInfo>> {
        return courseAlarmRepository.alarmRuleInfo
    }

    fun getAlarmSwitch(): Observable<RepoData<AlarmSwitch>> {
        return courseAlarmRepository.alarmRuleInfo.map {
            AlarmSwitchConverter.convert(it)
        }
    }

    /**
     * The string code is wrapped without any check of its value.
     */
    fun setAlarmRule(alarmRuleType: String): Observable<RepoData<AlarmSetStatus>> {
        return courseAlarmRepository.setAlarmRule(AlarmRuleType(alarmRuleType))
    }

    fun setAlarmTime(alarmTimeType: String): Observable<RepoData<AlarmSetStatus>> {
        return courseAlarmRepository.setAlarmTime(AlarmTimeType(alarmTimeType))
    }

    fun setAlarmSound(alarmSoundType: String): Observable<RepoData<AlarmSetStatus>> {
        return courseAlarmRepository.setAlarmSound(AlarmSoundType(alarmSoundType))
    }

    /**
     * Neither call takes an argument, because the endpoint alone selects the new state.
     */
    fun closeAlarmSwitch(): Observable<RepoData<AlarmSetStatus>> {
        return courseAlarmRepository.setAlarmSwitchClose()
    }

    fun openAlarmSwitch(): Observable<RepoData<AlarmSetStatus>> {
        return courseAlarmRepository.setAlarmSwitchOpen()
    }
}
