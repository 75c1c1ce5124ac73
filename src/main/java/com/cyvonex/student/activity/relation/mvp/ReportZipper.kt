/*
 * Combines one weekly report result and one rating list result into a single ReportBundle for
 * Observable.zip, which calls it once for each pair of emissions.
 */
package com.cyvonex.student.activity.relation.mvp

import com.cyvonex.repo.data.RepoData
import com.cyvonex.student.activity.relation.bean.Report
import com.cyvonex.student.activity.relation.mvp.ReportPresenter.ReportBundle
import com.cyvonex.student.contacts.bean.ContactList
import rx.functions.Func2

class ReportZipper : Func2<RepoData<Report>, RepoData<ContactList>, RepoData<ReportBundle>> {
    override fun call(report: RepoData<Report>?, contactList: RepoData<ContactList>?): RepoData<ReportBundle> {
        // Either wrapper or its value may be null, so all four are checked. Any gap produces a
        // remote null value rather than an error, and the presenter turns that into the network
        // error view.
        if (report != null && contactList != null && report.value != null && contactList.value != null) {
            return RepoData.remoteValue(ReportBundle().also {
                it.report = report.value
                it.contactList = contactList.value
            })
        } else {
            return RepoData.remoteValue(null)
        }
    }
}
