/*
 * Bottom menu that offers to record a video or pick one from the album, then forwards the result.
 * onCreate logs and reports the routed values, turns a zero duration into 60000, and slides the
 * menu up. Tapping a menu item launches the camera or album route for a result and hides the menu.
 * When a result comes back, the returned path goes either through the type check to the send-photo
 * route, when fromType is "nativeUpload", or to the send-video route; then the activity finishes.
 */
package com.cyvonex.operation.feed.choose_menu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.log.Logger;
import com.cyvonex.media.video_player.model.VideoInfo;
import com.cyvonex.operation.R;
import com.cyvonex.operation.feed.jsbridge.HyperUploadModule;
import com.cyvonex.utils.ImageUtils;
import com.cyvonex.utils.ui.ImmersionHelper;

import me.lanvitia.lib.tracker.event.PageEventReporter;

@Route(path = "/operation/feed_select_video")
public class FeedVideoMenuActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each launched route is paired with its result by request code; onActivityResult handles both
     * codes the same way.
     */
    public static final int REQUEST_CODE_RECORD_VIDEO = 202;
    public static final int REQUEST_CODE_CHOOSE_VIDEO = 203;
    private View rootView;
    private View menuLayout;
    private TextView menuItemOne;
    private TextView menuItemTwo;
    private View divideLine;
    private TextView menuCancel;
    /**
     * Measured menu height, used as the starting offset for the slide-in animation.
     */
    private int menuHeight;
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
    String businessName;
    @Autowired(name = "type")
    String type;
    @Autowired(name = "from_type")
    String fromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(0, 0);
        ImmersionHelper.immersionBar(this).init();
        setContentView(R.layout.activity_module_operation_feed_select_video);

        rootView = findViewById(R.id.rl_root);
        menuLayout = findViewById(R.id.ll_menu);
        menuItemOne = (TextView) findViewById(R.id.menu_item_one);
        menuItemTwo = (TextView) findViewById(R.id.menu_item_two);
        menuCancel = (TextView) findViewById(R.id.menu_cancel);

        // 记录H5传过来的参数信息
        StringBuilder params = new StringBuilder("framerate=").append(frameRate)
                .append(",duration=").append(duration)
                .append(",coderate=").append(codeRate)
                .append(",forbidconvert=").append(forbidConvert)
                .append(",activityId=").append(activityId)
                .append(",tag=").append(tag)
                .append(",title=").append(title)
                .append(",maxsize=").append(maxSize);
        // The same comma-joined string is both logged and attached to the page view report, for
        // example "framerate=0,duration=0,...". It is built before the duration default is
        // applied, so it records the routed value.
        Logger.info("H5 select menu params", params.toString());
        PageEventReporter.reportAppPageViewUrl(this, "feed_select_menu", params.toString());

        // A zero duration, whether routed or left at the initializer, becomes 60000. That value is
        // passed to the camera and album routes and forwarded after selection.
        if (duration == 0) {
            duration = 60000;
        }
        setupMenuItems(getString(R.string.lib_media_open_camera), getString(R.string.lib_media_select_from_albums));
    }

    private void setupMenuItems(String textOne, String textTwo) {
        rootView.setOnClickListener(this);
        menuItemOne.setOnClickListener(this);
        menuItemTwo.setOnClickListener(this);
        menuCancel.setOnClickListener(this);

        divideLine = findViewById(R.id.divideLine);

        // An empty label hides its item and also the shared divider, so one missing label is
        // enough to remove the divider.
        if (!TextUtils.isEmpty(textOne)) {
            menuItemOne.setVisibility(View.VISIBLE);
            menuItemOne.setText(textOne);
        } else {
            menuItemOne.setVisibility(View.GONE);
            divideLine.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(textTwo)) {
            menuItemTwo.setVisibility(View.VISIBLE);
            menuItemTwo.setText(textTwo);
        } else {
            menuItemTwo.setVisibility(View.GONE);
            divideLine.setVisibility(View.GONE);
        }

        // Measuring with UNSPECIFIED specs gives the menu's natural height before layout, so the
        // offset is known before the first frame.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        menuLayout.measure(width, height);
        menuHeight = menuLayout.getMeasuredHeight();

        // The menu starts shifted down by its own height, then animates to its resting position
        // over 200 ms.
        menuLayout.setTranslationY(menuHeight);
        menuLayout.animate().translationY(0).setDuration(200).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_root) {
            // Tapping the background leaves the menu as it is
        } else if (id == R.id.menu_cancel) {
            finish();
        } else if (id == R.id.menu_item_one) {
            Router.getInstance().build("/media/camera")
                    .withInt("framerate", frameRate)
                    .withInt("duration", duration)
                    .withInt("coderate", codeRate)
                    .navigation(this, REQUEST_CODE_RECORD_VIDEO);
            // The menu is hidden, not finished, so this activity stays alive to receive the camera
            // result; onActivityResult finishes it later.
            menuLayout.setVisibility(View.GONE);
        } else if (id == R.id.menu_item_two) {
            // The album route receives only the duration; framerate and coderate are added when
            // the chosen video is forwarded.
            Router.getInstance().build("/media/album_video")
                    .withInt("duration", duration)
                    .navigation(this, REQUEST_CODE_CHOOSE_VIDEO);
            menuLayout.setVisibility(View.GONE);
        } else if (id == R.id.ll_menu) {
            menuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every close path, including cancel, result handling, and format errors, goes through this
     * override and skips the exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including a user cancel, ends the screen, so returning without
        // a video never shows the hidden menu again.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_RECORD_VIDEO:
            case REQUEST_CODE_CHOOSE_VIDEO:
                // Both request codes read the same "video_info" extra. If it is missing, nothing
                // is routed, but the activity still finishes below.
                VideoInfo videoInfo = (VideoInfo) data.getSerializableExtra("video_info");
                if (videoInfo != null) {
                    // Native uploads go through the type check and the photo-sending route with
                    // businessName. Any other fromType, including null, goes to the video route
                    // with activityId, tag, and title instead.
                    if ("nativeUpload".equals(fromType)) {
                        // The same substring allow-list as the photo screen, ignoring case: type
                        // "MP4,MOV" accepts an extension of "mp4". A mismatch reports code 1000
                        // and finishes before anything is routed.
                        if (!TextUtils.isEmpty(type)) {
                            String fileExtension = ImageUtils.getFileExtension(videoInfo.path);
                            if (!type.toLowerCase().contains(fileExtension.toLowerCase())) {
                                Logger.error("FeedVideoMenuActivity", "The video format is not correct!");
                                HyperUploadModule.uploadCallBack(1000, "");
                                finish();
                                return;
                            }
                        }
                        Router.getInstance().build("/operation/feed_send_photo")
                                .withString("video_path", videoInfo.path)
                                .withInt("framerate", frameRate)
                                .withInt("duration", duration)
                                .withInt("coderate", codeRate)
                                .withBoolean("forbidconvert", forbidConvert)
                                .withInt("maxsize", maxSize)
                                .withString("businessName", businessName)
                                .navigation();
                    } else {
                        Router.getInstance().build("/operation/feed_send_video")
                                .withString("video_path", videoInfo.path)
                                .withInt("framerate", frameRate)
                                .withInt("duration", duration)
                                .withInt("coderate", codeRate)
                                .withBoolean("forbidconvert", forbidConvert)
                                .withInt("activityId", activityId)
                                .withString("tag", tag)
                                .withString("title", title)
                                .withInt("maxsize", maxSize)
                                .navigation();
                    }
                }
                // Finishes for both request codes, whether or not a video came back. Unknown
                // request codes leave the screen open.
                finish();
                break;
            default:
                break;
        }
    }
}
