/*
 * Collects a hand-drawn signature and submits it. The OK button turns the FreeDrawView into a
 * Bitmap and passes it to SignPresenter.sign, together with the checkbox flag from the launching
 * intent. When the upload reports a URL through uploadImageFileSuccess, the activity asks the
 * presenter to create the signed PDF, and showSignSuccess or showErrorMsg ends the flow. Cancel
 * and back only prompt when the draw view has something to undo. View lookups go through
 * getCachedView, so findViewById runs once per id that resolves to a view.
 */
package com.cyvonex.recruit.activity.contract.bc.sign

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cyvonex.base.activity.SuperActivity
import com.cyvonex.commonui.draw.FreeDrawView
import com.cyvonex.recruit.R
import com.cyvonex.recruit.models.RecruitModule
import com.cyvonex.utils.ui.DialogCallbacks
import com.cyvonex.utils.ui.DialogUtils
import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter
import rx.Subscriber

/**
 * [签名的activity]
 */
class SignActivity: SuperActivity(), View.OnClickListener, SignContract.View {

    private val tag = SignActivity::class.java.simpleName
    //  checkbox状态
    var isCheckboxChecked = false
        private set

    var presenter: SignPresenter? = null
        private set

    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.recruit_activity_contract_info_sign)

        // Read once here; a missing "checkbox" extra means false, and the value is sent with the
        // signature when OK is pressed.
        isCheckboxChecked = intent.getBooleanExtra("checkbox", false)

        initViews()

        // The presenter is created after initViews and attached here, then detached in onDestroy;
        // calls into it use safe calls, so a null presenter is skipped without error.
        presenter = SignPresenter(this)
        presenter?.attachView(this)
    }

    private fun initViews() {
        showBar(true, "", object : View.OnClickListener{
            override fun onClick(v: View?) {
                TeacherEventReporter.reportTeacherClick(this@SignActivity, "teacher_new_app_bc_signature_back")
                onBackPressed()
            }
        })
        title = "Signature board"
        (getCachedView(R.id.cancelTxt) as TextView).setOnClickListener(this)
        (getCachedView(R.id.okTxt) as TextView).setOnClickListener(this)

        (getCachedView(R.id.drawView) as FreeDrawView).setPaintColor(Color.BLACK)
        (getCachedView(R.id.drawView) as FreeDrawView).setPaintWidthDp(2f)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.cancelTxt -> {
                // Reset is offered only when undoCount is positive, so tapping cancel on an empty
                // board does nothing, not even the click report.
                if ((getCachedView(R.id.drawView) as FreeDrawView).undoCount > 0) {
                    TeacherEventReporter.reportTeacherClick(this, "teacher_new_app_bc_signature_cancel")
                    confirmReset()
                }
            }
            R.id.okTxt -> {
                // getPathCount(true) must be positive, so an empty board never starts the save and
                // upload.
                if ((getCachedView(R.id.drawView) as FreeDrawView).getPathCount(true) > 0) {
                    // The loading view shown here is hidden on screenshot failure, or later by the
                    // presenter when the upload or the PDF creation ends.
                    showLoadingView()
                    (getCachedView(R.id.drawView) as FreeDrawView).getDrawScreenshot(2f, object : Subscriber<Bitmap>() {
                        override fun onCompleted() {
                        }

                        override fun onError(e: Throwable?) {
                            hideLoadingView()
                            showErrorMsg("Save bitmap failed")
                        }

                        // Hands the bitmap and the checkbox flag to the presenter, which saves the
                        // bitmap to a file on an IO thread before uploading it.
                        override fun onNext(t: Bitmap) {
                            presenter?.sign(t, isCheckboxChecked)
                        }
                    })
                }
            }
        }
    }

    /**
     * [显示是否重置]
     */
    private fun confirmReset() {
        DialogUtils.showDialogWithCallbacks(this, "Are you sure to reset the current signature?", "Reset", "Cancel", object : DialogCallbacks() {
            // Only clears the drawing; unlike onNegative, this branch does not call dismiss
            // itself.
            override fun onPositive(dialog: DialogInterface, which: Int) {
                (getCachedView(R.id.drawView) as FreeDrawView).clearDraw()
            }

            override fun onNegative(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
            }

            override fun onDismiss2(dialog: DialogInterface) {
            }

        })
    }

    override fun onBackPressed() {
        // Uses the same undoCount check as cancel: with strokes present the user must confirm, and
        // confirming calls finish() directly instead of super.onBackPressed.
        if ((getCachedView(R.id.drawView) as FreeDrawView).undoCount > 0) {
            DialogUtils.showTitledDialogWithCallbacks(
                this, "Are you sure you want to exit the editor?", "Information will not be saved after exiting", "Determine", "Cancel", object : DialogCallbacks() {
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
            super.onBackPressed()
        }
    }

    override fun retryLoad() {
    }

    override fun uploadVideoFileSuccess(previewImageUrl: String, fileUrl: String) {
    }

    /**
     * Second step of the submit flow: the uploaded image URL becomes the input for creating the
     * signed PDF.
     */
    override fun uploadImageFileSuccess(url: String) {
        presenter?.createSignedPdf(url)
    }

    override fun uploadMediaFileError(error: String) {
    }

    /**
     * Reports the same event key as showErrorMsg, with "0" here and "1" there, then runs
     * RecruitModule's background signature callback before closing the screen.
     */
    override fun showSignSuccess() {
        TeacherEventReporter.reportTeacherClickType(this, "teacher_new_app_bc_signature_ok", "0")
        RecruitModule.invokeBackgroundSignatureCallback()
        showToast3("Upload success")
        finish()
    }

    /**
     * Shared by screenshot failure, upload failure and presenter errors; it reports and shows a
     * toast but leaves the screen open.
     */
    override fun showErrorMsg(msg: String) {
        TeacherEventReporter.reportTeacherClickType(this, "teacher_new_app_bc_signature_ok", "1")
        showToast3(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detachView()
    }

    /**
     * Creates the cache map lazily. A found view is stored and returned on later calls. If
     * findViewById returns null, null is stored, but because get then yields null, the lookup
     * simply runs again next time.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()

        var view: View? = viewCache?.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }

        return view
    }
}
