/*
 * Holds a quiz submission's scores, prompt and result text; every field is required.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class SubmitQuizRespForm(
    var passScore: Int,
    var prompt: String,
    var result: String,
    var thisScore: Int
)
