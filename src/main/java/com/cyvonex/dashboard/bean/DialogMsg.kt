package com.cyvonex.dashboard.bean

import androidx.annotation.Keep

/**
 * The title and text of the dialog that the server sends back after a booking is accepted or
 * refused.
 */
@Keep
data class DialogMsg(
    val title: String?,
    val content: String?
)
