package com.cyvonex.recruit.bean.resume

/**
 * The review statuses that the contract-info screens show; ContractInfoStore maps the server's
 * audit statuses to them.
 */
class ReviewStatus {
    companion object {
        const val passed = "PASSED"
        const val failed = "FAILED"
        /**
         * The value contains a space.
         */
        const val underReview = "UNDER REVIEW"
        const val save = "SAVE"
        val PEDING = "PENDING"
        val START = "START"
        const val saveStatus = save

        fun getPassed() = passed
        fun getFailed() = failed
    }
}
