/*
 * Shows a bottom two-item popup for capturing or choosing media and forwards each tap to a
 * MediaBtnClickListener; this class starts no activity itself. showSelectMenu is the only caller
 * of showMenu and always passes MEDIA_TYPE_VIDEO, so item one maps to onVideoRecordClick and item
 * two to onVideoSelectClick. The host passes onActivityResult to handleActivityResult, which reads
 * a VideoInfo from the "video_info" extra for the record and choose-video request codes and hands
 * it to MediaSelectListener.
 */
package com.cyvonex.media.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvonex.commonui.popupewindow.CommonPopupWindow;
import com.cyvonex.media.R;
import com.cyvonex.media.video_player.model.VideoInfo;
import com.cyvonex.utils.DensityUtils;

/**
 * 选择视频或者图片弹窗
 */
public class MediaSelectViewPresenter implements View.OnClickListener, CommonPopupWindow.ViewInterface {

    public static final int MEDIA_TYPE_IMAGE = 0x01;
    public static final int MEDIA_TYPE_VIDEO = 0x02;

    public static final int REQUEST_CODE_RECORD_VIDEO = 202;
    public static final int REQUEST_CODE_TAKE_PHOTO = 200;//拍照返回
    public static final int REQUEST_CODE_PICK_PHOTO = 201;//选择照片
    public static final int REQUEST_CODE_CHOOSE_VIDEO = 203;//选择视频

    /**
     * Set by showMenu and kept after the popup closes, so the click handler routes on the last
     * type shown.
     */
    private int mediaType = 0;
    private CommonPopupWindow popupWindow;
    private Activity activity;
    private MediaSelectListener selectListener;
    /**
     * May be null, in which case the item taps only dismiss the popup.
     */
    private MediaBtnClickListener btnClickListener;

    public MediaSelectViewPresenter(Activity activity) {
        this.activity = activity;
    }


    public void showSelectMenu() {
        showMenu(MEDIA_TYPE_VIDEO, activity.getString(R.string.lib_media_open_camera), activity.getString(R.string.lib_media_select_from_albums));
    }

    private void showMenu(int type, String item1, String item2) {
        if (activity == null) {
            return;
        }
        // A call while a popup is already showing is ignored.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        this.mediaType = type;
        int virtualBtnHeight = DensityUtils.dp2px(activity, 11F);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_up_menu_layout, null);
        contentView.setPadding(0, 0, 0, virtualBtnHeight);
        TextView item1View = contentView.findViewById(R.id.menu_item_one);
        TextView item2View = contentView.findViewById(R.id.menu_item_two);
        View divideLine = contentView.findViewById(R.id.divideLine);

        // Each empty label hides its own row and the shared divider.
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

        // Measured first so the popup height matches the content's own height.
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

        popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void getChildView(View view, int layoutResId) {

        // The same three rows are bound for every popup, since this presenter only ever builds the
        // menu layout.
        TextView menuItem1 = view.findViewById(R.id.menu_item_one);
        TextView menuItem2 = view.findViewById(R.id.menu_item_two);
        TextView menuCancel = view.findViewById(R.id.menu_cancel);
        menuItem1.setOnClickListener(this);
        menuItem2.setOnClickListener(this);
        menuCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.menu_cancel) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }

        } else if (id == R.id.menu_item_one) {

            // In both item branches the popup is dismissed before the listener runs.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            if (mediaType == MEDIA_TYPE_IMAGE) {
                notifyImageCapture();
            } else if (mediaType == MEDIA_TYPE_VIDEO) {
                notifyVideoRecord();
            }
        } else if (id == R.id.menu_item_two) {

            if (popupWindow != null) {
                popupWindow.dismiss();
            }

            if (mediaType == MEDIA_TYPE_IMAGE) {
                notifyImageSelect();
            } else if (mediaType == MEDIA_TYPE_VIDEO) {
                notifyVideoSelect();
            }
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results with the record or choose-video codes reach the listener; the
        // photo request codes fall through with no callback.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_RECORD_VIDEO:
                    // The VideoInfo comes from a serializable extra named "video_info" that the
                    // launched activity must set; a missing extra yields null, which is still
                    // passed on.
                    VideoInfo videoInfo = (VideoInfo) data.getSerializableExtra("video_info");
                    if (this.selectListener != null) {
                        this.selectListener.onSelectVideo(videoInfo);
                    }
                    break;
                case REQUEST_CODE_CHOOSE_VIDEO:
                    VideoInfo choseVideoInfo = (VideoInfo) data.getSerializableExtra("video_info");
                    if (this.selectListener != null) {
                        this.selectListener.onSelectVideo(choseVideoInfo);
                    }
                    break;
            }
        }
    }

    private void notifyImageCapture() {
        if (this.btnClickListener != null) {
            this.btnClickListener.onImageCaptureClick();
        }
    }

    private void notifyImageSelect() {
        if (this.btnClickListener != null) {
            this.btnClickListener.onImageSelectClick();
        }
    }

    private void notifyVideoRecord() {
        if (this.btnClickListener != null) {
            this.btnClickListener.onVideoRecordClick();
        }
    }

    private void notifyVideoSelect() {
        if (this.btnClickListener != null) {
            this.btnClickListener.onVideoSelectClick();
        }
    }

    public void setSelectListener(MediaSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setBtnClickListener(MediaBtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }

    public interface MediaSelectListener {
        void onSelectImg(String path);

        void onSelectVideo(VideoInfo videoInfo);
    }

    public interface MediaBtnClickListener {
        void onImageCaptureClick();

        void onImageSelectClick();

        void onVideoRecordClick();

        void onVideoSelectClick();
    }
}
