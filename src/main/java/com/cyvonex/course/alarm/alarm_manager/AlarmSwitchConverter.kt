/*
 * Builds an AlarmSwitch from the server's rule info for AlarmManagerModel.getAlarmSwitch. It picks
 * a ring frequency from the rule flags, maps the time and sound codes through AlarmTypeMapper, and
 * copies the switch status.
 */
package com.cyvonex.course.alarm.alarm_manager

import com.cyvonex.course.alarm.AlarmTypeMapper
import com.cyvonex.course.bean.alarm.request.AlarmRuleInfo
import com.cyvonex.lib_alarm.model.AlarmSwitch
import com.cyvonex.repo.data.DataSourceType
import com.cyvonex.repo.data.RepoData

internal object AlarmSwitchConverter {

    fun convert(response: RepoData<AlarmRuleInfo>): RepoData<AlarmSwitch> {
        val result = RepoData<AlarmSwitch>()

        // Always REMOTE; a throwable is copied alone, and a null value leaves the result empty.
        result.dataSourceType = DataSourceType.REMOTE

        if (response.throwable != null) {
            result.throwable = response.throwable
        } else {
            val value = response.value
            if (value != null) {

                val alarmSwitch = AlarmSwitch()


                // 设置闹钟响铃频率
                if (value.ruleType.firstClass == 1) {
                    // firstClass is checked first, so firstClass 1 together with continuous 1
                    // still gives FIRST_CLASS.
                    alarmSwitch.alarmRingFrequency = "FIRST_CLASS"
                } else {
                    // If no flag equals 1, no frequency is assigned and AlarmSwitch keeps its
                    // starting value.
                    if (value.ruleType.continuous == 1)
                        alarmSwitch.alarmRingFrequency = "CONSECUTIVE_CLASS"
                    else if (value.ruleType.discontinuous == 1)
                        alarmSwitch.alarmRingFrequency = "NON_CONSECUTIVE_CLASS"
                }

                // For example, "30" becomes 30 minutes and an unknown code becomes 0.
                alarmSwitch.alarmRingTime = AlarmTypeMapper.timeTypeToMinutes(value.timeType)

                // 设置铃声
                alarmSwitch.alarmRingSound = AlarmTypeMapper.soundTypeToName(value.soundType)

                // 闹钟开关
                alarmSwitch.setRegularSwitch(value.switchStatus)

                result.value = alarmSwitch
            }
        }
        return result
    }
}
