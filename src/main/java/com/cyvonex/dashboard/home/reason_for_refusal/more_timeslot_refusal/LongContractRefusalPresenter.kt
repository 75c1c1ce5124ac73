/*
 * Sends the refusal by building a RefuseReqFormV2 from the screen's inputs and passing it to
 * ReasonRefusalRepository.refuseRequestV2. The subscription is registered through addSubscription.
 * The loading view is shown before the request. Success tells the view to close, and an error
 * passes either the server's message or null.
 */
package com.cyvonex.dashboard.home.reason_for_refusal.more_timeslot_refusal

import android.content.Context
import com.cyvonex.dashboard.bean.RefuseReqFormV2
import com.cyvonex.dashboard.bean.ScheduleDataTime
import com.cyvonex.dashboard.home.reason_for_refusal.repo.ReasonRefusalRepository
import com.cyvonex.network.response.EmptyResponseSubscriber
import com.cyvonex.network.response.ResponseException

class LongContractRefusalPresenter(private val context: Context) : LongContractRefusalContract.Presenter() {

    private var repository = ReasonRefusalRepository()

    override fun submitRefusal(comments: String, onlineClassId: Long, list: List<ScheduleDataTime>, requireTime: Long, studentId: Int, requireClassType: String) {
            // The view is used here without a null check, so attachView must have run before
            // submitRefusal.
            view.showLoadingView()
        // The constructor order differs from this method's parameters: studentId comes before
        // requireTime.
        val refuseForm = RefuseReqFormV2(onlineClassId, studentId, requireTime, comments, list, requireClassType)
        addSubscription(
                repository.refuseRequestV2(refuseForm)
                        .subscribe(object : EmptyResponseSubscriber<Any?>(context) {
                            override fun onRemoteData(info: Any?) {
                                super.onRemoteData(info)
                                view?.submitReasonSuccess()
                            }

                            override fun onGenericError(e: Throwable?): Boolean {
                                // Passing null makes the view only hide loading; further handling
                                // is left to the superclass.
                                view?.submitReasonError(null)
                                return super.onGenericError(e)
                            }


                            override fun onResponseError(requestCode: Int, e: ResponseException?): Boolean {
                                // The server's responseMsg becomes the text of the view's toast.
                                view?.submitReasonError(e?.responseMsg.toString())
                                return false
                            }
                        })
        )
    }
}
