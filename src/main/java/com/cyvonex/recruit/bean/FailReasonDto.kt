/*
 * Bundles an Address, a Birthday and a Name, none of which may be null.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class FailReasonDto(
    var address: Address,
    var birthday: Birthday,
    var name: Name
)
