/*
 * Shows the teacher's current avatar as a circular thumbnail, a circular preview and a blurred
 * header, and lets the user replace it through a pick, crop, upload and submit flow. A photo
 * picked through MediaPopViewPresenter is cropped square by UCrop, and the crop result returns in
 * onActivityResult. From there MyProfilePresenter uploads it. The presenters report back through
 * the overridden view methods: setSubmitUrl stores the uploaded URL, circleGetAiScore starts
 * polling for a quality score, and showAvatarScore or showDefaultScoreState switch the screen to
 * its submit state. Shared fields such as submitUrl, croppedPath and scoreSubscription carry state
 * between these callbacks.
 */
package com.cyvonex.me.activity.profile

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.cyvonex.android.router.Router
import com.cyvonex.base.activity.SuperActivity
import com.cyvonex.base.mvp.BaseSuperView
import com.cyvonex.commonui.CircleTransformation
import com.cyvonex.commonui.common_page.PageController
import com.cyvonex.log.Logger
import com.cyvonex.me.R
import com.cyvonex.me.bean.AllDimension
import com.cyvonex.me.bean.AvatarScore
import com.cyvonex.student.view.StackBlur
import com.cyvonex.me.utils.ToastUtils
import com.cyvonex.media.utils.FilePathResolver
import com.cyvonex.media.utils.MediaPopViewPresenter
import com.cyvonex.media.video_player.model.VideoInfo
import com.cyvonex.utils.ui.DialogUtils
import com.cyvonex.utils.ui.ImmersionHelper
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_avatar_setting.*
import me.lanvitia.lib.tracker.page2.PageEventTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

@Route(path = "/user/avatar_setting")
class AvatarSettingActivity : SuperActivity(), BaseSuperView,
    AvatarSettingContract.View {

    /**
     * Injected by ARouter. When true, onCreate shows the under-review layout and requests no score
     * for the current avatar.
     */
    @Autowired(name = "is_new_account")
    @JvmField
    var isNewAccount: Boolean = false

    /**
     * Set when a photo is handed to the cropper. onActivityResult subtracts it to log how long the
     * crop screen was open.
     */
    private var startTime: Long = 0

    /**
     * Injected starting avatar. onCreate loads it into all three image views and, for accounts
     * that are not new, requests its score.
     */
    @Autowired(name = "avatar_url")
    @JvmField
    var avatarUrl: String = ""
    /**
     * Non-null once circleGetAiScore has started polling. showAvatarScore uses its presence to
     * tell a polled result for a new upload from the first result for the existing avatar.
     */
    private var scoreSubscription: Subscription? = null
    private var adapter: AvatarScoreAdapter? = null
    private var menuItem: Int = 0
    /**
     * Local path of the last cropped image. The retry in showSaveAvatarError uploads it again
     * while submitUrl is still empty.
     */
    private var croppedPath: String? = null
    var mediaPresenter: MediaPopViewPresenter? = null
        private set
    var scorePresenter: AvatarSettingPresenter? = null
        private set
    var uploadPresenter: MyProfilePresenter? = null
        private set
    /**
     * Stays empty until setSubmitUrl receives the uploaded image URL. Emptiness is how the retry
     * dialog decides whether to redo the upload or the save.
     */
    private var submitUrl: String = ""
    private val maxFileSize = (1024 * 1024 * 20).toLong() //20M
    /**
     * Rendered whenever no usable score is available. It has seven dimensions numbered 1 to 7, and
     * only the face position and face angle entries set the fourth flag to true.
     */
    private var defaultScore: AvatarScore =
        AvatarScore(
            listOf(
                AllDimension("One person in the photo", null, false, false, 1),
                AllDimension("Color photo", null, false, false, 2),
                AllDimension("Framing", null, false, false, 3),
                AllDimension("Uncovered face", null, false, false, 4),
                AllDimension("Face position", null, false, true, 5),
                AllDimension("Composition", null, false, false, 6),
                AllDimension("Face angle", null, false, true, 7)
            ), "", "High quality profile photos can help you get more bookings!"
        )

    /**
     * Views and the adapter are set up before any image or score arrives, and both presenters
     * exist before getAvatarScore runs. The EventBus registration here is undone in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_avatar_setting)
        initViews()
        initMediaPresenter()
        scorePresenter = AvatarSettingPresenter().apply {
            attachView(this@AvatarSettingActivity)
        }
        uploadPresenter = MyProfilePresenter(this).apply {
            bindAvatarView(this@AvatarSettingActivity)
        }
        loadAvatar(avatarUrl)
        if (isNewAccount) {
            layout_under_review.visibility = View.VISIBLE
        } else {
            layout_under_review.visibility = View.GONE
            scorePresenter?.getAvatarScore(avatarUrl)
        }
        PageEventTracker.logPageViewDuration(
            this,
            "teacher_new_app_profilephotoview_view",
            "avatar",
            "",
            0
                                                          )
        EventBus.getDefault().register(this)
    }

    /**
     * Starts three Glide loads of the same URL: a circular avatar with a placeholder, a circular
     * preview without one, and a raw bitmap for the blurred header. showSubmitState calls it again
     * with submitUrl to show the newly uploaded photo.
     */
    private fun loadAvatar(url: String) {
        Glide.with(this)
            .load(url)
            .centerCrop()
            .placeholder(R.drawable.default_teacher_avatar)
            .transform(CircleTransformation(this))
            .crossFade()
            .into(teacher_edit_avatar)
        Glide.with(this)
            .load(url)
            .centerCrop()
            .crossFade()
            .transform(CircleTransformation(this))
            .into(iv_preview)
        Glide.with(this)
            .load(url)
            .asBitmap()
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?
                ) {
                    var scaledBitmap: Bitmap? = resource
                    if (null != scaledBitmap) {
                        // Scaling every source to a fixed 200 by 200, ignoring aspect ratio, keeps
                        // the blur cost the same whatever size the image is.
                        scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, 200, 200, true)
                    }
                    val finalScaledBitmap = scaledBitmap
                    // The blur with radius 20 runs on a separate thread so it does not block the
                    // main thread. The result is posted back with runOnUiThread because the view
                    // may only be touched there. A null result leaves the header as it was.
                    val blurThread = Thread {
                        val bitmap = StackBlur.stackBlur(finalScaledBitmap, 20, true)
                        runOnUiThread {
                            if (bitmap != null) {
                                iv_blur_header.setImageBitmap(bitmap)
                            }
                        }
                    }
                    blurThread.start()
                }

                override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                    super.onLoadFailed(e, errorDrawable)
                }
            })
    }

    private fun initViews() {
        recycler_view.layoutManager = LinearLayoutManager(this)
        adapter = AvatarScoreAdapter(this)
        recycler_view.adapter = adapter
        btn_upload.setOnClickListener {
            PageEventTracker.logPageClickTitleType(
                this,
                "teacher_new_app_profilephotoview_upload_click",
                "avatar",
                ""
                                                                )
            // The non-null assertion holds because clicks can only arrive after onCreate has run
            // initMediaPresenter.
            mediaPresenter!!.showPhotoMenu()
        }
        btn_submit.setOnClickListener {
            // Saves whatever URL setSubmitUrl stored. The outcome returns through
            // saveAvatarSuccess or showSaveAvatarError.
            uploadPresenter?.saveAvatar(submitUrl)
            PageEventTracker.logPageClickTitleType(
                this,
                "teacher_new_app_profilephotoview_upload_click",
                "new_avatar",
                ""
                                                                )
        }
        arrow.setOnClickListener {
            // The visible submit button is read as the sign that a new photo is pending, so the
            // event is labelled "new_avatar" in that case and "avatar" otherwise.
            PageEventTracker.logPageClickTypeStatus(
                this,
                "teacher_new_app_profilephotoview_return_click",
                if (btn_submit.visibility == View.VISIBLE) "new_avatar" else "avatar",
                "",
                if (isNewAccount) "under review" else "normal"
                                                                 )
            finish()
        }
        // Tapping the avatar opens the overlay with the user's own photo. tv_sample opens the same
        // overlay with the sample image instead, and iv_preview_close hides it.
        teacher_edit_avatar.setOnClickListener {
            preview_layout.visibility = View.VISIBLE
            iv_sample.visibility = View.GONE
            iv_preview.visibility = View.VISIBLE
        }
        tv_sample.setOnClickListener {
            preview_layout.visibility = View.VISIBLE
            iv_sample.visibility = View.VISIBLE
            iv_preview.visibility = View.GONE
            PageEventTracker.logPageClickTitleType(
                this,
                "teacher_new_app_profilephotoview_sample_click",
                if (btn_submit.visibility == View.VISIBLE) "new_avatar" else "avatar",
                ""
                                                                )
        }
        iv_preview_close.setOnClickListener {
            preview_layout.visibility = View.GONE
        }
    }


    override fun initTitleBar() {
        ImmersionHelper.immersionBarWithNavColor(
            this,
            R.color.gray_9f
                                                ).statusBarDarkFont(
            true,
            0.2f
                                                                   ).init()
    }

    override fun configurePage(defaultBuilder: PageController.Builder): PageController.Builder {
        return defaultBuilder.setNetworkErrorLayout(R.layout.commonui_view_network_error_remodel)
            .setToolBarLayout(0)
    }

    override fun retryLoad() {}

    private fun initMediaPresenter() {
        mediaPresenter = MediaPopViewPresenter(this)
        mediaPresenter!!.setCallBack(object : MediaPopViewPresenter.CallBack {
            // Records when cropping began, then passes the chosen file to the cropper. Uploading
            // only starts after the crop result returns.
            override fun uploadPhoto(path: String) {
                startTime = System.currentTimeMillis()
                val uri = Uri.fromFile(File(path))
                cropFromUri(uri)
            }

            // Videos bypass cropping and are routed to the upload screen with an empty video id.
            override fun uploadVideo(videoInfo: VideoInfo) {
                Router.getInstance().build("/user/upload_video")
                    .withObject("video_info", videoInfo).withString("video_id", "")
                    .navigation()
            }
        })
        mediaPresenter!!.setOnMenuClickListener(object : MediaPopViewPresenter.OnMenuClickListener {
            // Stores the tapped index. Index 1 is logged as "take" and index 2 as "album".
            override fun onMenuClickListener(i: Int) {
                menuItem = i
                if (menuItem == 1) {
                    PageEventTracker.logPageClickTitleType(
                        this@AvatarSettingActivity,
                        "teacher_new_app_profilephotoview_take_photo_click", "avatar", "take"
                                                                        )
                } else if (menuItem == 2) {
                    PageEventTracker.logPageClickTitleType(
                        this@AvatarSettingActivity,
                        "teacher_new_app_profilephotoview_take_photo_click",
                        "avatar",
                        "album"
                                                                        )
                } else if (menuItem == 2) {
                    PageEventTracker.logPageClickTitleType(
                        this@AvatarSettingActivity,
                        "teacher_new_app_profilephotoview_take_photo_click",
                        "avatar",
                        "cancel"
                                                                        )
                }
            }
        })
    }

    /**
     * Falls back to the string resource when msg is null or empty. Retry redoes the step that
     * failed: an empty submitUrl means no upload has returned a URL yet, so croppedPath is
     * uploaded again; otherwise only the save is repeated.
     */
    override fun showSaveAvatarError(msg: String?) {
        DialogUtils.showTwoButtonDialog(
            this,
            if (msg.isNullOrEmpty()) getString(R.string.upload_picture_failed) else msg,
            "Retry",
            DialogInterface.OnClickListener { _, _ ->
                if (submitUrl.isEmpty()) {
                    uploadPresenter?.uploadAvatar(croppedPath)
                } else {
                    uploadPresenter?.saveAvatar(submitUrl)
                }
            },
            "Cancel",
            EmptyClickListener,
            null
                                       )
    }

    /**
     * Does nothing on click, so Cancel triggers no upload or save.
     */
    private object EmptyClickListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {}

    }

    /**
     * Every crop result logs the time elapsed since startTime, canceled crops included. Only a
     * successful crop with data goes on to upload. Every other result, including other request
     * codes and canceled crops, is passed to mediaPresenter so it can handle its own camera or
     * gallery results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UCrop.REQUEST_CROP) {
            val durationTime = System.currentTimeMillis() - startTime
            PageEventTracker.logPageViewDuration(
                this,
                "teacher_new_app_profilephotoedit_view",
                "ProfilePhotoEdit view", "",
                durationTime
                                                              )
        }
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK && data != null) {
            PageEventTracker.logPageViewDuration(
                this,
                "teacher_new_app_profilephotoview_view",
                "new_avatar", "",
                0
                                                              )
            handleCropResult(data)
        } else {
            mediaPresenter!!.handleActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Resolves the crop output URI to a file path and keeps it in croppedPath for retries. It logs
     * the byte count the stream reports as available, then starts the upload. A null output is
     * only logged.
     */
    private fun handleCropResult(result: Intent) {
        val resultUri = UCrop.getOutput(result)
        if (resultUri != null) {
            Logger.debug("cropUri", resultUri.toString())
            val path = FilePathResolver.getInstance(this).getPathFromUri(resultUri)
            Logger.debug("cropUri path", resultUri.toString())
            croppedPath = path
            val imageSize = FileInputStream(croppedPath).available()
            Logger.debug("crop imageSize", imageSize.toString())
            uploadPresenter?.uploadAvatar(path)
        } else {
            Logger.debug("cropUri", "error")
        }
    }

    /**
     * Closes the screen right after the toast, so the user returns to the previous page.
     */
    override fun saveAvatarSuccess(avatarUrl: String?) {
        ToastUtils.show(applicationContext, "Submitted successfully!")
        finish()
    }

    override fun showUploading() {
        setLoadingText(getString(R.string.uploading))
    }

    override fun hideUploading() {
        hideLoadingView()
    }

    /**
     * There are two modes. While polling, only a result with both avatarQuality and desc set ends
     * it: polling is stopped, the submit state is shown, the score is rendered and the
     * subscription is cleared, while incomplete results are ignored so the next tick asks again.
     * Without a subscription, which is the first request for the existing avatar, loading always
     * ends and either the score or the defaults are rendered, and the upload button stays.
     */
    override fun showAvatarScore(value: AvatarScore?) {
        scoreSubscription?.apply {
            if (value?.avatarQuality != null && value.desc != null) {
                if (!isUnsubscribed) {
                    scoreSubscription?.unsubscribe()
                    hideLoadingView()
                    showSubmitState()
                    renderScore(value)
                    scoreSubscription = null
                }
            }
        } ?: run {
            hideLoadingView()
            if (value?.avatarQuality != null && value.desc != null) {
                renderScore(value)
            } else {
                renderDefaultScore()
            }
        }

    }

    override fun circleGetAiScore(url: String) {
        // Polls with a 2000 ms delay and a 2000 ms period. Ticks 0 to 3 each request the score, at
        // 2, 4, 6 and 8 seconds, and tick 4 at 10 seconds ends polling with the default score.
        scoreSubscription = Observable.interval(
            2000,
            2000,
            TimeUnit.MILLISECONDS
                                               )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Long>() {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable?) {

                }

                override fun onNext(t: Long?) {
                    // After this unsubscribe the field stays non-null but unsubscribed. A late
                    // score that reaches showAvatarScore is then dropped by its isUnsubscribed
                    // check.
                    if (t!! > 3) {
                        scoreSubscription?.apply {
                            if (!isUnsubscribed) {
                                scoreSubscription?.unsubscribe()
                                showDefaultScoreState()
                            }
                        }
                        return
                    }
                    scorePresenter?.getAvatarScore(url)
                }

            })
    }

    /**
     * Reached when polling times out, and also callable by the presenter. It ends loading, shows
     * the default dimensions and enables submitting.
     */
    override fun showDefaultScoreState() {
        hideLoadingView()
        renderDefaultScore()
        showSubmitState()
    }

    override fun setSubmitUrl(url: String) {
        this.submitUrl = url
    }

    /**
     * Swaps the upload button for the submit button and reloads every avatar view from submitUrl,
     * so the preview matches what will be saved.
     */
    private fun showSubmitState() {
        btn_submit.visibility = View.VISIBLE
        btn_upload.visibility = View.GONE
        loadAvatar(submitUrl)
    }

    private fun renderDefaultScore() {
        renderScore(defaultScore)
    }

    private fun renderScore(score: AvatarScore?) {
        tv_avatarQuality.text = score?.avatarQuality
        tv_desc.text = score?.desc
        adapter?.setAvatarScore(score)
    }

    private fun cropFromUri(uri: Uri) {
        // Every crop writes to the same cache file, so each crop overwrites the previous one.
        val destUri = Uri.fromFile(File(cacheDir, "crop.png"))
        val uCrop = UCrop.of(uri, destUri)
        applyCompression(applyAspectRatio(uCrop)).start(this)
    }

    private fun applyAspectRatio(uCrop: UCrop): UCrop {
        // Forces a square crop and caps the output at 1024 by 1024 pixels.
        return uCrop.withAspectRatio(1f, 1f).apply { withMaxResultSize(1024, 1024) }
    }

    private fun applyCompression(uCrop: UCrop): UCrop {
        return uCrop.withOptions(UCrop.Options().apply {
            // Cropped images are encoded as JPEG.
            setCompressionFormat(Bitmap.CompressFormat.JPEG)
            a(true)
            b(true)
            c(false)
            b(11)
            a(80)
        })
    }

    override fun onDestroy() {
        // Stops any running poll so no tick calls the presenter after the activity is gone.
        scoreSubscription?.unsubscribe()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    //接收EventBus上的埋点事件并上报
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTrack(track: com.yalantis.ucrop.tracking.TrackBean) {
        // Forwards each tracking event posted by the crop library to the page tracker on the main
        // thread. Events arrive only between the register call in onCreate and the unregister call
        // in onDestroy.
        PageEventTracker.logPageClickTitle(this, track.eventId, track.title)
    }
}
