/*
 * Carries an identity sync request; identityType defaults to 0 and the other fields to null. As a
 * plain class, it has no generated equals or copy.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
class SyncIdentityReqForm(
        var auditId: Long? = null,
        var identityType: Long = 0,
        var passport: String? = null,
        var prevAuditId: Long? = null,
        var type: String? = null
)
