/*
 * Self-introduction text with its current and previous audit ids, all nullable.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class SelfIntroduction(
    var auditId: Long? = null,
    var prevAuditId: Long? = null,
    var value: String? = null
)
