/*
 * Pairs a node's numeric id with its display name.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class SubNode(
    var nodeId:Int,
    var nodeName:String
)
