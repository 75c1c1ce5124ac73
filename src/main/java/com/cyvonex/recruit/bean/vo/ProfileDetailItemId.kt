package com.cyvonex.recruit.bean.vo

/**
 * 档案Id
 */
data class ProfileDetailItemId(
    var AuditId: Long? = null,
    var PreAuditId: Long? = null,
    var FileId: Long? = null
)
