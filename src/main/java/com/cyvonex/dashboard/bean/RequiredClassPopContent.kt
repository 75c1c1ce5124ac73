/*
 * Holds popup text for a required class: titles, content, listed class times, and a slot agreement
 * with its status.
 */
package com.cyvonex.dashboard.bean

import androidx.annotation.Keep

@Keep
data class RequiredClassPopContent(
        val acceptWeekContent: String,
        val content: String,
        val listClassTime: List<String>,
        val slotAgreementContent: String,
        val slotAgreementStatus: Boolean,
        val subContent: String,
        val subTitle: String,
        val title: String
)
