/*
 * Runs a screen where the user picks the type and uploads a photo for one or two photo
 * identification documents, then saves them through PhotoIdPresenter. The presenter pushes the
 * stored identities into showIdentitiesData, which fills per-slot fields (audit ids, type id,
 * image URL, server status) and a local status code. Clicks on a type field open a shared wheel
 * picker, and clicks on an image open the media picker or a full-screen preview. A confirmed wheel
 * choice or a finished upload marks that slot NEW and re-evaluates canSubmit, which enables the
 * save button. submitPhotoIds turns the slot fields into request forms, and the presenter answers
 * through savePhotoIdSuccess or savePhotoIdError.
 */
package com.cyvonex.recruit.activity.contract.documents_and_photoId.photo_id

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.gyf.barlibrary.BarHide
import com.cyvonex.base.activity.BaseActivity
import com.cyvonex.commonui.NetworkErrorView
import com.cyvonex.commonui.text.EllipsizeTextView
import com.cyvonex.commonui.wheelview.HeaderBarWheelLayout
import com.cyvonex.media.utils.MediaSelectHelper
import com.cyvonex.media.utils.PreviewPictureFragment
import com.cyvonex.recruit.R
import com.cyvonex.recruit.activity.contract.documents_and_photoId.documents.PhotoIdContract
import com.cyvonex.recruit.activity.contract.documents_and_photoId.documents.PhotoIdPresenter
import com.cyvonex.recruit.bean.AuditStatus
import com.cyvonex.recruit.bean.DocumentType
import com.cyvonex.recruit.bean.Identity
import com.cyvonex.recruit.bean.SyncIdentityReqForm
import com.cyvonex.recruit.bean.SyncIdentityRespForm
import com.cyvonex.recruit.bean.resume.ReviewStatus
import com.cyvonex.utils.ui.DialogCallbacks
import com.cyvonex.utils.ui.DialogUtils
import com.cyvonex.utils.ui.ImmersionHelper
import com.wx.wheelview.adapter.ArrayWheelAdapter

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.recruit_edit_photo_id_layout.*

import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter

@Route(path = "/recruit/background_photo_id_upload")
class PhotoIdActivity : BaseActivity(), View.OnClickListener, PhotoIdContract.View {

    private var wheelLayout: HeaderBarWheelLayout<String>? = null
    private var inputMethodManager: InputMethodManager? = null
    private var previewFragment: PreviewPictureFragment? = null
    private var mediaSelectHelper: MediaSelectHelper? = null
    /**
     * Holds which slot a pending image upload belongs to: FIRST_PHOTO_ID_SLOT or
     * SECOND_PHOTO_ID_SLOT. Its initial 0 matches neither slot, so an upload result arriving then
     * changes no slot.
     */
    private var uploadTarget = 0
    /**
     * Remembers which type field opened the wheel, because both fields share one confirm listener
     * in setupWheelLayout.
     */
    private var pendingViewId = 0
    /**
     * The first* and second* groups mirror the two entries from showIdentitiesData and are the
     * only source of the request forms built in submitPhotoIds. A type of 0 means no type has been
     * chosen.
     */
    private var firstAuditId: Long? = null
    private var firstPrevAuditId: Long? = null
    private var firstIdentityType: Long = 0
    private var firstPassport: String? = null
    private var firstStatus: String? = null
    private var secondAuditId: Long? = null
    private var secondPrevAuditId: Long? = null
    private var secondIdentityType: Long = 0
    private var secondPassport: String? = null
    private var secondStatus: String? = null

    /**
     * Parallel to identityTypeIds: index i here names the id at index i there. The wheel confirm
     * and showIdentitiesData both rely on that matching order.
     */
    private val identityTypeNames = arrayOf(
            "Passport picture page",
            "Driver's License",
            "Identity card",
            "Permanent resident card",
            "Alien registration receipt card"
    )

    private val identityTypeIds = arrayOf(
            1L,  // 护照
            2L,  // 驾照
            4L,  // 身份证
            12L, // 永久居住证卡
            13L  // 外侨登记证卡
    )
    private val presenter = PhotoIdPresenter(this)

    /**
     * Values stored in uploadTarget.
     */
    private val FIRST_PHOTO_ID_SLOT = 1
    private val SECOND_PHOTO_ID_SLOT = 2

    /**
     * Local status codes, used for both slots despite the FIRST prefix. NONE means nothing is
     * loaded, FAILED and PASSED are derived from the server status, and NEW means the user changed
     * the slot in this session.
     */
    private val FIRST_PHOTO_ID_STATUS_NONE = 0
    private val FIRST_PHOTO_ID_STATUS_NEW = 1
    private val FIRST_PHOTO_ID_STATUS_FAILED = 2
    private val FIRST_PHOTO_ID_STATUS_PASSED = 3

    private var firstStatusCode = FIRST_PHOTO_ID_STATUS_NONE
    private var secondStatusCode = FIRST_PHOTO_ID_STATUS_NONE


    /**
     * Compared with the literal "form_na" to choose between two sets of tracking event names for
     * back and save.
     */
    @Autowired(name = "form_na")
    @JvmField
    var formSource: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.recruit_edit_photo_id_layout)
        // The view is attached before the status request so the presenter has a view to deliver
        // identities, loading and error states to.
        presenter.attachView(this)
        presenter.getBackgroundCheckStatus()
        setupViews()
    }

    private fun setupViews() {

        // Lets the window resize above the soft keyboard, with dark status bar icons.
        ImmersionHelper.immersionBar(this)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .statusBarDarkFont(true, 0.2f)
                .init()
        // Disables the save button at start, since both status codes are still NONE at this point.
        updateSaveButton()

        mediaSelectHelper = MediaSelectHelper(this).apply {
            setListener(object : MediaSelectHelper.MediaSelectListener {
                override fun onSelectImg(imgPath: String?, imgUri: Uri?) {
                    // Only image selections are handled. Each one is sent straight to upload, and
                    // the result comes back through uploadImageFileSuccess or
                    // uploadMediaFileError.
                    uploadImage(imgPath, imgUri)
                }

                override fun onSelectVideo(videoPath: String?, videoUri: Uri?) {

                }
            })
        }
        titleTxt.text = "Photo Id"
        backImg.setOnClickListener(this)
        saveTxt.setOnClickListener(this)
        idType1.setOnClickListener(this)
        idType2.setOnClickListener(this)
        photoIdentification1.setOnClickListener(this)
        photoIdentification2.setOnClickListener(this)
        setupWheelLayout()
        // Registered non-recursively, so only fragments added directly to this manager trigger it.
        // Whenever one is destroyed, such as the preview, the container is hidden and the status
        // bar is restored and shown.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentDestroyed(fm, f)
                fragmentContainer.visibility = View.GONE
                ImmersionHelper.immersionBar(this@PhotoIdActivity)
                        .keyboardEnable(true)
                        .hideBar(BarHide.FLAG_SHOW_BAR)
                        .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                        .statusBarDarkFont(true, 0.2f)
                        .init()
            }
        }, false)
    }

    /**
     * With two documents the first slot gets numbered labels and the second slot becomes visible.
     * Slot 2's visibility later decides both canSubmit's rule and whether submitPhotoIds sends a
     * second form.
     */
    override fun showIdentityTypeView(showType2: Boolean) {
        when (showType2) {
            true -> {
                idType1.setHint("ID Type 1")
                photoIdentificationTitle1.setText("Photo Identification 1")
                photoIdentification2Layout.setVisibility(View.VISIBLE)
            }

            false -> {
                idType1.setHint("ID Type")
                photoIdentificationTitle1.setText("Photo Identification")
                photoIdentification2Layout.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Reads at most two entries, and the second only when the list has exactly two. A null entry
     * leaves its slot at its defaults. An identityType that is not in identityTypeIds leaves the
     * type field text unchanged.
     */
    override fun showIdentitiesData(identity: List<Identity?>) {
        if (identity.isNotEmpty()) {
            identity[0].also {
                it ?: return@also
                for (i in identityTypeIds.indices) {
                    if (identityTypeIds[i] == it.identityType) {
                        idType1.setText(identityTypeNames[i])
                        break
                    }
                }
                if (!it.passport.isNullOrEmpty()) {
                    Glide.with(this).load(it.passport).dontAnimate().into(photoIdentification1)
                }
                firstAuditId = it.auditId
                firstPrevAuditId = it.prevAuditId
                firstIdentityType = it.identityType
                firstPassport = it.passport
                firstStatus = it.status
                // Only the server's not-approved status maps to FAILED. Every other status,
                // including a missing one, maps to PASSED.
                firstStatusCode = if (TextUtils.equals(it.status, AuditStatus.getNotApprovedStatus()))
                    FIRST_PHOTO_ID_STATUS_FAILED
                else
                    FIRST_PHOTO_ID_STATUS_PASSED

                bindEllipsizeText(photoIdentification1Error, it.failReason)
            }
            if (identity.size == 2) {
                identity[1].also {
                    it ?: return@also
                    for (i in identityTypeIds.indices) {
                        if (identityTypeIds[i] == it.identityType) {
                            idType2.setText(identityTypeNames[i])
                            break
                        }
                    }
                    if (!it.passport.isNullOrEmpty()) {
                        Glide.with(this).load(it.passport).dontAnimate().into(photoIdentification2)
                    }
                    secondAuditId = it.auditId
                    secondPrevAuditId = it.prevAuditId
                    secondIdentityType = it.identityType
                    secondPassport = it.passport
                    secondStatus = it.status
                    secondStatusCode = if (TextUtils.equals(it.status, AuditStatus.getNotApprovedStatus()))
                        FIRST_PHOTO_ID_STATUS_FAILED
                    else
                        FIRST_PHOTO_ID_STATUS_PASSED

                    bindEllipsizeText(photoIdentification2Error, it.failReason)
                }
            }

        }
    }


    /**
     * 绑定可收缩文本
     */
    private fun bindEllipsizeText(ellipsizeTxt: EllipsizeTextView, content: String?) {
        // A null or empty reason hides the view. Otherwise the reason is shown collapsed, with a
        // clickable "...EXPAND" marker.
        if (!content.isNullOrEmpty()) {
            ellipsizeTxt.visibility = View.VISIBLE
            val showMoreText = SpannableString("...EXPAND")
            // The span range 3..length covers "EXPAND" (indexes 3 to 9 of the 9-character string),
            // so the leading "..." is neither clickable, colored nor underlined.
            showMoreText.setSpan(ExpandSpan(ellipsizeTxt, content), 3, showMoreText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            //设置字体颜色
            showMoreText.setSpan(ForegroundColorSpan(Color.BLACK), 3, showMoreText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            //设置下划线
            showMoreText.setSpan(UnderlineSpan(), 3, showMoreText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Required for the ClickableSpan in ExpandSpan to receive taps.
            ellipsizeTxt.movementMethod = LinkMovementMethod.getInstance()
            ellipsizeTxt.text = content
            ellipsizeTxt.setEllipsizeText(showMoreText, 0)
        } else {
            ellipsizeTxt.visibility = View.GONE
        }
    }

    /**
     * Tapping the marker replaces the collapsed text with the full reason and removes the line
     * limit, so the text stays expanded from then on.
     */
    class ExpandSpan(private val target: EllipsizeTextView, private val text: String) : ClickableSpan() {

        override fun onClick(view: View) {
            target.text = text
            target.maxLines = Int.MAX_VALUE
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
        }
    }

    /**
     * Each target is checked by view id. Image and type taps are ignored once the server status of
     * that slot equals ReviewStatus.getPassed().
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            backImg.id -> {
                if (formSource == "form_na") {
                    TeacherEventReporter.reportTeacherClick(this, "teacher_new_app_other_doc_back")
                } else {
                    TeacherEventReporter.reportTeacherClick(this, "teacher_new_app_bc_photoid_back")
                }
                confirmExit()
            }
            photoIdentification1.id -> {
                // An empty slot opens the image menu directly, while a slot with an image first
                // shows it in the preview, where the change button opens the same menu.
                if (firstStatus != ReviewStatus.getPassed()) {
                    if (TextUtils.isEmpty(firstPassport)) {
                        mediaSelectHelper?.showImageMenu()
                    } else {
                        showPreviewFragment(firstPassport!!)
                    }
                    // Set in the same tap that opens the picker or preview, before any upload
                    // result can arrive for this slot.
                    uploadTarget = FIRST_PHOTO_ID_SLOT
                }
            }
            photoIdentification2.id -> {
                if (secondStatus != ReviewStatus.getPassed()) {
                    if (TextUtils.isEmpty(secondPassport)) {
                        mediaSelectHelper?.showImageMenu()
                    } else {
                        showPreviewFragment(secondPassport!!)
                    }
                    uploadTarget = SECOND_PHOTO_ID_SLOT
                }
            }
            idType1.id -> {
                if (firstStatus != ReviewStatus.getPassed()) {
                    // Preselects the current text. When it matches no name, for example an empty
                    // field, indexOfValue falls back to index 0.
                    showWheel(idType1.getText(), identityTypeNames.toList())
                    pendingViewId = v!!.id
                }
            }
            idType2.id -> {
                if (secondStatus != ReviewStatus.getPassed()) {
                    showWheel(idType2.getText(), identityTypeNames.toList())
                    pendingViewId = v!!.id
                }
            }
            saveTxt.id -> {
                // Checked again here, as well as through the button's enabled state.
                if (canSubmit()) {
                    submitPhotoIds()
                }
            }
        }
    }

    /**
     * Shows the stored image URL in a preview fragment placed on the back stack. Its change button
     * reopens the image menu, and uploadTarget is still set from the tap that opened it.
     */
    private fun showPreviewFragment(path: String) {
        previewFragment = PreviewPictureFragment().apply {
            arguments = Bundle()
            arguments?.putString("path", path)
            setChangeClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    mediaSelectHelper?.showImageMenu()
                }
            })
        }
        fragmentContainer.setVisibility(View.VISIBLE)
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, previewFragment!!)
                .addToBackStack(null)
                .commit()
    }

    /**
     * Scrolls to the bottom, pops the top back-stack entry and hides the container. It is also
     * called from onResume and after each upload.
     */
    private fun hidePreviewFragment() {
        rootScrollView.fullScroll(View.FOCUS_DOWN)
        supportFragmentManager.popBackStack()
        fragmentContainer.visibility = View.GONE
    }

    private fun submitPhotoIds() {
        // For a not-approved document, the form gets null in its first position and the current
        // auditId in the position otherwise given the prevAuditId. Any other status resends
        // auditId and prevAuditId as loaded.
        val firstIdForm = if (TextUtils.equals(firstStatus, AuditStatus.getNotApprovedStatus())) {
            SyncIdentityReqForm(null, firstIdentityType, firstPassport, firstAuditId, DocumentType.getIdentity())
        } else {
            SyncIdentityReqForm(firstAuditId, firstIdentityType, firstPassport, firstPrevAuditId, DocumentType.getIdentity())
        }

        // A second form is sent only while slot 2 is visible. Otherwise the presenter receives
        // null for it.
        if (photoIdentification2Layout.visibility == View.VISIBLE) {
            val secondIdForm = if (TextUtils.equals(secondStatus, AuditStatus.getNotApprovedStatus())) {
                SyncIdentityReqForm(null, secondIdentityType, secondPassport, secondAuditId, DocumentType.getIdentity())
            } else {
                SyncIdentityReqForm(secondAuditId, secondIdentityType, secondPassport, secondPrevAuditId, DocumentType.getIdentity())
            }
            presenter.savePhotoIdData(firstIdForm, secondIdForm)
        } else {
            presenter.savePhotoIdData(firstIdForm, null)
        }

    }

    /**
     * The response list is not used. Success is tracked with "0", the keyboard is hidden and the
     * screen closes.
     */
    override fun savePhotoIdSuccess(identityList: List<SyncIdentityRespForm?>) {
        if (formSource == "form_na") {
            TeacherEventReporter.reportTeacherClickType(this, "teacher_new_app_other_doc_save", "0")
        } else {
            TeacherEventReporter.reportTeacherClickType(this, "teacher_new_app_bc_photoid_save", "0")
        }
        hideKeyboard()
        finish()
    }

    /**
     * Failure is only tracked, with "1", and the screen stays open.
     */
    override fun savePhotoIdError() {
        if (formSource == "form_na") {
            TeacherEventReporter.reportTeacherClickType(this, "teacher_new_app_other_doc_save", "1")
        } else {
            TeacherEventReporter.reportTeacherClickType(this, "teacher_new_app_bc_photoid_save", "1")
        }
    }

    /**
     * Back closes an open preview first and only otherwise runs the exit check.
     */
    override fun onBackPressed() {
        if (fragmentContainer.visibility == View.VISIBLE) {
            hidePreviewFragment()
        } else {
            confirmExit()
        }
    }

    private fun confirmExit() {
        hideKeyboard()
        // Confirmation is asked for only when a slot is NEW, meaning a type was picked or an image
        // uploaded in this session. Otherwise the screen closes at once.
        if (firstStatusCode == FIRST_PHOTO_ID_STATUS_NEW || secondStatusCode == FIRST_PHOTO_ID_STATUS_NEW) {
            DialogUtils.showTitledDialogWithCallbacks(
                    this,
                    "Are you sure you want to exit the editor?",
                    "Information will not be saved after exiting",
                    "Determine",
                    "Cancel", object : DialogCallbacks() {
                override fun onPositive(dialog: DialogInterface, which: Int) {
                    finish()
                }

                override fun onNegative(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                }

                override fun onDismiss2(dialog: DialogInterface) {
                }
            })
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        hideKeyboard()
        // Resuming, for example after returning from the media picker, closes any open preview and
        // pops the back stack.
        hidePreviewFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        ImmersionHelper.destroyImmersionBar(this)
    }

    override fun showLoadingView() {
        loadingView.setVisibility(View.VISIBLE)
    }

    override fun hideLoadingView() {
        loadingView.setVisibility(View.GONE)
    }

    /**
     * Retry repeats the same status request that onCreate makes.
     */
    override fun showNetworkErrorView() {
        loadingView.setVisibility(View.GONE)
        networkError.setVisibility(View.VISIBLE)
        networkError.setRetryClickListener(object : NetworkErrorView.OnRetryClickListener {
            override fun onRetryClick() {
                presenter.getBackgroundCheckStatus()
            }
        })
    }

    override fun hideNetworkErrorView() {
        loadingView.setVisibility(View.GONE)
        networkError.setVisibility(View.GONE)
    }

    private fun setupWheelLayout() {
        // Unchecked cast of the layout view so the wheel can carry String items.
        wheelLayout = headerBarWheelLayout as HeaderBarWheelLayout<String>
        wheelLayout?.setWheelAdapter(ArrayWheelAdapter(this@PhotoIdActivity))
        wheelLayout?.setOnHeaderLeftButtonClickListener(object : HeaderBarWheelLayout.OnHeaderButtonClickListener<String> {
            // The left header button only hides the wheel, leaving the type unchanged.
            override fun onClick(view: View?, position: Int, txt: String?) {
                wheelLayout?.visibility = View.GONE
            }
        })
        wheelLayout?.setOnHeaderRightButtonClickListener(object : HeaderBarWheelLayout.OnHeaderButtonClickListener<String> {
            override fun onClick(view: View?, position: Int, txt: String?) {
                // The position indexes identityTypeIds because the wheel is filled with
                // identityTypeNames in the same order. For example, position 2 gives "Identity
                // card" and type id 4.
                txt?.let {
                    wheelLayout?.visibility = View.GONE
                    val id = pendingViewId
                    // pendingViewId routes the choice to the slot that opened the wheel. Either
                    // match marks that slot NEW.
                    when (id) {
                        idType1.id -> {
                            firstStatusCode = FIRST_PHOTO_ID_STATUS_NEW
                            idType1.setText(txt)
                            firstIdentityType = identityTypeIds[position]
                        }
                        idType2.id -> {
                            secondStatusCode = FIRST_PHOTO_ID_STATUS_NEW
                            idType2.setText(txt)
                            secondIdentityType = identityTypeIds[position]
                        }
                    }
                    // Re-evaluated here and after uploads, because both can turn a slot NEW.
                    updateSaveButton()
                }
            }
        })
    }

    /**
     * 两个证件时：都不能是未填写或未通过，且不能都已通过，类型和图片都要有
     */
    private fun canSubmit(): Boolean {
        // Two slots: save is blocked if either is NONE or FAILED or both are PASSED. For example,
        // NEW plus PASSED passes, while NEW plus FAILED is blocked until the failed slot is
        // changed and becomes NEW.
        return if (photoIdentification2Layout.visibility == View.VISIBLE) {
            val isBothPassed = firstStatusCode == FIRST_PHOTO_ID_STATUS_PASSED
                    && secondStatusCode == FIRST_PHOTO_ID_STATUS_PASSED
            val hasNone = firstStatusCode == FIRST_PHOTO_ID_STATUS_NONE
                    || secondStatusCode == FIRST_PHOTO_ID_STATUS_NONE
            val hasFailed = firstStatusCode == FIRST_PHOTO_ID_STATUS_FAILED
                    || secondStatusCode == FIRST_PHOTO_ID_STATUS_FAILED
            !(isBothPassed || hasNone || hasFailed)
                    && firstIdentityType != 0L
                    && !TextUtils.isEmpty(firstPassport)
                    && secondIdentityType != 0L
                    && !TextUtils.isEmpty(secondPassport)
        } else {
            // One slot: save needs the slot to be NEW, plus a type id and an image URL.
            firstStatusCode == FIRST_PHOTO_ID_STATUS_NEW
                    && firstIdentityType != 0L
                    && !TextUtils.isEmpty(firstPassport)
        }
    }

    /**
     * Keeps the button's enabled state and text color in step with canSubmit.
     */
    private fun updateSaveButton() {
        val enable = canSubmit()
        saveTxt.isEnabled = enable
        if (enable) {
            saveTxt.setTextColor(resources.getColor(R.color.text_black_color))
        } else {
            saveTxt.setTextColor(resources.getColor(R.color.text_light_gray_color))
        }
    }

    /**
     * Does nothing for a null or empty list. Otherwise it shows the wheel, sets the selection
     * index and then supplies the items.
     */
    private fun showWheel(value: String, items: List<String>?) {
        hideKeyboard()
        if (!items.isNullOrEmpty()) {
            val index = indexOfValue(value, items)
            wheelLayout?.visibility = View.VISIBLE
            wheelLayout?.setSelection(index)
            items.also {
                wheelLayout?.setWheelData(it)
            }
        }
    }

    /**
     * The InputMethodManager is fetched once and cached. The keyboard is hidden using the root
     * view's window token.
     */
    private fun hideKeyboard() {
        if (inputMethodManager == null) {
            inputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
        inputMethodManager?.hideSoftInputFromWindow(rootView.windowToken, 0)
    }

    /**
     * Returns the first exact match by TextUtils.equals, or 0 when there is none.
     */
    private fun indexOfValue(value: String, items: List<String>): Int {
        val count = items.size
        for (i in 0 until count) {
            val data = items[i]
            if (TextUtils.equals(data, value)) {
                return i
            }
        }
        return 0
    }

    /**
     * Stores the returned URL in the slot picked by uploadTarget, marks that slot NEW and loads
     * the image. The preview is closed and the save button re-evaluated even when neither slot
     * matches.
     */
    override fun uploadImageFileSuccess(url: String) {
        if (uploadTarget == FIRST_PHOTO_ID_SLOT) {
            firstStatusCode = FIRST_PHOTO_ID_STATUS_NEW
            firstPassport = url
            Glide.with(this).load(firstPassport).dontAnimate().into(photoIdentification1)
        } else if (uploadTarget == SECOND_PHOTO_ID_SLOT) {
            secondStatusCode = FIRST_PHOTO_ID_STATUS_NEW
            secondPassport = url
            Glide.with(this).load(secondPassport).dontAnimate().into(photoIdentification2)
        }
        hidePreviewFragment()
        updateSaveButton()
    }

    override fun uploadVideoFileSuccess(previewImageUrl: String, fileUrl: String) {

    }

    /**
     * Upload errors are only shown as a toast, and the slot keeps its previous image.
     */
    override fun uploadMediaFileError(error: String) {
        showToast3(error)
    }

    /**
     * Sends the selected image with the fixed arguments the presenter expects for this upload.
     */
    fun uploadImage(imgPath: String?, imgUri: Uri?) {
        presenter.uploadImageWithLimits(imgPath, imgUri, "avatar", 10, 200, 200)
    }

    /**
     * Forwards picker results to MediaSelectHelper, which reports chosen images back through
     * onSelectImg.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mediaSelectHelper?.onActivityResult(requestCode, resultCode, data)
    }
}
