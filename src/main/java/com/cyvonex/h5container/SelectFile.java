package com.cyvonex.h5container;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvonex.commonui.popupewindow.CommonPopupWindow;
import com.cyvonex.utils.file.FileUtil;

import java.io.File;

/**
 * The file chooser of web pages: a menu to take a photo or pick images, whose result comes back
 * through the host activity's onActivityResult.
 */
public class SelectFile implements View.OnClickListener {
    static final int REQUEST_TAKE_PHOTO = 301;
    static final int REQUEST_PICK_FILE = 302;

    private final Activity activity;
    private CommonPopupWindow popupWindow;
    private OnPopupWindowDismissListener dismissListener;
    private boolean chosen;
    private File photoFile;

    public interface OnPopupWindowDismissListener {
        /** The menu closed without a choice. */
        void onDismiss();
    }

    public interface PhotoProcessingListener {
        /** The chosen files, or null when there are none. */
        void photoProcessed(Uri[] uris);
    }

    public SelectFile(Activity activity) {
        this.activity = activity;
    }

    public void showPicker(OnPopupWindowDismissListener listener) {
        dismissListener = listener;
        chosen = false;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_up_menu_layout, null);
        ((TextView) view.findViewById(R.id.menu_item_one)).setText(R.string.take_new_photo);
        ((TextView) view.findViewById(R.id.menu_item_two)).setText(R.string.choose_from_photos);
        view.findViewById(R.id.menu_item_one).setOnClickListener(this);
        view.findViewById(R.id.menu_item_two).setOnClickListener(this);
        view.findViewById(R.id.menu_cancel).setOnClickListener(this);
        CommonPopupWindow.measureWidthAndHeight(view);
        popupWindow = new CommonPopupWindow.Builder(activity)
                .setView(view)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight())
                .setBackgroundAlpha(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setOutsideTouchable(true)
                .create();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!chosen && dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        chosen = id != R.id.menu_cancel;
        popupWindow.dismiss();
        if (id == R.id.menu_item_one) {
            photoFile = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                    System.currentTimeMillis() + ".jpg");
            Uri output = FileUtil.getUriForFile(activity, photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } else if (id == R.id.menu_item_two) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            activity.startActivityForResult(intent, REQUEST_PICK_FILE);
        }
    }

    /** Turns a successful result of this chooser into the files' Uris; other requests are ignored. */
    public void handleActivityResult(int requestCode, Intent data, PhotoProcessingListener listener) {
        if (requestCode == REQUEST_TAKE_PHOTO) {
            listener.photoProcessed(photoFile != null && photoFile.exists() ? new Uri[]{Uri.fromFile(photoFile)} : null);
        } else if (requestCode == REQUEST_PICK_FILE) {
            Uri[] uris = null;
            ClipData clipData = data != null ? data.getClipData() : null;
            if (clipData != null && clipData.getItemCount() > 0) {
                uris = new Uri[clipData.getItemCount()];
                for (int i = 0; i < uris.length; i++) {
                    uris[i] = clipData.getItemAt(i).getUri();
                }
            } else if (data != null && data.getData() != null) {
                uris = new Uri[]{data.getData()};
            }
            listener.photoProcessed(uris);
        }
    }
}
