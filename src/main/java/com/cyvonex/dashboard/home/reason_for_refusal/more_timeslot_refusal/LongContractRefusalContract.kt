/*
 * Defines how the refusal screen and its presenter talk. The presenter's single action submits the
 * reason with the chosen slots, and the view hears back through the success or error callback.
 */
package com.cyvonex.dashboard.home.reason_for_refusal.more_timeslot_refusal

import com.cyvonex.base.mvp.AbstractPresenter
import com.cyvonex.base.mvp.BaseSuperView
import com.cyvonex.dashboard.bean.ScheduleDataTime

class LongContractRefusalContract {
    interface View : BaseSuperView {
        fun submitReasonError(errorMsg: String?)
        fun submitReasonSuccess()
    }

    abstract class Presenter :  AbstractPresenter<View>()
    {
        abstract fun submitRefusal(comments: String, onlineClassId: Long,slots :List<ScheduleDataTime>,requireTime: Long,studentId:Int , contractClassType : String)
    }
}
