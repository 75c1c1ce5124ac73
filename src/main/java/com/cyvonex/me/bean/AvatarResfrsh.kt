/*
 * Pairs a boolean result with a message that can be reassigned later.
 */
package com.cyvonex.me.bean

import androidx.annotation.Keep

@Keep
data class AvatarResfrsh(
    val result: Boolean,
    var message: String
)
