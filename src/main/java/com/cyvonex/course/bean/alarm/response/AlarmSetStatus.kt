/*
 * Carries one Boolean result, so data class equality compares only that flag.
 */
package com.cyvonex.course.bean.alarm.response

import androidx.annotation.Keep

@Keep
data class AlarmSetStatus(
    var result: Boolean
)
