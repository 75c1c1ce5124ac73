/*
 * Wraps the list of quiz questions, each with its own options.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class Quiz(
    var result: List<QuizResult>
)
