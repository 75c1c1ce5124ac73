/*
 * An optional name and code pair, both null unless set.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class Result(
    var name:String?=null,
    var code:String?=null
)
