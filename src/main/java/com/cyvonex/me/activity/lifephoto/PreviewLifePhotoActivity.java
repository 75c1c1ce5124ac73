/*
 * Shows one life photo passed in through the route and lets the user replace it. The photo's
 * status decides whether the verification notice or the action button is visible. The button opens
 * MediaPopViewPresenter's image dialog, and a picked path comes back through the callback set in
 * onCreate to uploadPhoto2. That method checks the path and size, then hands off to
 * PreviewLifePhotoPresenter, which calls back into this activity's loading, error, success and
 * failure methods. Activity results have to be forwarded to popPresenter, and onDestroy detaches
 * the presenter.
 */
package com.cyvonex.me.activity.lifephoto;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.BarHide;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.me.R;
import com.cyvonex.me.bean.MediaInfo;
import com.cyvonex.media.utils.MediaPopViewPresenter;
import com.cyvonex.media.video_player.model.VideoInfo;
import com.cyvonex.utils.ui.DialogUtils;
import com.cyvonex.utils.ui.ImmersionHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

@Route(path = "/user/preview_life_photo")
public class PreviewLifePhotoActivity extends BaseActivity implements View.OnClickListener,
        PreviewLifePhotoContract.View {
    /**
     * onCreate dereferences this field without a null check, so the route always has to supply
     * "photo_info", and a SerializationService has to be registered.
     */
    @Autowired(name = "photo_info")
    MediaInfo.LifePhoto lifePhoto;
    private View toolbar;
    private ImageView imageView;
    private LinearLayout verifyLayout;
    private TextView deleteButton;
    private View loadingView;
    PreviewLifePhotoPresenter presenter;
    MediaPopViewPresenter popPresenter;

    /**
     * Works out to 20 * 1024 * 1024 = 20,971,520 bytes. uploadPhoto2 refuses any file whose stream
     * reports more available bytes than this.
     */
    private final long MAX_PHOTO_SIZE = 20 * 1024 * 1024;
    /**
     * Remembered so that the Retry button in showChangeLifePhotoFailed can resend the last picked
     * file.
     */
    private String photoPath;
    /**
     * Sent with every upload to identify the record being replaced. It stays "" until onCreate
     * copies the photo's id into it.
     */
    private String lifePhotoId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.life_photo_preview_layout);
        //改变状态栏
        toolbar = findViewById(R.id.toolbar);
        ImmersionHelper.immersionBar(this).titleBar(toolbar).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).transparentNavigationBar().init();
        popPresenter = new MediaPopViewPresenter(this);
        // The presenter takes this activity both as its Context and, through setView, as its View.
        // setView has to run before any upload, because uploadLifePhoto calls view.showLoadingView
        // at once.
        presenter = new PreviewLifePhotoPresenter(this);
        presenter.setView(this);
        // Has to run before updatePhotoView, which writes to verifyLayout, deleteButton and
        // imageView.
        bindViews();
        updatePhotoView(lifePhoto.getConvertStatus(), lifePhoto.getUrl());
        // Appending "" turns the id into text, so an id of 42 becomes "42".
        lifePhotoId = lifePhoto.getId() + "";
        // Only picked photos are acted on, because uploadVideo has an empty body.
        popPresenter.setCallBack(new MediaPopViewPresenter.CallBack() {
            @Override
            public void uploadPhoto(String path) {
                uploadPhoto2(path);
            }

            @Override
            public void uploadVideo(VideoInfo path) {

            }

        });
    }



    private void bindViews() {
        ((ImageView) findViewById(R.id.close_button)).setOnClickListener(this);
        deleteButton = (TextView) findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.image_view);
        verifyLayout = (LinearLayout) findViewById(R.id.photo_verify_layout);
    }

    /**
     * Any status other than exactly "AUDIT_SUCCESS" shows the verification layout and hides the
     * button. convertStatus must not be null, because equals is called on it. Until Glide finishes
     * loading, the placeholder drawable is shown.
     */
    private void updatePhotoView(String convertStatus, String url) {
        if (convertStatus.equals("AUDIT_SUCCESS")) {
            verifyLayout.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            verifyLayout.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
        }
        Glide.with(this)
                .load(url)
                .asBitmap()
                .placeholder(R.drawable.default_life_photo_image)
                .fitCenter()
                .into(imageView);
    }


    /**
     * The path is stored before any check, so a later retry always uses the most recent pick.
     */
    private void uploadPhoto2(String photoPath) {
        this.photoPath = photoPath;
        if (TextUtils.isEmpty(photoPath)) {
            DialogUtils.showAlert(this, getString(R.string.file_not_found), getString(R.string.ok_btn_text));
            return;
        }

        try {
            File file = new File(photoPath);
            // If the path names no existing file, the method returns without a message and without
            // uploading.
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                // available() gives the stream's readable byte count, and that count is the only
                // size check. For example, 25,000,000 is more than 20,971,520, so the alert is
                // shown and nothing is uploaded.
                int size = fis.available();

                if (size > MAX_PHOTO_SIZE) {
                    DialogUtils.showAlert(this, getString(R.string.photo_size_msg), getString(R.string.ok_btn_text));
                } else {
                    presenter.uploadLifePhoto(photoPath, lifePhotoId);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.get_photo_failed), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close_button) {
            finish();
        } else if (id == R.id.delete_button) {
            // This button does not delete anything itself. It opens the image picker dialog with a
            // hint image, and the chosen file comes back through the callback set in onCreate.
            popPresenter.showImageDialog(1,R.drawable.life_photo_hint_image);
        }
    }

    /**
     * The presenter calls this after the record is saved; the screen shows a toast and then
     * closes.
     */
    @Override
    public void showChangeLifePhotoSuccess() {
        Toast.makeText(this, getString(R.string.photo_uploaded_successfully), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showChangeLifePhotoFailed(String errorMessage) {
        // A null or empty message falls back to the generic upload failure text. Retry resends the
        // stored photoPath and lifePhotoId, and Cancel only closes the dialog.
        DialogUtils.showTwoButtonDialog(this,
                TextUtils.isEmpty(errorMessage) ? getString(R.string.upload_picture_failed) : errorMessage, getString(R.string.retry),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.uploadLifePhoto(photoPath,
                                lifePhotoId);
                    }
                }, getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
    }

    @Override
    public void showNetworkErrorView() {

    }

    @Override
    public void hideNetworkErrorView() {

    }

    @Override
    public void showErrorMsg(String errorMsg) {
        showToast3(errorMsg);
    }

    /**
     * Every result is passed on to popPresenter, because the upload callback set in onCreate is
     * only reached through popPresenter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        popPresenter.handleActivityResult(requestCode, resultCode, data);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionHelper.destroyImmersionBar(this);
        // Detaching clears the presenter's view, unsubscribes its RPC calls and cancels uploads
        // that are still running.
        presenter.detachView();
    }




    /**
     * Disabling the button stops a second pick while an upload is running. The ViewStub is
     * inflated only on first use, and the inflated view is kept in loadingView because the stub
     * can't be inflated twice.
     */
    @Override
    public void showLoadingView() {
        deleteButton.setEnabled(false);
        deleteButton.setClickable(false);
        if (loadingView == null) {
            loadingView = ((ViewStub) findViewById(R.id.loadingView)).inflate();
        }
        // A clickable overlay consumes taps, so touches don't reach the views beneath it while the
        // upload runs.
        loadingView.setClickable(true);
        ((TextView) loadingView.findViewById(R.id.loadingTip)).setText(R.string.uploading);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        deleteButton.setEnabled(true);
        deleteButton.setClickable(true);
        // The null check covers a hide call that arrives before any show has inflated the overlay.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
