/*
 * Defines the Retrofit HTTP calls behind the alarm repository, all under one gateway prefix. Two
 * GET calls read the alarm list and the rule info. Five POST calls open or close the alarm or set
 * its rule, time and sound.
 */
package com.cyvonex.course.alarm.net.alarm

import com.cyvonex.course.bean.alarm.request.AlarmRuleInfo
import com.cyvonex.course.bean.alarm.request.AlarmRuleType
import com.cyvonex.course.bean.alarm.request.AlarmSoundType
import com.cyvonex.course.bean.alarm.request.AlarmTimeType
import com.cyvonex.course.bean.alarm.response.AlarmList
import com.cyvonex.course.bean.alarm.response.AlarmSetStatus
import com.cyvonex.network.retrofit.annotation.TAPPNonRESTful
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import rx.Observable

interface CourseAlarmService {
    /**
     * 查询闹钟列表
     */
    @TAPPNonRESTful
    @GET("rest/teachergw/t-keepalive/api/app/alarm/list")
    @Headers("TAS-Authorization: ")
    fun getAlarmList(): Observable<AlarmList>


    /**
     * 查询闹钟规则和铃声id
     */
    @TAPPNonRESTful
    @GET("rest/teachergw/t-keepalive/api/app/alarm/rule/info")
    @Headers("TAS-Authorization: ")
    fun getAlarmRuleInfo(): Observable<AlarmRuleInfo>


    /**
     * 关闭闹钟
     */
    @TAPPNonRESTful
    @POST("rest/teachergw/t-keepalive/api/app/alarm/close")
    @Headers("TAS-Authorization: ")
    fun setAlarmSwitchClose(): Observable<AlarmSetStatus>


    /**
     * 打开闹钟
     */
    @TAPPNonRESTful
    @POST("rest/teachergw/t-keepalive/api/app/alarm/open")
    @Headers("TAS-Authorization: ")
    fun setAlarmSwitchOpen(): Observable<AlarmSetStatus>



    /**
     * 设置闹钟的规则
     */
    @TAPPNonRESTful
    @POST("rest/teachergw/t-keepalive/api/app/alarm/rule/set")
    @Headers("TAS-Authorization: ")
    fun setAlarmRule(@Body alarmRuleType: AlarmRuleType): Observable<AlarmSetStatus>



    /**
     * 设置闹钟的时间
     */
    @TAPPNonRESTful
    @POST("rest/teachergw/t-keepalive/api/app/alarm/time/set")
    @Headers("TAS-Authorization: ")
    fun setAlarmTime(@Body alarmTimeType: AlarmTimeType): Observable<AlarmSetStatus>


    /**
     * 设置闹钟的铃声
     */
    @TAPPNonRESTful
    @POST("rest/teachergw/t-keepalive/api/app/alarm/sound/set")
    @Headers("TAS-Authorization: ")
    fun setAlarmSound(@Body alarmSoundType: AlarmSoundType): Observable<AlarmSetStatus>
}
