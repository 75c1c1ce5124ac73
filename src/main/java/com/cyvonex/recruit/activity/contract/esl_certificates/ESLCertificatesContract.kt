/*
 * Declares the presenter and view interfaces for the ESL certificate screen; both extend the media
 * file upload contract. The presenter sends save and lookup requests, and the view receives each
 * matching result or a save failure.
 */
package com.cyvonex.recruit.activity.contract.esl_certificates

import com.cyvonex.recruit.activity.contract.MediaFileUploadContract
import com.cyvonex.recruit.bean.CertificatesReqForm
import com.cyvonex.recruit.bean.Country
import com.cyvonex.recruit.bean.IssuingAgencies
import com.cyvonex.recruit.bean.State

class ESLCertificatesContract {
    interface Presenter : MediaFileUploadContract.Presenter {
        fun saveESLCertificates(certificate: CertificatesReqForm)
        fun getAllCountries()
        /**
         * The argument is a country name. The presenter loads states only for Canada and the
         * United States of America.
         */
        fun getState(state: String)
        fun getIssuingAgency(type: String)
    }

    interface View : MediaFileUploadContract.View {
        fun saveESLCertificatesSuccess()
        fun saveESLCertificatesError()
        fun showCountry(country: Country)
        fun showState(state: State)
        fun showIssuingAgency(issuingAgencies: IssuingAgencies)
    }
}
