/*
 * Holds one online class entry: its id, English name, feedback status, NoteInfo, schema, local
 * time text and three Long timestamps.
 */
package com.cyvonex.dashboard.bean

import androidx.annotation.Keep

@Keep
data class UaCf(
    val englishName: String,
    val feedbackStatus: String,
    val localTimeText: String,
    val noteInfo: NoteInfo,
    val nowTimestamp: Long,
    val onlineClassId: Long,
    val schema: String,
    val secondaryDeadlineTimestamp: Long,
    val startTimestamp: Long
)
