/*
 * Holds a student id with its top status value; @Keep stops the shrinker from removing or renaming
 * it.
 */
package com.cyvonex.student.contacts.bean

import androidx.annotation.Keep

@Keep
data class UpdateTopStatus(
    val studentId: String,
    val topStatus: Int
)
