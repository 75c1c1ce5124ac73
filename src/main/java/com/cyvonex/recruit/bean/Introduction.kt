/*
 * Mutable data holder; each property defaults to zero or null, so an Introduction needs no
 * constructor arguments.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class Introduction(
    var auditId: Long = 0,
    var failReason: String? = null,
    var fileId: Long = 0,
    var prevAuditId: Long = 0,
    var status: String? = null,
    var teacherId: Long = 0,
    var type: String? = null,
    var value: String? = null
)
