package com.cyvonex.media.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvonex.media.R;
import com.cyvonex.media.video_player.model.VideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Picking a video from the device's gallery (/media/album_video) within the caller's duration. */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    private static final String[] COLUMNS = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.RESOLUTION, MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_TAKEN};
    static MatrixCursor videos;

    /** The device's media store, holding the rows a test puts in. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return videos;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }


    private String video(Application app, int id, String name, long duration, long taken) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24});
        videos.addRow(new Object[]{id, file.getPath(), name, "640x480", 4, duration, taken});
        return file.getPath();
    }

    @Test
    public void aVideoWithinTheLimitIsReturnedAndLongerOnesAreRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        videos = new MatrixCursor(COLUMNS);
        String lesson = video(app, 1, "lesson.mp4", 20_000, 300);
        video(app, 2, "too-long.mp4", 90_000, 200);
        video(app, 3, "blink.mp4", 500, 100);
        videos.addRow(new Object[]{4, "/gone.mp4", "gone.mp4", "640x480", 4, 20_000, 400});
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

        Intent intent = new Intent(app, AlbumActivity.class).putExtra("duration", 60_000);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        RecyclerView grid = album.findViewById(R.id.rv_album_videos);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals(2, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(app.getString(R.string.lib_media_video_duration_limit_msg), ShadowToast.getTextOfLatestToast());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        album.findViewById(R.id.tv_selected).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        VideoInfo picked = (VideoInfo) shadowOf(album).getResultIntent().getSerializableExtra("video_info");
        assertEquals(lesson, picked.path);
    }
}
