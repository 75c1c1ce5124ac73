/*
 * Both properties are non-null and have no defaults, so constructing a Name needs both values.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class Name(
    var failReason: String,
    var result: String
)
