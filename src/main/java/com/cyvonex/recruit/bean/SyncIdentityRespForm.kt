/*
 * Carries an identity sync reply with two audit ids, both defaulting to 0.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
class SyncIdentityRespForm(
        var auditId: Long = 0,
        var prevAuditId: Long = 0
)
