/*
 * Wraps one mutable Long scheduled time, with @Keep preserving its field name.
 */
package com.cyvonex.dashboard.bean

import androidx.annotation.Keep

@Keep
data class ScheduleDataTime(
    var scheduledDateTime: Long,
)
