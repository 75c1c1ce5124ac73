/*
 * Describes one contract info entry: an Int id, a title, a status, a schema and nested sub-items,
 * each defaulting to zero or empty.
 */
package com.cyvonex.recruit.bean.resume

data class ContractInfoItem(
    val icId: Int = 0,
    val title: String = "",
    val subList: List<ContractInfoSubItem> = emptyList(),
    val status: String = "",
    val schema: String = ""
) {
    override fun toString(): String {
        return "ContractInfoItem(icId=$icId, title=$title, subList=$subList, status=$status, schema=$schema)"
    }
}
