/*
 * Pairs a schema string with a title; Task holds lists of these.
 */
package com.cyvonex.dashboard.bean

import androidx.annotation.Keep

@Keep
data class SchemaList(
    val schema: String,
    val title: String
)
