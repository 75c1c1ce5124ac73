/*
 * Fetches an avatar score for a url through MeRepository and sends the outcome to the
 * avatar-setting activity. The request's subscriber calls back into the view: an error hides the
 * upload indicator, and data goes to showAvatarScore.
 */
package com.cyvonex.me.activity.profile

import com.cyvonex.base.mvp.AbstractPresenter
import com.cyvonex.me.bean.AvatarScore
import com.cyvonex.me.repo.MeDataSource
import com.cyvonex.me.repo.MeRepository
import com.cyvonex.network.response.EmptyResponseSubscriber

class AvatarSettingPresenter : AbstractPresenter<AvatarSettingActivity>(),
        AvatarSettingContract.Presenter {
    private var dataSource: MeDataSource? = MeRepository()

    override fun getAvatarScore(url: String?) {
        view.showLoadingView()
        val subscription = dataSource?.getAvatarScore(url)?.subscribe(object : EmptyResponseSubscriber<AvatarScore>(view.applicationContext) {
            override fun onGenericError(throwable: Throwable?): Boolean {
                view.hideUploading()
                return false
            }

            override fun onRemoteData(avatarScore: AvatarScore?) {
                // Runs the base handler first, then passes the score, which may be null, to the
                // view.
                super.onRemoteData(avatarScore)
                view.showAvatarScore(avatarScore)
            }
        })
        // If dataSource is null, the safe calls above produce null, and that null is what gets
        // registered here.
        addSubscription(subscription)
    }
}
