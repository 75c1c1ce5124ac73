/*
 * Wraps a nullable list of MajorResult entries, which is null by default.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class Major(
    var result: List<MajorResult>? = null
)
