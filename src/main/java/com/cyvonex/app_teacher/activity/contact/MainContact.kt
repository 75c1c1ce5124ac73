/*
 * Declares the screen contract: a view that can show a quiz guide, and an abstract presenter bound
 * to it.
 */
package com.cyvonex.app_teacher.activity.contact

import com.cyvonex.base.mvp.AbstractPresenter
import com.cyvonex.base.mvp.BaseSuperView

interface MainContact {

    interface View : BaseSuperView {
        fun showQuizGuide()
    }

    abstract class MainPresenter : AbstractPresenter<View>() {

    }

}
