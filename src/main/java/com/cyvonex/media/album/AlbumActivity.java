/*
 * Shows the device's videos in a four-column grid and returns the one picked to the calling
 * screen. onCreate builds the views first. It then loads videos at once if write-storage
 * permission is held; otherwise it requests the permission, showing a rationale dialog first when
 * the system advises one. A grant reported to onRequestPermissionsResult starts the load.
 * loadVideos reads MediaStore, drops missing files and clips under a second, sorts newest first
 * and hands the list to the adapter. The adapter's click callback tracks the single selection, and
 * the OK button returns it only while selected.
 */
package com.cyvonex.media.album;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvonex.base.activity.SuperActivity;
import com.cyvonex.media.R;
import com.cyvonex.media.album.adapter.AlbumVideoAdapter;
import com.cyvonex.media.video_player.model.VideoInfo;
import com.cyvonex.utils.ui.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.lanvitia.lib.tracker.media.MediaTracker;

@Route(path = "/media/album_video")
public class AlbumActivity extends SuperActivity {

    private RecyclerView albumRecycler;

    private TextView selectedText;

    private AlbumVideoAdapter albumAdapter;

    private VideoInfo selectedVideo;

    private GridLayoutManager layoutManager;

    /**
     * Filled by route injection under the key duration; it goes to page tracking and, plus 1000,
     * to the adapter.
     */
    @Autowired(name = "duration")
    int duration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        selectedText = findViewById(R.id.tv_selected);
        albumRecycler = findViewById(R.id.rv_album_videos);
        // Views are built before any load so the adapter exists when loadVideos calls setVideos.
        initViews();

        //查看权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
               //有权限
               loadVideos();
        } else
         if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
              // Confirm requests the permission again with request code 0, cancel closes the
              // screen without a result, and the last listener does nothing.
              DialogUtils.showTwoButtonDialog(this, getString(R.string.lib_media_permission_request_external_storage), getString(R.string.lib_media_permission_confirm),
                      (dialog, which) -> ActivityCompat.requestPermissions(AlbumActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0),
                      getString(R.string.lib_media_permission_cancel), (dialog, which) -> AlbumActivity.this.finish()
              , dialog -> {
                 });
        } else {

         // The outcome arrives in onRequestPermissionsResult; if the permission is denied, nothing
         // loads and the grid stays empty.
         ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

        }



        //埋点
        MediaTracker.trackMediaUrlPage(this, "album_video", "duration=" + duration);

    }

    @Override
    public void retryLoad() {

    }

    private void initViews() {
        showBackBar();
        setTitle(R.string.lib_media_my_videos);
        layoutManager = new GridLayoutManager(this, 4);
        albumRecycler.setLayoutManager(layoutManager);

        // The adapter receives the injected duration plus 1000; for example, 15000 becomes 16000.
        albumAdapter = new AlbumVideoAdapter(this, duration+1000);
        albumAdapter.setOnItemClickListener(new AlbumVideoAdapter.OnItemClickListener() {
            @Override
            public void onClick(boolean isSelect, VideoInfo info) {
                // selectedVideo and the OK button's selected state always change together, so the
                // button's state decides whether a result can be sent.
                if (isSelect) {
                    selectedVideo = info;
                    selectedText.setBackgroundResource(R.drawable.lib_media_round_orange_btn_radius_15_selected);
                    selectedText.setText("OK(1/1)");
                    selectedText.setSelected(true);
                } else {
                    selectedVideo = null;
                    selectedText.setBackgroundResource(R.drawable.lib_media_round_orange_btn_radius_15_unselected);
                    selectedText.setText("OK(0/1)");
                    selectedText.setSelected(false);
                }
            }
        });
        albumRecycler.setAdapter(albumAdapter);

        selectedText.setBackgroundResource(R.drawable.lib_media_round_orange_btn_radius_15_unselected);
        selectedText.setText("OK(0/1)");
        selectedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps while nothing is selected are ignored, so the result carries the item most
                // recently reported as selected.
                if (selectedText.isSelected()) {
                    Intent intent = new Intent();
                    intent.putExtra("video_info", selectedVideo);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void loadVideos() {
        // The loading view is still hidden at the end when the query throws, because the exception
        // is caught before hideLoadingView runs.
        showLoadingView();
        List<VideoInfo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Rows come back ordered by title. The later sort by creation time is stable, so
            // videos with equal times keep this title order.
            cursor = this.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null,
                    null,
                    null,
                    MediaStore.Video.Media.TITLE
            );

            // If the query yields no cursor, this call throws, the catch prints it, and an empty
            // list is shown.
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                // Rows whose file is no longer on disk are skipped before any other column is
                // read.
                if (!new File(path).exists()) {
                    continue;
                }

                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                long durationStr = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                long createTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_TAKEN));
                String thumbnail = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // MediaStore durations are in milliseconds, so clips under one second are dropped:
                // 800 is skipped, 1000 is kept.
                if (durationStr < 1000) {
                    continue;
                }

                VideoInfo info = new VideoInfo();
                info.id = id;
                info.durationStr = durationStr;
                info.displayName = title;
                info.path = path;
                info.size = size;
                info.createTime = createTime;
                info.thumbnail = thumbnail;
                list.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Orders by createTime, newest first. For times 200 and 100, compare returns -1, so 200
        // comes first; equal times return 0.
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                //按照创建时间降序排列
                return compareByCreateTime((VideoInfo) o1, (VideoInfo) o2);
            }

            public int compareByCreateTime(VideoInfo o1, VideoInfo o2) {
                return (o1.createTime > o2.createTime ? -1 : (o1.createTime == o2.createTime ? 0 : 1));
            }
        });
        albumAdapter.setVideos(list);
        hideLoadingView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a granted write-storage entry triggers a load, and break limits it to one load; the
        // request code is not checked.
        for (int i = 0; i < permissions.length; i++) {
            if (TextUtils.equals(permissions[i],Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                loadVideos();
                break;
            }
        }
    }

}
