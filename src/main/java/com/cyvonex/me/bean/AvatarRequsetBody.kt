/*
 * Carries a single url; @Keep exempts it from code shrinking.
 */
package com.cyvonex.me.bean

import androidx.annotation.Keep

@Keep
data class AvatarRequsetBody(val url: String)
