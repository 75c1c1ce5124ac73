package com.cyvonex.middleware.playbacksdk.interfaces;

import android.widget.MediaController;

/**
 * A class replay: loads the room's media and plays its videos and courseware together.
 */
public interface IPlaybackPlayer extends MediaController.MediaPlayerControl {
    void loadRoom(String roomToken);

    long getStartTime();

    void retry();

    void retryCourse();

    void release();
}
