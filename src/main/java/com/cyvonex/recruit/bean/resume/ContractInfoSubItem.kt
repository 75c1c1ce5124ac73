/*
 * Describes one nested contract info sub-item with a title, status, schema, Degree, degree type
 * and toast message.
 */
package com.cyvonex.recruit.bean.resume

import com.cyvonex.recruit.bean.Degree

/**
 * degree is the only nullable field and starts as null; every String defaults to empty.
 */
data class ContractInfoSubItem(
    val title: String = "",
    val status: String = "",
    val schema: String = "",
    val degree: Degree? = null,
    val degreeType: String = "",
    val toastMsg: String = ""
) {
    override fun toString(): String {
        return "ContractInfoSubItem(title=$title, status=$status, schema=$schema, degree=$degree, degreeType=$degreeType, toastMsg=$toastMsg)"
    }
}
