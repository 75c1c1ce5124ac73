package com.cyvonex.middleware.playbackcontrol.interfaces;

import com.cyvonex.middleware.playbackcontrol.module.ParamsConfig;
import com.cyvonex.middleware.playbackcontrol.presenter.AbstractPlaybackPlayer;

/**
 * A class replay as the screen drives it: enter a room, play, pause, seek, retry and release,
 * with listeners for its state.
 */
public interface IPlayback {
    void enter(ParamsConfig paramsConfig);

    void start();

    void pause();

    void release();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int timeMs);

    boolean isPlaying();

    int getBufferPercentage();

    boolean canPause();

    void retryMedia();

    void retryCourse();

    void setPlaybackViewListener(IPlaybackView playbackViewListener);

    void setInvokerInfoListener(IInvokerInfoListener invokerCallback);

    void setAltarInfoListener(IAltarInfoListener altarCallback);

    void setOnPreparedListener(AbstractPlaybackPlayer.OnPreparedListener onPreparedListener);

    void setOnErrorListener(AbstractPlaybackPlayer.OnErrorListener onErrorListener);

    void setOnCompletionListener(AbstractPlaybackPlayer.OnCompletionListener onCompletionListener);

    void setOnChatBoxUpdateListener(AbstractPlaybackPlayer.OnChatBoxUpdateListener onChatBoxUpdateListener);

    void setOnPlayStatusListener(AbstractPlaybackPlayer.OnPlayStatusListener onPlayStatusListener);
}
