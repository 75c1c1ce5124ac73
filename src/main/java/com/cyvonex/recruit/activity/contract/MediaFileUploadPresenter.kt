/*
 * Uploads a picked image or video file and reports the stored file's details to a view. A path or
 * a content Uri goes through size and type checks, and a Uri is first copied into the cache
 * directory. The file is then compressed (Luban for images, VideoCompressor for videos), and the
 * original file is used if compression fails. Next a gRPC call fetches an access token and key,
 * the file goes to Qiniu through ResumeUploadManager, and a second gRPC call returns the URL data.
 * Every error path goes through showError, which wipes the cache directory and hides the loading
 * view.
 */
package com.cyvonex.recruit.activity.contract

import android.content.Context
import android.net.Uri
import com.example.tim.mediautils.video.VideoCompressor
import com.google.gson.Gson
import com.qiniu.android.utils.UrlSafeBase64
import com.cyvonex.base.mvp.AbstractPresenter
import com.cyvonex.log.Logger
import com.cyvonex.media.image_compress.luban.LubanBuilder
import com.cyvonex.media.image_compress.luban.LubanCompressor
import com.cyvonex.network.NetworkErrorHandler
import com.cyvonex.recruit.R
import com.cyvonex.recruit.network.ReferralGrpcCalls
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentDetail
import com.cyvonex.service.amidala.protobuf.mobile.display.content.ContentItem
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserInfo
import com.cyvonex.service.amidala.protobuf.mobile.request.v1.account.UserToken2
import com.cyvonex.upload.upload.ResumeUploadManager
import com.cyvonex.upload.upload.constants.VkosUploadBean
import com.cyvonex.utils.ImageUtils
import com.cyvonex.utils.file.FileUtil
import java.io.File
import java.util.Locale
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Generic over the view contract, so subclasses can bind richer views; the upload chain is
 * asynchronous, and each Rx step is registered with addSubscription.
 */
open class MediaFileUploadPresenter<T : MediaFileUploadContract.View>(open val context: Context) : AbstractPresenter<T>() {

    /**
     * Created lazily on the first Qiniu upload and reused afterwards; detachView cancels its
     * uploads.
     */
    private var resumeUploadManager: ResumeUploadManager? = null
    /**
     * Resolved once, on the first uploadMedia call; it holds the Uri copies and the compressed
     * outputs, and clearCache empties it.
     */
    private var cacheDir: String? = null
    private var lubanCompressor: LubanCompressor? = null
    /**
     * These three limits are set only by the WithLimits/WithSizeLimit entry points and are never
     * reset, so a later plain uploadImage or uploadVideo still applies the last values. A value of
     * 0 turns the check off.
     */
    private var sizeLimitMb: Int = 0 // MB
    private var minWidth: Int = 0
    private var minHeight: Int = 0
    private val gson = Gson()
    private var lastError = ""
    private val compressedDirName = "/compressed"
    /**
     * Integer type codes shared with subclasses and the view through getImageType/getVideoType;
     * the checks recognise only these two codes.
     */
    private val imageType = 1
    private val videoType = 2

    fun getImageType() = this.imageType

    fun getVideoType() = this.videoType

    fun uploadImage(path: String?, uri: Uri?, businessName: String) {
        this.uploadMedia(path, uri, businessName, imageType)
    }

    fun uploadVideo(path: String?, uri: Uri?, businessName: String) {
        this.uploadMedia(path, uri, businessName, videoType)
    }

    /**
     * image upload function
     */
    fun uploadImageWithLimits(path: String?, uri: Uri?, businessName: String, sizeLimit: Int, minWidth: Int, minHeight: Int) {
        this.sizeLimitMb = sizeLimit
        this.minWidth = minWidth
        this.minHeight = minHeight
        uploadImage(path, uri, businessName)
    }

    /**
     * video upload function
     */
    fun uploadFileWithSizeLimit(path: String?, uri: Uri?, businessName: String, sizeLimit: Int) {
        this.sizeLimitMb = sizeLimit
        uploadVideo(path, uri, businessName)
    }

    private fun uploadMedia(path: String?, uri: Uri?, businessName: String, type: Int) {
        // The loading view is shown before validation, so every early return below goes through
        // showError, which hides it again.
        if (cacheDir == null) cacheDir = FileUtil.getTeacherDirPath(context, compressedDirName)
        view?.showLoadingView()
        if (path.isNullOrEmpty() && uri == null) {
            showError("Empty file")
            return
        }


        // 校验文件大小是否满足要求
        if (sizeLimitMb > 0 && !isWithinSizeLimit(path, uri, type)) {
            // The message quotes the configured limit, e.g. a limit of 5 gives "...greater than
            // 5mb."
            when (type) {
                imageType -> showError("The size of your photo are too greater than ${sizeLimitMb}mb.")
                videoType -> showError("The size of your video are too greater than ${sizeLimitMb}mb.")
            }
            return
        }
        // 校验文件类型是否满足要求
        if (!isSupportedType(path, uri, type)) {
            showError("Support only ${if (type == imageType) "jpeg, jpg or png" else if (type == videoType) "mp4, avi, rmvb or mov" else ""}")
            return
        }
        // A non-empty path takes priority over the Uri, even when both are given.
        if (!path.isNullOrEmpty()) {
            compressAndUpload(File(path), businessName, type)
        } else {
            // The copy is named from the current time in milliseconds plus the Uri's extension,
            // e.g. "<millis>.png", so repeated picks do not overwrite each other.
            val target = File(FileUtil.getTeacherDirPath(context, cacheDir), "${System.currentTimeMillis()}.${FileUtil.getFileExtension(context, uri)}")
            // The copy runs on the IO scheduler and compression starts back on the main thread;
            // the Any() value only signals that the copy finished, and a failed copy shows the
            // default upload-failed message.
            addSubscription(Observable
                    .fromCallable {
                        FileUtil.copyUriToFile(context, uri, target)
                        Any()
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<Any>() {
                        override fun onNext(t: Any?) {
                            compressAndUpload(target, businessName, type)
                        }

                        override fun onCompleted() {
                        }

                        override fun onError(e: Throwable?) {
                            showError(null)
                        }
                    }))
        }
    }

    private fun isWithinSizeLimit(path: String?, uri: Uri?, type: Int): Boolean {
        if (type == imageType || type == videoType) {
            // A path is measured as a file and a Uri through the content resolver helper. The
            // limit is converted to bytes, so 5 MB allows up to 5,242,880 bytes.
            val size = if (!path.isNullOrEmpty()) FileUtil.getFileLength(path) else FileUtil.getUriFileSize(context, uri)
            return size <= (sizeLimitMb * 1024 * 1024)
        }
        // Any other type code counts as over the limit.
        return false
    }

    private fun isSupportedType(path: String?, uri: Uri?, type: Int): Boolean {
        var extension = path
        if (path.isNullOrEmpty()) {
            extension = uri?.let { FileUtil.getFileExtension(context, it) }
        }
        extension = extension.orEmpty()
        when (type) {
            // The suffix is tested against the whole path or extension, so no dot is required.
            // Image and video suffixes both ignore case.
            imageType -> return extension.endsWith("jpeg", true) || extension.endsWith("jpg", true) || extension.endsWith("png", true)
            videoType -> return extension.endsWith("mp4", true) || extension.endsWith("avi", true) || extension.endsWith("rmvb", true) || extension.endsWith("mov", true)
        }
        return false
    }

    private fun hasMinDimensions(file: File): Boolean {
        // Index 0 is compared with the minimum width and index 1 with the minimum height.
        val dimensions = ImageUtils.getImageSize(file.absolutePath)
        return dimensions[0] >= minWidth && dimensions[1] >= minHeight
    }

    /**
     * Public, so callers can skip the size and type checks; the dimension check runs only when
     * both minimums are positive.
     */
    fun compressAndUpload(originFile: File, businessName: String, type: Int) {
        if (type == imageType) {
            // 校验图片是否满足尺寸要求
            if (minWidth > 0 && minHeight > 0 && !hasMinDimensions(originFile)) {
                showError("The dimensions of your photo are too small.")
                return
            }
            // 使用Luban对图片进行压缩，质量 60
            if (lubanCompressor == null) {
                val builder = LubanBuilder().apply {
                    quality = 60
                }
                lubanCompressor = LubanCompressor.create(context)
                        .setBuilder(builder)
            }
            // The output always gets a .jpg name, so the extension sent with the token request is
            // jpg whenever compression succeeds.
            val compressedFile = File(FileUtil.getTeacherDirPath(context, cacheDir), "${System.currentTimeMillis()}.jpg")
            val subscription = lubanCompressor?.compressFile(originFile, compressedFile)
                    ?.subscribe(object : Subscriber<Any>() {
                        override fun onCompleted() {
                        }

                        override fun onError(e: Throwable?) {
                            // A compression failure does not abort the flow; the uncompressed
                            // original is uploaded.
                            requestUploadToken(originFile.absolutePath, businessName, type)
                        }

                        override fun onNext(t: Any?) {
                            // an empty compressed file means compression produced nothing; fall back to the original
                            val path = if (compressedFile.length() == 0L) {
                                originFile.absolutePath
                            } else {
                                compressedFile.absolutePath
                            }
                            requestUploadToken(path, businessName, type)
                        }
                    })
            this.addSubscription(subscription)
        } else if (type == videoType) {
            // 使用视频压缩lib对视频进行压缩
            val compressedFile = File(FileUtil.getTeacherDirPath(context, cacheDir), "${System.currentTimeMillis()}.mp4")
            addSubscription(VideoCompressor.getInstance().compress(originFile.absolutePath, compressedFile.absolutePath, 0, 0, 0, 0, object : Subscriber<Any>() {
                override fun onNext(t: Any?) {
                    onCompressResult(t as Int?)
                }

                fun onCompressResult(result: Int?) {
                    // Only a result code of exactly 0 selects the compressed file; null or any
                    // other code falls back to the original, e.g. a result of -1 uploads
                    // originFile.
                    if (result == null || result != 0) {
                        requestUploadToken(originFile.absolutePath, businessName, type)
                    } else {
                        requestUploadToken(compressedFile.absolutePath, businessName, type)
                    }
                }

                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                    requestUploadToken(originFile.absolutePath, businessName, type)
                }
            }))
        }
    }

    /**
     * Builds the token request: name carries the upload bean as JSON, phone carries businessName,
     * and email carries the file extension.
     */
    private fun requestUploadToken(path: String, businessName: String, type: Int) {
        val bean = VkosUploadBean.getVkosUploadBean(context)
        val userInfo = UserInfo()
        val params = gson.toJson(bean)
        // upload bean as url-safe base64, wrapped in dots
        userInfo.name = "." + UrlSafeBase64.encodeToString(params.toByteArray()) + "."
        userInfo.phone = businessName
        // The text after the last dot is taken, e.g. "/cache/171.JPG" becomes "JPG" and is sent as
        // ".jpg". A path with no dot sends the whole path.
        val extension = path.split(".").last()
        userInfo.email = ".${extension.lowercase(Locale.getDefault())}"
        addSubscription(ReferralGrpcCalls.getVosAccessToken(context, userInfo).subscribe(object : Subscriber<ContentItem>() {
            override fun onNext(response: ContentItem) {
                onResponse(response)
            }

            // The loading view is hidden here as well as in showError, so it is also hidden when
            // NetworkErrorHandler takes over the message.
            override fun onError(e: Throwable) {
                this@MediaFileUploadPresenter.view?.hideLoadingView()
                // show the error unless the network error was already handled
                if (NetworkErrorHandler.handleError(context, e).not()) showError(null)
            }

            private fun onResponse(response: ContentItem) {
                // The title is used as the Qiniu access token and the summary as the object key,
                // so both must be present before the upload starts.
                if (response.title.isNullOrEmpty() || response.summary.isNullOrEmpty()) {
                    showError(null)
                    return
                }
                uploadToQiniu(response.title, response.summary, path, type)
            }

            override fun onCompleted() {
            }
        }))
    }

    private fun uploadToQiniu(accessToken: String, key: String, path: String, type: Int) {
        Logger.log("ttttt", "Thread name  uploadFile   " + Thread.currentThread().name)
        if (resumeUploadManager == null) {
            // init is called with false the first time only; the same instance then serves every
            // later upload from this presenter.
            resumeUploadManager = ResumeUploadManager.getInstance().init(context, false)
        }
        // Progress and pause callbacks are ignored, so the loading view stays up until completion
        // or error.
        resumeUploadManager?.upload(accessToken, key, path, object : ResumeUploadManager.OnResumeUploadListener {
            override fun onProgress(bytesCurrent: Long, bytesTotal: Long) {
            }

            override fun onError(code: Int, throwable: Throwable) {
                showError(null)
            }

            override fun onPause() {
            }

            override fun onComplete(path: String) {
                // The key from the token response, not the local path, identifies the file in the
                // URL lookup.
                requestFileInfo(key, type)
            }

        })
    }

    private fun requestFileInfo(fileKey: String, type: Int) {
        val userToken2 = UserToken2()
        // The storage key travels in the token field of UserToken2.
        userToken2.token = fileKey
        addSubscription(ReferralGrpcCalls.getVosUrl(context, userToken2).subscribe(object : Subscriber<ContentDetail>() {
            override fun onNext(t: ContentDetail) {
                onFileInfo(t)
            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
                this@MediaFileUploadPresenter.view?.hideLoadingView()
                // show the error unless the network error was already handled
                if (NetworkErrorHandler.handleError(context, e).not()) showError(null)
            }

            private fun onFileInfo(response: ContentDetail) {
                // On success the cache is not cleared here; only showError and detachView wipe it.
                this@MediaFileUploadPresenter.view?.hideLoadingView()
                // Images report only tag.text, while videos also pass label.value; type codes
                // other than image and video only hide the loading view.
                if (type == getImageType()) this@MediaFileUploadPresenter.view?.uploadImageFileSuccess(response.tag.text)
                else if (type == getVideoType()) this@MediaFileUploadPresenter.view?.uploadVideoFileSuccess(response.label.value, response.tag.text)
            }
        }))
    }

    /**
     * A null message falls back to the localized upload-failed string, so callers pass null for
     * server, network and copy failures.
     */
    private fun showError(string: String?) {
        clearCache()
        view?.hideLoadingView()
        view?.uploadMediaFileError(string ?: context.getString(R.string.recruit_contract_info_upload_failed))
    }


    /**
     * Cancels the in-flight Qiniu uploads and the shared VideoCompressor, then deletes the cached
     * files, so no stale copies remain after the view goes away.
     */
    override fun detachView() {
        super.detachView()
        resumeUploadManager?.cancelAll()
        VideoCompressor.getInstance().cancel()
        clearCache()
    }

    private fun clearCache() {
        // Clears the whole directory, including Uri copies and compressed outputs from earlier
        // uploads.
        FileUtil.clearDirectory(cacheDir)
    }
}
