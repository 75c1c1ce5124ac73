/*
 * Groups AlarmData entries with a rule string, two Long time values, and the untilTeacherTime text
 * alongside its Long stamp.
 */
package com.cyvonex.course.bean.alarm.response

import androidx.annotation.Keep

@Keep
data class AlarmList(
    var alarmList: List<AlarmData>,
    var alarmTimeRule: String,
    var nextTimeMillion: Long,
    var serverTimeMillion: Long,
    var untilTeacherTime: String,
    var untilTeacherTimeStamp: Long
)
