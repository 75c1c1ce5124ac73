/*
 * Shows videos as thumbnail cells with an mm:ss duration badge and lets the user pick at most one.
 * A single selectedPosition field is compared with each video's index from videos.indexOf, and
 * that decides which cell shows the selected marker and which cells are dimmed. Videos longer than
 * durationLimit are always dimmed and only raise a toast when tapped. Each selection change
 * rebinds all cells and then reports the new state to the OnItemClickListener.
 */
package com.cyvonex.media.album.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvonex.media.R;
import com.cyvonex.media.video_player.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AlbumVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setVideos copies into this list, so later edits to the caller's list are not seen here.
     */
    private List<VideoInfo> videos = new ArrayList<>();
    /**
     * Longest selectable duration, in the same milliseconds as durationStr; a video exactly at the
     * limit is allowed.
     */
    private long durationLimit;

    private OnItemClickListener onItemClickListener;

    /**
     * Index into videos of the selected item, or -1 when none is selected.
     */
    private int selectedPosition = -1;

    private Context context;

    public AlbumVideoAdapter(Context context, long durationLimit) {
        this.context = context;
        this.durationLimit = durationLimit;
    }

    /**
     * Clears before adding, so a null argument throws after the old items are already gone.
     */
    public void setVideos(List<VideoInfo> videos) {
        this.videos.clear();
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_album_video, parent, false);
        return new VideoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VideoViewHolder) holder).bind(videos.get(position));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private class VideoViewHolder extends RecyclerView.ViewHolder {

        private ImageView coverView;
        private TextView durationView;
        private View selectedView;
        private View disabledCoverView;

        VideoViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_video_cover);
            durationView = itemView.findViewById(R.id.tv_duration);
            selectedView = itemView.findViewById(R.id.view_selected);
            disabledCoverView = itemView.findViewById(R.id.view_disabled_cover);
        }

        void bind(final VideoInfo videoInfo) {

            // Splits the millisecond duration into whole minutes and leftover seconds: 125000 ms
            // gives 2 minutes and 125 - 120 = 5 seconds, shown as 02:05, while minutes above 99
            // print with more digits.
            long minute = TimeUnit.MILLISECONDS.toMinutes(videoInfo.durationStr);
            long second = TimeUnit.MILLISECONDS.toSeconds(videoInfo.durationStr) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoInfo.durationStr));

            durationView.setText(String.format("%02d:%02d", minute, second));

            // 加载视频缩略图
            Glide.with(context)
                    .load(videoInfo.thumbnail)
                    .centerCrop()
                    .into(coverView);

            selectedView.setVisibility(selectedPosition == videos.indexOf(videoInfo) ? View.VISIBLE : View.GONE);

            if (videoInfo.durationStr <= durationLimit) {  // 未超出长度限制

                // Within the limit, a cell is dimmed only while some other video is selected, so
                // after one pick the rest look disabled.
                if (selectedPosition == -1 || selectedPosition == videos.indexOf(videoInfo))
                    disabledCoverView.setVisibility(View.GONE);
                else
                    disabledCoverView.setVisibility(View.VISIBLE);
            } else {  // 超出长度限制
                disabledCoverView.setVisibility(View.VISIBLE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 视频超出长度限制
                    if (videoInfo.durationStr > durationLimit) {
                        Toast.makeText(context, R.string.lib_media_video_duration_limit_msg, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Tapping the selected video clears the selection; tapping another while one
                    // is selected returns here without notifying the listener.
                    int indexOf = videos.indexOf(videoInfo);
                    if (selectedPosition == indexOf) {
                        selectedPosition = -1;
                        // Full refresh because every other cell's dimming depends on
                        // selectedPosition.
                        notifyDataSetChanged();
                    } else {
                        if (selectedPosition != -1) return;
                        selectedPosition = indexOf;
                        notifyDataSetChanged();
                    }

                    // Reports true with the selected video, or false with null after a deselect.
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(selectedPosition != -1,
                                selectedPosition != -1 ? videos.get(selectedPosition) : null);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onClick(boolean selected, VideoInfo videoInfo);
    }
}
