/*
 * Shows one picture or PDF named by the preview_picture_path argument and lets the user choose a
 * replacement through MediaPopViewPresenter. The delete button opens the presenter's photo menu,
 * and activity results are forwarded to the presenter. The chosen path then arrives through the
 * uploadPhoto callback at handleSelectedPicture, which displays it if it passes the 20 MB limit.
 * finish returns the newly chosen path to the caller with PICTURE_CHANGE_RESULT_CODE, and sets no
 * result if nothing new was chosen.
 */
package com.cyvonex.me.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.BarHide;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.me.R;
import com.cyvonex.me.injector.component.MeComponentImpl;
import com.cyvonex.me.injector.module.ActivityModule;
import com.cyvonex.media.utils.MediaPopViewPresenter;
import com.cyvonex.media.video_player.model.VideoInfo;
import com.cyvonex.runtime.BaseRuntime;
import com.cyvonex.utils.ui.DialogUtils;
import com.cyvonex.utils.ui.ImmersionHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

@Route(path = "/user/preview_picture")
public class PreviewPictureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The caller checks for this result code. The returned intent carries the new path under
     * preview_picture_path, the same key as the input argument.
     */
    public final static int PICTURE_CHANGE_RESULT_CODE = 101;

    /**
     * 20 MB in bytes: 20 × 1024 × 1024 = 20,971,520.
     */
    final private long maxFileSize = 20 * 1024 * 1024;

    private View toolbar;
    private ImageView imageView;
    private TextView deleteButton;

    /**
     * Stays null until a replacement passes the size check, and finish only returns a result once
     * it is set.
     */
    private String selectedPath;

    @Autowired(name = "preview_picture_path")
    String picturePath;

    MediaPopViewPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_preview_layout);

        toolbar = findViewById(R.id.toolbar);
        ImmersionHelper.immersionBar(this)
                .titleBar(toolbar)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .transparentNavigationBar()
                .init();
        initInjector();
        presenter = new MediaPopViewPresenter(this);

        initViews();

        loadPreview();

        presenter.setCallBack(new MediaPopViewPresenter.CallBack() {
            @Override
            public void uploadPhoto(String path) {
                handleSelectedPicture(path);
            }

            @Override
            public void uploadVideo(VideoInfo videoInfo) {
                //do nothing
            }
        });
    }

    private void initInjector() {
        MeComponentImpl.builder()
                .setApplicationComponent(BaseRuntime.getComponent())
                .setActivityModule(new ActivityModule(this))
                .build()
                .inject(this);
    }

    private void initViews() {
        ImageView closeButton = (ImageView) findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);

        deleteButton = (TextView) findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(this);

        imageView = (ImageView) findViewById(R.id.image_view);
    }

    private void loadPreview() {
        // A path ending in .pdf (case-sensitive) gets a fixed PDF icon instead of being decoded.
        // picturePath must be non-null here, because endsWith is called on it directly.
        if (picturePath.endsWith(".pdf")) {
            imageView.setImageResource(R.drawable.pdf_image);
        } else {
            // Other paths are loaded by Glide as a bitmap fitted to the view, with
            // default_life_photo_image shown until loading finishes.
            Glide.with(this)
                    .load(picturePath)
                    .asBitmap()
                    .placeholder(R.drawable.default_life_photo_image)
                    .fitCenter()
                    .into(imageView);
        }
    }

    private void handleSelectedPicture(String path) {
        // A null or empty path shows a file_not_found alert and leaves the current picture in
        // place.
        if (TextUtils.isEmpty(path)) {
            DialogUtils.showAlert(this, getString(R.string.file_not_found), getString(R.string.ok_btn_text));
            return;
        }

        try {
            File file = new File(path);
            // A path whose file does not exist is ignored without any message.
            if (file.exists()) {
                FileInputStream inputStream = new FileInputStream(file);
                // The stream's available() count is used as the file size. A count above
                // maxFileSize shows photo_size_msg, and the file is not used.
                int fileSize = inputStream.available();
                inputStream.close();

                if (fileSize > maxFileSize) {
                    DialogUtils.showAlert(this, getString(R.string.photo_size_msg), getString(R.string.ok_btn_text));
                } else {
                    selectedPath = path;
                    // Decodes the whole file directly into the view, replacing the preview that
                    // Glide loaded.
                    imageView.setImageBitmap(BitmapFactory.decodeFile(path));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException while opening or reading the file shows a get_photo_failed toast, and
            // the current picture stays.
            Toast.makeText(this, getString(R.string.get_photo_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_button) {
            finish();
        } else if (id == R.id.delete_button) {
            // Opens the presenter's photo menu; a photo chosen there reaches handleSelectedPicture
            // through the callback.
            presenter.showPhotoMenu();
        }
    }

    @Override
    public void finish() {
        // setResult has to run before super.finish() for the caller to receive the result.
        if (!TextUtils.isEmpty(selectedPath)) {
            Intent intent = new Intent();
            intent.putExtra("preview_picture_path", selectedPath);
            setResult(PICTURE_CHANGE_RESULT_CODE, intent);
        }

        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the presenter, so a photo picked from its menu can
        // reach the uploadPhoto callback.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionHelper.destroyImmersionBar(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
