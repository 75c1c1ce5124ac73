/*
 * Holds three integer settings (continuous, discontinuous and firstClass), nested inside
 * AlarmRuleInfo as its ruleType.
 */
package com.cyvonex.course.bean.alarm.request

import androidx.annotation.Keep

@Keep
data class RuleType(
    var continuous: Int,
    var discontinuous: Int,
    var firstClass: Int
)
