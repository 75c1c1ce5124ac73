package com.cyvonex.media.video_player;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.base.activity.BaseActivity;
import com.cyvonex.media.R;
import com.cyvonex.media.view.VideoPlayView;

/**
 * Plays the video at the "video_path" extra (a file path or a URL) full screen, with the media
 * package's player view and its controls; it pauses while the screen is hidden.
 */
@Route(path = "/media/video_player")
public class VideoPlayerActivity extends BaseActivity {
    private VideoPlayView playView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lib_media_video_player);
        playView = findViewById(R.id.video_player_view);
        playView.setVideoPath(getIntent().getStringExtra("video_path"));
        playView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playView.resume();
    }
}
