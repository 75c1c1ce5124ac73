/*
 * Holds a single nullable string value, which is null by default.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class IssuingAgencyValue(
    var value: String? = null
)
