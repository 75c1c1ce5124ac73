package com.cyvonex.recruit.bean

import androidx.annotation.Keep

/**
 * @description: 答案
 */
@Keep
data class Answer(
    var optionIdList: MutableList<Int>,
    //问题的ID
    var questionId: Int,
)
