package com.cyvonex.recruit.bean.vo

class Status {
    companion object {
        val PASSED = "PASSED"
        val FAILED = "FAILED"
        /**
         * The value contains a space, not the underscore in the constant's name.
         */
        val UNDER_REVIEW = "UNDER REVIEW"
        val SAVE = "SAVE"
        val PEDING = "PENDING"
        val START = "START"
    }
}
