/*
 * Declares the sign screen's view and presenter sides; both extend the media upload contract,
 * whose image-upload success callback the view uses to start createSignedPdf.
 */
package com.cyvonex.recruit.activity.contract.bc.sign

import android.graphics.Bitmap
import com.cyvonex.recruit.activity.contract.MediaFileUploadContract

/**
 * [签名接口]
 */
interface SignContract {

    interface View: MediaFileUploadContract.View{
        fun showSignSuccess()
        fun showErrorMsg(msg: String)
    }

    interface Presenter: MediaFileUploadContract.Presenter {
        fun sign(bitmap: Bitmap, checkbox: Boolean)

        fun createSignedPdf(url: String)
    }
}
