package com.cyvonex.recruit.bean.vo

/**
 * TESOL提交结果VO
 *
 */
data class TesolSubmitResultVO(
    val success: Boolean = false,
    val totalScore: Int = 0,
    val currScore: Int = 0,
    val content: String = "",
    val currQuizStartRoute: String = "",
    val currQuizMaterialRoute: String = "",
    val hasNextQuiz: Boolean = false,
    val nextQuizContent: String = "",
    val nextQuizStartRoute: String = "",
    val nextQuizMaterialRoute: String = "",
)
