package com.cyvonex.middleware.playbacksdk.track;

/**
 * Receives the replay's tracking events.
 */
public interface IPlaybackTracker {
    void track(TrackInfo event);
}
