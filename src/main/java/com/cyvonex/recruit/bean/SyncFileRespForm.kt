/*
 * Carries a file sync reply; ids default to 0 and URLs to null. Its preview field is named
 * previewImageUrl, not previewImgUrl.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class SyncFileRespForm(
        var auditId: Long = 0,
        var fileId: Long = 0,
        var prevAuditId: Long = 0,
        var previewImageUrl: String? = null,
        var url: String? = null
)
