/*
 * Combines a PLVideoTextureView with its own playback controls, and registers itself as that
 * view's media controller so the player can hand over its control interface and call show and
 * hide. A handler drives two timed actions: a fade-out that hides the bottom control bar, and a
 * progress refresh that updates the seek bar and time labels while the bar is showing and not
 * being dragged. The centre start button and the bottom pause button both go through
 * doPauseResume, which toggles playback and notifies the two optional listeners. On completion the
 * player is stopped, the controller is detached, and the cover and start button come back, so the
 * next start must set the path and attach the controller again. setVideoPath must be called before
 * start or the start button can do anything.
 */
package com.cyvonex.media.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.cyvonex.media.R;

import java.util.Locale;

public class VideoPlayView extends FrameLayout implements IMediaController {
    private static final String TAG = "PLMediaController";
    private MediaPlayerControl player;
    private Context context;
    private View root;
    private ImageView coverView;
    private PLVideoTextureView plView;
    private SeekBar progress;
    private TextView endTime, currentTime;
    private boolean isShowing;
    private boolean isDragging;
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    /**
     * Static, so it is shared by every instance: setAnchorView(null) sets it to 0 for all of them,
     * and show() then schedules no fade-out.
     */
    private static int defaultTimeout = 3000;
    private static final int SEEK_TO_POST_DELAY_MILLIS = 200;
    /**
     * Cached by setProgress and used by the seek listener to map the 0..1000 bar back to
     * milliseconds; it stays 0 until the first refresh, so an earlier drag seeks to 0.
     */
    private long duration;

    private RelativeLayout videoButtonLayout;
    private ImageView pauseButton;
    private ImageView startButton;
    /**
     * When true, seeks happen while the thumb moves and the music stream is muted; when false, one
     * seek happens on release.
     */
    private boolean isInstantSeeking = true;
    private boolean disableProgress = false;
    private AudioManager audioManager;
    /**
     * Kept so the next progress change can cancel a seek that has not run yet.
     */
    private Runnable lastSeekBarRunnable;
    private String videoPath;
    
    
    public VideoPlayView(Context context) {
        this(context, null);
    }
    
    public VideoPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view as the parent, the layout's children are attached here and the returned
        // root is this view itself.
        root = inflater.inflate(R.layout.video_play_view_layout,this);
        plView = findViewById(R.id.pl_video_texture_view);
        coverView = findViewById(R.id.iv_cover_view);
        startButton = findViewById(R.id.iv_video_play);
        // The controller views are bound before the view becomes the media controller, because the
        // player's callbacks use these fields.
        initControllerView(root);
        plView.setMediaController(this);
        plView.setDisplayAspectRatio(3);
        plView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                // Blocks pause() and resume() until start or the start button plays again.
                isPlayCompletion = true;
                plView.stopPlayback();
                plView.seekTo(0);
                // Detached so the player no longer drives this controller; the start button and
                // start() attach it again.
                plView.setMediaController(null);
                startButton.setVisibility(View.VISIBLE);
                coverView.setVisibility(View.VISIBLE);
                
            }
        });
        
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is set again because playback may have been stopped on completion.
                plView.setVideoPath(videoPath);
                plView.setMediaController(VideoPlayView.this);
                // This toggles, so a click while the video is already playing pauses it.
                doPauseResume();
            }
        });
    }
    
    public void setVideoPath(String videoPath){
        this.videoPath = videoPath;
    }
    
    
    
    @Override
    public void onFinishInflate() {
        // Runs the binding a second time after inflation; this rebinds the same views and resets
        // their listeners.
        if (root != null)
            initControllerView(root);
        super.onFinishInflate();
    }
    
    
    private void initControllerView(View v) {
        videoButtonLayout = v.findViewById(R.id.video_bottom_button_layout);
        pauseButton = v.findViewById(R.id.iv_bottom_video_play);
        pauseButton.setOnClickListener(mPauseListener);
        progress = v.findViewById(R.id.video_seekbar_view);
        if (progress != null) {
            if (progress instanceof SeekBar) {
                SeekBar seeker = (SeekBar) progress;
                seeker.setOnSeekBarChangeListener(mSeekListener);
                seeker.setThumbOffset(1);
            }
            // The bar works in thousandths of the duration, not in milliseconds.
            progress.setMax(1000);
            progress.setEnabled(!disableProgress);
        }
        
        endTime = v.findViewById(R.id.video_total_time_text);
        currentTime = v.findViewById(R.id.video_current_time_text);
        
    }
    
    private void disableUnsupportedButtons() {
        try {
            // An IncompatibleClassChangeError from canPause is swallowed, which leaves the
            // button's enabled state unchanged.
            if (pauseButton != null && player != null && !player.canPause()) {
                pauseButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
        }
    }
    
    
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long pos;
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case SHOW_PROGRESS:
                    pos = setProgress();
                    if (!isDragging && isShowing) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // The delay aligns the next tick with the next whole second: at 2350 ms it
                        // waits 650 ms. The loop stops once the bar hides or a drag starts, and
                        // show or the end of a drag restarts it.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                        updatePausePlay();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    
    private long setProgress() {
        // Returning early while dragging keeps the refresh from moving the thumb under the user's
        // finger.
        if (player == null || isDragging) {
            return 0;
        }
        
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (progress != null) {
            if (duration > 0) {
                // The multiplication happens in long before the division: 30000 ms of 120000 ms
                // gives 250.
                long pos = 1000L * position / duration;
                progress.setProgress((int) pos);
            }
        }
        this.duration = duration;
        if (endTime != null)
            endTime.setText("/" + generateTime(this.duration));
        if (currentTime != null)
            currentTime.setText(generateTime(position));
        
        return position;
    }
    
    /**
     * Milliseconds are truncated to whole seconds, so 3725000 gives 01:02:05 and 65000 gives
     * 01:05; hours are not wrapped.
     */
    private static String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);
        
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString()
                : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }
    
    private void updatePausePlay() {
        if (root == null || pauseButton == null || player == null) {
            return;
        }
        
        // The first refresh that sees playback running hides the centre start button and the cover
        // image.
        if (player.isPlaying()) {
            pauseButton.setImageResource(R.drawable.pause_video);
            startButton.setVisibility(GONE);
            coverView.setVisibility(GONE);
        } else {
            pauseButton.setImageResource(R.drawable.play_video);
        }
    }
    
    public void doPauseResume() {
        if (player == null) {
            return;
        }
        
        // The isPlaying field records the state this method requested, and the listener receives
        // that new state.
        if (player.isPlaying()) {
            player.pause();
            if(startButtonClickStateListener != null)
                startButtonClickStateListener.onStop();
            isPlaying = false;
        } else {
            player.start();
            if(startButtonClickStateListener != null)
                startButtonClickStateListener.onStart();
            isPlayCompletion = false;
            isPlaying = true;
        }
        
        if (playingListener != null) {
            playingListener.isPlaying(isPlaying);
        }
        updatePausePlay();
    }
    
    @Override
    public void setAnchorView(View view) {
        if (view == null) {
            // A non-null anchor leaves the timeout unchanged.
            defaultTimeout = 0;
        }
    }
    
    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        // The player supplies itself here once this view is set as its controller, and the icon is
        // synced right away.
        this.player = player;
        updatePausePlay();
    }
    
    @Override
    public void show() {
        show(defaultTimeout);
    }
    
    @Override
    public void show(int timeout) {
        if (!isShowing) {
            if (pauseButton != null) {
                pauseButton.requestFocus();
            }
            disableUnsupportedButtons();
            videoButtonLayout.setVisibility(VISIBLE);
            isShowing = true;
        }
        updatePausePlay();
        
        // Starts the progress loop on each call.
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        
        // A timeout of 0 leaves the bar showing until hide() is called.
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendEmptyMessageDelayed(FADE_OUT, timeout);
        }
    }
    
    @Override
    public boolean isShowing() {
        return isShowing;
    }
    
    @Override
    public void hide() {
        if (isShowing) {
            mHandler.removeMessages(FADE_OUT);
            videoButtonLayout.setVisibility(GONE);
            isShowing = false;
        }
    }
    
    
    @Override
    public void setEnabled(boolean enabled) {
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }
        if (progress != null && !disableProgress) {
            progress.setEnabled(enabled);
        }
        disableUnsupportedButtons();
        super.setEnabled(enabled);
    }
    
    private View.OnClickListener mPauseListener = new View.OnClickListener() {
        public void onClick(View v) {
            doPauseResume();
            show(defaultTimeout);
        }
    };
    
    
    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            isDragging = true;
            // An hour-long timeout keeps the bar visible while the user drags, and the refresh
            // loop is stopped so it cannot move the thumb.
            show(3600000);
            mHandler.removeMessages(SHOW_PROGRESS);
            if (isInstantSeeking) {
                // Muting avoids audio bursts from the repeated seeks; onStopTrackingTouch unmutes.
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        }
        
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (!fromUser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }
            
            // For example, progress 500 of a 120000 ms video gives 60000 ms.
            long newposition = (duration * progress) / 1000L;
            String time = generateTime(newposition);
            if (isInstantSeeking) {
                // Each change replaces the pending seek, so only the position held for 200 ms is
                // sought.
                mHandler.removeCallbacks(lastSeekBarRunnable);
                lastSeekBarRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (player != null) {
                            player.seekTo(newposition);
                        }
                    }
                };
                mHandler.postDelayed(lastSeekBarRunnable, SEEK_TO_POST_DELAY_MILLIS);
            }
            
            if (currentTime != null) {
                currentTime.setText(time);
            }
        }
        
        public void onStopTrackingTouch(SeekBar bar) {
            if (!isInstantSeeking && player != null) {
                // In the non-instant mode the seek happens once, on release.
                player.seekTo((duration * bar.getProgress()) / 1000L);
            }
            show(defaultTimeout);
            mHandler.removeMessages(SHOW_PROGRESS);
            // The stream is unmuted even when instant seeking did not mute it.
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            isDragging = false;
            // The refresh loop restarts one second after release.
            mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
        }
    };
    
    /**
     * 内部状态
     */
    private boolean isPlaying;
    /**
     * pause() and resume() read these two flags; isPlaying reflects the last state requested
     * through doPauseResume or start.
     */
    private boolean isPlayCompletion;
    
    
    public interface OnPlayingListener {
        void isPlaying(boolean playingState);
    }
    
    private OnPlayingListener playingListener;
    
    public void setOnPlayingListener(OnPlayingListener listener) {
        playingListener = listener;
    }
    
    private OnStartButtonClickStateListener startButtonClickStateListener;

    public interface OnStartButtonClickStateListener {
        void onStop();

        void onStart();
    }

    public void setOnStartButtonClickStateListener(OnStartButtonClickStateListener listener) {
        startButtonClickStateListener= listener;
    }
    
    
    /**
     * 暂停播放
     */
    public void pause() {
        // isPlaying is left true here so that resume() can restart playback later; only
        // doPauseResume clears it.
        if (player != null && isPlaying && !isPlayCompletion && player.canPause()) {
            player.pause();
            if (playingListener != null) {
                playingListener.isPlaying(false);
            }
            updatePausePlay();
        }
        // The fade-out and the progress loop are stopped while the video is paused.
        if (null != mHandler) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.removeMessages(SHOW_PROGRESS);
        }
    }
    
    /**
     * 恢复播放
     */
    public void resume() {
        // Only restarts a video that was playing before pause() and has not completed.
        if (player != null && isPlaying && !isPlayCompletion) {
            player.start();
            if (playingListener != null) {
                playingListener.isPlaying(true);
            }
            show(defaultTimeout);
        }
    }
    
    /**
     * 开始播放
     */
    public void start() {
        // Returns without doing anything when no path has been set.
        if (TextUtils.isEmpty(videoPath) || plView == null)
            return;
        plView.setVideoPath(videoPath);
        plView.setMediaController(this);
        // If the player has not supplied itself yet, nothing starts and the flags are left
        // unchanged.
        if (player != null) {
            player.start();
            if (playingListener != null) {
                playingListener.isPlaying(true);
            }
            isPlayCompletion = false;
            isPlaying = true;
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The player reference is dropped only when it can pause.
        if (player != null && player.canPause()) {
            player.pause();
            player = null;
        }
        if (null != mHandler) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.removeMessages(SHOW_PROGRESS);
            // Clearing with null also removes any pending seek runnable.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
