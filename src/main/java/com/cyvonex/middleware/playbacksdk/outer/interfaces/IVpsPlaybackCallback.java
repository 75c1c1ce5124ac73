package com.cyvonex.middleware.playbacksdk.outer.interfaces;

/**
 * A playback callback that also hears about the room request (VPS) itself.
 */
public interface IVpsPlaybackCallback extends IPlaybackCallback {
    void onVpsRequestStart(String path);

    void onVpsRequestSucc(int downloadTime, String url);

    void onVpsRequestError(int statusCode, String errorMessage, String url);
}
