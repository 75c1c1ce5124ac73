package com.cyvonex.recruit.bean

class AuditStatus {
    /**
     * Status values are plain strings matched exactly; retreatedStatus is private to this class.
     */
    companion object {
        //已通过
        val approvedStatus = "approved"
        //待审核
        val pendingAuditedStatus = "pending_audited"
        //已打回
        private val retreatedStatus = "retreated"
        //未通过
        const val notApprovedStatus = "not_approved"
        //待完善
        val saveStatus = "save"

        fun getNotApprovedStatus() = notApprovedStatus
        // A not-approved item is sent again with its audit id as the previous one.
        fun finalStatus() = notApprovedStatus
    }
}
