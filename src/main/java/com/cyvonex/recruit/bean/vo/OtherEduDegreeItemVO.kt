package com.cyvonex.recruit.bean.vo

import com.cyvonex.recruit.bean.Degree

/**
 * auditId is a Long that defaults to 0; degree defaults to null.
 */
data class OtherEduDegreeItemVO(
    val title: String = "",
    val content: String = "",
    val status: String = "",
    val schema: String = "",
    val degree: Degree? = null,
    val degreeType: String = "",
    val auditId: Long = 0

)
