package com.cyvonex.recruit.bean.vo

/**
 * TESOL每一课开始答题
 *
 */
class TesolQuizVO(
        var quizStatus: String = "",
        var quizId: Int = 0,
        var tesolIntroduction: String,
        var flowId: Int = 0,
        var flowTeacherId: Int = 0,
        var flowVersion: Int,
)
