/*
 * Pairs a view that renders a TesolSubmitResult with a presenter, typed to that view, that exposes
 * one load call.
 */
package com.cyvonex.recruit.activity.contract.tesol.result

import com.cyvonex.base.mvp.AbstractPresenter
import com.cyvonex.base.mvp.BaseSuperView
import com.cyvonex.recruit.bean.resume.TesolSubmitResult

/**
 * Tesol 测试结果页接口
 *
 */

interface TesolSubmitResultContract {
    interface View : BaseSuperView {
        fun showSubmitResult(result: TesolSubmitResult)
    }

    abstract class ResultPresenter : AbstractPresenter<View>() {
        abstract fun loadSubmitResult()
    }
}
