/*
 * Holds three nullable status and id strings, all defaulting to null.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class Tesol(
    var certificateProfileStatus: String? = null,
    var tesolFlowId: String? = null,
    var tesolStatus: String? = null
)
