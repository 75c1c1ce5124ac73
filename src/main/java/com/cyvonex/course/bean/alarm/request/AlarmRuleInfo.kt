/*
 * Holds one alarm rule: a nested RuleType plus three string settings and an integer switchStatus.
 */
package com.cyvonex.course.bean.alarm.request

import androidx.annotation.Keep

@Keep
data class AlarmRuleInfo(
    var faq: String,
    var ruleType: RuleType,
    var soundType: String,
    var switchStatus: Int,
    var timeType: String
)
