/*
 * Declares the view-presenter pair for editing a profile made of an avatar, two life pictures, a
 * short video and a text introduction, both extending the media-upload contract. The presenter
 * saves each item and exposes its URL and state as strings, and the view gets a success callback
 * per item plus the assembled ProfileDetail.
 */
package com.cyvonex.recruit.activity.contract.profile

import android.net.Uri
import com.cyvonex.recruit.activity.contract.MediaFileUploadContract
import com.cyvonex.recruit.bean.resume.ProfileDetail

interface ProfileContract {
    interface View : MediaFileUploadContract.View {
        fun getIntroductionTxt(): String

        fun showSaveShortVideoSuccess()
        fun showSaveAvatarSuccess()
        fun showSaveLifePicture1Success()
        fun showSaveLifePicture2Success()
        fun showSaveIntroductionSuccess()

        fun showProfile(profileDetail: ProfileDetail)
    }

    interface Presenter : MediaFileUploadContract.Presenter {

        /**
         * Path and Uri are both nullable, so a caller may supply either source for the file.
         */
        fun saveShortVideo(path: String?, uri: Uri?)
        fun saveAvatar(path: String?, uri: Uri?)
        fun saveLifePicture1(path: String?, uri: Uri?)
        fun saveLifePicture2(path: String?, uri: Uri?)
        fun saveIntroduction(content: String)
        fun checkSaveState(): Boolean
        fun getAvatarUrl(): String
        fun getAvatarState(): String

        fun getLifePicture1State(): String
        fun getLifePicture2State(): String
        fun getLifePicture1Url(): String
        fun getLifePicture2Url(): String
        fun getIntroduction(): String
        fun getVideoUrl(): String
        fun getVideoIntroUrl(): String
        fun getVideoState(): String

        fun syncVideoFile(previewImageUrl: String, fileUrl: String)
        fun syncImageFile(url: String)

        fun getProfileDetail()
    }
}
