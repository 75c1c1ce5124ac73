/*
 * Loads one page of upcoming meetups and moves the upcoming view between its loading, empty, list
 * and error states, with results observed on the Android main thread before any view call. Page 1
 * decides the full-screen states: an empty first page shows the empty view and a failed first page
 * shows the network-error view. Later pages either pass their results on or reset the list status.
 */
package com.cyvonex.me.activity.meetup.mvp

import android.content.Context
import com.cyvonex.base.mvp.AbstractPresenter
import com.cyvonex.me.activity.meetup.bean.response.MeetupList
import com.cyvonex.me.activity.meetup.repo.MeetupRepository
import com.cyvonex.network.response.EmptyResponseSubscriber
import rx.android.schedulers.AndroidSchedulers

class UpcomingPresenterImpl(
    private val context: Context,
    private val repo: MeetupRepository
) : AbstractPresenter<MeetupListContract.UpcomingView>(),
    MeetupListContract.UpcomingPresenter {
    override fun getUpcomingMeetup(page: Int, needShowLoading: Boolean) {
        if (needShowLoading) {
            view.showLoadingView()
        }
        repo.upcoming(page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : EmptyResponseSubscriber<MeetupList?>(context) {
                override fun onRemoteData(result: MeetupList?) {
                    super.onRemoteData(result)
                    // Emptiness counts only on page 1: page 1 with a null list shows the empty
                    // view, but page 3 with an empty list still goes to showUpcomingMeetup.
                    if (page == 1 && (result == null || result.result == null || result.result.isEmpty())) {
                        view.showEmptyView()
                    } else {
                        view.showUpcomingMeetup(result)
                        view.hideLoadingView()
                    }
                }

                override fun handleError(e: Throwable?) {
                    super.handleError(e)
                    if (page == 1) {
                        view.showNetworkErrorView()
                    } else {
                        // A failed later page keeps the current screen and only calls resetStatus,
                        // instead of replacing the list with the error view.
                        view.resetStatus()
                    }
                    view.hideLoadingView()
                }
            })
    }

}
