/*
 * Holds an address result string together with its failure reason.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class Address(
    var failReason: String,
    var result: String,
)
