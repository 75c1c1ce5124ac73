package com.cyvonex.recruit.bean.resume

/**
 * TESOL提交结果VO
 *
 */
data class TesolSubmitResult(
    val isSuccess: Boolean = false,
    val totalScore: Int = 0,
    val currScore: Int = 0,
    val content: String = "",
    val currQuizStartRoute: String = "",
    val currQuizMaterialRoute: String = "",
    val isHasNextQuiz: Boolean = false,
    val nextQuizContent: String = "",
    val nextQuizStartRoute: String = "",
    val nextQuizMaterialRoute: String = "",
)
