/*
 * Drives the contract info activity. Each call shows loading, subscribes through
 * ContractInfoDataManager and registers the subscription with addSubscription. Load failures
 * switch the view to its network error page. Submit failures only hide loading, and nothing here
 * calls showResponseErrorMsg.
 */
package com.cyvonex.recruit.activity.contract.info

import android.content.Context
import com.cyvonex.network.response.EmptyResponseSubscriber
import com.cyvonex.network.response.ResponseException
import com.cyvonex.recruit.bean.resume.ContractInfoHome

class ContractInfoPresenter(private val context: Context) : InfoContract.Presenter() {

    private val dataManager = ContractInfoDataManager()

    override fun submitContractInfo() {
        view?.showLoadingView()
        addSubscription(
            dataManager.submitContractInfo(object : EmptyResponseSubscriber<Any>(context) {
                override fun onGenericError(e: Throwable?): Boolean {
                    view?.hideLoadingView()
                    return false
                }

                override fun onResponseError(i: Int, e: ResponseException?): Boolean {
                    view?.hideLoadingView()
                    return false
                }

                override fun onRemoteData(t: Any?) {
                    view?.hideLoadingView()
                    // The view reacts by reloading, which shows loading again.
                    view?.showSubmitContractInfoSuccess()
                }
            })
        )
    }

    override fun loadContractInfo() {
        view?.showLoadingView()
        addSubscription(
            dataManager.loadContractInfo(object :
                EmptyResponseSubscriber<ContractInfoHome>(context) {
                override fun onGenericError(e: Throwable?): Boolean {
                    view?.hideLoadingView()
                    view?.showNetworkErrorView()
                    return false
                }

                override fun onResponseError(i: Int, e: ResponseException?): Boolean {
                    view?.hideLoadingView()
                    view?.showNetworkErrorView()
                    return false
                }

                override fun onRemoteData(contractInfoHome: ContractInfoHome) {
                    view?.hideLoadingView()
                    // Clears any error page left by an earlier failed load or retry.
                    view?.hideNetworkErrorView()
                    view?.showContractInfoDetail(contractInfoHome)
                }
            })
        )
    }
}
