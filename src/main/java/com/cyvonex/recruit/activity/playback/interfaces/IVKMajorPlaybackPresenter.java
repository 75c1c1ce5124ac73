/*
 * Lists the calls the playback views make on their presenter for seeking, toggling play state,
 * duration and lifecycle.
 */
package com.cyvonex.recruit.activity.playback.interfaces;

import com.cyvonex.middleware.playbackcontrol.module.ParamsConfig;

public interface IVKMajorPlaybackPresenter {

    void setData(ParamsConfig paramsConfig);
    int getDuration();

    void toChangePlayState();

    void seekTo(int msec);
    void onStop();

    void enter();

    void exit();

    void onResume();

    void onPause();

    void onDestroy();
}
