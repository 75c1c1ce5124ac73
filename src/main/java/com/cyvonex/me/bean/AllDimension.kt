/*
 * One named check inside AvatarScore; pass may be null.
 */
package com.cyvonex.me.bean

import androidx.annotation.Keep

@Keep
data class AllDimension(
    val name: String,
    val pass: Boolean?,
    val suggestion: Boolean,
    val tips: Boolean,
    val popUpType: Int
)
