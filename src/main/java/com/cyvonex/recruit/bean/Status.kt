package com.cyvonex.recruit.bean

/**
 * Setters are private, so these values are read-only outside this companion.
 */
class Status {
    companion object {
        var APPROVED = "approved"
            private set
        var PENDING_AUDITED = "pending_audited"
            private set
        var RETREATED = "retreated"
            private set
        var NOT_APPROVED = "not_approved"
            private set
        var SAVE = "save"
            private set
    }
}
