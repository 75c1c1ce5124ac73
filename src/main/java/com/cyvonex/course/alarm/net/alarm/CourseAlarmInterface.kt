/*
 * Declares the alarm repository's operations: two read streams for the alarm list and the rule
 * info, and five commands for the switch, rule, time and sound, each returning its response
 * wrapped in RepoData.
 */
package com.cyvonex.course.alarm.net.alarm

import com.cyvonex.course.bean.alarm.request.AlarmRuleInfo
import com.cyvonex.course.bean.alarm.request.AlarmRuleType
import com.cyvonex.course.bean.alarm.request.AlarmSoundType
import com.cyvonex.course.bean.alarm.request.AlarmTimeType
import com.cyvonex.course.bean.alarm.response.AlarmList
import com.cyvonex.course.bean.alarm.response.AlarmSetStatus
import com.cyvonex.repo.annotation.Repository
import com.cyvonex.repo.data.RepoData
import rx.Observable

/**
 * The annotation ties this interface to CourseAlarmServiceProvider and CourseAlarmService and
 * names it CourseAlarmRepository, the class that AlarmManagerModel constructs.
 */
@Repository(classProvider = CourseAlarmServiceProvider::class,
        httpService = CourseAlarmService::class,
        name = "CourseAlarmRepository")
/**
 * The return types mirror CourseAlarmService but wrap each body in RepoData, which the converters
 * check for a value or a throwable.
 */
interface CourseAlarmInterface {
    /**
     * 查询闹钟列表
     */
    val alarmList: Observable<RepoData<AlarmList>>


    /**
     * 查询闹钟规则和铃声id
     */
    val alarmRuleInfo: Observable<RepoData<AlarmRuleInfo>>


    /**
     * 关闭闹钟
     */
    fun setAlarmSwitchClose(): Observable<RepoData<AlarmSetStatus>>


    /**
     * 打开闹钟
     */
    fun setAlarmSwitchOpen(): Observable<RepoData<AlarmSetStatus>>



    /**
     * 设置闹钟的规则
     */
    fun setAlarmRule(alarmRuleType: AlarmRuleType): Observable<RepoData<AlarmSetStatus>>


    /**
     * 设置闹钟的时间
     */
    fun setAlarmTime(alarmTimeType: AlarmTimeType): Observable<RepoData<AlarmSetStatus>>



    /**
     * 设置闹钟的铃声
     */
    fun setAlarmSound(alarmSoundType: AlarmSoundType): Observable<RepoData<AlarmSetStatus>>

}
