package com.cyvonex.middleware.playbacksdk.outer.config;

import com.cyvonex.middleware.playbacksdk.controller.AbstractController;
import com.cyvonex.middleware.playbacksdk.outer.interfaces.IPlaybackCallback;
import com.cyvonex.middleware.playbacksdk.player.ClassMode;
import com.cyvonex.middleware.playbacksdk.track.IPlaybackTracker;
import com.cyvonex.middleware.playbacksdk.weidget.VKCourseView;
import com.cyvonex.middleware.playbacksdk.weidget.VKVideoView;

import java.util.List;

/**
 * What a replay player is built from: the class's mode, the views its videos and courseware
 * play in, an optional controller, and where it reports events and tracking.
 */
public class PlaybackConfig {
    public ClassMode classMode;
    public List<VKVideoView> videoViews;
    public VKCourseView courseView;
    public AbstractController mediaController;
    public IPlaybackCallback playbackCallback;
    public IPlaybackTracker tracker;
}
