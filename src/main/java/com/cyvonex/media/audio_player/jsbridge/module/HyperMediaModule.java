/*
 * Exposes the shared AudioPlayer to WebView and Weex pages under the module name media, playing
 * the fixed recording file and tracking start and failure events. It keeps no callback field and
 * passes no completion listener, so the page hears only about errors.
 */
package com.cyvonex.media.audio_player.jsbridge.module;

import android.media.MediaPlayer;

import androidx.annotation.Keep;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Module;
import com.cyvonex.libs.hyper.webview.WebViewJsCallback;
import com.cyvonex.media.audio_player.AudioPlayer;
import com.cyvonex.utils.file.FileUtil;

import me.lanvitia.lib.tracker.media.MediaTracker;

@Module(forWebView = true, forWeex = true, name = "media")
@Keep
public class HyperMediaModule extends HyperModule {
    private static final String RECORD_DIR = "/record";
    private static final String RECORD_FILE = "record.aac";

    @JSMethod
    public void startPlay(final JSCallback jsCallback) {
        // Built per call so it closes over this call's jsCallback; only WebView callbacks are
        // notified, by running a page script, while Weex callbacks get nothing beyond the tracking
        // event.
        MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (jsCallback instanceof WebViewJsCallback) {
                    WebViewJsCallback webViewJsCallback = (WebViewJsCallback) jsCallback;
                    webViewJsCallback.loadUrl("javascript:window.CYVONEX_JSSDK.onMediaException()");
                }
                MediaTracker.trackHybridClick(getContext(), "thanksgiving_play_failed");
                return false;
            }
        };
        AudioPlayer.play(FileUtil.getTeacherFilePath(RECORD_DIR, RECORD_FILE), onErrorListener);
        MediaTracker.trackHybridClick(getContext(), "thanksgiving_play_start");
    }

    @JSMethod
    public void stopPlay() {
        AudioPlayer.release();
    }

    @JSMethod
    public void pausePlay() {
        AudioPlayer.pause();
    }

    @JSMethod
    public void resumePlay() {
        AudioPlayer.resume();
    }

    public static void clearListener() {
        AudioPlayer.release();
    }
}
