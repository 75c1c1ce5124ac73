/*
 * Wraps a nullable list of IssuingAgencyValue entries; result stays null unless set.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class IssuingAgencies(
    var result: List<IssuingAgencyValue>? = null
)
