/*
 * Holds one task's title, content, time text and its SchemaList entries.
 */
package com.cyvonex.dashboard.bean

import androidx.annotation.Keep

@Keep
data class Task(
    val content: String,
    val schemaList: List<SchemaList>,
    val time: String,
    val title: String
)
