/*
 * Keep-annotated record of one scheduled class: date, deal type, colour, leave flag.
 */
package com.cyvonex.dashboard.bean

import androidx.annotation.Keep

@Keep
data class ClassTimeInfo(
    val dateData: String,
    val dealType: String,
    val dealTypeColor: String,
    val onLeave: Boolean,
    val scheduledDateTime: Long,
    val weekData: Any
)
