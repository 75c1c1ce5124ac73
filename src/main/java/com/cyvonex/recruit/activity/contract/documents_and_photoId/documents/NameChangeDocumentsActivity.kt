/*
 * Lets the user view, replace and submit one name change document image. On creation the activity
 * attaches itself to a DocumentsPresenter and asks for the saved document. The result fills the
 * image and the rejection reason, and sets the url, status, auditId and prevAuditId fields.
 * Tapping the image opens the picker when there is no url; otherwise it opens a preview whose
 * change button opens the same picker. A picked image is uploaded through the presenter, and the
 * returned url replaces the shown one and marks the screen dirty. Save sends a SyncFileReqForm
 * built from those fields, and a successful save closes the activity.
 */
package com.cyvonex.recruit.activity.contract.documents_and_photoId.documents

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.gyf.barlibrary.BarHide
import com.cyvonex.base.activity.BaseActivity
import com.cyvonex.commonui.NetworkErrorView
import com.cyvonex.commonui.text.EllipsizeTextView
import com.cyvonex.media.utils.MediaSelectHelper
import com.cyvonex.media.utils.PreviewPictureFragment
import com.cyvonex.recruit.R
import com.cyvonex.recruit.bean.AuditStatus
import com.cyvonex.recruit.bean.DocumentType
import com.cyvonex.recruit.bean.FileData
import com.cyvonex.recruit.bean.SyncFileReqForm
import com.cyvonex.recruit.bean.SyncFileRespForm
import com.cyvonex.utils.ui.DialogCallbacks
import com.cyvonex.utils.ui.DialogUtils
import com.cyvonex.utils.ui.ImmersionHelper
import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter

@Route(path = "/recruit/name_change_documents")
class NameChangeDocumentsActivity : BaseActivity(), View.OnClickListener, NameChangeDocumentsContract.View {

  /**
   * Created with this activity as its context. attachView in onCreate must run before any
   * presenter call, or the presenter's callbacks have no view to reach.
   */
  private val presenter: DocumentsPresenter = DocumentsPresenter(this)

  private var mediaSelectHelper: MediaSelectHelper? = null

  private val selectMode : Int = 3

  /**
   * Set only after an upload succeeds. When true, leaving the screen asks for confirmation instead
   * of finishing at once.
   */
  private var isDirty : Boolean = false

  private var previewFragment : PreviewPictureFragment? = null

  private var inputMethodManager : InputMethodManager? = null

  private var currentAction : Int = 0
  /**
   * Copied from the loaded FileData and sent back on save. A new upload replaces url, and url
   * alone decides whether save is enabled.
   */
  private var auditId : Long?  = null
  private var prevAuditId : Long? = null
  private var url : String? = null
  private var status : String? = null

  override fun onCreate(savedInstanceState : Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.recruit_edit_other_documents_layout)
    presenter.attachView(this)
    mediaSelectHelper = MediaSelectHelper(this)
    initViews()
    presenter.getDocumentsData()
  }

  private fun initViews(){
    ImmersionHelper.immersionBar(this)
        .keyboardEnable(true)
        .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        .statusBarDarkFont(true, 0.2f)
        .init()

    // Only images are handled; picked videos are ignored.
    mediaSelectHelper?.setListener(object : MediaSelectHelper.MediaSelectListener {
      override fun onSelectImg(path: String?, uri: Uri?) {
        uploadImage(path, uri)
      }

      override fun onSelectVideo(path: String?, uri: Uri?) { }
    })
    findViewById<TextView>(R.id.titleTxt).text = "Name Change Document"
    findViewById<ImageView>(R.id.backImg).setOnClickListener(this)
    findViewById<TextView>(R.id.saveTxt).setOnClickListener(this)
    //初始化类型view
    findViewById<LinearLayout>(R.id.featuredPhotosLayout).visibility = View.VISIBLE
    findViewById<ImageView>(R.id.featuredPhotos).setOnClickListener(this)
    // Runs before any data arrives, so save starts disabled because url is still null.
    updateSaveButton()
    // Whenever a fragment such as the preview is destroyed, the container is hidden and the
    // immersion bar is set up again with the bar shown. The false argument means fragments nested
    // in child fragment managers do not trigger this callback.
    supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
      override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        super.onFragmentDestroyed(fm, f)
        findViewById<FrameLayout>(R.id.fragmentContainer).visibility = View.GONE
        ImmersionHelper.immersionBar(this@NameChangeDocumentsActivity)
            .keyboardEnable(true)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            .statusBarDarkFont(true, 0.2f)
            .init()
      }
    }, false)
  }

  /**
   * A null fileData leaves the screen untouched. A null or empty url keeps the current image but
   * still overwrites the url field, so save ends up disabled.
   */
  override fun showDocumentsData(fileData : FileData?) {
    fileData?.let {
      if (!it.url.isNullOrEmpty()) {
        Glide.with(this).load(it.url).dontAnimate().into(findViewById<ImageView>(R.id.featuredPhotos))
      }
      setupExpandableText(findViewById<EllipsizeTextView>(R.id.featuredPhotosError), it.failReason)

      auditId = it.auditId
      prevAuditId = it.prevAuditId
      url = it.url
      status = it.status
      updateSaveButton()
    }
  }

  override fun onClick(v : View?) {
    when (v?.id) {
      R.id.backImg -> {
        TeacherEventReporter.reportTeacherClick(this, "teacher_new_app_name_change_doc_back")
        confirmExit()
      }
      // Save does nothing without a url, which matches the disabled state set by updateSaveButton.
      R.id.saveTxt -> if (!url.isNullOrEmpty()) submitDocuments()
      R.id.featuredPhotos -> {
        if (TextUtils.isEmpty(url)) {
          mediaSelectHelper?.showImageMenu()
        } else {
          url?.let { showPreviewFragment(it) }
        }
        currentAction = selectMode
      }
    }
  }

  /**
   * The path travels in the fragment's arguments under "path". The container must be made visible
   * here, because onBackPressed uses that visibility to decide whether back closes the preview or
   * the whole screen.
   */
  private fun showPreviewFragment(path : String) {
    previewFragment = PreviewPictureFragment()
    previewFragment?.arguments = Bundle().apply {
      this.putString("path", path)
    }
    previewFragment?.setChangeClickListener(object : View.OnClickListener {
      override fun onClick(v : View?) {
        mediaSelectHelper?.showImageMenu()
      }
    })
    findViewById<FrameLayout>(R.id.fragmentContainer).visibility = View.VISIBLE
    // addToBackStack is what lets hidePreviewFragment remove the preview with popBackStack.
    supportFragmentManager.beginTransaction()
        .replace(R.id.fragmentContainer, previewFragment!!)
        .addToBackStack(null)
        .commit()
  }

  /**
   * popBackStack does nothing when the back stack is empty, so this is also called from onResume
   * and after uploads, when no preview may be open.
   */
  private fun hidePreviewFragment() {
    supportFragmentManager.popBackStack()
    findViewById<FrameLayout>(R.id.fragmentContainer).visibility = View.GONE
  }

  /**
   * Example: with status notApproved, auditId 42 and prevAuditId 7, the form gets prevAuditId 42
   * and auditId keeps the form's default. With any other status it gets auditId 42 and prevAuditId
   * 7.
   */
  private fun submitDocuments() {
    val syncFileReqForm: SyncFileReqForm
    syncFileReqForm = if(TextUtils.equals(status, AuditStatus.notApprovedStatus)) {
      // A rejected document is sent again with its audit id as the previous one
      SyncFileReqForm(prevAuditId = auditId,
          documentType = DocumentType.renameCertification,
          fileUrl = url)
    } else {
      SyncFileReqForm(auditId = auditId, prevAuditId = prevAuditId,
          documentType = DocumentType.renameCertification,
          fileUrl = url)
    }
    presenter.saveDocumentsData(syncFileReqForm)
  }

  /**
   * Reports the save event with type "0" and closes the screen; the response itself is not read.
   */
  override fun saveDocumentsSuccess(syncFileRespForm : SyncFileRespForm) {
    hideKeyboard()
    TeacherEventReporter.reportTeacherClickType(this, "teacher_new_app_name_change_doc_save", "0")
    finish()
  }

  /**
   * A failure reports type "1" and leaves the screen open. The presenter has already hidden the
   * loading view.
   */
  override fun saveDocumentsError() {
    TeacherEventReporter.reportTeacherClickType(this, "teacher_new_app_name_change_doc_save", "1")
  }

  /**
   * The fragment container's visibility is how this decides whether a preview is open.
   */
  override fun onBackPressed() {
    if(findViewById<FrameLayout>(R.id.fragmentContainer).visibility == View.VISIBLE){
      hidePreviewFragment()
    } else {
      confirmExit()
    }
  }

  /**
   * Without a new upload the screen closes at once. Otherwise a dialog asks first, and only its
   * positive button finishes the activity.
   */
  private fun confirmExit() {
    hideKeyboard()
    if (!isDirty) {
      finish()
    } else {
      DialogUtils.showTitledDialogWithCallbacks(this,
          "Are you sure you want to exit the editor?",
          "Information will not be saved after exiting",
          "Determine",
          "Cancel",
          object : DialogCallbacks() {
            override fun onPositive(dialog : DialogInterface, which : Int) {
              finish()
            }

            override fun onNegative(dialog : DialogInterface, which : Int) {
              dialog.dismiss()
            }

            override fun onDismiss2(dialog : DialogInterface) {

            }
          })
    }
  }

  /**
   * detachView pairs with the attachView call in onCreate.
   */
  override fun onDestroy() {
    super.onDestroy()
    presenter.detachView()
    ImmersionHelper.destroyImmersionBar(this)
  }

  override fun showLoadingView() {
    findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
  }

  override fun hideLoadingView() {
    findViewById<View>(R.id.loadingView).visibility = View.GONE
  }

  /**
   * Also hides the loading view itself. It sets a retry listener on every call, and that listener
   * reloads the document through the presenter.
   */
  override fun showNetworkErrorView() {
    findViewById<View>(R.id.loadingView).visibility = View.GONE
    findViewById<NetworkErrorView>(R.id.networkError).visibility = View.VISIBLE
    findViewById<NetworkErrorView>(R.id.networkError)
        .setRetryClickListener(object : NetworkErrorView.OnRetryClickListener {
          override fun onRetryClick() {
            presenter.getDocumentsData()
          }
        })
  }

  override fun hideNetworkErrorView() {
    findViewById<View>(R.id.loadingView).visibility = View.GONE
    findViewById<NetworkErrorView>(R.id.networkError).visibility = View.GONE
  }

  /**
   * Save is enabled by a non-empty url alone, whether that url was loaded or uploaded.
   */
  private fun updateSaveButton() {
    val enabled = !TextUtils.isEmpty(url)
    findViewById<TextView>(R.id.saveTxt).isEnabled = enabled
    if (enabled) {
      findViewById<TextView>(R.id.saveTxt).setTextColor(resources.getColor(R.color.text_black_color))
    } else {
      findViewById<TextView>(R.id.saveTxt).setTextColor(resources.getColor(R.color.text_light_gray_color))
    }
  }

  /**
   * The InputMethodManager is looked up on first use and then cached.
   */
  private fun hideKeyboard() {
    if (inputMethodManager == null) {
      inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
    inputMethodManager?.hideSoftInputFromWindow(findViewById<ConstraintLayout>(R.id.rootView).windowToken, 0)
  }

  /**
   * A finished upload closes any open preview, marks the screen dirty so leaving asks for
   * confirmation, and enables save.
   */
  override fun uploadImageFileSuccess(imageFileUrl : String) {
    url = imageFileUrl
    Glide.with(this)
        .load(url)
        .dontAnimate()
        .into(findViewById<ImageView>(R.id.featuredPhotos))

    hidePreviewFragment()
    isDirty = true
    updateSaveButton()
  }

  override fun uploadVideoFileSuccess(previewImageUrl : String, fileUrl : String) {
    // Do nothing
  }

  /**
   * Upload errors go to showToast3; url and isDirty stay unchanged.
   */
  override fun uploadMediaFileError(error : String) {
    showToast3(error)
  }

  /**
   * Hands the picked image to the presenter with business name "avatar", a size limit of 10 and
   * minimum dimensions of 200 by 200.
   */
  fun uploadImage(path : String?, originUri : Uri?)
      = presenter.uploadImageWithLimits(path, originUri, businessName = "avatar",
      sizeLimit = 10, minWidth = 200, minHeight = 200)

  /**
   * Every resume hides the keyboard and pops the back stack. Coming back from the picker or
   * another screen therefore closes an open preview.
   */
  override fun onResume() {
    super.onResume()
    hideKeyboard()
    hidePreviewFragment()
  }

  /**
   * Picker results must be forwarded here so MediaSelectHelper can report a selection to the
   * listener set in initViews.
   */
  override fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    mediaSelectHelper?.onActivityResult(requestCode, resultCode, data)
  }

  /**
   * Clickable tail that replaces the shortened text with the full message and removes the line
   * limit, so one tap shows the whole reason.
   */
  class ExpandSpan(private val textView : EllipsizeTextView, private val fullText : String) : ClickableSpan() {
    override fun updateDrawState(ds : TextPaint) {
      super.updateDrawState(ds)
    }

    override fun onClick(widget : View) {
      textView.text = fullText
      textView.maxLines = Int.MAX_VALUE
    }
  }

  /**
   * Shows a rejection reason shortened by EllipsizeTextView, with a trailing "...EXPAND" link;
   * null or empty text hides the view. The spans start at index 3, so "..." keeps the normal style
   * and only "EXPAND" (indexes 3 to 8) is black, underlined and clickable. LinkMovementMethod is
   * required for the ClickableSpan to receive taps. The return skips the hide at the end.
   */
  private fun setupExpandableText(textView : EllipsizeTextView, textMessage : String?) {
    textMessage?.apply {
      if (textMessage.isNotEmpty()) {
        textView.visibility = View.VISIBLE

        val spannableString = SpannableString("...EXPAND")
        spannableString.setSpan(ExpandSpan(textView, textMessage), 3, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.BLACK), 3, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(UnderlineSpan(), 3, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = textMessage
        textView.setEllipsizeText(spannableString, 0)
        return
      }
    }
    textView.visibility = View.GONE
  }
}
