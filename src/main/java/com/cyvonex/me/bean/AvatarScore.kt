/*
 * Score the presenter hands to showAvatarScore: dimensions plus two strings.
 */
package com.cyvonex.me.bean

import androidx.annotation.Keep

@Keep
data class AvatarScore(
    val allDimension: List<AllDimension>,
    val avatarQuality: String,
    val desc: String
)
