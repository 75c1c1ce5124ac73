/*
 * Declares the MVP contract for the alarm settings screen: the view shows the switch state, the
 * rule info and toasts, and the abstract presenter is typed to that view.
 */
package com.cyvonex.course.alarm.alarm_manager

import com.cyvonex.base.mvp.AbstractPresenter
import com.cyvonex.base.mvp.BaseSuperView
import com.cyvonex.course.bean.alarm.request.AlarmRuleInfo
import com.cyvonex.lib_alarm.model.AlarmSwitch

interface AlarmManagerContract {

    interface View : BaseSuperView {
        fun setAlarmSwitchStatus(alarmSwitch: AlarmSwitch, alarmTime: String)
        fun showAlarmRuleInfo(alarmRuleInfo: AlarmRuleInfo)
        fun showToast(msg: String)
    }


    abstract class AlarmManagerPresenter : AbstractPresenter<View>()
}
