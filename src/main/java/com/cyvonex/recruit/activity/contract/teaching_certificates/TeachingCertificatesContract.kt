/*
 * Declares the view and presenter contracts for the teaching-certificates screen. The presenter
 * loads qualifications, deletes an entry by audit id or opens the TESOL certificate, and the view
 * shows the result or a delete error.
 */
package com.cyvonex.recruit.activity.contract.teaching_certificates

import com.cyvonex.base.mvp.BasePresenter
import com.cyvonex.base.mvp.BaseSuperView
import com.cyvonex.recruit.bean.resume.TesolQualifications

class TeachingCertificatesContract {
    interface View : BaseSuperView {
        fun showTeachingCertificatesInfo(teachingCertificatesInfo: TesolQualifications)
        fun deleteProfileError()
    }

    interface Presenter : BasePresenter<View> {
        fun getTeachingCertificatesInfo()

        fun deleteProfiles(auditId: Long)

        fun getTesolCertificate()

    }
}
