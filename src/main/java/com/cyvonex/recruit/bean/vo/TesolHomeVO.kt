package com.cyvonex.recruit.bean.vo

/**
 * TESOL首页VO
 *
 */
data class TesolHomeVO(
    val introduction: String = "",
    val link1Route: String = "",
    val link2Route: String = "",
    val quizTitle: String = "",
    val quizAContent: String = "",
    val quizAEnabled: Boolean = false,
    val quizAMaterialRoute: String = "",
    val quizBContent: String = "",
    val quizBEnabled: Boolean = false,
    val quizBMaterialRoute: String = "",
    val appendixRoute: String = "",
)
