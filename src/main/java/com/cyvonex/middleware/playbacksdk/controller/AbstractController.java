/*
 * Base for playback control views. It forwards MediaPlayerControl calls to the player given
 * through setMediaPlayer and shows or hides the view. A static Handler runs a 500 ms progress tick
 * that calls the subclass's onProgress, and MSG_SHOW_DELAYED hides the view after show(timeout).
 * Subclasses build their UI in initView, which runs inside this constructor before the subclass's
 * own field initializers, and they can intercept handler messages through handleChildMessage.
 */
package com.cyvonex.middleware.playbacksdk.controller;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.MediaController;

import androidx.annotation.RequiresApi;

import com.cyvonex.middleware.playbacksdk.proguard.IKeep;

import ijkplayer.media.widget.IMediaController;

import java.lang.ref.SoftReference;

public abstract class AbstractController<T extends View> implements MediaController.MediaPlayerControl, IKeep, IMediaController {

    private static final int MSG_UPDATE_PROGRESS = 100;
    private static final int MSG_SHOW_DELAYED = 101;

    private String tag = getClass().getSimpleName();
    protected T controllerView;
    private MediaController.MediaPlayerControl mediaPlayer;
    private String name;

    /**
     * Uses the Looper of the thread that builds the controller, so construction needs a thread
     * that has one, normally the main thread; it is already set when initView runs.
     */
    private MyHandler handler = new MyHandler(this);

    public abstract void onProgress();

    protected abstract void initView(T view);

    public AbstractController(T view) {
        this.controllerView = view;
        initView(view);
    }

    public AbstractController setName(String name) {
        this.name = name;
        return this;
    }

    public void onStart() {
        startUpdateProgress();
    }

    public void onPause() {
        stopUpdateProgress();
    }

    @Override
    public void hide() {
        stopUpdateProgress();
        controllerView.setVisibility(View.GONE);
    }

    @Override
    public boolean isShowing() {
        return controllerView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setAnchorView(View view) {

    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        mediaPlayer = player;
    }


    @Override
    public void setEnabled(boolean enabled) {

    }

    /**
     * Queues an auto-hide after timeout ms; earlier pending hides are not removed, so each call
     * adds one more.
     */
    @Override
    public void show(int timeout) {
        show();
        handler.sendEmptyMessageDelayed(MSG_SHOW_DELAYED, timeout);
    }

    @Override
    public void showOnce(View view) {

    }
    @Override
    public void show() {
        // Progress ticks start only while playing. This and every delegating method below
        // dereference mediaPlayer, so setMediaPlayer must run first; hasPlayer reports whether it
        // has.
        if (isPlaying()){
            startUpdateProgress();
        }
        controllerView.setVisibility(View.VISIBLE);
    }

    public boolean hasPlayer() {
        return mediaPlayer != null;
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void seekTo(int pos) {
        mediaPlayer.seekTo(pos);
    }

    @Override
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mediaPlayer.getBufferPercentage();
    }

    @Override
    public boolean canPause() {
        return mediaPlayer.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        return mediaPlayer.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        return mediaPlayer.canSeekForward();
    }

    @Override
    @RequiresApi(api = 18)
    public int getAudioSessionId() {
        return mediaPlayer.getAudioSessionId();
    }

    /**
     * Removing pending ticks first keeps at most one MSG_UPDATE_PROGRESS queued, so repeated calls
     * never speed up the tick.
     */
    private void startUpdateProgress() {
        stopUpdateProgress();
        handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 500);
    }

    private void stopUpdateProgress() {
        handler.removeMessages(MSG_UPDATE_PROGRESS);
    }

    /**
     * Subclass hook: return true to consume a message before the default handling.
     */
    protected boolean handleChildMessage(Message message) {
        return false;
    }

    /**
     * Static with a SoftReference, so queued messages do not hold the controller strongly; once
     * the reference is cleared, messages are dropped.
     */
    private static class MyHandler extends Handler {
        private SoftReference<AbstractController> controllerRef;

        private MyHandler(AbstractController controller) {
            this.controllerRef = new SoftReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            AbstractController mc = controllerRef.get();
            if (mc == null) {
                return;
            }
            if (mc.handleChildMessage(msg)) {
                return;
            }
            switch (msg.what) {
                case MSG_SHOW_DELAYED:
                    mc.hide();
                    break;
                case MSG_UPDATE_PROGRESS:
                    mc.onProgress();
                    // Reschedules itself, which gives a 500 ms loop that runs until hide or
                    // onPause removes the pending tick.
                    mc.startUpdateProgress();
                    break;
            }
        }

    }
}
