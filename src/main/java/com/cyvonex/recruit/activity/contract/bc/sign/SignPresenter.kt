/*
 * Turns a signature bitmap into a signed PDF request. sign stores the checkbox flag and shows
 * loading. saveAndUpload then writes the bitmap as a PNG on an IO thread and, back on the main
 * thread, hands the file to the inherited compressAndUpload. The view later passes the uploaded
 * URL to createSignedPdf, which sends it with the stored flag, so sign must run before
 * createSignedPdf. The failure paths in this class hide the loading view.
 */
package com.cyvonex.recruit.activity.contract.bc.sign

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import com.cyvonex.network.response.EmptyResponseSubscriber
import com.cyvonex.recruit.R
import com.cyvonex.recruit.activity.contract.MediaFileUploadPresenter
import com.cyvonex.recruit.bean.SignPdfReqForm
import com.cyvonex.recruit.network.ContractInfoInterface
import com.cyvonex.recruit.network.ContractInfoRepositoryImpl
import com.cyvonex.utils.ImageUtils
import java.io.File
import java.util.concurrent.Callable
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * [签名presenter]
 */
class SignPresenter(override val context: Context): MediaFileUploadPresenter<SignContract.View>(context), SignContract.Presenter {

    /**
     * Directory argument for ImageUtils.saveBitmap; the file name is the current time in
     * milliseconds with a png extension.
     */
    private val saveDir = "/sign"
    private val contractInfo: ContractInfoInterface = ContractInfoRepositoryImpl()

    /**
     * Written by sign and read by createSignedPdf, so it carries the flag across the asynchronous
     * save and upload.
     */
    private var checkboxChecked = false

    override fun sign(bitmap: Bitmap, checkbox: Boolean) {
        view.showLoadingView()
        checkboxChecked = checkbox
        saveAndUpload(bitmap)
    }

    /**
     * [保存并上传签名]
     */
    private fun saveAndUpload(bitmap: Bitmap) {
        addSubscription(
            Observable.fromCallable(object : Callable<String?>{
                override fun call(): String? {
                    return saveToFile()
                }

                fun saveToFile(): String? {
                    // A null or empty return is treated as a failed save in onSavedPath.
                    return ImageUtils.saveBitmap(context, saveDir, System.currentTimeMillis().toString(), "png", bitmap)
                }
            })
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(object : Subscriber<String?>(){
				override fun onNext(t: String?) {
                    onSavedPath(t)
				}

				fun onSavedPath(path: String?) {
					// TextUtils.isEmpty covers both null and "", so either one produces the
					// upload-failed message instead of a File.
					if (!TextUtils.isEmpty(path)) {
						// Uploading is delegated to the inherited compressAndUpload, with the
						// "interview" string and the base class image type.
						compressAndUpload(File(path), "interview", getImageType())
					} else {
                        showUploadError(context.getString(R.string.recruit_contract_info_upload_failed))
                    }
				}

				override fun onCompleted() {
				}

				// An exception thrown while saving lands here and produces the same message as an
				// empty path.
				override fun onError(e: Throwable?) {
					showUploadError(context.getString(R.string.recruit_contract_info_upload_failed))
				}
			})
		)
    }

    override fun createSignedPdf(url: String) {
        // The request pairs the uploaded image URL with the flag that sign stored.
        addSubscription(contractInfo.createSignedPdf(SignPdfReqForm(url, checkboxChecked))
                            .subscribe(object : EmptyResponseSubscriber<Any?>(context){
                                override fun onRemoteData(o: Any?) {
                                    view.hideLoadingView()
                                    view.showSignSuccess()
                                }

                                // Hides loading, then leaves the error handling and the return
                                // value to EmptyResponseSubscriber.
                                override fun onGenericError(throwable: Throwable?): Boolean {
                                    view.hideLoadingView()
                                    return super.onGenericError(throwable)
                                }
                            })
        )
    }

    /**
     * The safe calls mean nothing happens here if view is null.
     */
    private fun showUploadError(message: String) {
		view?.hideLoadingView()
		view?.showErrorMsg(message)
    }
}
