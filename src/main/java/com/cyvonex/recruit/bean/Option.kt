/*
 * Holds one answer choice, tied to its question by questionId.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class Option(
    var optionContent:String,
    var optionId:Int,
    var questionId:Int
)
