/*
 * Requests the current host status from the repository and passes whatever result arrives,
 * possibly null, straight to the host view.
 */
package com.cyvonex.me.activity.meetup.mvp

import android.content.Context
import com.cyvonex.base.mvp.AbstractPresenter
import com.cyvonex.me.activity.meetup.bean.response.HostStatus
import com.cyvonex.me.activity.meetup.repo.MeetupRepository
import com.cyvonex.network.response.EmptyResponseSubscriber

class MeetupHostPresenterImpl(private val context: Context, private val repo: MeetupRepository) :
    AbstractPresenter<MeetupListContract.MeetupHostView>(), MeetupListContract.MeetupHostPresenter {
    override fun getHostStatus() {
        repo.hostStatus()
            .subscribe(object : EmptyResponseSubscriber<HostStatus>(context) {
                // Only success is overridden, so this presenter does not report failures to the
                // view; errors stop at the base subscriber's handleError.
                override fun onRemoteData(result: HostStatus?) {
                    super.onRemoteData(result)
                    view.showHostStatus(result)
                }
            })
    }

}
