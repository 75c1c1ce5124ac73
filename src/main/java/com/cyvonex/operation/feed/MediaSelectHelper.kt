/*
 * Shows a bottom popup menu that offers to take a new photo or choose one from the gallery. It
 * then checks and requests the runtime permissions that choice needs and starts the camera or
 * picker for a result through the host Fragment or Activity. The result comes back to a
 * MediaSelectListener once the host forwards its onActivityResult here. pendingType is recorded
 * when the menu opens and read on click. mediaFile and mediaUri are set just before an activity is
 * launched and read when its result arrives, so the host must call setListener before results come
 * back.
 */
package com.cyvonex.operation.feed

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.cyvonex.commonui.popupewindow.CommonPopupWindow
import com.cyvonex.media.R
import com.cyvonex.utils.DensityUtils
import com.cyvonex.utils.file.FileUtil
import com.cyvonex.utils.permission.RxPermissions
import com.cyvonex.utils.ui.DialogUtils
import java.io.File

/* ************************* 调用方法 ************************* *
 *  1、别忘了在 manifest.xml 中 声明 file provider
 *  2、在 使用该 Helper 的 Activity 或 Fragment 的 onActivityResult 方法中
 *     调用 Helper的 onActivityResult 方法,并传入对应的参数
 * ************************* 调用方法 ************************* */
class MediaSelectHelper : View.OnClickListener, CommonPopupWindow.ViewInterface {

    /**
     * Request codes are exposed so the host can tell this helper's results apart. imageType and
     * videoType are the internal menu kinds stored in pendingType.
     */
    companion object {
        val captureImageCode get() = 200
        val pickImageCode get() = 201

        val captureVideoCode get() = 202
        val pickVideoCode get() = 203

        private val imageType get() = 1
        private val videoType get() = 2
    }

    /**
     * This is the capture destination file. Picks reset it to null, so onActivityResult reports a
     * null path for gallery results.
     */
    private var mediaFile: File? = null
    /**
     * This is the URI built by FileUtil for mediaFile and handed to the capture app as
     * EXTRA_OUTPUT.
     */
    private var mediaUri: Uri? = null

    /**
     * This stays 0 until a menu is shown. 0 matches neither imageType nor videoType, so menu-item
     * clicks before that launch nothing.
     */
    private var pendingType = 0

    private var listener: MediaSelectListener? = null

    /**
     * This is set only by the Fragment constructor. launchIntent prefers it, so results reach the
     * fragment's onActivityResult.
     */
    private var fragment: Fragment? = null
    private var activity: FragmentActivity? = null
    private var popupWindow: CommonPopupWindow? = null
    private var permissions: RxPermissions? = null

    constructor(fragment: Fragment) {
        this.fragment = fragment
        // fragment.activity is null when the fragment is not attached. In that case showPopupMenu
        // and checkAndRequestPermissions return early and nothing is shown.
        this.activity = fragment.activity
        permissions = RxPermissions(fragment)
    }

    constructor(activity: FragmentActivity) {
        this.activity = activity
        permissions = RxPermissions(activity)
    }

    fun showMediaMenu() {
        // A missing activity gives empty labels, and an empty label hides its menu item.
        showPopupMenu(
            imageType,
            activity?.getString(R.string.take_new_photo) ?: "",
            activity?.getString(R.string.choose_from_photos) ?: ""
        )
    }

    private fun showPopupMenu(type: Int, firstItem: String, secondItem: String) {
        if (activity == null) return

        // Guards against stacking a second popup while one is still visible.
        if (popupWindow?.isShowing == true) return

        // Remembered so onClick knows whether the two items mean image or video actions.
        pendingType = type

        val bottomPadding = DensityUtils.dpToPx(activity, 11f)

        val contentView = LayoutInflater.from(activity).inflate(R.layout.pop_up_menu_layout, null)
        contentView.setPadding(0, 0, 0, bottomPadding)
        contentView.findViewById<TextView>(R.id.menu_item_one).run {
            if (!TextUtils.isEmpty(firstItem)) {
                visibility = View.VISIBLE
                text = firstItem
            } else {
                // If either label is empty, its item and the shared divider are hidden.
                visibility = View.GONE
                contentView.findViewById<View>(R.id.divideLine).visibility = View.GONE
            }
        }

        contentView.findViewById<TextView>(R.id.menu_item_two).run {
            if (!TextUtils.isEmpty(secondItem)) {
                visibility = View.VISIBLE
                text = secondItem
            } else {
                visibility = View.GONE
                contentView.findViewById<View>(R.id.divideLine).visibility = View.GONE
            }
        }

        // Measuring first makes measuredHeight valid for the popup height set just below.
        CommonPopupWindow.measureWidthAndHeight(contentView)

        // The popup is full width and exactly content height. setViewInterface(this) routes the
        // view to getChildView, where the clicks are wired.
        popupWindow = CommonPopupWindow.Builder(activity)
            .setView(contentView)
            .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, contentView.measuredHeight)
            .setAnimationStyle(R.style.AnimUp)
            .setOutsideTouchable(false)
            .setViewInterface(this)
            .build()

        popupWindow?.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // Anchored to the bottom of the activity's content root.
        popupWindow?.showAtLocation(activity!!.findViewById<View>(android.R.id.content), Gravity.BOTTOM, 0, 0)
    }

    /**
     * Receives the popup's view through CommonPopupWindow.ViewInterface and sends all three
     * entries to onClick on this helper.
     */
    override fun getChildView(view: View, layoutResId: Int) {
        val menuItem1 = view.findViewById<TextView>(R.id.menu_item_one)
        val menuItem2 = view.findViewById<TextView>(R.id.menu_item_two)
        val menuCancel = view.findViewById<TextView>(R.id.menu_cancel)

        menuItem1.setOnClickListener(this)
        menuItem2.setOnClickListener(this)
        menuCancel.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.menu_item_one -> {
                // The popup is closed before the permission flow, so rationale dialogs and system
                // prompts are not covered by it.
                popupWindow?.dismiss()
                when (pendingType) {
                    imageType -> {
                        checkAndRequestPermissions(captureImageCode)
                    }
                    videoType -> {
                        checkAndRequestPermissions(captureVideoCode)
                    }
                }
            }

            R.id.menu_item_two -> {
                popupWindow?.dismiss()
                when (pendingType) {
                    imageType -> {
                        checkAndRequestPermissions(pickImageCode)
                    }
                    videoType -> {
                        checkAndRequestPermissions(pickVideoCode)
                    }
                }
            }

            // Only Cancel tells the listener that the menu was dismissed without a choice.
            R.id.menu_cancel -> {
                popupWindow?.dismiss()
                listener?.onChooseDismiss()
            }
        }
    }

    /**
     * Follows a three-way rule for each request code. If permissions are granted, the camera or
     * picker launches at once. If Android asks for a rationale, a confirm dialog comes first.
     * Otherwise the system request goes out directly. Unknown codes do nothing.
     */
    private fun checkAndRequestPermissions(requestCode: Int) {
        if (activity == null) return

        // Requesting camera permission
        if (requestCode == captureImageCode || requestCode == captureVideoCode) {
            // Capturing needs both storage and camera permission, so both must already be granted
            // to skip the request.
            if (((ContextCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                        && (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED))) {
                // Shows camera preview page
                when (requestCode) {
                    captureImageCode -> captureImage()
                    captureVideoCode -> captureVideo()
                }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.CAMERA)) {
                // show rationale
                DialogUtils.showTwoButtonDialog(
                    activity!!,
                    activity!!.getString(R.string.lib_media_permission_request_camera_and_external_storage),
                    activity!!.getString(R.string.lib_media_permission_confirm),
                    DialogInterface.OnClickListener { _, _ -> requestPermissionsViaRx(requestCode) },
                    activity!!.getString(R.string.lib_media_permission_cancel),
                    DialogInterface.OnClickListener { _, _ ->
                        popupWindow?.dismiss()
                        // Declining the capture rationale closes the popup and reports
                        // onChooseDismiss.
                        listener?.onChooseDismiss()
                    },
                    CameraRationaleDismissListener
                )
            } else {
                requestPermissionsViaRx(requestCode)
            }
        }
        // Requesting external storage permission
        else if (requestCode == pickImageCode || requestCode == pickVideoCode) {
            // Picking from the gallery needs only storage permission.
            if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // Shows Gallery preview page
                when (requestCode) {
                    pickImageCode -> pickImage()
                    pickVideoCode -> pickVideo()
                }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // show rationale to enable permission
                DialogUtils.showTitledTwoButtonDialog(
                    activity!!,
                    activity!!.getString(R.string.lib_media_permission_request_external_storage_title),
                    activity!!.getString(R.string.lib_media_permission_request_external_storage_message),
                    activity!!.getString(R.string.lib_media_permission_confirm),
                    DialogInterface.OnClickListener { _, _ -> requestPermissionsViaRx(requestCode) },
                    activity!!.getString(R.string.lib_media_permission_cancel),
                    DialogInterface.OnClickListener { _, _ -> popupWindow?.dismiss() },
                    StorageRationaleDismissListener
                )
            } else {
                requestPermissionsViaRx(requestCode)
            }
        }
    }

    /**
     * CheckResult is suppressed because the subscriptions below are not kept or disposed.
     */
    @SuppressLint("CheckResult")
    private fun requestPermissionsViaRx(requestCode: Int) {
        if (requestCode == captureImageCode || requestCode == captureVideoCode) {
            permissions?.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                ?.subscribe { granted ->
                    if (java.lang.Boolean.TRUE == granted) {
                        when (requestCode) {
                            captureImageCode -> captureImage()
                            captureVideoCode -> captureVideo()
                        }
                    }
                }
        } else if (requestCode == pickImageCode || requestCode == pickVideoCode) {
            permissions?.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ?.subscribe { granted ->
                    if (java.lang.Boolean.TRUE == granted) {
                        when (requestCode) {
                            pickImageCode -> pickImage()
                            pickVideoCode -> pickVideo()
                        }
                    }
                }
        }
    }

    private fun captureImage() {
        // The file name is System.currentTimeMillis() plus ".jpg", so captures taken in different
        // milliseconds get distinct files.
        mediaFile = File(FileUtil.getImageDirPath(activity), "${System.currentTimeMillis()}.jpg")
        // Kept in a field because the capture app writes into this URI, and onActivityResult later
        // reports mediaFile's path.
        mediaUri = FileUtil.getUriForFile(activity, mediaFile)

        val captureImgIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        captureImgIntent.addCategory(Intent.CATEGORY_DEFAULT)
        captureImgIntent.putExtra("orientation", 0)
        captureImgIntent.putExtra(MediaStore.EXTRA_OUTPUT, mediaUri)
        launchIntent(captureImgIntent, captureImageCode)
    }

    private fun pickImage() {
        // Cleared so a gallery result reports only the URI from the returned intent, not a stale
        // capture path.
        mediaFile = null

        val pickImgIntent = Intent(Intent.ACTION_PICK)
        pickImgIntent.setType("image/*")
        launchIntent(pickImgIntent, pickImageCode)
    }

    private fun captureVideo() {
        // Same naming scheme as images, with ".mp4" in the video directory.
        mediaFile = File(FileUtil.getVideoDirPath(activity), "${System.currentTimeMillis()}.mp4")
        mediaUri = FileUtil.getUriForFile(activity, mediaFile)

        val captureVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        captureVideoIntent.addCategory(Intent.CATEGORY_DEFAULT)
        captureVideoIntent.putExtra("orientation", 0)
        captureVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mediaUri)
        launchIntent(captureVideoIntent, captureImageCode)
    }

    private fun pickVideo() {
        // Cleared for the same reason as in pickImage.
        mediaFile = null

        val pickVideoIntent = Intent(Intent.ACTION_PICK)
        pickVideoIntent.setType("video/*")
        launchIntent(pickVideoIntent, pickVideoCode)
    }

    /**
     * If a fragment was given, it launches, so the result goes to the fragment rather than its
     * activity.
     */
    private fun launchIntent(intent: Intent, requestCode: Int) {
        if (fragment != null) {
            fragment!!.startActivityForResult(intent, requestCode)
        } else {
            activity?.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Only RESULT_OK is handled; cancelled or failed results are ignored without a callback. For
     * example, a photo capture reports the saved jpg path plus any data URI, while a gallery pick
     * reports a null path plus the picked item's URI.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == captureImageCode || requestCode == pickImageCode) {
                listener?.onSelectImg(mediaFile?.absolutePath, data?.data ?: null)
            } else if (requestCode == captureVideoCode || requestCode == pickVideoCode) {
                listener?.onSelectVideo(mediaFile?.absolutePath, data?.data ?: null)
            }
        }
    }

    /**
     * Passing null turns off all callbacks, and results arriving then are dropped.
     */
    fun setListener(listener: MediaSelectListener?) {
        this.listener = listener
    }

    /**
     * The path is set for captures and null for picks, and the uri comes from the result intent,
     * so either one may be null.
     */
    interface MediaSelectListener {
        fun onSelectImg(path: String?, uri: Uri?)

        fun onSelectVideo(path: String?, uri: Uri?)

        fun onChooseDismiss()
    }
}
