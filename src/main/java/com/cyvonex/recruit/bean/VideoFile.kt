/*
 * Describes a video's audit record: its ids, preview and video urls, status, type and any failure
 * reason.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

/**
 * Every property has a default of 0 or null, so the class can be built with no arguments.
 */
@Keep
data class VideoFile(
        var auditId: Long = 0,
        var failReason: String? = null,
        var fileId: Long = 0,
        var prevAuditId: Long = 0,
        var previewImageUrl: String? = null,
        var status: String? = null,
        var teacherId: Long = 0,
        var type: String? = null,
        var videoUrl: String? = null
)
