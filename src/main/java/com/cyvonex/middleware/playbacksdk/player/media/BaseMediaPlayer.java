/*
 * Supplies the shared readiness, seek and buffering flags, plus do-nothing defaults for the
 * listener setters, getMediaPlayer and setPrepared(IMediaPlayer), so a concrete player overrides
 * only what it wraps. It combines the standard MediaPlayerControl contract with the SDK's own
 * player and play-state interfaces.
 */
package com.cyvonex.middleware.playbacksdk.player.media;

import android.widget.MediaController;

import com.cyvonex.middleware.playbacksdk.interfaces.IPlayStateListener;
import com.cyvonex.middleware.playbacksdk.interfaces.IVKPlayer;
import com.cyvonex.middleware.playbacksdk.player.Role;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Base Media Player implements for vkvideo player
 */
public abstract class BaseMediaPlayer implements MediaController.MediaPlayerControl,
        IPlayStateListener,
        IVKPlayer {

    /**
     * Public, and set by the subclass constructor; VKMediaPlayer puts it in log lines to tell
     * players apart.
     */
    public Role role;
    protected boolean prepared;
    protected boolean seekComplete;
    protected boolean buffering;


    /**
     * 是否播放前准备完毕
     * @return
     */
    public boolean isPrepared() {
        return prepared;
    }

    /**
     * seek是否完成
     * @return
     */
    public boolean isSeekComplete() {
        return seekComplete;
    }

    /**
     * Writes the flag that isSeekComplete reads back; no other member here changes seekComplete.
     */
    public void setSeek(boolean seekComplete) {
        this.seekComplete = seekComplete;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    /**
     * Default returns null for no underlying player; VKMediaPlayer returns its cached instance
     * instead.
     */
    public IMediaPlayer getMediaPlayer() {
        return null;
    }

    @Override
    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener onCompletionListener) {
    }

    @Override
    public void setOnErrorListener(IMediaPlayer.OnErrorListener onErrorListener) {
    }

    @Override
    public void setOnInfoListener(IMediaPlayer.OnInfoListener infoListener) {
    }

    @Override
    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener onPreparedListener) {
    }

    /**
     * Default never marks the player prepared and always reports false.
     */
    @Override
    public boolean setPrepared(IMediaPlayer mediaPlayer) {
        return false;
    }
}
