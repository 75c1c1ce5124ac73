/*
 * Drives the teaching-certificates screen. It loads combined qualification data through
 * TeachingCertificatesUseCase, deletes an entry and then reloads, and looks up a TESOL certificate
 * URL to route to either a browser page or an empty-state page. The loading and network-error
 * views are toggled around each request.
 */
package com.cyvonex.recruit.activity.contract.teaching_certificates

import android.content.Context
import com.cyvonex.android.router.Router
import com.cyvonex.base.mvp.AbstractPresenter
import com.cyvonex.network.response.EmptyResponseSubscriber
import com.cyvonex.network.response.ResponseException
import com.cyvonex.recruit.bean.UrlHolder
import com.cyvonex.recruit.bean.resume.TesolQualifications
import com.cyvonex.recruit.network.ContractInfoRepositoryImpl

class TeachingCertificatesPresenter(private var context: Context) :
    AbstractPresenter<TeachingCertificatesContract.View>(), TeachingCertificatesContract.Presenter {

    /**
     * The use case supplies the zipped qualifications stream and the delete call. The repository
     * field is used directly only for the TESOL certificate URL.
     */
    private val useCase = TeachingCertificatesUseCase()
    private val networkRepository: ContractInfoRepositoryImpl = ContractInfoRepositoryImpl()
    override fun getTeachingCertificatesInfo() {
        view.showLoadingView()
        addSubscription(useCase.loadTeachingCertificates(object :
            EmptyResponseSubscriber<TesolQualifications>(context) {
            // On success both the loading and network-error views are hidden, but
            // showTeachingCertificatesInfo is called only when the merged result is non-null.
            override fun onRemoteData(teachingCertificatesInfo: TesolQualifications?) {
                view?.hideLoadingView()
                view?.hideNetworkErrorView()
                teachingCertificatesInfo?.let {
                    view?.showTeachingCertificatesInfo(teachingCertificatesInfo)
                }
            }

            // Generic and response errors are handled the same way: loading stops and the
            // network-error view is shown in place of the content.
            override fun onGenericError(e: Throwable?): Boolean {
                view?.hideLoadingView()
                view?.showNetworkErrorView()
                return false
            }

            override fun onResponseError(
                code: Int,
                responseException: ResponseException?
            ): Boolean {
                view?.hideLoadingView()
                view?.showNetworkErrorView()
                return false
            }
        }))
    }

    /**
     * Deletes the entry with the given audit id. On success it reruns getTeachingCertificatesInfo,
     * which shows loading again and reloads the combined data. On either error type it hides
     * loading and calls deleteProfileError.
     */
    override fun deleteProfiles(auditId: Long) {
        useCase.deleteProfiles(auditId).subscribe(object : EmptyResponseSubscriber<Any>(context) {
            override fun onGenericError(e: Throwable?): Boolean {
                view?.hideLoadingView()
                view?.deleteProfileError()
                return false
            }

            override fun onResponseError(
                code: Int,
                responseException: ResponseException?
            ): Boolean {
                view?.hideLoadingView()
                view?.deleteProfileError()
                return false
            }

            override fun onRemoteData(t1: Any?) {
                getTeachingCertificatesInfo()
            }
        })
    }

    override fun getTesolCertificate() {
        view?.showLoadingView()
        // Loading view is hidden in onRemoteData and in the error callbacks.
        networkRepository.certificateTesolPdfUrl.subscribe(object :
            EmptyResponseSubscriber<UrlHolder?>(context) {
            // An empty or null url routes to the TESOL empty-state page. Otherwise the url is
            // passed as the "url" string extra to the browser container route. A null holder
            // causes no navigation at all.
            override fun onRemoteData(t: UrlHolder?) {
                super.onRemoteData(t)
                view?.hideLoadingView()
                t?.let {
                    if (it.url.isNullOrEmpty()) {
                        Router.getInstance().build("/recruit/tesol_empty")
                            .navigation()
                    } else {
                        Router.getInstance()
                            .build("/h5container/browser")
                            .withString("url", it.url)
                            .navigation()
                    }
                }
            }

            override fun onGenericError(e: Throwable?): Boolean {
                view?.hideLoadingView()
                return false
            }

            override fun onResponseError(
                code: Int,
                responseException: ResponseException?
            ): Boolean {
                view?.hideLoadingView()
                return false
            }
        })
    }
}
