package com.cyvonex.recruit.bean

import androidx.annotation.Keep

/**
 * Every field is nullable and defaults to null, so callers may set any subset.
 */
@Keep
data class SyncFileReqForm(
        var auditId: Long? = null,
        var fileId: Long? = null,
        var prevAuditId: Long? = null,
        var previewImageUrl: String? = null,
        var type: String? = null,
        var url: String? = null
)
