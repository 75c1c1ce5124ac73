package com.cyvonex.middleware.playbacksdk.player.course;

import android.widget.MediaController;

/**
 * How the courseware player's page goes: shown, loading, ready to play along, or failed.
 */
public interface ICourseListener {
    void onCourseShown();

    void onCourseLoading(MediaController.MediaPlayerControl coursePlayer);

    void onCourseReady(MediaController.MediaPlayerControl coursePlayer);

    void onCourseError(int code);
}
