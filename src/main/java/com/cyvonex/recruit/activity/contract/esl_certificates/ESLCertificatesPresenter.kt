/*
 * Turns the contract's requests into repository calls, subscribes to each resulting Observable,
 * and passes the outcome to the attached view when there is one. Every subscription is registered
 * through addSubscription, inherited from MediaFileUploadPresenter. Only the save call shows a
 * loading view. The lookup calls override only onRemoteData, so their errors go to
 * EmptyResponseSubscriber's default handling.
 */
package com.cyvonex.recruit.activity.contract.esl_certificates

import android.content.Context
import android.text.TextUtils
import com.cyvonex.network.response.EmptyResponseSubscriber
import com.cyvonex.network.response.ResponseException
import com.cyvonex.recruit.activity.contract.MediaFileUploadPresenter
import com.cyvonex.recruit.bean.CertificatesReqForm
import com.cyvonex.recruit.bean.Country
import com.cyvonex.recruit.bean.IssuingAgencies
import com.cyvonex.recruit.bean.State

class ESLCertificatesPresenter constructor(override val context: Context) :
    MediaFileUploadPresenter<ESLCertificatesContract.View>(context),
    ESLCertificatesContract.Presenter {
    private val repository = ESLCertificatesRepository()

    /**
     * If the repository returns null, the safe call makes no subscription, and none of the
     * callbacks below run.
     */
    override fun saveESLCertificates(certificate: CertificatesReqForm) {
        view?.showLoadingView()
        addSubscription(
            repository.saveCertificates(certificate)
                ?.subscribe(object : EmptyResponseSubscriber<Any>(context) {
                    // Success does not call hideLoadingView here; only the two error handlers hide
                    // it.
                    override fun onRemoteData(t: Any?) {
                        view?.saveESLCertificatesSuccess()
                    }

                    override fun onGenericError(e: Throwable?): Boolean {
                        view?.hideLoadingView()
                        view?.saveESLCertificatesError()
                        return false
                    }

                    override fun onResponseError(i: Int, e: ResponseException?): Boolean {
                        view?.hideLoadingView()
                        view?.saveESLCertificatesError()
                        return false
                    }
                })
        )
    }

    override fun getAllCountries() {
        addSubscription(
            repository.getAllCountries()
                .subscribe(object : EmptyResponseSubscriber<Country>(context) {
                    // A null Country is dropped, so the view gets no callback. Unlike the other
                    // lookups, this handler does not call the base onRemoteData.
                    override fun onRemoteData(t: Country?) {
                        t?.let { view?.showCountry(it) }
                    }
                })
        )
    }

    /**
     * The name is lowercased before comparison, so "Canada" and "CANADA" both match. Any other
     * country falls through the when, so nothing loads and the view gets no callback.
     */
    override fun getState(state: String) {
        when {
            TextUtils.equals(state.toLowerCase(), "canada") -> {
                addSubscription(
                    repository.getAllCanadaStates()
                        .subscribe(object : EmptyResponseSubscriber<State>(context) {
                            override fun onRemoteData(t: State?) {
                                // The base onRemoteData runs before the result is shown. A null
                                // State is ignored.
                                super.onRemoteData(t)
                                t?.let { view?.showState(it) }
                            }
                        })
                )
            }

            TextUtils.equals(state.toLowerCase(), "united states of america") -> {
                addSubscription(
                    repository.getAllUnitedStates()
                        .subscribe(object : EmptyResponseSubscriber<State>(context) {
                            override fun onRemoteData(t: State?) {
                                super.onRemoteData(t)
                                t?.let { view?.showState(it) }
                            }
                        })
                )
            }
        }
    }

    /**
     * The type is passed to the repository unchanged. A null IssuingAgencies result is not
     * forwarded to the view.
     */
    override fun getIssuingAgency(type: String) {
        addSubscription(
            repository.listIssuingAgency(type)
                .subscribe(object : EmptyResponseSubscriber<IssuingAgencies>(context) {
                    override fun onRemoteData(t: IssuingAgencies?) {
                        super.onRemoteData(t)
                        t?.let { view?.showIssuingAgency(it) }
                    }
                })
        )
    }
}
