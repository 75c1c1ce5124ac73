package com.cyvonex.middleware.playbacksdk.interfaces;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * One media player of the replay: it takes the player events' listeners and says when its own
 * player has prepared.
 */
public interface IVKPlayer {
    void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener);

    void setOnErrorListener(IMediaPlayer.OnErrorListener listener);

    void setOnInfoListener(IMediaPlayer.OnInfoListener listener);

    void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener);

    boolean setPrepared(IMediaPlayer mediaPlayer);
}
