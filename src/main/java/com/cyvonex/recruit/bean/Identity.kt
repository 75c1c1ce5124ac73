/*
 * Mutable data holder whose properties all have defaults (zero or null), so an Identity can be
 * created with no arguments.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class Identity(
    var auditId: Long = 0L,
    var failReason: String? = null,
    var fileId: Long = 0,
    var identityType: Long = 0L,
    var passport: String? = null,
    var prevAuditId: Long = 0,
    var status: String? = null,
    var teacherId: Long = 0,
    var type: String? = null
)
