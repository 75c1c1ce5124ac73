/*
 * Shows a just-recorded video so the user can accept or discard it. Its file and thumbnail come
 * from the camera screen's extras; Glide draws the thumbnail, and a play button opens the player
 * route. Choosing scans the file into the media store and returns a VideoInfo under "video_info"
 * with RESULT_OK. Cancelling deletes the file and closes without a result, and the album button
 * starts a picker whose OK result is passed back. finish runs without animation, matching how the
 * camera screen opened this one.
 */
package com.cyvonex.media.recorder.video;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvonex.android.router.Router;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.media.R;
import com.cyvonex.media.video_player.model.VideoInfo;

import java.io.File;

public class CameraRecordFinishedActivity extends BaseActivity {

    private String videoPath;
    private String thumbnailPath;
    private TextView albumView;
    private TextView cancelView;
    private TextView chooseView;
    private ImageView coverView;
    private ImageView playView;
    private int duration = 0;
    private int framerate = 0;
    private int coderate = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, so the window setup comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_lib_media_camera_record_finished);
        // Extras are read before initViews because Glide loads thumbnailPath there at once.
        readIntentExtras();
        initViews();
    }

    private void initViews() {
        albumView = this.findViewById(R.id.tv_album);
        coverView = findViewById(R.id.iv_video_cover);
        cancelView = this.findViewById(R.id.tv_cancel);
        chooseView = this.findViewById(R.id.tv_choose);
        playView = this.findViewById(R.id.iv_play);
        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 203: pick a video from the album
                Router.getInstance().build("/media/album_video")
                        .withInt("duration", duration)
                        .navigation(CameraRecordFinishedActivity.this, 203);
            }
        });
        Glide.with(this)
                .load(thumbnailPath)
                .centerCrop()
                .into(coverView);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A failed delete is ignored and the screen still closes; because no result is
                    // set, the camera screen resets its record button.
                    new File(videoPath).delete();
                } catch (Exception e) {}
                finish();
            }
        });
        chooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The MIME type and callback are null, so the scan starts without waiting and the
                // result is returned right away.
                MediaScannerConnection.scanFile(CameraRecordFinishedActivity.this, new String[] {videoPath}, null, null);
                Intent intent = new Intent();
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.path = videoPath;
                videoInfo.thumbnail = thumbnailPath;
                intent.putExtra("video_info", videoInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().build("/media/video_player")
                        .withString("video_path", videoPath)
                        .navigation();
            }
        });
    }

    private void readIntentExtras() {
        videoPath = getIntent().getStringExtra("video_path");
        thumbnailPath = getIntent().getStringExtra("video_thumbnail");
        // Zero defaults match the camera screen's fields; duration is the limit handed to the
        // album picker.
        duration = getIntent().getIntExtra("duration", 0);
        framerate = getIntent().getIntExtra("framerate", 0);
        coderate = getIntent().getIntExtra("coderate", 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the closing animation on every exit path, since all of them call finish.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for 202 or 203 becomes this screen's result, which the camera screen in
        // turn passes on; other results keep this screen open.
        if (requestCode == 202 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == 203 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
