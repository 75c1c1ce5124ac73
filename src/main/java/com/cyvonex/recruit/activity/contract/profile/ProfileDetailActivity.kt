/*
 * Shows the contract profile screen and lets the user replace the avatar, the two life photos and
 * the short video, and edit the self-introduction. onCreate creates a ProfilePresenter, attaches
 * this activity as its view and requests the profile detail, which comes back through showProfile
 * and the loading and error callbacks. The field mediaType records which slot the user last tapped
 * or edited. The note popups, the MediaSelectHelper listener and onActivityResult all branch on
 * it, and it also decides whether showProfile overwrites the introduction and whether back asks
 * for confirmation. Picked photos go through ClipImageActivity first; picked videos go straight to
 * the presenter.
 */
package com.cyvonex.recruit.activity.contract.profile

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.gyf.barlibrary.BarHide
import com.gyf.barlibrary.ImmersionBar
import com.cyvonex.android.router.Router
import com.cyvonex.base.activity.BaseActivity
import com.cyvonex.commonui.NetworkErrorView
import com.cyvonex.commonui.popupewindow.CommonPopupWindow
import com.cyvonex.commonui.text.EllipsizeTextView
import com.cyvonex.media.utils.ClipImageActivity
import com.cyvonex.media.utils.MediaSelectHelper
import com.cyvonex.media.utils.PreviewPictureFragment
import com.cyvonex.recruit.R
import com.cyvonex.recruit.bean.resume.ProfileDetail
import com.cyvonex.recruit.bean.resume.ReviewStatus
import com.cyvonex.utils.ui.DialogUtils
import com.cyvonex.utils.ui.ImmersionHelper
import com.cyvonex.utils.ui.RoundedCornersTransform
import kotlinx.android.synthetic.main.recruit_activity_contract_profile_detail.*
import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter

/**
 * 合同信息 profile详情页
 */

@Route(path = "/recruit/contract_info_profile")
class ProfileDetailActivity : BaseActivity(), View.OnClickListener, ProfileContract.View {

    /**
     * Created and attached in onCreate and detached in onDestroy; every use goes through ?. so a
     * missing presenter turns calls into no-ops.
     */
    private var presenter: ProfilePresenter? = null

    /**
     * Starts at 0, meaning nothing has been touched yet. The only assignments set it to 2, 3, 4 or
     * 5 (or avatarType), never back to 0, so once the user acts on any slot it stays non-zero for
     * the life of the activity.
     */
    private var mediaType = 0 // 1-avatar 2-lifePhoto1 3-lifePhoto2 4-video 5-introduction
    private var mediaSelectHelper: MediaSelectHelper? = null
    private var previewFragment: PreviewPictureFragment? = null
    /**
     * Cached review status of the introduction, written only by showProfile while mediaType is 0
     * and read by onBackPressed.
     */
    private var introState: String? = null

    /**
     * The popups are kept in fields so okClickListener can dismiss whichever one is showing; each
     * show method builds a new popup and overwrites its field.
     */
    private var avatarNotePopup: CommonPopupWindow? = null
    private var lifePhotoNotePopup: CommonPopupWindow? = null
    private var videoNotePopup: CommonPopupWindow? = null

    /**
     * Request codes for the clip screen; onActivityResult matches these three and hands any other
     * code to mediaSelectHelper.
     */
    private val avatarRequestCode = 10001
    private val lifePhoto1RequestCode = 10002
    private val lifePhoto2RequestCode = 10003

    /**
     * Values stored in mediaType, one per editable slot.
     */
    private val avatarType = 1
    private val lifePhoto1Type = 2
    private val lifePhoto2Type = 3
    private val videoType = 4
    private val introType = 5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recruit_activity_contract_profile_detail)
        // The presenter is attached before initViews because the text watcher and updateSaveButton
        // read it, and getProfileDetail comes last so every view exists before showProfile runs.
        presenter = ProfilePresenter(this)
        presenter?.attachView(this)
        mediaSelectHelper = MediaSelectHelper(this)
        initViews()
        presenter?.getProfileDetail()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the immersion bar set up in initViews and detaches the view attached in
        // onCreate.
        ImmersionHelper.destroyImmersionBar(this)
        presenter?.detachView()
    }

    companion object {
        /**
         * A companion var is shared by all instances; here it is only read, by setTextMaxNum and
         * getMaxIntroLength.
         */
        private var maxIntroLength = 800
        fun getMaxIntroLength() = maxIntroLength
    }

    /**
     * Returns the trimmed introduction, or an empty string when the view or its text is null.
     */
    override fun getIntroductionTxt() = introEditTxt?.text?.toString()?.trim() ?: ""

    private fun initViews() {
        // Adjust-resize lets the keyboard shrink the layout instead of covering the editor, and
        // the always-hidden state keeps the keyboard closed when the screen opens.
        ImmersionHelper.immersionBar(this)
            .keyboardEnable(true)
            .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            .statusBarDarkFont(true, 0.2f)
            .init()
        // 调整top margin
        val layoutParams = toolbar.layoutParams as LinearLayout.LayoutParams
        // The toolbar is pushed down by the status bar height so it sits below the immersive
        // status bar.
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this)

        backImg.setOnClickListener(this)
        saveTxt.setOnClickListener(this)
        avatarImg.setOnClickListener(this)
        lifePhotoImg1.setOnClickListener(this)
        lifePhotoImg2.setOnClickListener(this)
        videoIntroLayout.setOnClickListener(this)
        videoCoverImg.setOnClickListener(this)

        // Image and video selections take the same path; handleSelectedMedia branches on mediaType
        // to tell them apart.
        mediaSelectHelper?.setListener(object : MediaSelectHelper.MediaSelectListener {
            override fun onSelectImg(mediaPath: String?, mediaUri: Uri?) {
                handleSelectedMedia(mediaPath, mediaUri)
            }

            override fun onSelectVideo(mediaPath: String?, mediaUri: Uri?) {
                handleSelectedMedia(mediaPath, mediaUri)
            }
        })

        introEditTxt.setTextMaxNum(maxIntroLength)
        introEditTxt.setHint("About Me")
        introEditTxt.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // setText in showProfile also fires this watcher, so the text is compared with the
                // presenter's copy. Example: if "Hi" is loaded and the presenter also holds "Hi",
                // mediaType stays 0; typing "Hi!" sets it to 5, and deleting the "!" afterwards
                // does not reset it.
                if (s?.toString() != presenter?.getIntroduction()) {
                    mediaType = introType
                }
                // The save button is re-evaluated on every edit, and any earlier rejection message
                // for the introduction is hidden as soon as the text changes.
                updateSaveButton()
                // 输入框文本变化，隐藏审核不通过信息
                introFailReasonTxt.visibility = View.GONE
            }
        })

        networkErrorView.setRetryClickListener(object : NetworkErrorView.OnRetryClickListener {
            override fun onRetryClick() {
                presenter?.getProfileDetail()
            }
        })

        // With recursive set to false, only fragments added directly to this manager are reported.
        // When the preview fragment is destroyed, the container is hidden and the bar setup is
        // applied again with the bars shown.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object :
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentDestroyed(fm, f)
                fragmentContainer.visibility = View.GONE
                // preview关闭，重置沉浸式状态栏
                ImmersionHelper.immersionBar(this@ProfileDetailActivity)
                    .keyboardEnable(true)
                    .hideBar(BarHide.FLAG_SHOW_BAR)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .statusBarDarkFont(true, 0.2f)
                    .init()
            }
        }, false)
    }

    /**
     * The presenter's checkSaveState decides both the text colour and whether the button can be
     * clicked; nothing changes while the presenter is null.
     */
    private fun updateSaveButton() {
        presenter?.let {
            if (it.checkSaveState()) {
                saveTxt?.setTextColor(Color.parseColor("#131313"))
                saveTxt?.isEnabled = true
            } else {
                saveTxt?.setTextColor(Color.parseColor("#C8CCD1"))
                saveTxt?.isEnabled = false
            }
        }
    }

    /**
     * 媒体文件 处理
     */
    private fun handleSelectedMedia(mediaPath: String?, mediaUri: Uri?) {
        // Avatars are clipped with ClipImageActivity's default type and life photos with
        // CLIP_RECT; each uses its own request code so the result can be routed. Videos skip
        // clipping. The introduction type and 0 fall through and do nothing.
        when (mediaType) {
            avatarType -> {
                val intent = Intent(this, ClipImageActivity::class.java)
                intent.putExtra("path", mediaPath)
                intent.putExtra("uri", mediaUri)
                startActivityForResult(intent, avatarRequestCode)
            }
            lifePhoto1Type -> {
                val intent = Intent(this, ClipImageActivity::class.java)
                intent.putExtra("path", mediaPath)
                intent.putExtra("uri", mediaUri)
                intent.putExtra("type", ClipImageActivity.CLIP_RECT)
                startActivityForResult(intent, lifePhoto1RequestCode)
            }
            lifePhoto2Type -> {
                val intent = Intent(this, ClipImageActivity::class.java)
                intent.putExtra("path", mediaPath)
                intent.putExtra("uri", mediaUri)
                intent.putExtra("type", ClipImageActivity.CLIP_RECT)
                startActivityForResult(intent, lifePhoto2RequestCode)
            }
            videoType -> {
                presenter?.saveShortVideo(mediaPath, mediaUri)
            }
        }
    }

    override fun onClick(v: View?) {
        // Each click closes the keyboard before it is handled.
        hideKeyboard()
        when (v?.id) {
            R.id.backImg -> {
                TeacherEventReporter.reportTeacherClick(this, "teacher_new_app_profile_details_back")
                // Goes through onBackPressed, so unsaved edits still raise the confirmation
                // dialog.
                onBackPressed()
            }
            R.id.saveTxt -> {
                // On success the presenter calls showSaveIntroductionSuccess, which closes the
                // screen.
                presenter?.saveIntroduction(introEditTxt.text.toString().trim())
            }
            R.id.avatarImg -> {
                // Slots whose review status equals ReviewStatus.getPassed() ignore taps. Otherwise
                // the slot is remembered, and the current image is previewed if one exists; if
                // not, the upload note is shown.
                if (!TextUtils.equals(presenter?.getAvatarState(), ReviewStatus.getPassed())) {
                    mediaType = avatarType
                    handleMediaPath(presenter?.getAvatarUrl())
                }
            }
            R.id.lifePhotoImg1 -> {
                if (!TextUtils.equals(presenter?.getLifePicture1State(), ReviewStatus.getPassed())) {
                    mediaType = lifePhoto1Type
                    handleMediaPath(presenter?.getLifePicture1Url())
                }
            }
            R.id.lifePhotoImg2 -> {
                if (!TextUtils.equals(presenter?.getLifePicture2State(), ReviewStatus.getPassed())) {
                    mediaType = lifePhoto2Type
                    handleMediaPath(presenter?.getLifePicture2Url())
                }
            }
            R.id.videoIntroLayout -> {
                // Opens the video introduction URL in the browser container route, and only when
                // the URL is not empty.
                if (!TextUtils.isEmpty(presenter?.getVideoIntroUrl())) {
                    Router.getInstance().build("/h5container/browser").withString("url", presenter?.getVideoIntroUrl()).navigation()
                }
            }
            R.id.videoCoverImg -> {
                // The video has no preview step, so a tap always shows the note, which then leads
                // on to the video menu.
                if (!TextUtils.equals(presenter?.getVideoState(), ReviewStatus.getPassed())) {
                    mediaType = videoType
                    showVideoNote()
                }
            }
        }
    }

    private fun handleMediaPath(path: String?) {
        // TextUtils.isEmpty is true for null as well, so the else branch only receives a non-null
        // path.
        if (TextUtils.isEmpty(path)) {
            when (mediaType) {
                // The life photo slots share one note, and any other mediaType value shows
                // nothing.
                avatarType -> { showAvatarNote() }
                lifePhoto1Type, lifePhoto2Type -> { showLifePhotoNote() }
            }
        } else {
            showPreview(path!!)
        }
    }

    private fun showAvatarNote() {
        // A full-screen popup with a dimmed background that closes on an outside touch; its OK
        // button runs okClickListener.
        avatarNotePopup = CommonPopupWindow.Builder(this)
            .setLayout(R.layout.recruit_view_contract_info_avatar_note)
            .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .setBackgroundLevel(0.8f)
            .setOutsideTouchable(true)
            .setViewInterface(object : CommonPopupWindow.ViewInterface {
                override fun getChildView(view: View?, layoutResId: Int) {
                    if (view != null) {
                        view.findViewById<View>(R.id.okTxt)?.setOnClickListener(okClickListener)
                    }
                }
            })
            .create()
        // Shown centred over the activity's content root.
        avatarNotePopup?.showAtLocation(findViewById<View>(android.R.id.content), Gravity.CENTER, 0, 0)
    }

    private fun showLifePhotoNote() {
        lifePhotoNotePopup = CommonPopupWindow.Builder(this)
            .setLayout(R.layout.recruit_view_contract_info_life_photo_note)
            .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .setBackgroundLevel(0.8f)
            .setOutsideTouchable(true)
            .setViewInterface(object : CommonPopupWindow.ViewInterface {
                override fun getChildView(view: View?, layoutResId: Int) {
                    if (view != null) {
                        view.findViewById<View>(R.id.okTxt)?.setOnClickListener(okClickListener)
                    }
                }
            })
            .create()
        lifePhotoNotePopup?.showAtLocation(findViewById<View>(android.R.id.content), Gravity.CENTER, 0, 0)
    }

    private fun showPreview(path: String) {
        previewFragment = PreviewPictureFragment()
        val args = Bundle()
        args.putString("path", path)
        previewFragment?.arguments = args
        // The preview's change button reopens the note for the current slot, which then leads to
        // the picker menu.
        previewFragment?.setChangeClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                when (mediaType) {
                    avatarType -> { showAvatarNote() }
                    lifePhoto1Type, lifePhoto2Type -> { showLifePhotoNote() }
                }
            }
        })
        // The container becomes visible at once, but the transaction runs 500 ms later. It is
        // skipped if the activity is finishing or destroyed, or has already saved its state,
        // because committing after the state is saved throws IllegalStateException.
        fragmentContainer.visibility = View.VISIBLE
        fragmentContainer.postDelayed({
            if (isFinishing || isDestroyed || supportFragmentManager.isStateSaved) {
                return@postDelayed
            }
            // Adding the preview to the back stack lets back or hidePreview pop it.
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, previewFragment!!)
                .addToBackStack(null)
                .commit()
        }, 500)
    }

    private fun hidePreview() {
        // popBackStack runs asynchronously and does nothing when the back stack is empty; the
        // container is hidden right away.
        supportFragmentManager.popBackStack()
        fragmentContainer.visibility = View.GONE
    }

    private fun showVideoNote() {
        videoNotePopup = CommonPopupWindow.Builder(this)
            .setLayout(R.layout.recruit_view_contract_info_video_note)
            .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .setBackgroundLevel(0.8f)
            .setOutsideTouchable(true)
            .setViewInterface(object : CommonPopupWindow.ViewInterface {
                override fun getChildView(view: View?, layoutResId: Int) {
                    if (view != null) {
                        view.findViewById<View>(R.id.okTxt)?.setOnClickListener(okClickListener)
                    }
                }
            })
            .create()
        // Only the video note is made focusable; the other two notes keep the builder's settings.
        videoNotePopup?.setFocusable(true)
        videoNotePopup?.showAtLocation(findViewById<View>(android.R.id.content), Gravity.CENTER, 0, 0)
    }

    /**
     * Closing all three popups works whichever note is open. Image slots then open the image menu
     * and the video slot the video menu; mediaType 0 or 5 opens nothing.
     */
    private val okClickListener = View.OnClickListener {
        avatarNotePopup?.dismiss()
        lifePhotoNotePopup?.dismiss()
        videoNotePopup?.dismiss()
        if (mediaType == avatarType || mediaType == lifePhoto1Type || mediaType == lifePhoto2Type) {
            mediaSelectHelper?.showImageMenu()
        } else if (mediaType == videoType) {
            mediaSelectHelper?.showVideoMenu()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A clip result is used only with RESULT_OK and a "path" extra, and the presenter receives
        // that path with a null Uri. Example: a cancelled avatar clip returns code 10001 without
        // RESULT_OK, fails all three checks and falls through to mediaSelectHelper.
        if (requestCode == avatarRequestCode && resultCode == RESULT_OK) {
            data?.getStringExtra("path")?.let { presenter?.saveAvatar(it, null) }
        } else if (requestCode == lifePhoto1RequestCode && resultCode == RESULT_OK) {
            data?.getStringExtra("path")?.let { presenter?.saveLifePicture1(it, null) }
        } else if (requestCode == lifePhoto2RequestCode && resultCode == RESULT_OK) {
            data?.getStringExtra("path")?.let { presenter?.saveLifePicture2(it, null) }
        } else {
            mediaSelectHelper?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun showProfile(profileDetailVO: ProfileDetail) {
        // 更新 img
        if (profileDetailVO.avatarUrl.isNotEmpty()) {
            loadAvatar(profileDetailVO.avatarUrl)
        }
        bindFailReason(avatarFailReasonTxt, profileDetailVO.avatarFailReason)

        // getOrNull leaves a photo untouched when the list has fewer than two entries.
        loadLifePhoto(profileDetailVO.lifePhotoUrls.getOrNull(0), lifePhotoImg1)
        loadLifePhoto(profileDetailVO.lifePhotoUrls.getOrNull(1), lifePhotoImg2)
        // Reasons are looked up by index with an empty default. A non-empty reason is labelled
        // "Photo1" or "Photo2" on its own line, and an empty one hides the label.
        if (!TextUtils.isEmpty(profileDetailVO.lifePhotoFailReason.getOrElse(0) { "" })) {
            bindFailReason(lifePhoto1FailReasonTxt, "Photo1\n${profileDetailVO.lifePhotoFailReason.getOrElse(0) { "" }}")
        } else {
            bindFailReason(lifePhoto1FailReasonTxt, "")
        }
        if (!TextUtils.isEmpty(profileDetailVO.lifePhotoFailReason.getOrElse(1) { "" })) {
            bindFailReason(lifePhoto2FailReasonTxt, "Photo2\n${profileDetailVO.lifePhotoFailReason.getOrElse(1) { "" }}")
        } else {
            bindFailReason(lifePhoto2FailReasonTxt, "")
        }

        loadVideoCover(profileDetailVO.videoCoverUrl)
        bindFailReason(videoFailReasonTxt, profileDetailVO.videoFailReason)

        // The editor is filled only before the user has touched any slot, so a refresh after an
        // upload does not overwrite text being typed. A passed introduction is locked; otherwise
        // the cursor is placed at the end.
        if (mediaType == 0) {
            introEditTxt.setText(profileDetailVO.introduction)
            introState = profileDetailVO.introductionStatus
            if (TextUtils.equals(profileDetailVO.introductionStatus, ReviewStatus.getPassed())) {
                introEditTxt.isEnabled = false
            } else {
                introEditTxt.isEnabled = true
                introEditTxt.setSelection(profileDetailVO.introduction.length)
            }
            bindFailReason(introFailReasonTxt, profileDetailVO.introductionFailReason)
        }
    }

    // 绑定文案及展开详情
    private fun bindFailReason(view: EllipsizeTextView, str: String?) {
        // A null or empty reason hides the label. "...EXPAND" is nine characters, so the spans
        // over 3 until 9 make only "EXPAND" clickable, black and underlined, while the three dots
        // stay plain.
        if (!str.isNullOrEmpty()) {
            view.visibility = View.VISIBLE
            val spannableString = SpannableString("...EXPAND")
            spannableString.setSpan(ExpandClickSpan(view, str), 3, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(Color.BLACK), 3, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(UnderlineSpan(), 3, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod is required for the ClickableSpan to receive taps.
            view.movementMethod = LinkMovementMethod.getInstance()
            view.text = str
            // The full reason is set as the text, and the span is handed to the view as its
            // ellipsis text.
            view.setEllipsizeText(spannableString, 0)
        } else {
            view.visibility = View.GONE
        }
    }

    // 处理展开详情
    class ExpandClickSpan(private val textView: EllipsizeTextView, private val fullText: String) : ClickableSpan() {
        /**
         * Replaces the text with the full reason and removes the line limit; there is no collapse
         * back.
         */
        override fun onClick(view: View) {
            textView.text = fullText
            textView.maxLines = Int.MAX_VALUE
        }

        override fun updateDrawState(ds: TextPaint) {
            // Keeps ClickableSpan's default link drawing, which comes on top of the colour and
            // underline spans added in bindFailReason.
            super.updateDrawState(ds)
        }
    }

    override fun uploadImageFileSuccess(url: String) {
        // After an upload the presenter is asked to sync the resulting URL; video uploads pass
        // both the preview image URL and the file URL.
        presenter?.syncImageFile(url)
    }

    override fun uploadVideoFileSuccess(previewImageUrl: String, fileUrl: String) {
        presenter?.syncVideoFile(previewImageUrl, fileUrl)
    }

    override fun uploadMediaFileError(error: String) {
        showToast3(error)
    }

    override fun showSaveAvatarSuccess() {
        // Closes the image preview, confirms the upload and re-checks whether saving is allowed.
        hidePreview()
        showToast3("Upload success")
        updateSaveButton()
    }

    override fun showSaveLifePicture1Success() {
        hidePreview()
        showToast3("Upload success")
        updateSaveButton()
    }

    override fun showSaveLifePicture2Success() {
        hidePreview()
        showToast3("Upload success")
        updateSaveButton()
    }

    override fun showSaveShortVideoSuccess() {
        // There is no preview to close for the video slot.
        showToast3("Upload success")
        updateSaveButton()
    }

    override fun showSaveIntroductionSuccess() {
        finish()
    }

    override fun finish() {
        // The keyboard is hidden while the window token is still valid, including when finish
        // comes from the save callback or the back dialog.
        hideKeyboard()
        super.finish()
    }

    private fun loadAvatar(url: String?) {
        if (!TextUtils.isEmpty(url)) {
            // dontAnimate turns off Glide's transition; the avatar is center-cropped and then
            // passed through RoundedCornersTransform with 80.
            Glide.with(this)
                .load(url)
                .dontAnimate()
                .transform(CenterCrop(this), RoundedCornersTransform(this, 80))
                .into(avatarImg)
        }
    }

    private fun loadLifePhoto(url: String?, photoImg: ImageView?) {
        // An empty URL or a missing view skips loading and leaves the previous image shown.
        if (!TextUtils.isEmpty(url) && photoImg != null) {
            Glide.with(this)
                .load(url)
                .dontAnimate()
                .centerCrop()
                .into(photoImg)
        }
    }

    private fun loadVideoCover(coverUrl: String?) {
        if (!TextUtils.isEmpty(coverUrl)) {
            Glide.with(this)
                .load(coverUrl)
                .dontAnimate()
                .centerCrop()
                .into(videoCoverImg)
        }
    }

    override fun showNetworkErrorView() {
        networkErrorView.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
        // Registers the same retry action as initViews again, so retry reloads the profile.
        networkErrorView.setRetryClickListener(object : NetworkErrorView.OnRetryClickListener {
            override fun onRetryClick() {
                presenter?.getProfileDetail()
            }
        })
    }

    override fun hideNetworkErrorView() {
        networkErrorView.visibility = View.GONE
        loadingView.visibility = View.GONE
    }

    /**
     * The loading and error views are shown one at a time.
     */
    override fun showLoadingView() {
        networkErrorView.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
    }

    override fun hideLoadingView() {
        loadingView.visibility = View.GONE
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the root view's window token, so this works even when no field has focus.
        imm.hideSoftInputFromWindow(rootView.windowToken, 0)
    }

    override fun onResume() {
        super.onResume()
        hideKeyboard()
        // Returning from the clip or picker screens passes through here, so any preview that is
        // still open is popped and hidden.
        hidePreview()
    }

    override fun onBackPressed() {
        // A visible container means a preview is on screen, and super.onBackPressed pops it. With
        // no preview, the dialog appears only after some slot was touched and the introduction has
        // not passed review; confirming finishes the screen and cancelling only dismisses the
        // dialog.
        if (fragmentContainer.visibility == View.GONE) {
            if (mediaType != 0 && !TextUtils.equals(introState, ReviewStatus.getPassed())) {
                DialogUtils.showTitledDialogWithCallbacks(this,
                    "Are you sure you want to exit the editor?",
                    "Information will not be saved after exiting",
                    "Determine", "Cancel",
                    object : com.cyvonex.utils.ui.DialogCallbacks() {
                        override fun onPositive(dialog: DialogInterface, which: Int) {
                            finish()
                        }

                        override fun onNegative(dialog: DialogInterface, which: Int) {
                            dialog.dismiss()
                        }

                        override fun onDismiss2(dialog: DialogInterface) {}
                    })
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }
}
