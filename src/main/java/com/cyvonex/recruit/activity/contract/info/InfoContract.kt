/*
 * Pairs the contract info presenter, an AbstractPresenter bound to this View, with the callbacks
 * the activity implements for showing details, submit success and error messages.
 */
package com.cyvonex.recruit.activity.contract.info

import com.cyvonex.base.mvp.AbstractPresenter
import com.cyvonex.base.mvp.BaseSuperView
import com.cyvonex.recruit.bean.resume.ContractInfoHome

interface InfoContract {
    abstract class Presenter : AbstractPresenter<View>() {
        abstract fun loadContractInfo()
        abstract fun submitContractInfo()
    }

    interface View : BaseSuperView {
        fun showContractInfoDetail(contractInfoHome: ContractInfoHome)
        fun showSubmitContractInfoSuccess()
        fun showResponseErrorMsg(msg: String)
    }
}
