/*
 * Lets the user crop an image and hands the cropped copy back to the caller. onCreate loads the
 * source from a content Uri or a file path, decodes it at screen size and gives it to
 * ClipImageLayout with the requested clip type. Confirm crops and saves on an IO thread, then on
 * the main thread finishes with RESULT_OK and the saved path in the "path" extra; cancel just
 * finishes. onDestroy drops the pending subscription and deletes any cache copy made from a Uri.
 */
package com.cyvonex.media.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.media.R;
import com.cyvonex.media.view.ClipImageLayout;
import com.cyvonex.utils.ImageUtils;
import com.cyvonex.utils.file.FileUtil;
import com.cyvonex.utils.ui.ImmersionHelper;

import java.io.File;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ClipImageActivity extends BaseActivity implements View.OnClickListener {

    public static final int CLIP_CIRCLE = 10000;
    public static final int CLIP_RECT = 100001;
    /**
     * Set only when the image came from a Uri, so onDestroy deletes the cache copy and never a
     * caller's own file.
     */
    private String cachePath;

    private CompositeSubscription subscriptions;

    private ClipImageLayout clipLayout;
    private Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        ImmersionHelper.immersionBar(this).init();
        String imagePath = getIntent().getStringExtra("path");
        Uri imageUri = getIntent().getParcelableExtra("uri");
        // Defaults to 0 when the caller sets no type, and that value goes straight to setClipType.
        int clipType = getIntent().getIntExtra("type", 0);
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);

        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        // The clip frame is inset by 5% of the screen width on each side, e.g. a 1080 px wide
        // screen gives 54 px.
        int horizontalPadding = screenWidth / 20;

        // With neither an existing file nor a Uri, this returns before the layout and buttons are
        // set up, so the screen shows with no click handlers.
        if ((TextUtils.isEmpty(imagePath) || !new File(imagePath).exists())
                && (imageUri == null)) {
            return;
        }

        // A Uri takes precedence over a path: its content is copied to a timestamped .jpg in the
        // cache folder and decoded from that copy.
        if (imageUri != null) {

            cachePath = FileUtil.getTeacherFilePath(this, "/cache", System.currentTimeMillis() + ".jpg");
            FileUtil.copyUriToFile(this, imageUri, cachePath);

            bitmap = ImageUtils.decodeScaledBitmap(cachePath, screenWidth, screenHeight);

        } else {
            bitmap = ImageUtils.decodeScaledBitmap(imagePath, screenWidth, screenHeight);
        }

        // A failed decode also leaves the buttons unwired, and nothing is reported to the caller.
        if (bitmap == null) {

            return;
        }

        clipLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
        clipLayout.setHorizontalPadding(horizontalPadding);
        clipLayout.setBitmap(bitmap);

        clipLayout.setClipType(clipType);

        TextView btn_confirm = (TextView) this.findViewById(R.id.id_action_confirm);
        TextView btn_cancel = (TextView) this.findViewById(R.id.id_action_cancel);

        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.id_action_confirm) {
            // fromCallable defers the crop and file write until subscription, so they run on the
            // IO scheduler set below rather than on the click thread.
            Observable<String> observable = Observable.fromCallable(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return clipAndSave();
                }

                public String clipAndSave() throws Exception {
                    Bitmap resultBmp = clipLayout.clip(bitmap);
                    // The file is named after the current time in milliseconds, with a jpg
                    // extension, under "/cache"; the returned path becomes the activity result.
                    return ImageUtils.saveBitmap(ClipImageActivity.this.getApplicationContext(),
                            "/cache", String.valueOf(System.currentTimeMillis()), "jpg", resultBmp);
                }
            });

            // Results come back on the main thread because setResult and finish touch the
            // activity; an error ends in the empty onError and the screen stays open.
            Subscription subscription = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(String s) {
                            finishWithPath(s);
                        }

                        public void finishWithPath(String resultPath) {
                            Intent intent = new Intent();
                            intent.putExtra("path", resultPath);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
            // Tracked so that onDestroy can unsubscribe a crop still running, which stops onNext
            // from finishing an activity that is already destroyed.
            addSubscription(subscription);
        } else if (i == R.id.id_action_cancel) {
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing unsubscribes every tracked crop before the cache copy is deleted below.
        if (subscriptions != null) {
            subscriptions.clear();
        }
        if (!TextUtils.isEmpty(cachePath)) {
            FileUtil.deleteRecursively(cachePath);
        }
        ImmersionHelper.destroyImmersionBar(this);
    }

    private void addSubscription(Subscription s) {

        if (s == null) {
            return;
        }
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }

        this.subscriptions.add(s);
    }

}
