/*
 * Shows a greeting video's preview image and, depending on its conversion status, either a play
 * button or a processing or failure notice with an optional delete button. The video data arrives
 * as introVideo from the "video_info" extra and is copied into fields in onCreate; onResume
 * redraws from those fields. Tapping the thumbnail plays a finished video, and delete opens the
 * MediaPopViewPresenter dialog. A video that reaches uploadVideo is sent to the upload page. When
 * any result comes back with CHANGE_VIDEO_RESULT_CODE, this screen closes.
 */
package com.cyvonex.me.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.me.R;
import com.cyvonex.me.bean.MediaInfo;
import com.cyvonex.me.injector.component.MeComponentImpl;
import com.cyvonex.me.injector.module.ActivityModule;
import com.cyvonex.media.utils.MediaPopViewPresenter;
import com.cyvonex.media.video_player.model.VideoInfo;
import com.cyvonex.runtime.BaseRuntime;

/**
 * 视频处理界面
 */
@Route(path = "/user/preview_video")
public class GreetingVideoActivity extends BaseActivity implements View.OnClickListener {
    //修改视频
    public static final int CHANGE_VIDEO_REQUEST_CODE = 100;
    /**
     * Result code that makes onActivityResult finish this screen, whatever the request code.
     */
    public static final int CHANGE_VIDEO_RESULT_CODE = 101;

    private ImageView greetingThumbnail;
    private ImageView closeButton;
    private TextView deleteButton;
    private LinearLayout processLayout;
    private TextView processStatusView;
    private TextView processHintView;
    private ImageView playButton;

    /**
     * Must be filled before onCreate reads it; if it is null, the getter calls in onCreate throw.
     */
    @Autowired(name = "video_info") MediaInfo.IntroVideo introVideo;

    private String videoUrl;
    private String previewImageUrl;
    MediaPopViewPresenter mediaPopPresenter;
    /**
     * Compared with equals against fixed status names, so it must be non-null.
     */
    private String convertStatus;
    private String videoId;
    private ActivityModule injector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_greeting_video);

        videoUrl = introVideo.getUrl();
        previewImageUrl = introVideo.getPreviewImageUrl();
        convertStatus = introVideo.getConvertStatus();
        // The numeric id is kept as a string because it is passed on as the "video_id" extra.
        videoId = String.valueOf(introVideo.getId());

        injector = new ActivityModule(this);
        injectDependencies();

        mediaPopPresenter = new MediaPopViewPresenter(this);
        mediaPopPresenter.setCallBack(new MediaPopViewPresenter.CallBack() {
            @Override
            public void uploadPhoto(String photoPath) {

            }

            @Override
            public void uploadVideo(VideoInfo videoInfo) {
                // A null result only shows the failure toast and does not open the upload page.
                if (videoInfo == null) {
                    Toast.makeText(GreetingVideoActivity.this, getString(R.string.get_video_failed), Toast.LENGTH_SHORT).show();
                } else {

                    // Started for a result with CHANGE_VIDEO_REQUEST_CODE, so onActivityResult
                    // receives what the upload page returns.
                    Router.getInstance().build("/user/upload_video")
                            .withObject("video_info", videoInfo)
                            .withString("video_id", videoId)
                            .navigation(GreetingVideoActivity.this, CHANGE_VIDEO_REQUEST_CODE);
                }
            }
        });
        initViews();
    }

    private void injectDependencies() {
        MeComponentImpl.builder().setApplicationComponent(BaseRuntime.getComponent())
                .setActivityModule(injector)
                .build()
                .inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, after initViews in onCreate has found the views.
        updateViewsByStatus();
    }

    private void initViews() {
        greetingThumbnail = findViewById(R.id.greeting_thumbnail);
        closeButton = findViewById(R.id.close_button);
        deleteButton = findViewById(R.id.delete_button);
        processLayout = findViewById(R.id.video_process_layout);
        processStatusView = findViewById(R.id.video_process_status);
        processHintView = findViewById(R.id.video_process_hint);
        playButton = findViewById(R.id.video_start_play);

        closeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        greetingThumbnail.setOnClickListener(this);
    }

    private void updateViewsByStatus(){
        Glide.with(this)
                .load(previewImageUrl)
                .asBitmap()
                .placeholder(R.drawable.default_video_big_image)
                .into(greetingThumbnail);
        // Example: "CONVERT_DONE" or "AUDIT_SUCCESS" shows the play button and hides the notice.
        // "CONVERT_FAIL" shows the failure text with delete visible. "CONVERTING", "NOT_CONVERTED"
        // and "AUDIT" show their own text but hide delete. Any other status shows the notice and
        // delete with whatever text the views already hold.
        if (convertStatus.equals("CONVERT_DONE")
                || convertStatus.equals("AUDIT_SUCCESS")){
            playButton.setVisibility(View.VISIBLE);
            processLayout.setVisibility(View.GONE);
        } else {
            playButton.setVisibility(View.GONE);
            processLayout.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            if (convertStatus.equals("CONVERTING") || convertStatus.equals("NOT_CONVERTED")){
                processStatusView.setText(getString(R.string.video_processing));
                processHintView.setText(getString(R.string.greeting_video_process_text));
                deleteButton.setVisibility(View.GONE);
            } else if (convertStatus.equals("CONVERT_FAIL")) {
                processStatusView.setText(getString(R.string.video_processed_failed));
                processHintView.setText(getString(R.string.greeting_video_process_failed_text));
            } else if (convertStatus.equals("AUDIT")) {
                processStatusView.setText(getString(R.string.verifying));
                processHintView.setText(getString(R.string.verifying_video));
                deleteButton.setVisibility(View.GONE);
            }
        }
    }

    public void playVideo() {
        // An empty URL makes the tap do nothing.
        if (!TextUtils.isEmpty(videoUrl)) {
            Router.getInstance().build("/media/video_player")
                    .withString("video_path", videoUrl).navigation(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.greeting_thumbnail:
                // Same test as in updateViewsByStatus, so the thumbnail plays only when the play
                // button is shown.
                if (convertStatus.equals("CONVERT_DONE")
                        || convertStatus.equals("AUDIT_SUCCESS")){
                    playVideo();
                }
                break;
            case R.id.close_button:
                finish();
                break;
            case R.id.delete_button:
                // Passes 2 and a hint image to the presenter's dialog; results of what it starts
                // are handed back in onActivityResult.
                mediaPopPresenter.showImageDialog(2, R.drawable.video_hint_image);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the presenter sees the result and regardless of requestCode; the result
        // is still passed on after finish is called.
        if (resultCode == CHANGE_VIDEO_RESULT_CODE) {
            //直接结束当前界面
            finish();
        }
        mediaPopPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        injector = null;
    }

}
