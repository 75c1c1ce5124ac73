/*
 * Defines the avatar-setting screen's two roles: View lists callbacks for score display, upload
 * progress and saving, and Presenter requests a score for a url.
 */
package com.cyvonex.me.activity.profile

import com.cyvonex.me.bean.AvatarScore

class AvatarSettingContract {
    interface View {

        fun setSubmitUrl(url: String)
        fun showAvatarScore(value: AvatarScore?)
        fun hideUploading()
        fun showDefaultScoreState()
        fun saveAvatarSuccess(url: String?)
        fun showSaveAvatarError(msg: String?)
        fun showUploading()
        fun circleGetAiScore(url: String)

    }

    interface Presenter {
        fun getAvatarScore(url: String?)
    }
}
