/*
 * Holds a mutable list of OtherEduDegreeItemVO entries plus an addAction string, both defaulting
 * to empty.
 */
package com.cyvonex.recruit.bean.vo

data class OtherEduDegreeVO(
    val list: MutableList<OtherEduDegreeItemVO> = ArrayList(),
    val addAction: String = ""
)
