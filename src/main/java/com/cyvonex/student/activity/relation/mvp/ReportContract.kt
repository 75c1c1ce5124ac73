/*
 * Defines the MVP pair for the relation report screen: the presenter loads a page of report and
 * rating data, and the view receives the report, the rated students and an initState reset.
 */
package com.cyvonex.student.activity.relation.mvp

import com.cyvonex.base.mvp.BasePresenter
import com.cyvonex.base.mvp.BaseSuperView
import com.cyvonex.student.activity.relation.bean.Report
import com.cyvonex.student.contacts.bean.ContactList

class ReportContract {
    interface Presenter : BasePresenter<View> {
        fun getPageInfo(type: String, pageNum: Int, pageSize: Int)
        fun getRatingStudent(type: String, pageNum: Int, pageSize: Int)
    }

    interface View : BaseSuperView {
        fun showWeeklyReportInfo(reportInfo: Report)
        fun showRatingStudent(students: ContactList)
        fun initState()
    }
}
