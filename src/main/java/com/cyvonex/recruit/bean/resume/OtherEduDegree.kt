/*
 * Holds a mutable list of other education degree items plus an add action; the default builds a
 * new ArrayList for each instance.
 */
package com.cyvonex.recruit.bean.resume

data class OtherEduDegree(
    val list: MutableList<OtherEduDegreeItem> = ArrayList(),
    val addAction: String = ""
) {
    override fun toString(): String {
        return "OtherEduDegreeVO(list=$list, addAction=$addAction)"
    }
}
