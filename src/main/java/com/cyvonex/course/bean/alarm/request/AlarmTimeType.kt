/*
 * Wraps one mutable timeType string, with equality and copy generated by the data class.
 */
package com.cyvonex.course.bean.alarm.request

import androidx.annotation.Keep

@Keep
data class AlarmTimeType(
    var timeType: String
)
