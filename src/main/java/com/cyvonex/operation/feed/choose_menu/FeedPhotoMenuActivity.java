/*
 * Image pick step for a single photo. Shortly after creation it opens a media selection menu. When
 * an image is chosen, it resolves the file path, checks the extension against the routed type
 * string if one was given, and forwards the path with the routed encoding values to the send-photo
 * route. Dismissing the menu, an empty path, a failed check, or a cancelled result without data
 * finishes the activity.
 */
package com.cyvonex.operation.feed.choose_menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.log.Logger;
import com.cyvonex.media.utils.FilePathResolver;
import com.cyvonex.operation.R;
import com.cyvonex.operation.feed.MediaSelectHelper;
import com.cyvonex.operation.feed.jsbridge.HyperUploadModule;
import com.cyvonex.utils.ImageUtils;
import com.cyvonex.utils.ui.ImmersionHelper;

@Route(path = "/operation/feed_select_photo")
public class FeedPhotoMenuActivity extends BaseActivity {
    @Autowired(name = "framerate")
    int frameRate = 0;
    @Autowired(name = "duration")
    int duration = 0;
    @Autowired(name = "coderate")
    int codeRate = 0;
    @Autowired(name = "forbidconvert")
    boolean forbidConvert;
    @Autowired(name = "activityId")
    int activityId;
    @Autowired(name = "tag")
    String tag;
    @Autowired(name = "title")
    String title;
    @Autowired(name = "maxsize")
    int maxSize;
    @Autowired(name = "businessName")
    String businessName = "order";
    @Autowired(name = "type")
    String type;
    private MediaSelectHelper mediaSelectHelper;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero transitions mean the screen opens with no animation.
        overridePendingTransition(0, 0);
        ImmersionHelper.immersionBar(this).init();
        setContentView(R.layout.activity_feed_photo_menu);
        // The selector opens 100 ms after onCreate. onDestroy clears this handler so the runnable
        // cannot run after the activity is gone.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showMediaSelector();
            }
        }, 100);
    }

    private void showMediaSelector() {
        mediaSelectHelper = new MediaSelectHelper(this);
        mediaSelectHelper.setListener(new MediaSelectHelper.MediaSelectListener() {
            @Override
            public void onChooseDismiss() {
                FeedPhotoMenuActivity.this.finish();
            }

            @Override
            public void onSelectImg(@Nullable String imgPath, @Nullable Uri uri) {
                // The given path is used first. The Uri is resolved only when the path is null or
                // empty. With neither, the method returns without finishing, so the activity stays
                // open.
                if (TextUtils.isEmpty(imgPath)) {
                    if (uri == null) {
                        return;
                    } else {
                        imgPath = FilePathResolver.getInstance(FeedPhotoMenuActivity.this).getPathFromUri(uri);
                    }
                }

                // A non-empty type works as a substring allow-list, ignoring case. For example,
                // type "jpg,png" accepts an extension of "png". An empty extension always passes,
                // because every string contains "". A rejection reports code 1000 with an empty
                // string and then closes.
                if (!TextUtils.isEmpty(type)) {
                    String fileExtension = ImageUtils.getFileExtension(imgPath);
                    if (!type.toLowerCase().contains(fileExtension.toLowerCase())) {
                        Logger.error("FeedPhotoMenuActivity", "The picture format is not correct!");
                        HyperUploadModule.uploadCallBack(1000, "");
                        FeedPhotoMenuActivity.this.finish();
                        return;
                    }
                } else {
                    // Without a type filter, HEIC and GIF paths are replaced by whatever
                    // ImageUtils.copyToCache returns, and that value is used from here on.
                    if (ImageUtils.isHeicFormat(imgPath) || ImageUtils.isGifFormat(imgPath)) {
                        imgPath = ImageUtils.copyToCache(FeedPhotoMenuActivity.this, imgPath);
                    }
                }
                // The path can still be empty after Uri resolution or the cache copy; then nothing
                // is routed. Only these seven values are forwarded, so activityId, tag, and title
                // go no further. Both branches finish.
                if (!TextUtils.isEmpty(imgPath)) {
                    Router.getInstance().build("/operation/feed_send_photo")
                            .withString("video_path", imgPath)
                            .withInt("framerate", frameRate)
                            .withInt("duration", duration)
                            .withInt("coderate", codeRate)
                            .withBoolean("forbidconvert", forbidConvert)
                            .withInt("maxsize", maxSize)
                            .withString("businessName", businessName)
                            .navigation();
                    FeedPhotoMenuActivity.this.finish();
                } else {
                    FeedPhotoMenuActivity.this.finish();
                }
            }

            // Video selections are ignored; this screen acts only on images.
            @Override
            public void onSelectVideo(@Nullable String videoPath, @Nullable Uri uri) {

            }
        });
        mediaSelectHelper.showMediaMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result with no data closes the activity before the helper sees it. A cancel
        // that carries data still goes to the helper.
        if (resultCode == RESULT_CANCELED && data == null) {
            FeedPhotoMenuActivity.this.finish();
            return;
        }
        // The helper exists only after the delayed runnable has run, so results that arrive
        // earlier are not forwarded.
        if (mediaSelectHelper != null) {
            mediaSelectHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending selector runnable if the activity is destroyed within the 100 ms
        // delay.
        handler.removeCallbacksAndMessages(null);
    }

}
