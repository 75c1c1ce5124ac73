/*
 * Shows a full-screen preview of a starting picture and lets the user pick a replacement, which
 * goes back to the caller only if it passes byte-size and pixel-size limits. Launch options arrive
 * as intent extras in the autowired fields. onCreate builds the views, draws the starting picture
 * with Glide and registers a listener on MediaSelectHelper. The change button opens the helper's
 * image menu, and activity results are handed to that helper. An image pick reported to the
 * listener goes through checkSelection to checkFilePicture or checkUriPicture, and an accepted
 * pick is returned through the overridden finish().
 */
package com.cyvonex.media.utils;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.BarHide;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.media.R;
import com.cyvonex.utils.ImageUtils;
import com.cyvonex.utils.ui.DialogUtils;
import com.cyvonex.utils.ui.ImmersionHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.Nullable;

@Route(path = "/media/preview_picture")
public class PreviewPictureActivity extends BaseActivity implements View.OnClickListener {
    @Autowired(name = "path")
    String picturePath;
    @Autowired(name = "uri")
    Uri pictureUri;
    /**
     * Byte limit for a new pick. When the extra is absent the value is 0, and onCreate replaces it
     * with DEFAULT_MAX_SIZE.
     */
    @Autowired(name = "maxsize")
    long pictureMaxSize;
    /**
     * Minimum pixel width and height. The default of 0 accepts any image.
     */
    @Autowired(name = "min_width")
    int minWidth;
    @Autowired(name = "min_height")
    int minHeight;
    /**
     * Placeholder drawable for Glide; 0 means commonui_default_photo is used.
     */
    @Autowired(name = "default_drawable_id")
    int defaultPicId;

    /**
     * 20 * 1024 * 1024 = 20971520 bytes, which the size alert shows as 20 because it divides by
     * 1024 twice.
     */
    private final long DEFAULT_MAX_SIZE = 20 * 1024 * 1024L;
    private final int DEFAULT_MIN_WIDTH = 0;
    private final int DEFAULT_MIN_HEIGHT = 0;

    private View toolbar;

    private ImageView previewImg;
    private TextView  changeButton;

    /**
     * Set only when a pick passes every check. finish() returns these two values and sets no
     * result while both are empty.
     */
    private String selectedPath;
    private Uri    selectedUri;

    MediaSelectHelper mediaSelectHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_preview_picture);

        toolbar = findViewById(R.id.toolbar);
        // Registers toolbar as the title bar and hides the navigation bar; onDestroy undoes this
        // with destroyImmersionBar.
        ImmersionHelper.immersionBar(this).titleBar(toolbar).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).transparentNavigationBar().init();

        mediaSelectHelper = new MediaSelectHelper(this);

        initViews();
        loadPreview();

        // onSelectImg is the only route into checkSelection, and video picks are ignored.
        mediaSelectHelper.setListener(new MediaSelectHelper.MediaSelectListener() {
            @Override
            public void onSelectImg(@Nullable String paths, @Nullable Uri uri) {
                checkSelection(paths, uri);
            }

            @Override
            public void onSelectVideo(@Nullable String path, @Nullable Uri uri) {

            }
        });

        // Setting the default here, after loadPreview, is enough, because the limit is read only
        // when a later pick is checked.
        if (pictureMaxSize == 0) {
            pictureMaxSize = DEFAULT_MAX_SIZE;
        }
    }

    private void initViews() {
        ((ImageView) findViewById(R.id.btn_close)).setOnClickListener(this);
        changeButton = findViewById(R.id.btn_change);
        changeButton.setOnClickListener(this);
        previewImg = findViewById(R.id.iv_preview);
    }

    /**
     * A non-empty path takes priority over the uri. With neither, previewImg keeps what the layout
     * gives it.
     */
    private void loadPreview() {
        if (!TextUtils.isEmpty(picturePath)) {
            final DrawableTypeRequest<String> stringDrawableTypeRequest = Glide.with(this).load(picturePath);
            stringDrawableTypeRequest.placeholder(defaultPicId == 0 ? R.drawable.commonui_default_photo : defaultPicId).fitCenter().into(previewImg);
        } else if (pictureUri != null) {
            final DrawableTypeRequest<Uri> uriDrawableTypeRequest = Glide.with(this).load(pictureUri);
            uriDrawableTypeRequest.placeholder(defaultPicId == 0 ? R.drawable.commonui_default_photo : defaultPicId).fitCenter().into(previewImg);
        }
    }

    /**
     * If both inputs are empty, a not-found alert is shown. Otherwise a non-empty path is checked
     * as a file, with the uri passed along, and failing that the uri alone is checked through the
     * content resolver.
     */
    private void checkSelection(String paths, Uri uri) {
        if (TextUtils.isEmpty(paths) && uri == null) {
            DialogUtils.showAlert(PreviewPictureActivity.this, getString(R.string.commonui_file_not_found), getString(R.string.ok_btn_text));
            return;
        }
        if (!TextUtils.isEmpty(paths)) {
            checkFilePicture(paths, uri);
        } else if (uri != null) {
            checkUriPicture(uri);
        }
    }

    /**
     * Shows the pick at once, then checks its byte size and pixel size. On a pass it stores the
     * pick and closes with a result; on a failed check it alerts and stays open. A path that does
     * not exist ends quietly with only the Glide preview.
     */
    private void checkFilePicture(String file, Uri uri) {
        final DrawableTypeRequest<String> stringDrawableTypeRequest = Glide.with(this).load(file);
        stringDrawableTypeRequest.placeholder(defaultPicId == 0 ? R.drawable.commonui_default_photo : defaultPicId).fitCenter().into(previewImg);

        InputStream ins = null;
        try {
            File f = new File(file);
            if (f.exists()) {
                ins = new FileInputStream(f);
                // available() on a fresh FileInputStream serves as the file length. For example, a
                // 25 MB file fails against the 20971520-byte default and the alert shows 20. A
                // 1572864-byte limit would show 1, because the division truncates.
                if (ins.available() > pictureMaxSize) {
                    DialogUtils.showAlert(PreviewPictureActivity.this, String.format(getString(R.string.commonui_photo_size_msg), pictureMaxSize / 1024 / 1024), getString(R.string.ok_btn_text));
                    return;
                }

                int[] imgSizes = ImageUtils.getImageSize(file);
                // Either side being too small rejects the image: with minWidth 800, a 640 x 960
                // image fails on its width.
                if (imgSizes[0] < minWidth || imgSizes[1] < minHeight) {
                    DialogUtils.showAlert(PreviewPictureActivity.this, String.format(getString(R.string.commonui_photo_width_height_msg), minWidth, minHeight), getString(R.string.ok_btn_text));
                    return;
                }

                selectedPath = file;
                selectedUri = uri;

                previewImg.setImageBitmap(BitmapFactory.decodeFile(file));
                finish();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(PreviewPictureActivity.this, getString(R.string.commonui_get_photo_failed), Toast.LENGTH_SHORT).show();
        } finally {
            try {
                if (ins != null) {
                    ins.close();
                }
            } catch (Exception e) {
                // close failures are ignored
            }
        }
    }

    /**
     * Follows the same flow as checkFilePicture, but reads the byte size from the MediaStore SIZE
     * column and the dimensions from a stream opened on the uri.
     */
    private void checkUriPicture(Uri uri) {
        final DrawableTypeRequest<Uri> uriDrawableTypeRequest = Glide.with(this).load(uri);
        uriDrawableTypeRequest.placeholder(defaultPicId == 0 ? R.drawable.commonui_default_photo : defaultPicId).fitCenter().into(previewImg);

        InputStream ins = null;
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, null, null, null, null);
            int sizeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
            // When the provider gives no SIZE column or no row, the size check is skipped and the
            // uri goes straight to the dimension check.
            if (sizeIndex >= 0 && cursor.moveToFirst() && cursor.getLong(sizeIndex) > pictureMaxSize) {
                DialogUtils.showAlert(PreviewPictureActivity.this, String.format(getString(R.string.commonui_photo_size_msg), pictureMaxSize / 1024 / 1024), getString(R.string.ok_btn_text));
                return;
            }

            ins = getContentResolver().openInputStream(uri);
            int[] imgSizes = ImageUtils.getImageSizeFromStream(ins);
            if (imgSizes[0] < minWidth || imgSizes[1] < minHeight) {
                DialogUtils.showAlert(PreviewPictureActivity.this, String.format(getString(R.string.commonui_photo_width_height_msg), minWidth, minHeight), getString(R.string.ok_btn_text));
                return;
            }

            selectedUri = uri;

            previewImg.setImageBitmap(BitmapFactory.decodeStream(ins));
            finish();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(PreviewPictureActivity.this, getString(R.string.commonui_get_photo_failed), Toast.LENGTH_SHORT).show();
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
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_close) {
            finish();

        } else if (i == R.id.btn_change) {
            mediaSelectHelper.showImageMenu();

        }
    }

    /**
     * Attaches RESULT_OK with path and uri extras only when a pick was accepted; otherwise the
     * caller gets the default result. The close button also ends up here.
     */
    @Override
    public void finish() {
        if (!TextUtils.isEmpty(selectedPath) || selectedUri != null) {
            Intent intent = new Intent();
            intent.putExtra("path", selectedPath);
            intent.putExtra("uri", selectedUri);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Forwards every result to mediaSelectHelper, whatever its request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mediaSelectHelper != null) {
            mediaSelectHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionHelper.destroyImmersionBar(this);
    }
}
