/*
 * Groups contract info items with a submittable flag; both default, so the class also builds with
 * no arguments.
 */
package com.cyvonex.recruit.bean.resume

data class ContractInfoHome(
    val list: List<ContractInfoItem> = emptyList(),
    val submittable : Boolean = false
) {
    override fun toString(): String {
        return "ContractInfoHomeVO(list=$list, submittable=$submittable)"
    }
}
