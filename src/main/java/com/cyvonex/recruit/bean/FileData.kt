/*
 * Numeric ids default to zero and strings to null, so every property can be omitted when
 * constructing.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class FileData(
    var auditId: Long = 0,
    var failReason: String?=null,
    var fileId: Long=0,
    var prevAuditId: Long = 0,
    var status: String?=null,
    var teacherId: Long = 0,
    var type: String?=null,
    var url: String?=null
)
