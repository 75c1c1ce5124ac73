/*
 * Fragment form of the picture preview. It shows a starting picture and checks replacement picks
 * against byte and pixel limits, but leaves the picking itself to its host. onCreateView binds the
 * views, reads options from the arguments Bundle and then draws the starting picture with Glide.
 * The change button only calls a listener that the host sets. checkPicture, checkPath and checkUri
 * report acceptance as a boolean rather than setting a result. Close pops the host's back stack.
 */
package com.cyvonex.media.utils;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.ImmersionFragment;
import com.cyvonex.media.R;
import com.cyvonex.utils.ImageUtils;
import com.cyvonex.utils.ui.DialogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PreviewPictureFragment extends ImmersionFragment implements View.OnClickListener {
    private String picturePath;
    private Uri    pictureUri;
    /**
     * Byte limit for a pick; a value of 0 from the arguments becomes DEFAULT_MAX_SIZE in
     * parseData.
     */
    private long   pictureMaxSize;
    private int    minWidth;
    private int    minHeight;
    private int    defaultPicId;

    private View.OnClickListener changeClickListener;
    /**
     * Captured in onCreateView. While it is null, every check returns false and finish() does
     * nothing.
     */
    private FragmentActivity activity;
    private TextView         changeButton;

    /**
     * 20 * 1024 * 1024 = 20971520 bytes, which the size alert shows as 20.
     */
    private final long DEFAULT_MAX_SIZE = 20 * 1024 * 1024L;
    private final int  DEFAULT_MIN_WIDTH = 0;
    private final int  DEFAULT_MIN_HEIGHT = 0;

    private ImageView previewImg;
    private View      rootView;
    private View      toolbar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        rootView = inflater.inflate(R.layout.media_activity_preview_picture, container, false);
        toolbar = rootView.findViewById(R.id.toolbar);

        // bindView needs toolbar to be found first, and parseData must run before initView, which
        // reads the parsed path and uri.
        bindView();
        parseData();
        initView();

        return rootView;
    }

    @Override
    protected void immersionInit() {
        // Only hides the navigation bar; the status bar gap is handled by the top margin that
        // bindView sets.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
    }

    private void bindView() {
        // 自动沉浸处理
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        // Pushes the toolbar down by the status bar height, which is measured from the host
        // activity.
        params.topMargin = ImmersionBar.getStatusBarHeight(activity);
        ((ImageView) rootView.findViewById(R.id.btn_close)).setOnClickListener(this);
        changeButton = rootView.findViewById(R.id.btn_change);
        changeButton.setOnClickListener(this);
        previewImg = rootView.findViewById(R.id.iv_preview);
    }

    private void parseData() {
        // Missing arguments pop the fragment while the fields keep null and 0, so initView then
        // draws nothing.
        if (getArguments() != null) {
            picturePath = getArguments().getString("path");
            pictureUri = (Uri) getArguments().getParcelable("uri");
            pictureMaxSize = getArguments().getLong("maxsize");
            minWidth = getArguments().getInt("min_width");
            minHeight = getArguments().getInt("min_height");
            defaultPicId = getArguments().getInt("default_drawable_id");

            if (pictureMaxSize == 0) {
                pictureMaxSize = DEFAULT_MAX_SIZE;
            }
        } else {
            finish();
        }

    }

    private void initView() {
        if (!TextUtils.isEmpty(picturePath)) {
            // dontAnimate turns off Glide's default transition when the picture appears.
            final DrawableRequestBuilder<String> stringDrawableTypeRequest = Glide.with(activity).load(picturePath).dontAnimate();
            stringDrawableTypeRequest.placeholder(defaultPicId == 0 ? R.drawable.commonui_default_photo : defaultPicId).fitCenter().into(previewImg);
        } else if (pictureUri != null) {
            final DrawableRequestBuilder<Uri> uriDrawableTypeRequest = Glide.with(activity).load(pictureUri).dontAnimate();
            uriDrawableTypeRequest.placeholder(defaultPicId == 0 ? R.drawable.commonui_default_photo : defaultPicId).fitCenter().into(previewImg);
        }

    }

    /**
     * Without a listener the change button does nothing. When one is set, it receives changeButton
     * as its view.
     */
    public void setChangeClickListener(View.OnClickListener changeClickListener) {
        this.changeClickListener = changeClickListener;
    }

    /**
     * Returns true only when checkPath or checkUri accepts the pick. If both inputs are empty, it
     * shows a not-found alert and returns false. A non-empty file wins, and the uri is then
     * ignored.
     */
    public boolean checkPicture(String file, Uri uri) {
        if (activity == null) {
            return false;
        }

        if (TextUtils.isEmpty(file) && uri == null) {
            DialogUtils.showAlert(activity, getString(R.string.commonui_file_not_found), getString(R.string.ok_btn_text));
        } else if (!TextUtils.isEmpty(file)) {
            return checkPath(file);

        } else if (uri != null) {
            return checkUri(uri);
        }

        return false;
    }

    /**
     * Draws the pick at once, then checks its size and dimensions; true means it passed and
     * previewImg shows the decoded bitmap. A missing file or a failed check gives false, and so
     * does an IOException, which also shows a toast.
     */
    public boolean checkPath(String file) {
        if (activity == null) {
            return false;
        }

        final DrawableTypeRequest<String> stringDrawableTypeRequest = Glide.with(activity).load(file);
        stringDrawableTypeRequest.placeholder(defaultPicId == 0 ? R.drawable.commonui_default_photo : defaultPicId).fitCenter().into(previewImg);

        InputStream ins = null;
        try {
            File f = new File(file);
            if (f.exists()) {
                ins = new FileInputStream(f);
                // available() on a new FileInputStream serves as the file length. Against 20971520
                // bytes, a 25 MB file is rejected and the message shows 20, because of the integer
                // division.
                if (ins.available() > pictureMaxSize) {
                    DialogUtils.showAlert(activity, String.format(getString(R.string.commonui_photo_size_msg), pictureMaxSize / 1024 / 1024), getString(R.string.ok_btn_text));
                    return false;
                }

                int[] imgSizes = ImageUtils.getImageSize(file);
                // Either side below its minimum rejects the image; with the defaults of 0, every
                // image passes.
                if (imgSizes[0] < minWidth || imgSizes[1] < minHeight) {
                    DialogUtils.showAlert(activity, String.format(getString(R.string.commonui_photo_width_height_msg), minWidth, minHeight), getString(R.string.ok_btn_text));
                    return false;
                }
                previewImg.setImageBitmap(BitmapFactory.decodeFile(file));
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, getString(R.string.commonui_get_photo_failed), Toast.LENGTH_SHORT).show();
        } finally {
            try {
                if (ins != null) {
                    ins.close();
                }
            } catch (Exception e) {
                // close failures are ignored
            }
        }

        return false;
    }

    /**
     * Applies the same checks as checkPath, taking the byte size from the MediaStore SIZE column
     * and the dimensions from a stream opened on the uri.
     */
    public boolean checkUri(Uri uri) {
        if (activity == null) {
            return false;
        }

        final DrawableTypeRequest<Uri> uriDrawableTypeRequest = Glide.with(activity).load(uri);
        uriDrawableTypeRequest.placeholder(defaultPicId == 0 ? R.drawable.commonui_default_photo : defaultPicId).fitCenter().into(previewImg);

        InputStream ins = null;
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(uri, null, null, null, null);
            int sizeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
            // When there is no SIZE column or no row, the size check is skipped and only the
            // dimension check applies.
            if (sizeIndex >= 0 && cursor.moveToFirst() && cursor.getLong(sizeIndex) > pictureMaxSize) {
                DialogUtils.showAlert(activity, String.format(getString(R.string.commonui_photo_size_msg), pictureMaxSize / 1024 / 1024), getString(R.string.ok_btn_text));
                return false;
            }

            ins = activity.getContentResolver().openInputStream(uri);
            int[] imgSizes = ImageUtils.getImageSizeFromStream(ins);
            if (imgSizes[0] < minWidth || imgSizes[1] < minHeight) {
                DialogUtils.showAlert(activity, String.format(getString(R.string.commonui_photo_width_height_msg), minWidth, minHeight), getString(R.string.ok_btn_text));
                return false;
            }
            previewImg.setImageBitmap(BitmapFactory.decodeStream(ins));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, getString(R.string.commonui_get_photo_failed), Toast.LENGTH_SHORT).show();
        } finally {
            try {
                if (ins != null) {
                    ins.close();
                }
            } catch (Exception e) {
                // close failures are ignored
            }

            // The cursor is closed after the stream, on early returns as well.
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.btn_close) {
            finish();

        } else if (i == R.id.btn_change) {
            // The close button is handled here, while the change button defers entirely to the
            // host.
            if (changeClickListener != null) {
                changeClickListener.onClick(changeButton);
            }
        }
    }

    /**
     * Pops the top entry of the host activity's back stack instead of finishing the activity.
     */
    private void finish() {
        if (activity == null) {
            return;
        }
        activity.getSupportFragmentManager().popBackStack();
    }
}
