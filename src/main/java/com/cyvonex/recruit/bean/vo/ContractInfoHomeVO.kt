package com.cyvonex.recruit.bean.vo

/**
 * With the defaults, an absent field gives an empty list and submittable false.
 */
data class ContractInfoHomeVO(
    val list: List<ContractInfoItem> = emptyList(),
    val submittable: Boolean = false
)
