/*
 * Declares the teaching-license screen contracts, which extend the media-upload contracts. The
 * presenter saves a certificate form and loads countries, states by country name and issuing
 * agencies by type, and the view receives each result or a save error.
 */
package com.cyvonex.recruit.activity.contract.teaching_license

import com.cyvonex.recruit.activity.contract.MediaFileUploadContract
import com.cyvonex.recruit.bean.CertificatesReqForm
import com.cyvonex.recruit.bean.Country
import com.cyvonex.recruit.bean.IssuingAgencies
import com.cyvonex.recruit.bean.State

class TeachingLicenseContract {
    interface View : MediaFileUploadContract.View {
        fun saveTeachingLicenseSuccess()

        fun showIssuingAgency(issuingAgencies: IssuingAgencies)
        fun showCountry(country: Country)
        fun showState(state: State)
        fun saveTeachingLicenseError()

    }

    interface Presenter : MediaFileUploadContract.Presenter {
        fun saveTeachingLicense(certificate: CertificatesReqForm)

        fun getAllCountries()
        fun getState(state: String)
        fun getIssuingAgency(type: String)

    }
}
