/*
 * Request body carrying answerList together with quiz, teacher and flow identifiers.
 */
package com.cyvonex.recruit.bean

import androidx.annotation.Keep

@Keep
data class SubmitQuizReqForm(
    var answerList: List<Answer>,
    var flowTeacherId: Int,
    var flowVersion: Int,
    var quizId: Int,
    var teacherId: Int
)
