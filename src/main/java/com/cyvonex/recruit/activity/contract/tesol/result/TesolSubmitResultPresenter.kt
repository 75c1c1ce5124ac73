/*
 * Builds a TesolSubmitResult from TesolContractManager's state and hands it to the view.
 * loadSubmitResult asks the manager to request the TESOL flow. On its first call it also maps each
 * resultSubject emission into a RepoData marked REMOTE. That RepoData carries either the emitted
 * error or a result built from the manager's static fields and the emitted flow. The subscriber,
 * registered with addSubscription, hides loading and then shows the result or the network error
 * view.
 */
package com.cyvonex.recruit.activity.contract.tesol.result

import android.content.Context
import android.text.TextUtils
import com.cyvonex.network.response.EmptyResponseSubscriber
import com.cyvonex.network.response.ResponseException
import com.cyvonex.recruit.activity.contract.ContractInfoStore
import com.cyvonex.recruit.activity.contract.tesol.TesolContractManager
import com.cyvonex.recruit.bean.resume.TesolSubmitResult
import com.cyvonex.repo.data.DataSourceType
import com.cyvonex.repo.data.RepoData

class TesolSubmitResultPresenter(private val context: Context) : TesolSubmitResultContract.ResultPresenter() {

    private val tesolRepository: TesolContractManager = TesolContractManager.getInstance()
    private val contractRepository: ContractInfoStore = ContractInfoStore.getInstance()
    /**
     * Prevents a second subscription when retries call loadSubmitResult; the existing subscriber
     * receives the later emissions.
     */
    private var resultSubscribed = false

    /**
     * Each call, including every retry, requests the flow again; resultSubject is subscribed to
     * only on the first call.
     */
    override fun loadSubmitResult() {
        tesolRepository.requestTesolFlow()
        if (resultSubscribed) return
        resultSubscribed = true
        addSubscription(
                tesolRepository.resultSubject.map { flow ->
                    val data = RepoData<TesolSubmitResult>()
                    data.dataSourceType = DataSourceType.REMOTE

                    if (flow.throwable != null) {
                        // The error travels inside the RepoData for the subscriber to handle.
                        data.throwable = flow.throwable
                    } else {
                        val tesolFlow = flow.value
                        // If there is no error and no flow, the RepoData goes out with no value.
                        if (tesolFlow != null) {
                            // The first argument is true unless tesolStatus equals "FAIL", and a
                            // null status counts as not FAIL. The first material link uses
                            // moduleIndex=3 only when the status is "FAIL" and quizStatus is
                            // "PENDING"; otherwise it uses 4. The seventh argument is true only
                            // for a non-FAIL status with quizStatus "START". Example: FAIL with
                            // PENDING gives false, moduleIndex=3, false, while PASS with START
                            // gives true, moduleIndex=4, true.
                            val result = TesolSubmitResult(
                                    TesolContractManager.tesolStatus != "FAIL",
                                    TesolContractManager.flowData,
                                    TesolContractManager.flowStatus,
                                    TesolContractManager.flowIntroText,
                                    "/recruit/tesol_quiz",
                                    if (TesolContractManager.tesolStatus == "FAIL" && TextUtils.equals(tesolFlow.quizStatus, "PENDING"))
                                        contractRepository.baseUrl + "/tr/certificate/tesol/material?flowId=" + tesolFlow.flowId + "&moduleIndex=3"
                                    else
                                        contractRepository.baseUrl + "/tr/certificate/tesol/material?flowId=" + tesolFlow.flowId + "&moduleIndex=4",
                                    TesolContractManager.tesolStatus != "FAIL" && TextUtils.equals(tesolFlow.quizStatus, "START"),
                                    "There are 10 multiple choice questions in this quiz, each with one correct answer. You need to score 8 out of 10 to pass. It is highly recommended to read the materials carefully before taking this quiz.",
                                    "/recruit/tesol_quiz",
                                    contractRepository.baseUrl + "/tr/certificate/tesol/material?flowId=" + tesolFlow.flowId + "&moduleIndex=4"
                            )
                            data.value = result
                        }
                    }
                    data
                }.subscribe(object : EmptyResponseSubscriber<TesolSubmitResult>(context) {
                    override fun onRemoteData(nonNullData: TesolSubmitResult?) {
                        // Clears the loading and error views before rendering, so a successful
                        // retry replaces the error page.
                        view?.hideLoadingView()
                        view?.hideNetworkErrorView()
                        // The view is updated only when a value arrived; a valueless emission just
                        // clears the loading and error views.
                        nonNullData?.let {
                            view.showSubmitResult(it)
                        }
                    }

                    override fun onGenericError(e: Throwable?): Boolean {
                        // A generic failure swaps the loading view for the network error view.
                        view?.hideLoadingView()
                        view?.showNetworkErrorView()
                        return false
                    }

                    override fun onResponseError(errorCode: Int, e: ResponseException?): Boolean {
                        // A response error is handled the same way as a generic failure.
                        view?.hideLoadingView()
                        view?.showNetworkErrorView()
                        return false
                    }
                })
        )
    }
}
