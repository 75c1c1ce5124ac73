/*
 * Holds three mutable nullable Long ids (audit, pre-audit and file), all null until set.
 */
package com.cyvonex.recruit.bean.resume

data class ProfileDetailItemId(
    var auditId: Long? = null,
    var preAuditId: Long? = null,
    var fileId: Long? = null
) {
    override fun toString(): String {
        return "ProfileDetailItemId(AuditId=$auditId, PreAuditId=$preAuditId, FileId=$fileId)"
    }
}
