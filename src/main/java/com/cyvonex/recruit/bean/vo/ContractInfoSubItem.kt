package com.cyvonex.recruit.bean.vo

import com.cyvonex.recruit.bean.Degree

/**
 * degree is nullable and defaults to null; the string fields default to empty.
 */
data class ContractInfoSubItem(
    val title: String = "",
    val status: String = "",
    val schema: String = "",
    val degree: Degree? = null,
    val degreeType: String = "",
    val toastMsg: String = ""
)
