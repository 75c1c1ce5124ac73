package com.cyvonex.middleware.playbacksdk.interfaces;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A player's own state: buffering, its url, being checked and released.
 */
public interface IPlayStateListener {
    void bufferStart(IMediaPlayer mediaPlayer);

    boolean bufferEnd(IMediaPlayer mediaPlayer);

    void setUrl(String url);

    void checkPlayer();

    void retry();

    void release();
}
