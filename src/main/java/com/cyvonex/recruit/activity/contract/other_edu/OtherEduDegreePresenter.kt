/*
 * Drives the degree list for the attached view. loadDegrees shows a loading state, subscribes to
 * the model and routes data or errors back to the view. deleteProfile calls the model's delete
 * and, on success, runs loadDegrees again so the view receives the updated list.
 */
package com.cyvonex.recruit.activity.contract.other_edu

import android.content.Context
import com.cyvonex.network.response.EmptyResponseSubscriber
import com.cyvonex.network.response.ResponseException
import com.cyvonex.recruit.bean.resume.OtherEduDegree

class OtherEduDegreePresenter(private val context: Context) :
    OtherEduDegreeContract.Presenter() {

    private val model = OtherEduDegreeModel()

    fun loadDegrees() {
        view?.showLoadingView()
        addSubscription(model.loadOtherEduDegrees(object :
            EmptyResponseSubscriber<OtherEduDegree>(context) {

            override fun onRemoteData(t: OtherEduDegree?) {
                view?.hideLoadingView()
                view?.hideNetworkErrorView()
                // Null data clears the loading and error views but leaves the current list
                // unchanged.
                t?.let {
                    view?.showOtherEduDegree(it)
                }
            }

            // Both error paths switch the view to its network-error layout, from which the
            // activity's retryLoad reloads.
            override fun onResponseError(code: Int, error: ResponseException?): Boolean {
                view?.hideLoadingView()
                view?.showNetworkErrorView()
                return false
            }

            override fun onGenericError(throwable: Throwable?): Boolean {
                view?.hideLoadingView()
                view?.showNetworkErrorView()
                return false
            }
        }))
    }

    fun deleteProfile(auditId: Long) {
        view?.showLoadingView()
        model.deleteProfile(auditId).subscribe(object : EmptyResponseSubscriber<Any>(context) {
            override fun onRemoteData(t: Any?) {
                view?.hideLoadingView()
                loadDegrees()
            }

            // A failed delete only clears the loading state; the list and the error view stay as
            // they were.
            override fun onResponseError(code: Int, error: ResponseException?): Boolean {
                view?.hideLoadingView()
                return false
            }

            override fun onGenericError(throwable: Throwable?): Boolean {
                view?.hideLoadingView()
                return false
            }
        })
    }
}
