/*
 * Declares the MVP pair for the degree list: a view that can render an OtherEduDegree, and a
 * presenter bound to that view type.
 */
package com.cyvonex.recruit.activity.contract.other_edu

import com.cyvonex.base.mvp.AbstractPresenter
import com.cyvonex.base.mvp.BaseSuperView
import com.cyvonex.recruit.bean.resume.OtherEduDegree

interface OtherEduDegreeContract {

    interface View : BaseSuperView {
        fun showOtherEduDegree(otherEduDegreeVO: OtherEduDegree)
    }

    abstract class Presenter : AbstractPresenter<OtherEduDegreeContract.View>()
}
