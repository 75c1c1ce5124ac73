/*
 * Mutable, Keep-annotated form holding contract rule, student, time, optional comments, scheduled
 * times and class type.
 */
package com.cyvonex.dashboard.bean

import androidx.annotation.Keep

@Keep
data class RefuseReqFormV2(
    var contractRuleId:Long,
    var studentId:Int,
    var requireTime:Long,
        var comments:String?=null,
        var scheduledDateTime: List<ScheduleDataTime>,
        var requireClassType: String
)
