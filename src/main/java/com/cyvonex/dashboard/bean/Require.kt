/*
 * Holds one class request: student, schedule, incentive, note and popup content, with nested
 * ClassTimeInfo, NoteInfo and RequiredClassPopContent objects.
 */
package com.cyvonex.dashboard.bean

import androidx.annotation.Keep

@Keep
data class Require(
        val acceptWeek: Boolean,
        val classText: String,
        val classTimeInfo: List<ClassTimeInfo>,
        val classType: String,
        val classTypeColor: String,
        val incentiveAmount: String,
        val noteInfo: NoteInfo,
        val onlineClassId: Long,
        val requestLastTime: Int,
        val requireClassType: String,
        val requireCreateTime: Long,
        val requiredClassPopContent: RequiredClassPopContent,
        val scheduledDateTime: String,
        val studentAvatar: String,
        val studentId: Int,
        val studentName: String,
        val noteType:Int,
        var noteTip: String,
)
