package com.cyvonex.media.video_player;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.cyvonex.media.R;
import com.cyvonex.media.recorder.video.CameraRecordFinishedActivity;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import standin.Screens;

/** Watching a video just recorded (/media/video_player with its video_path). */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void playingARecordedVideoStartsItInThePlayer() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "recorded.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        // the host's media player knows this file as a 4 second video
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));

        Intent recorded = new Intent(RuntimeEnvironment.getApplication(), CameraRecordFinishedActivity.class)
                .putExtra("video_path", video.getPath());
        Screens.open(recorded).findViewById(R.id.iv_play).performClick();
        Activity player = Screens.follow();
        assertEquals(VideoPlayerActivity.class, player.getClass());

        PLVideoTextureView view = player.findViewById(R.id.pl_video_texture_view);
        Screens.await(view::isPlaying);
        assertEquals(4000, view.getDuration());
    }
}
