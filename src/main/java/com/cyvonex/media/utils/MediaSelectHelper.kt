/*
 * Lets an activity or fragment take or pick an image or video from a bottom popup menu. The tapped
 * entry and the stored menu type choose one of four request codes. That code goes through a
 * permission check, an optional rationale dialog and an RxPermissions request. Then the camera or
 * picker intent starts from the fragment if there is one, else from the activity. The host must
 * forward its onActivityResult here, and the result goes to the listener given to setListener.
 * tempFile carries state from launch to result: it holds the capture target, or null after a pick.
 */
package com.cyvonex.media.utils

import android.Manifest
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
import rx.functions.Action1

/**
 * 图片/视频选择辅助工具类（拍照、从相册选择）
 */
class MediaSelectHelper : View.OnClickListener, CommonPopupWindow.ViewInterface {

    /**
     * Set by showPopupMenu to IMAGE_TYPE or VIDEO_TYPE, and read by onClick to map the tapped
     * entry to a request code.
     */
    private var menuType = 0
    private var listener: MediaSelectListener? = null
    /**
     * The file the camera writes to. It is set on each capture launch and cleared on each pick
     * launch, so onActivityResult reports a path only for captures.
     */
    private var tempFile: File? = null
    /**
     * Content Uri for tempFile, put into the capture intent as its output target.
     */
    private var outputUri: Uri? = null
    /**
     * Kept so that a second show is refused while the menu is visible, and so that clicks can
     * dismiss it.
     */
    private var popupWindow: CommonPopupWindow? = null
    private var activity: FragmentActivity? = null
    private var fragment: Fragment? = null
    /**
     * Requests runtime permissions on behalf of whichever host created this helper.
     */
    private var permissions: RxPermissions? = null

    constructor(activity: FragmentActivity) {
        this.activity = activity
        permissions = RxPermissions(activity)
    }

    /**
     * The activity is read only once, here. If the fragment has no activity yet, it stays null,
     * and showing a menu or launching later returns early.
     */
    constructor(fragment: Fragment) {
        this.fragment = fragment
        this.activity = this.fragment!!.activity
        permissions = RxPermissions(fragment)
    }

    /**
     * Shows the photo menu: entry one takes a new photo and entry two picks one from the albums.
     */
    fun showImageMenu() {
        showPopupMenu(IMAGE_TYPE,
                activity?.getString(R.string.take_new_photo) ?: "",
                activity?.getString(R.string.choose_from_photos) ?: "")
    }

    /**
     * Shows the same menu with video texts, so entry one records a video and entry two picks one.
     */
    fun showVideoMenu() {
        showPopupMenu(VIDEO_TYPE,
                activity?.getString(R.string.lib_media_open_camera) ?: "",
                activity?.getString(R.string.lib_media_select_from_albums) ?: "")
    }

    /**
     * Builds the menu and shows it at the bottom of the content view. An empty label hides its
     * entry and also the divider, so a single entry shows alone with the cancel entry.
     */
    private fun showPopupMenu(menuType: Int, itemOneStr: String?, itemTwoStr: String?) {
        val act = activity ?: return
        // Refuses a second popup while one is showing, and leaves menuType unchanged in that case.
        if (popupWindow != null && popupWindow!!.isShowing) return
        this.menuType = menuType
        // Converts 11 dp of bottom padding to pixels for this screen density.
        val yOff = DensityUtils.dip2px(act, 11f)
        val view: View = LayoutInflater.from(act).inflate(R.layout.pop_up_menu_layout, null)
        view.setPadding(0, 0, 0, yOff)
        val takePhoto = view.findViewById<TextView>(R.id.menu_item_one)
        val chosePhoto = view.findViewById<TextView>(R.id.menu_item_two)
        val divideLine = view.findViewById<View>(R.id.divideLine)
        if (!TextUtils.isEmpty(itemOneStr)) {
            takePhoto.visibility = View.VISIBLE
            takePhoto.text = itemOneStr
        } else {
            takePhoto.visibility = View.GONE
            divideLine.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(itemTwoStr)) {
            chosePhoto.visibility = View.VISIBLE
            chosePhoto.text = itemTwoStr
        } else {
            chosePhoto.visibility = View.GONE
            divideLine.visibility = View.GONE
        }
        // Measures the view first, so measuredHeight is known when the popup height is set below.
        CommonPopupWindow.measureWidthAndHeight(view)
        val builder: CommonPopupWindow.Builder = CommonPopupWindow.Builder(act).setView(view)
        // Full width, the measured height, a half-dimmed background, and dismissal on an outside
        // touch.
        popupWindow = builder
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, view.measuredHeight)
                .setBackgroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setOutsideTouchable(true)
                .setViewInterface(this)
                .create()
        popupWindow?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        popupWindow?.showAtLocation(act.findViewById<View>(android.R.id.content), Gravity.BOTTOM, 0, 0)
    }

    /**
     * Routes taps on both menu entries and on the cancel entry to onClick of this helper.
     */
    override fun getChildView(view: View, layoutResId: Int) {
        val takePhoto = view.findViewById<TextView>(R.id.menu_item_one)
        val chosePhoto = view.findViewById<TextView>(R.id.menu_item_two)
        val cancel = view.findViewById<TextView>(R.id.menu_cancel)
        takePhoto.setOnClickListener(this)
        chosePhoto.setOnClickListener(this)
        cancel.setOnClickListener(this)
    }

    /**
     * Each branch dismisses the menu before anything else. For example, entry two on the video
     * menu gives REQUEST_PICK_VIDEO, which is 203.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.menu_cancel) {
            popupWindow?.dismiss()
        } else if (v.id == R.id.menu_item_one) {
            popupWindow?.dismiss()
            if (menuType == IMAGE_TYPE) {
                checkPermissionAndLaunch(REQUEST_CAPTURE_IMAGE)
            } else if (menuType == VIDEO_TYPE) {
                checkPermissionAndLaunch(REQUEST_CAPTURE_VIDEO)
            }
        } else if (v.id == R.id.menu_item_two) {
            popupWindow?.dismiss()
            if (menuType == IMAGE_TYPE) {
                checkPermissionAndLaunch(REQUEST_PICK_IMAGE)
            } else if (menuType == VIDEO_TYPE) {
                checkPermissionAndLaunch(REQUEST_PICK_VIDEO)
            }
        }
    }

    /**
     * Capture codes need both storage and camera permission, while pick codes need only storage.
     * When the permissions are granted, the matching launch runs at once. Otherwise a rationale
     * dialog appears if the system asks for one, and its confirm button leads to
     * requestPermissions. Without a rationale, the code goes straight to requestPermissions.
     */
    private fun checkPermissionAndLaunch(requestCode: Int) {
        // 判断写存储权限与相机权限
        val act = activity ?: return
        if (requestCode == REQUEST_CAPTURE_IMAGE || requestCode == REQUEST_CAPTURE_VIDEO) {
            if (ContextCompat.checkSelfPermission(
                            act, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                            act, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == REQUEST_CAPTURE_IMAGE) {
                    launchImageCapture()
                } else if (requestCode == REQUEST_CAPTURE_VIDEO) {
                    launchVideoCapture()
                }
            } else {
                // A rationale is shown when either of the two permissions needs one. Cancelling it
                // launches nothing.
                if (ActivityCompat.shouldShowRequestPermissionRationale(act,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(act,
                                Manifest.permission.CAMERA)) {
                    DialogUtils.showTwoButtonDialog(act,
                            act.getString(
                                    R.string.lib_media_permission_request_camera_and_external_storage),
                            act.getString(R.string.lib_media_permission_confirm),
                            DialogInterface.OnClickListener { dialog, which ->
                                requestPermissions(requestCode)
                            },
                            act.getString(R.string.lib_media_permission_cancel),
                            DialogInterface.OnClickListener { dialog, which -> popupWindow?.dismiss() },
                            EmptyDismissListener
                    )
                } else {
                    requestPermissions(requestCode)
                }
            }
        } else if (requestCode == REQUEST_PICK_IMAGE || requestCode == REQUEST_PICK_VIDEO) {
            if (ContextCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == REQUEST_PICK_IMAGE) {
                    launchImagePicker()
                } else if (requestCode == REQUEST_PICK_VIDEO) {
                    launchVideoPicker()
                }
            } else {
                // Same flow as for capture, but with a titled dialog and only the storage
                // permission.
                if (ActivityCompat.shouldShowRequestPermissionRationale(act,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    DialogUtils.showTitledTwoButtonDialog(act,
                            act.getString(R.string.lib_media_permission_request_external_storage_title),
                            act.getString(R.string.lib_media_permission_request_external_storage_message),
                            act.getString(R.string.lib_media_permission_confirm),
                            DialogInterface.OnClickListener { dialog, which ->
                                requestPermissions(requestCode)
                            },
                            act.getString(R.string.lib_media_permission_cancel),
                            DialogInterface.OnClickListener { dialog, which -> popupWindow?.dismiss() },
                            EmptyRationaleDismissListener
                    )
                } else {
                    requestPermissions(requestCode)
                }
            }
        }
    }

    /**
     * Asks for the same permission set that checkPermissionAndLaunch tested, and launches only
     * when the emitted result is true. A false or null result launches nothing, and nothing is
     * requested if permissions is null.
     */
    private fun requestPermissions(requestCode: Int) {
        val permissionReq = permissions
        if (requestCode == REQUEST_CAPTURE_IMAGE || requestCode == REQUEST_CAPTURE_VIDEO) {
            permissionReq?.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA)
                    ?.subscribe(Action1<Boolean> { result ->
                        if (result != null && result) {
                            if (requestCode == REQUEST_CAPTURE_IMAGE) {
                                launchImageCapture()
                            } else if (requestCode == REQUEST_CAPTURE_VIDEO) {
                                launchVideoCapture()
                            }
                        }
                    })
        } else if (requestCode == REQUEST_PICK_IMAGE || requestCode == REQUEST_PICK_VIDEO) {
            permissionReq?.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    ?.subscribe(Action1<Boolean> { result ->
                        if (result != null && result) {
                            if (requestCode == REQUEST_PICK_IMAGE) {
                                launchImagePicker()
                            } else if (requestCode == REQUEST_PICK_VIDEO) {
                                launchVideoPicker()
                            }
                        }
                    })
        }
    }

    /**
     * Creates a .jpg in the image directory, named after the current time in milliseconds. Its Uri
     * is passed as EXTRA_OUTPUT so the camera writes the photo into that file.
     */
    private fun launchImageCapture() {
        // 构造拍照信息
        tempFile = File(FileUtil.getImageDirPath(activity),
                System.currentTimeMillis().toString() + ".jpg")
        outputUri = FileUtil.getUriForFile(activity, tempFile)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.putExtra("orientation", 0)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
        startTargetActivity(intent, REQUEST_CAPTURE_IMAGE)
    }

    /**
     * Clears tempFile so that a path left from an earlier capture is not reported for this pick.
     */
    private fun launchImagePicker() {
        tempFile = null;
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startTargetActivity(intent, REQUEST_PICK_IMAGE)
    }

    /**
     * Works like launchImageCapture, but with a .mp4 file in the video directory and the video
     * capture action.
     */
    private fun launchVideoCapture() {
        // 构造拍摄信息
        tempFile = File(FileUtil.getVideoDirPath(activity),
                System.currentTimeMillis().toString() + ".mp4")
        outputUri = FileUtil.getUriForFile(activity, tempFile)
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.putExtra("orientation", 0)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
        startTargetActivity(intent, REQUEST_CAPTURE_VIDEO)
    }

    private fun launchVideoPicker() {
        tempFile = null;
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "video/*"
        startTargetActivity(intent, REQUEST_PICK_VIDEO)
    }

    /**
     * Starting from the fragment when one exists makes the result arrive in the fragment's
     * onActivityResult. Whichever host receives it must pass it on to onActivityResult of this
     * helper.
     */
    private fun startTargetActivity(intent: Intent, requestCode: Int) {
        val frag = fragment
        if (frag != null) {
            frag.startActivityForResult(intent, requestCode)
        } else {
            activity?.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Ignores any result that is not RESULT_OK. Image codes go to onSelectImg and video codes go
     * to onSelectVideo. Each call gets the path of tempFile, which is null after a pick, and the
     * Uri from the result intent, which may be null. Other codes are ignored, and so is any result
     * when no listener is set.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CAPTURE_IMAGE || requestCode == REQUEST_PICK_IMAGE) {
            if (listener != null) {
                listener!!.onSelectImg(tempFile?.absolutePath, data?.data)
            }
        } else if (requestCode == REQUEST_CAPTURE_VIDEO || requestCode == REQUEST_PICK_VIDEO) {
            if (listener != null) {
                listener!!.onSelectVideo(tempFile?.absolutePath, data?.data)
            }
        }
    }

    /**
     * Must be set before a result arrives, or that result is dropped.
     */
    fun setListener(listener: MediaSelectListener?) {
        this.listener = listener
    }

    /**
     * Receives the chosen media. Either argument can be null, so an implementation has to handle
     * both cases.
     */
    interface MediaSelectListener {
        fun onSelectImg(imagePath: String?, imageUri: Uri?)

        fun onSelectVideo(videoPath: String?, videoUri: Uri?)
    }

    companion object {
        /**
         * Request codes 200 to 203 are returned by the getters below, so a host can tell these
         * results apart from its own.
         */
        private val REQUEST_CAPTURE_IMAGE = 200
        private val REQUEST_PICK_IMAGE = 201
        private val REQUEST_CAPTURE_VIDEO = 202
        private val REQUEST_PICK_VIDEO = 203
        /**
         * Menu types stored in menuType; they are used only inside this class.
         */
        private val IMAGE_TYPE = 1
        private val VIDEO_TYPE = 2

        fun getCaptureImageCode(): Int {
            return REQUEST_CAPTURE_IMAGE
        }

        fun getPickImageCode(): Int {
            return REQUEST_PICK_IMAGE
        }

        fun getCaptureVideoCode(): Int {
            return REQUEST_CAPTURE_VIDEO
        }

        fun getPickVideoCode(): Int {
            return REQUEST_PICK_VIDEO
        }
    }

}
