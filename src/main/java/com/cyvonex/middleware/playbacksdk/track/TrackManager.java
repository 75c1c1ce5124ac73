/*
 * Holds one process-wide tracker; track forwards events to it and drops them silently while none
 * is registered.
 */
package com.cyvonex.middleware.playbacksdk.track;

public class TrackManager {
    private static IPlaybackTracker playbackTracker;

    public static void regist(IPlaybackTracker tracker){
        playbackTracker = tracker;
    }

    public static void unRegist() {
        playbackTracker = null;
    }

    public static void track(TrackInfo info){
        if(playbackTracker != null){
            playbackTracker.track(info);
        }
    }
}
