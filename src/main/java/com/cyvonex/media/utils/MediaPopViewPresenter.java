/*
 * Drives a bottom popup for taking or picking media and turns the user's choice into a camera or
 * gallery request on the host activity. showPhotoMenu and showVideoMenu build the menu, and
 * showImageDialog can show an image dialog first whose button opens the same menu. popUpType
 * records which flow is active, and isDialogMode tells getChildView which buttons to wire. A click
 * on a menu item checks runtime permissions and then starts an activity for result with one of the
 * REQUEST_CODE constants. The host passes its onActivityResult calls to handleActivityResult,
 * which works out a file path or a VideoInfo and reports it through CallBack.
 */
package com.cyvonex.media.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyvonex.base.config2.AppConfig;
import com.cyvonex.commonui.popupewindow.CommonPopupWindow;
import com.cyvonex.media.R;
import com.cyvonex.media.video_player.model.VideoInfo;
import com.cyvonex.persistence.sp.SPUtils;
import com.cyvonex.utils.DensityUtils;
import com.cyvonex.utils.ImageUtils;
import com.cyvonex.utils.file.FileUtil;
import com.cyvonex.utils.ui.DialogUtils;

import java.io.File;

/**
 * 拍照，选取照片所用的底部弹窗
 */
public class MediaPopViewPresenter implements View.OnClickListener, CommonPopupWindow.ViewInterface {

    /**
     * Stored in popUpType; onClick also compares popUpType with the literals 1 and 2, which equal
     * these two values.
     */
    public static final int POP_UP_CHOSE_PHOTO = 0x01;
    public static final int POP_UP_CHOSE_VIDEO = 0x02;
    //拍照返回
    public static final int REQUEST_CODE_TAKE_PHOTO = 100;
    //选择照片
    public static final int REQUEST_CODE_PICK_PHOTO = 101;

    //选择视频
    public static final int REQUEST_CODE_CHOOSE_VIDEO = 103;

    public static final String SAVE_IMAGE_PATH = "/cyvonex/";
    public static final String SAVE_IMAGE_FILE = "cyvonex";
    //保存在本地的文件名
    public static final String PHOTO_PATH = "path";
    public static final String AVATAR_PATH = "avatarPath";
    //上传图片时的格式
    public static final String UPLOAD_IMAGE_FORMAT = ".jpg";
    /**
     * Extension given to the camera capture file named in onClick.
     */
    public static final String IMAGE_FORMAT = ".png";

    //菜单的类型
    public static final int MENU_TAKE_PHOTO = 0x1;
    public static final int MENU_CHOOSE_PHOTO = 0x2;
    /**
     * Same value as MENU_CHOOSE_PHOTO, so a listener receives 2 both for choosing a photo and for
     * cancelling.
     */
    public static final int MENU_CANCEL = 0x2;

    private Activity activity;

    /**
     * Stays 0 until a menu or dialog is shown and is not reset when the popup closes, so later
     * clicks and the dialog button see the last type shown.
     */
    private int popUpType = 0;

    /**
     * Last path reported through uploadPhoto; each photo result overwrites it.
     */
    private String resultPath;

    /**
     * Set when the camera is launched and read in handleActivityResult, which falls back to
     * FileUtil.getImageDirPath while it is still null.
     */
    private String cameraDirPath;

    public static final int REQUEST_CODE_IMAGE_CLIP = 105;
    public static final int RESULT_CODE_IMAGE_CONFIRM = 104;

    /**
     * Only one popup is tracked, and both show methods refuse to build another while it is
     * showing.
     */
    private CommonPopupWindow popupWindow;

    /**
     * True from showImageDialog until the dialog button is clicked. It must be set before the
     * popup is built, because getChildView reads it to decide which views to bind.
     */
    private boolean isDialogMode = false;

    private CallBack callBack;

    private OnMenuClickListener menuClickListener;

    /**
     * The "cyvonex" folder on external storage is created when the presenter is constructed.
     */
    public MediaPopViewPresenter(Activity activity) {
        this.activity = activity;
        File dir = new File(Environment.getExternalStorageDirectory(), SAVE_IMAGE_FILE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }


    public void showPhotoMenu() {
        showMenu(POP_UP_CHOSE_PHOTO, activity.getString(R.string.take_new_photo), activity.getString(R.string.choose_from_photos));
    }

    public void showVideoMenu() {
        // An empty second label hides item two and the divider, so the video menu has a single
        // entry.
        showMenu(POP_UP_CHOSE_VIDEO, activity.getString(R.string.choice_new_video), "");
    }

    private void showMenu(int type, String item1, String item2) {

        if (activity == null) {
            return;
        }

        // A tap while the popup is up is ignored, so popups never stack.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        // 11 dp of bottom padding is added to the menu content.
        int virtualBtnHeight = DensityUtils.dp2px(activity, 11F);
        this.popUpType = type;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_up_menu_layout, null);
        contentView.setPadding(0, 0, 0, virtualBtnHeight);

        TextView item1View = contentView.findViewById(R.id.menu_item_one);
        TextView item2View = contentView.findViewById(R.id.menu_item_two);
        View divideLine = contentView.findViewById(R.id.divideLine);

        // An empty label hides its row and the divider, so the divider stays only when both labels
        // are present.
        if (!TextUtils.isEmpty(item1)) {
            item1View.setVisibility(View.VISIBLE);
            item1View.setText(item1);
        } else {
            item1View.setVisibility(View.GONE);
            divideLine.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item2)) {
            item2View.setVisibility(View.VISIBLE);
            item2View.setText(item2);
        } else {
            item2View.setVisibility(View.GONE);
            divideLine.setVisibility(View.GONE);
        }

        // Measured before the builder runs so that getMeasuredHeight can give the popup the
        // content's own height.
        CommonPopupWindow.measureWidthAndHeight(contentView);

        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(contentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, contentView.getMeasuredHeight())
                .setBackgroundAlpha(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setOutsideTouchable(true)
                .setViewInterface(this)
                .create();

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Anchored to the bottom of the activity's content view, full width, with no offset.
        popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    public void showImageDialog(int type, int resourceId) {

        if (activity == null) {
            return;
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        // Set before the builder so getChildView binds the dialog button instead of the menu rows.
        isDialogMode = true;
        this.popUpType = type;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_up_dec_layout, null);

        ImageView imageView = contentView.findViewById(R.id.dialog_image);
        imageView.setImageResource(resourceId);
        CommonPopupWindow.measureWidthAndHeight(contentView);

        // Unlike the menu, this popup fills the screen and is not dismissed by outside touches.
        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(contentView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackgroundAlpha(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setOutsideTouchable(false)
                .setViewInterface(this)
                .create();

        popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void getChildView(View view, int layoutResId) {

        if (isDialogMode) {
            View knowMoreBtn = view.findViewById(R.id.dialog_button);
            knowMoreBtn.setOnClickListener(this);
        } else {
            TextView menuItem1 = view.findViewById(R.id.menu_item_one);
            TextView menuItem2 = view.findViewById(R.id.menu_item_two);
            TextView menuCancel = view.findViewById(R.id.menu_cancel);
            menuItem1.setOnClickListener(this);
            menuItem2.setOnClickListener(this);
            menuCancel.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // The dialog is dismissed first because showMenu returns early while the tracked popup is
        // still showing. Dialog mode is then cleared so the next popup binds menu rows, and the
        // menu for the stored type opens (1 photo, 2 video).
        if (id == R.id.dialog_button) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }

            isDialogMode = false;

            if (popUpType == 1) {
                showPhotoMenu();
            } else if (popUpType == 2) {
                showVideoMenu();
            }

        } else if (id == R.id.menu_cancel) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }

            // The listener hears MENU_CANCEL after the popup is dismissed.
            if (menuClickListener != null) {
                menuClickListener.onMenuClickListener(MENU_CANCEL);
            }

        } else if (id == R.id.menu_item_one) {
            // The listener is told about the take-photo tap before any permission check, so it
            // fires even when the camera never starts.
            if (popUpType == POP_UP_CHOSE_PHOTO) {
                if (menuClickListener != null) {
                    menuClickListener.onMenuClickListener(MENU_TAKE_PHOTO);
                }

                // Both storage and camera permission are needed; only then does the popup close
                // and the camera start.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                ) {

                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }

                    //创建cache文件目录
                    cameraDirPath = FileUtil.getImageDirPath(activity);
                    //获取拍照返回之后的图片的名
                    String fileName = System.currentTimeMillis() + IMAGE_FORMAT;
                    // The file name is saved in preferences because handleActivityResult rebuilds
                    // the photo path from that stored value, not from this local.
                    SPUtils.setString(AppConfig.getInstance(activity).teacherTakePhoto, fileName);

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes to this Uri. For example, directory "/img" and name
                    // "123.png" give the file "/img/123.png", which handleActivityResult later
                    // reports.
                    Uri uri = FileUtil.getUriForFile(activity, new File(cameraDirPath, fileName));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.putExtra("orientation", 0);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                    activity.startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)
                        || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // When the system advises a rationale, a two-button dialog explains it:
                    // confirm requests both permissions with request code 0, and cancel closes the
                    // menu.
                    DialogUtils.showTwoButtonDialog(activity, activity.getString(R.string.lib_media_permission_request_camera_and_external_storage),
                            activity.getString(R.string.lib_media_permission_confirm),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                                }
                            },
                            activity.getString(R.string.lib_media_permission_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                }
                            }, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });


                } else {
                    // Otherwise both permissions are requested directly. The menu stays open, and
                    // this presenter handles no permission result, so the user taps the item again
                    // after granting.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }
            } else if (popUpType == POP_UP_CHOSE_VIDEO) {
                // Picking a video needs only storage permission, and the item opens the system
                // picker for any video type.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }

                    Intent videoIntent = new Intent(Intent.ACTION_PICK);
                    videoIntent.setType("video/*");
                    activity.startActivityForResult(videoIntent, REQUEST_CODE_CHOOSE_VIDEO);

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    DialogUtils.showTwoButtonDialog(activity, activity.getString(R.string.lib_media_permission_request_external_storage),
                            activity.getString(R.string.lib_media_permission_confirm),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                                }
                            },
                            activity.getString(R.string.lib_media_permission_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                }
                            }, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }

            }

        } else if (id == R.id.menu_item_two) {
            // Item two is reached only in photo mode, because the video menu hides it.
            if (popUpType == POP_UP_CHOSE_PHOTO) {

                if (menuClickListener != null) {
                    // As with item one, the listener is notified before the permission check.
                    menuClickListener.onMenuClickListener(MENU_CHOOSE_PHOTO);
                }

                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }

                    // A gallery pick for any image type; the chosen item comes back as a Uri in
                    // handleActivityResult.
                    Intent choosePhotoIntent = new Intent(Intent.ACTION_PICK);
                    choosePhotoIntent.setType("image/*");
                    activity.startActivityForResult(choosePhotoIntent, REQUEST_CODE_PICK_PHOTO);

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    DialogUtils.showTwoButtonDialog(activity, activity.getString(R.string.lib_media_permission_request_external_storage),
                            activity.getString(R.string.lib_media_permission_confirm),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                                }
                            },
                            activity.getString(R.string.lib_media_permission_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                }
                            }, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {

                                }
                            });
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                }

            }
        }
    }


    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are dropped without a callback.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PHOTO:
                    // Rebuilds the camera file path from the directory and the name saved in
                    // preferences; if no name was saved, the path ends with "/".
                    String dirPath = cameraDirPath != null ? cameraDirPath : FileUtil.getImageDirPath(activity);
                    resultPath = dirPath + "/" + SPUtils.getString(AppConfig.getInstance(activity).teacherTakePhoto, "");

                    if (callBack != null) {
                        callBack.uploadPhoto(resultPath);
                    }
                    break;
                case REQUEST_CODE_PICK_PHOTO:
                    // A pick result with no data or no Uri returns without calling back.
                    if (data == null) {
                        return;
                    }
                    Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }

                    // The Uri is turned into a file path; HEIC and GIF files are then copied to
                    // the cache, and the path of the copy is reported instead.
                    resultPath = FilePathResolver.getInstance(activity).getPathFromUri(uri);
                    if (ImageUtils.isHeicFormat(resultPath) || ImageUtils.isGifFormat(resultPath)) {
                        resultPath = ImageUtils.copyToCache(activity, resultPath);
                    }

                    if (callBack != null) {
                        callBack.uploadPhoto(resultPath);
                    }
                    break;
                case REQUEST_CODE_CHOOSE_VIDEO:
                    Uri videoUri = data.getData();
                    // The picked video's Uri is turned into a VideoInfo for uploadVideo.
                    VideoInfo videoInfo = FilePathResolver.getInstance(activity).getVideoInfo(videoUri);

                    if (callBack != null) {
                        callBack.uploadVideo(videoInfo);
                    }
                    break;
            }
        }
    }

    /**
     * Receives the outcome of handleActivityResult: a file path for photos and a VideoInfo for
     * videos.
     */
    public interface CallBack {

        void uploadVideo(VideoInfo videoInfo);

        void uploadPhoto(String photoPath);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnMenuClickListener {
        /**
         * 菜单点击监听器
         *
         * @param menuType 1-takePhoto 2-choosePhoto or cancel
         */
        void onMenuClickListener(int menuType);
    }

    public void setOnMenuClickListener( OnMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }
}
