/*
 * Drives the earn-token screen: one call loads open tasks and tasks awaiting a claim together, and
 * another claims a token and reports the outcome. Both show the loading view first, hide it after
 * every result or error, and register their subscriptions through addSubscription. zipWith pairs
 * the two task responses into a TaskBundle, so the view gets both lists in a single showTasks
 * call.
 */
package com.cyvonex.operation.token.home.earn

import android.content.Context
import com.cyvonex.service.amidala.protobuf.request.common.nano.EmptyRequest
import com.cyvonex.network.NetworkErrorHandler
import com.cyvonex.operation.R
import com.cyvonex.operation.shop.ShopRpcApi
import com.cyvonex.service.incentive.AcceptTokenRequest
import com.cyvonex.service.incentive.AcceptTokenResponse
import com.cyvonex.service.incentive.UnAcceptTokenResponse
import com.cyvonex.service.incentive.ValidActivityResponse
import rx.Subscriber
import rx.functions.Func2

class EarnTokenPresenterImpl(private val appContext: Context) : EarnTokenContract.EarnTokenPresenter() {

    override fun loadTasks() {
        view.showLoadingView()
        val request = EmptyRequest()
        // The same EmptyRequest instance goes to both calls; zipWith emits only after both
        // responses arrive, and a failure of either one skips onNext and goes to onError.
        addSubscription(ShopRpcApi.validActivity(appContext, request)
                .zipWith(ShopRpcApi.unAcceptToken(appContext, request),
                        Func2 { undone: ValidActivityResponse, done: UnAcceptTokenResponse ->
                            TaskBundle.create(undone, done)
                        })
                .subscribe(object : Subscriber<TaskBundle>() {
                    override fun onCompleted() {

                    }

                    // The network error view is shown whatever handleError returns.
                    override fun onError(e: Throwable) {
                        NetworkErrorHandler.handleError(appContext, e)
                        view.showNetworkErrorView()
                        view.hideLoadingView()
                    }

                    override fun onNext(task: TaskBundle) {
                        // A list is null when its response or its item is null, and showTasks
                        // receives that null as it is.
                        val unfinishedTask = task.unfinishedTasks?.item?.items
                        val finishedTask = task.finishedTasks?.item?.items
                        view.showTasks(unfinishedTask, finishedTask )
                        view.hideLoadingView()
                    }
                }))
    }

    /**
     * Success is decided by the flag in the response, not by the call completing without error.
     */
    override fun acceptToken(tokenId: Long, status: Int, timestamp: Long){
        view.showLoadingView()
        val acceptTokenRequest = AcceptTokenRequest().apply {
            this.tokenId = tokenId
            this.status = status
            this.timestamp = timestamp
        }
        addSubscription(ShopRpcApi.acceptToken(appContext, acceptTokenRequest)
                .subscribe(object : Subscriber<AcceptTokenResponse>() {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {
                        // The failure message appears only when handleError returns false.
                        if(!NetworkErrorHandler.handleError(appContext, e)) {
                            view.showAcceptTokenFailed(appContext.getString(R.string.network_error))
                        }
                        view.hideLoadingView()
                    }

                    override fun onNext(response: AcceptTokenResponse?) {
                        // A null response, item or value counts as false; for example,
                        // response.item being null gives result false, so showAcceptTokenFailed
                        // runs.
                        val result = response?.item?.value ?: false

                        if(result) {
                            view.showAcceptTokenSucceed(tokenId)
                        }else {
                            view.showAcceptTokenFailed(appContext.getString(R.string.network_error))
                        }

                        view.hideLoadingView()
                    }

                }))

    }

    /**
     * Carries both responses out of the zip; the fields are nullable, but create always fills them
     * with the non-null values it receives.
     */
    class TaskBundle {
        var unfinishedTasks: ValidActivityResponse? = null
        var finishedTasks: UnAcceptTokenResponse? = null

        companion object {
            fun create(unfinishedTasks: ValidActivityResponse, finishedTasks: UnAcceptTokenResponse): TaskBundle {
                return TaskBundle().apply {
                    this.unfinishedTasks = unfinishedTasks
                    this.finishedTasks = finishedTasks
                }
            }
        }
    }
}
