/*
 * Fetches the introduction content once from the repository, showing the loading view first and
 * then either the content or the network-error view. Both the success path and the error path hide
 * the loading view after updating the view.
 */
package com.cyvonex.me.activity.meetup.mvp

import android.content.Context
import com.cyvonex.base.mvp.AbstractPresenter
import com.cyvonex.me.activity.meetup.bean.response.Introduction
import com.cyvonex.me.activity.meetup.repo.MeetupRepository
import com.cyvonex.network.response.EmptyResponseSubscriber

class IntroductionPresenterImpl(
    private val context: Context,
    private val repo: MeetupRepository
) : AbstractPresenter<MeetupListContract.IntroductionView>(),
    MeetupListContract.IntroductionPresenter {
    override fun getIntroductions() {
        view.showLoadingView()
        repo.introduciton()
            .subscribe(object : EmptyResponseSubscriber<Introduction?>(context) {
                override fun onRemoteData(introduction: Introduction?) {
                    super.onRemoteData(introduction)
                    view.showIntroductions(introduction)
                    view.hideLoadingView()
                }

                override fun handleError(e: Throwable?) {
                    super.handleError(e)
                    // There is no page check here, unlike the paged presenters: every failure
                    // shows the network-error screen.
                    view.showNetworkErrorView()
                    view.hideLoadingView()
                }
            })
    }
}
