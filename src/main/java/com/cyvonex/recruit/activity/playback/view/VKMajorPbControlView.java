/*
 * Playback control overlay in a rounded, transparent card, with a top bar, a bottom bar holding a
 * seek bar, time labels and a play/pause button, and a click area that toggles the bars.
 * initPresenter must run before the seek bar and button respond; it also returns this view as the
 * player's status listener. The seek bar works in thousandths of the duration: player progress is
 * scaled down into it, and a finished drag is scaled back up and passed to seekTo. While the user
 * drags, progress notifications are ignored so the thumb stays under the finger.
 */
package com.cyvonex.recruit.activity.playback.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cyvonex.middleware.playbackcontrol.presenter.AbstractPlaybackPlayer;
import com.cyvonex.middleware.playbacksdk.utils.TimeUtil;
import com.cyvonex.recruit.R;
import com.cyvonex.recruit.activity.playback.interfaces.IVKMajorPlaybackPresenter;
import com.cyvonex.utils.DensityUtils;

public class VKMajorPbControlView extends CardView implements View.OnClickListener, AbstractPlaybackPlayer.OnPlayStatusListener {

    /**
     * Starts true because the bars are visible after inflation. initPresenter then hides them,
     * which sets this to false.
     */
    private boolean mControlShowing = true;
    private Context mContext;
    private IVKMajorPlaybackPresenter playbackPresenter;
    // UI
    private LinearLayout ll_video_control;
    /**
     * Holds the exit panel; VKMajorPlaybackView attaches the exit click to this same view.
     */
    private LinearLayout ll_video_title;
    private FrameLayout fl_control_click;
    private SeekBar sb_video_control;
    private TextView tv_video_current_time;
    private TextView tv_video_total_time;
    private ImageView iv_video_switch;
    private Animation animation_bottom_show, animation_bottom_hide;
    private Animation animation_top_show, animation_top_hide;


    public VKMajorPbControlView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public VKMajorPbControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public VKMajorPbControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Wires the seek bar and play button only now, because both call the presenter. Returns this
     * so the caller can register it for play status callbacks.
     */
    public AbstractPlaybackPlayer.OnPlayStatusListener initPresenter(IVKMajorPlaybackPresenter playbackPresenter) {
        this.playbackPresenter = playbackPresenter;
        sb_video_control.setOnSeekBarChangeListener(new VideoSeekBarListener());
        iv_video_switch.setOnClickListener(this);
        hideControlBar();

        return this;
    }

    private void initView() {
        // Corner radius scales with screen width, for example 1920 px wide gives 1920*20/960 = 40
        // px.
        setRadius(DensityUtils.getScreenWidth(mContext) * 20 / 960);
        setCardBackgroundColor(Color.TRANSPARENT);
        setCardElevation(0f);
        setPreventCornerOverlap(true);


        LayoutInflater.from(mContext).inflate(R.layout.vk_major_control_view, this);
        ll_video_control = findViewById(R.id.ll_video_control);
        ll_video_title = findViewById(R.id.ll_exit_panel);
        fl_control_click = findViewById(R.id.fl_control_click);
        sb_video_control = findViewById(R.id.sb_video_control);
        iv_video_switch = findViewById(R.id.iv_video_switch);
        tv_video_current_time = findViewById(R.id.tv_video_current_time);
        tv_video_total_time = findViewById(R.id.tv_video_total_time);

        // Seek bar progress runs 0 to 1000 and stands for a fraction of the duration, not a time.
        sb_video_control.setMax(1000);

        initAnim();

        fl_control_click.setOnClickListener(this);
    }

    private void initAnim() {
        animation_bottom_show = AnimationUtils.loadAnimation(mContext, R.anim.vk_major_anim_control_bottom_show);
        animation_bottom_hide = AnimationUtils.loadAnimation(mContext, R.anim.vk_major_anim_control_bottom_hide);
        animation_top_show = AnimationUtils.loadAnimation(mContext, R.anim.vk_major_anim_control_top_show);
        animation_top_hide = AnimationUtils.loadAnimation(mContext, R.anim.vk_major_anim_control_top_hide);
    }

    public void updateVideoSeekBar(int sbProgress) {
        sb_video_control.setProgress(sbProgress);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_video_switch) {//播放 暂停
            // Clicks on the play button do nothing until initPresenter has set the presenter.
            if (playbackPresenter == null) return;
            playbackPresenter.toChangePlayState();
        } else if (id == R.id.fl_control_click) {
            if (mControlShowing) {
                hideControlBar();
            } else {
                showControlBar();
            }
        }
    }

    class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (mDragging) {
                // Converts thumb position back to a time for the label only. The long cast keeps
                // duration*progress from overflowing int, for example 120000*250/1000 = 30000.
                int newPosition = (int) (((long) playbackPresenter.getDuration() * progress) / 1000);
                tv_video_current_time.setText(TimeUtil.stringForTime(newPosition));

            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Set on touch-down so onNotifyPlayProgress stops moving the thumb while the user
            // drags it.
            mDragging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mDragging = false;
            // The actual seek happens only on release, with the same scaling as onProgressChanged.
            int newPosition = (int) (((long) seekBar.getProgress() * playbackPresenter.getDuration()) / 1000);
            playbackPresenter.seekTo(newPosition);
        }
    }

    /**
     * Shared by the seek bar listener and onNotifyPlayProgress.
     */
    private boolean mDragging;


    @Override
    public void onSeekStart(int position) {
        //开始拖动
    }

    @Override
    public void onSeekComplete() {
        //拖动完成
    }


    @Override
    public void onNotifyPlayProgress(int playProgress) {
        // Skips updates before initPresenter and during a drag.
        if (playbackPresenter == null || mDragging) return;
        // Guards the division below against a zero duration, for example before media is loaded.
        if (playbackPresenter.getDuration() == 0) return;

        // Scales progress into the 0 to 1000 range, for example 30000 of 120000 gives
        // 30000*1000/120000 = 250. The long literal keeps playProgress*1000 from overflowing int.
        int sbProgress = (int) (playProgress * 1000L / playbackPresenter.getDuration());
        updateVideoSeekBar(sbProgress);

        tv_video_current_time.setText(TimeUtil.stringForTime(playProgress));
        tv_video_total_time.setText(TimeUtil.stringForTime(playbackPresenter.getDuration()));

    }

    @Override
    public void onPlayProgress(long playProgress, long duration, long seconds) {

    }


    @Override
    public void onPause() {//暂停
        iv_video_switch.setImageDrawable(mContext.getResources().getDrawable(R.drawable.recruit_playback_stop));
    }

    @Override
    public void onPlay() {//播放
        iv_video_switch.setImageDrawable(mContext.getResources().getDrawable(R.drawable.recruit_playback_play));

    }


    /**
     * Kept as a field so the same instance can be both posted and removed.
     */
    private Runnable hideControlBarRunnable = () -> hideControlBar();

    private void showControlBar() {
        ll_video_title.setVisibility(View.VISIBLE);
        ll_video_control.setVisibility(View.VISIBLE);
        ll_video_control.startAnimation(animation_bottom_show);
        ll_video_title.startAnimation(animation_top_show);
        mControlShowing = true;
        // Hides the bars again automatically after 5000 ms unless they are hidden sooner.
        postDelayed(hideControlBarRunnable, 5000);
    }

    private void hideControlBar() {
        ll_video_control.startAnimation(animation_bottom_hide);
        ll_video_title.startAnimation(animation_top_hide);
        ll_video_title.setVisibility(View.GONE);
        ll_video_control.setVisibility(View.GONE);
        mControlShowing = false;
        // Cancels any pending auto-hide so it cannot fire after a manual hide.
        removeCallbacks(hideControlBarRunnable);
    }


}
