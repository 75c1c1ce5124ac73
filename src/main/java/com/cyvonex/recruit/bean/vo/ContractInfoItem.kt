package com.cyvonex.recruit.bean.vo

/**
 * Every field has a default, so the class can be built with no arguments.
 */
data class ContractInfoItem(

    val icId: Int = 0,
    val title: String = "",
    val subList: List<ContractInfoSubItem> = emptyList(),
    val status: String = "",
    val schema: String = ""
)
