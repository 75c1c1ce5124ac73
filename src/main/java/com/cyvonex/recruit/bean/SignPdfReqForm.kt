/*
 * Request body pairing an image URL with an optional checkbox, default false.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class SignPdfReqForm(
    val imageUrl: String,
    val checkbox: Boolean? = false
)
