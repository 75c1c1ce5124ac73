/*
 * One quiz question with its text, numeric type and answer options.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class QuizResult(
    var optionList: List<Option>,
    var questionContent: String,
    var questionId: Int,
    var questionType: Int
)
