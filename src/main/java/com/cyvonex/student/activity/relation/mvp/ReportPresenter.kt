/*
 * Loads the weekly report and student rating lists through ReportDataSource and pushes the results
 * to the view. getPageInfo fetches both sources together and merges them through ReportZipper into
 * a ReportBundle, so the view gets both parts or an error view. getRatingStudent fetches only one
 * rating page, for later pages.
 */
package com.cyvonex.student.activity.relation.mvp

import android.content.Context
import com.cyvonex.base.mvp.AbstractPresenter
import com.cyvonex.network.response.EmptyResponseSubscriber
import com.cyvonex.student.activity.relation.bean.Report
import com.cyvonex.student.activity.relation.repo.ReportDataSource
import com.cyvonex.student.contacts.bean.ContactList
import rx.Observable

class ReportPresenter(private var context: Context, private val repo: ReportDataSource) : AbstractPresenter<ReportContract.View>(), ReportContract.Presenter {

    /**
     * The loading view is shown first and hidden only when a bundle arrives. The error path shows
     * the error view without hiding it.
     */
    override fun getPageInfo(type: String, pageNum: Int, pageSize: Int) {
        view.showLoadingView()
        // zip waits until both requests have emitted and pairs their first results, so the view is
        // never given a report without its rating list, or the reverse.
        Observable.zip(repo.getWeeklyReport(type), repo.getStudentRatingList(type, pageNum, pageSize),  ReportZipper())
                .subscribe(object: EmptyResponseSubscriber<ReportBundle>(context) {
                    override fun onRemoteData(s: ReportBundle?) {
                        view.hideLoadingView()
                        // A null bundle, which ReportZipper produces when either part is missing,
                        // is treated like a network failure.
                        if (s != null) {
                            view.showWeeklyReportInfo(s.report)
                            view.showRatingStudent(s.contactList)
                        } else {
                            view.showNetworkErrorView()
                        }
                    }

                    override fun onLocalError(e: Throwable?) {
                        super.onLocalError(e)
                        view.showNetworkErrorView()
                    }
                })
    }

    /**
     * Unlike getPageInfo, this path shows no loading view and has no error view, which suits
     * loading further pages.
     */
    override fun getRatingStudent(type: String, pageNum: Int, pageSize: Int) {
        repo.getStudentRatingList(type, pageNum, pageSize)
                .subscribe(object : EmptyResponseSubscriber<ContactList>(context) {
                    // initState is called before the base handling, and the base class's return
                    // value decides whether the error counts as handled.
                    override fun onGenericError(e: Throwable?): Boolean {
                        view.initState()
                        return super.onGenericError(e)
                    }

                    // A null list is dropped silently, so the view keeps its current rows.
                    override fun onRemoteData(s: ContactList?) {
                        super.onRemoteData(s)
                        if (s != null) {
                            view.showRatingStudent(s)
                        }
                    }
                })
    }

    /**
     * Both fields are lateinit: reading either one before ReportZipper assigns it throws
     * UninitializedPropertyAccessException.
     */
    class ReportBundle {
        lateinit var report: Report
        lateinit var contactList: ContactList
    }
}
