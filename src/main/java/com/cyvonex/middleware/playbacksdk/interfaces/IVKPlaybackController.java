package com.cyvonex.middleware.playbacksdk.interfaces;

import android.widget.MediaController;

import com.cyvonex.middleware.playbacksdk.player.controller.PlaybackVideoUrlManager;
import com.cyvonex.middleware.playbacksdk.player.sync.SyncInfo;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The replay's video players driven as one: started, paused and sought together, each
 * preparing its own url and reporting through the shared listeners.
 */
public interface IVKPlaybackController extends MediaController.MediaPlayerControl {
    long getStartTime();

    void prepare();

    SyncInfo getSyncInfo();

    void setUrls(List<PlaybackVideoUrlManager.UrlManager> videoUrls);

    void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener);

    void setOnInfoListener(IMediaPlayer.OnInfoListener listener);

    void setOnErrorListener(IMediaPlayer.OnErrorListener listener);

    void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener);

    boolean isPrepared(IMediaPlayer mediaPlayer);

    void playerWait(IMediaPlayer mediaPlayer);

    void bufferStart(IMediaPlayer mediaPlayer);

    boolean bufferEnd(IMediaPlayer mediaPlayer);

    void checkPlayer();

    String getMediaName(IMediaPlayer mediaPlayer);

    void release();
}
