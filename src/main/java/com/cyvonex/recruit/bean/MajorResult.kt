/*
 * Pairs an id with a major name; id is nullable but defaults to 0, not null.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class MajorResult(
    var id: Long? = 0,
    var major: String? = null
)
