/*
 * Drives the teaching-license form. Each method calls one TeachingLicenseUseCase request,
 * registers the subscription through addSubscription, and forwards a non-null result to the
 * matching view method. Only the save request shows a loading view and overrides the error
 * callbacks; the country, state and issuing-agency lookups act only on success and leave failures
 * to the base subscriber.
 */
package com.cyvonex.recruit.activity.contract.teaching_license

import android.content.Context
import android.text.TextUtils
import com.cyvonex.network.response.EmptyResponseSubscriber
import com.cyvonex.network.response.ResponseException
import com.cyvonex.recruit.activity.contract.MediaFileUploadPresenter
import com.cyvonex.recruit.bean.CertificatesReqForm
import com.cyvonex.recruit.bean.Country
import com.cyvonex.recruit.bean.IssuingAgencies
import com.cyvonex.recruit.bean.State
import java.util.Locale

class TeachingLicensePresenter(override val context: Context) :
    MediaFileUploadPresenter<TeachingLicenseContract.View>(context),
    TeachingLicenseContract.Presenter {

    private val useCase = TeachingLicenseUseCase()
    override fun saveTeachingLicense(certificate: CertificatesReqForm) {
        view?.showLoadingView()
        // The use case returns a nullable observable, so when it is null no request is made and
        // addSubscription receives null.
        addSubscription(
            useCase.saveTeachingLicense(certificate)?.subscribe(object :
                EmptyResponseSubscriber<Any?>(context) {
                // Success only calls saveTeachingLicenseSuccess; unlike the error paths, it does
                // not hide the loading view here.
                override fun onRemoteData(t: Any?) {
                    view?.saveTeachingLicenseSuccess()
                }

                override fun onGenericError(e: Throwable?): Boolean {
                    view?.hideLoadingView()
                    view?.saveTeachingLicenseError()
                    return false
                }

                override fun onResponseError(
                    code: Int,
                    responseException: ResponseException?
                ): Boolean {
                    view?.hideLoadingView()
                    view?.saveTeachingLicenseError()
                    return false
                }
            })
        )
    }

    /**
     * Loads the full country list and passes it to showCountry when it is non-null.
     */
    override fun getAllCountries() {
        addSubscription(
            useCase.getAllCountries().subscribe(object :
                EmptyResponseSubscriber<Country?>(context) {
                override fun onRemoteData(t: Country?) {
                    t?.let {
                        view?.showCountry(it)
                    }
                }
            })
        )
    }

    override fun getState(state: String) {
        // The country name is lowercased with the default locale before matching. "Canada" loads
        // Canadian states and "United States of America" loads US states. Any other name requests
        // nothing, and the view gets no showState call.
        if (TextUtils.equals(state.lowercase(Locale.getDefault()), "canada")) {
            addSubscription(
                useCase.getAllCanadaStates().subscribe(object : EmptyResponseSubscriber<State?>(
                    context
                ) {
                    override fun onRemoteData(t: State?) {
                        super.onRemoteData(t)
                        t?.let {
                            view?.showState(it)
                        }
                    }
                })
            )
        } else if (TextUtils.equals(
                state.lowercase(Locale.getDefault()),
                "united states of america"
            )
        ) {
            addSubscription(
                useCase.getAllUnitedStates().subscribe(object : EmptyResponseSubscriber<State?>(
                    context
                ) {
                    override fun onRemoteData(t: State?) {
                        super.onRemoteData(t)
                        t?.let {
                            view?.showState(it)
                        }
                    }
                })
            )
        }
    }

    /**
     * Lists issuing agencies for the given type and shows them when the response is non-null.
     */
    override fun getIssuingAgency(type : String) {
        addSubscription(
            useCase
                .listIssuingAgencies(type)
                .subscribe(object : EmptyResponseSubscriber<IssuingAgencies?>(context) {
                    override fun onRemoteData(t: IssuingAgencies?) {
                        super.onRemoteData(t)
                        t?.let {
                            view?.showIssuingAgency(it)
                        }
                    }
                })
        )
    }
}
