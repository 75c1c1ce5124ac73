/*
 * Carries a file sync request; every field is nullable and defaults to null, so any can be
 * omitted.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class SyncFileReqForm(
        var auditId: Long? = null,
        var fileId: Long? = null,
        var prevAuditId: Long? = null,
        var previewImgUrl: String? = null,
        var documentType: String? = null,
        var fileUrl: String? = null
)
