/*
 * Pairs the education-editing presenter with its view: the presenter requests countries, majors,
 * regions and degree saves, and the view receives each result or save outcome, with both sides
 * extending the media-upload contract.
 */
package com.cyvonex.recruit.activity.contract.education

import com.cyvonex.recruit.activity.contract.MediaFileUploadContract
import com.cyvonex.recruit.bean.Country
import com.cyvonex.recruit.bean.DegreeReqForm
import com.cyvonex.recruit.bean.Major
import com.cyvonex.recruit.bean.State

class EditEducationContract {

    interface Presenter : MediaFileUploadContract.Presenter {
        fun getAllCountries()
        fun getMajors()
        fun getState(state: String)
        fun saveEducationDegree(degree: DegreeReqForm)
    }

    interface View : MediaFileUploadContract.View {
        fun saveEducationDegreeSuccess()
        fun saveEducationDegreeError()
        fun showMajors(majors: Major)
        fun showCountry(country: Country)
        fun showState(state: State)
    }
}
