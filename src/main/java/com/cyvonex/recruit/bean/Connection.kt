/*
 * Groups names, texts, a status and a list of SubNode; all properties are required and non-null.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class Connection(
    var name: String,

    var nodsName: String,
    var prompt: String,
    var result: String,
    var statusId: Int,
    var statusType: String,
    var subNodeList: List<SubNode>,
    var text: String
)
