/*
 * Wraps a nullable list of Result entries, which is null by default.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class Country(var result:List<Result>? = null)
