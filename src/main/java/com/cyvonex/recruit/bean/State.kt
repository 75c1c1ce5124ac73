/*
 * Wraps an optional list of Result entries, null unless set.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class State(
    var result: List<Result>? = null
)
