/*
 * Mutable holder for a background check's status and country, failure reason in three forms, and
 * an optional file.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class BackgroundCheckStatus(
    var country: String,
    var failReason: String,
    var failReasonDto: FailReasonDto,
    var failReasonDtoStr: String,
    var fileResult: String,
    var fileUrl: String,
    var hasFile: Boolean,
    var status: String,
)
