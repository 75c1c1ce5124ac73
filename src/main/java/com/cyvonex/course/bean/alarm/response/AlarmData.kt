/*
 * Holds one alarm entry: an onlineClassId string, a shortNotice integer, and a Long time with its
 * text form.
 */
package com.cyvonex.course.bean.alarm.response

import androidx.annotation.Keep

@Keep
data class AlarmData(
    var onlineClassId: String,
    var shortNotice: Int,
    var time: Long,
    var timeText: String
)
