/*
 * Declares the view callbacks for upload results, which carry an image URL, a video preview and
 * file URL, or an error text.
 */
package com.cyvonex.recruit.activity.contract

import com.cyvonex.base.mvp.BaseSuperView

class MediaFileUploadContract {

    interface View : BaseSuperView {

        fun uploadImageFileSuccess(url: String)

        fun uploadVideoFileSuccess(previewImageUrl: String, fileUrl: String)

        fun uploadMediaFileError(error: String)

    }

    interface Presenter {

    }
}
