/*
 * Loads one page of completed meetups from the repository and moves the completed view between its
 * loading, empty, content and error states. Results are observed on the Android main thread before
 * any view call. Only page 1 can lead to the full-screen empty or network-error views, and a
 * failed later page calls resetStatus instead.
 */
package com.cyvonex.me.activity.meetup.mvp

import android.content.Context
import com.cyvonex.base.mvp.AbstractPresenter
import com.cyvonex.me.activity.meetup.bean.response.MeetupList
import com.cyvonex.me.activity.meetup.repo.MeetupRepository
import com.cyvonex.network.response.EmptyResponseSubscriber
import rx.android.schedulers.AndroidSchedulers

class CompletedPresenterImpl(
    private val context: Context,
    private val repo: MeetupRepository
) : AbstractPresenter<MeetupListContract.CompletedView>(),
    MeetupListContract.CompletedPresenter {
    override fun getCompleteMeetup(page: Int, needShowLoading: Boolean) {
        if (needShowLoading) view.showLoadingView()
        repo.completed(page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : EmptyResponseSubscriber<MeetupList?>(context) {
                override fun onRemoteData(result: MeetupList?) {
                    super.onRemoteData(result)
                    // Emptiness only matters on the first page: page 1 with a null or empty result
                    // list shows the empty view, while page 2 with an empty list still goes to
                    // showCompleteMeetup.
                    if (page == 1 && (result == null || result.result == null || result.result.isEmpty())) {
                        view.showEmptyView()
                    } else {
                        view.showCompleteMeetup(result)
                        view.hideLoadingView()
                    }
                }

                override fun handleError(e: Throwable?) {
                    super.handleError(e)
                    if (page == 1) {
                        view.showNetworkErrorView()
                    } else {
                        view.resetStatus()
                    }
                    view.hideLoadingView()
                }
            })
    }

}
