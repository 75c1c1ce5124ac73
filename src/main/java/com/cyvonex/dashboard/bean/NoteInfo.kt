/*
 * Keep-annotated record tying a note to a nickname and student and teacher ids.
 */
package com.cyvonex.dashboard.bean

import androidx.annotation.Keep

@Keep
data class NoteInfo(
    val nickName: String,
    val note: String,
    val studentId: Int,
    val teacherId: Int
)
