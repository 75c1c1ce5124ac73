/*
 * Describes one other education degree entry: title, content, status, schema, an optional Degree,
 * the degree type and a Long audit id that defaults to 0.
 */
package com.cyvonex.recruit.bean.resume

import com.cyvonex.recruit.bean.Degree

data class OtherEduDegreeItem(
    val title: String = "",
    val content: String = "",
    val status: String = "",
    val schema: String = "",
    val degree: Degree? = null,
    val degreeType: String = "",
    val auditId: Long = 0
) {
    override fun toString(): String {
        return "OtherEduDegreeItemVO(title=$title, content=$content, status=$status, schema=$schema, degree=$degree, degreeType=$degreeType, auditId=$auditId)"
    }
}
