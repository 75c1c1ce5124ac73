/*
 * Static entry point. init stores the Context and sets up the cache proxy; the two-argument init
 * also sets debug logging and loads the native ijkplayer libraries; getPlaybackPlayer builds a
 * player from a config.
 */
package com.cyvonex.middleware.playbacksdk.outer;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.cyvonex.middleware.playbacksdk.cache.PlaybackCacheManager;
import com.cyvonex.middleware.playbacksdk.interfaces.IPlaybackPlayer;
import com.cyvonex.middleware.playbacksdk.outer.config.PlaybackConfig;
import com.cyvonex.middleware.playbacksdk.player.PlaybackPlayer;
import com.cyvonex.middleware.playbacksdk.utils.L;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlaybackSdk {

    /**
     * Shared context; null until init runs.
     */
    public static Context context;

    public PlaybackSdk() {
    }

    public static void init(Context context) {
        PlaybackSdk.context = context;
        PlaybackCacheManager.getInstance().init(context);
    }

    public static void init(Context context, boolean isDebug) {
        PlaybackSdk.init(context);
        L.DEBUG = isDebug;
        // WebView remote debugging is turned on only in debug mode and only on KitKat or later,
        // where the call exists.
        if (isDebug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Only this overload loads the ijkplayer native libraries and sets their log level.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        IjkMediaPlayer.native_setLogLevel(8);
    }
    

    /**
     * Each call creates a new PlaybackPlayer; nothing is reused.
     */
    public static IPlaybackPlayer getPlaybackPlayer(PlaybackConfig playbackConfig){
        return new PlaybackPlayer(playbackConfig);
    }
    
}
