/*
 * Exposes the shared AudioPlayer to WebView and Weex pages under the module name audio_media,
 * always playing the same record.aac file under the /record directory resolved by FileUtil.
 * Results go back as JsResult2 objects with code 200 whose eventType is
 * EVENT_NATIVE_PLAY_EXCEPTION or EVENT_NATIVE_PLAY_COMPLETED. They are sent to whichever
 * JSCallback startPlay or resumePlay stored last. stopPlay and clearListener both release the
 * player.
 */
package com.cyvonex.media.audio_player.jsbridge.audio_module;

import android.media.MediaPlayer;

import androidx.annotation.Keep;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Module;
import com.cyvonex.libs.hyper.webview.JsResult2;
import com.cyvonex.media.audio_player.AudioPlayer;
import com.cyvonex.utils.file.FileUtil;

import me.lanvitia.lib.tracker.media.MediaTracker;

import org.json.JSONException;
import org.json.JSONObject;

@Module(forWebView = true, forWeex = true, name = "audio_media")
@Keep
public class HyperAudioMediaModule extends HyperModule {
    private static final String RECORD_DIR = "/record";
    private static final String RECORD_FILE = "record.aac";
    /**
     * Last callback from startPlay or resumePlay; both listeners read it when they fire and send
     * nothing while it is null.
     */
    private JSCallback jsCallback;

    /**
     * Tracks a failed play and tells the page; reached either through the AudioPlayer error
     * wrapper or from its catch block with what 1.
     */
    MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            MediaTracker.trackHybridClick(getContext(), "thanksgiving_play_failed");
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("eventType", "EVENT_NATIVE_PLAY_EXCEPTION");
                jsonObject.put("nativeType", "android");
                JsResult2 jsResult = new JsResult2(200, jsonObject);
                if (jsCallback != null) {
                    jsCallback.invoke(jsResult);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }
    };
    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("eventType", "EVENT_NATIVE_PLAY_COMPLETED");
                jsonObject.put("nativeType", "android");
                JsResult2 jsResult = new JsResult2(200, jsonObject);
                if (jsCallback != null) {
                    jsCallback.invoke(jsResult);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @JSMethod
    public void startPlay(JSCallback jsCallback) {
        // Stored first: a synchronous failure calls onErrorListener inside play().
        this.jsCallback = jsCallback;
        AudioPlayer.play(FileUtil.getTeacherFilePath(RECORD_DIR, RECORD_FILE), onErrorListener, onCompletionListener);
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
    public void resumePlay(JSCallback jsCallback) {
        AudioPlayer.resume();
        // The callback is replaced after resuming, so later completion or error events go to the
        // page that resumed.
        this.jsCallback = jsCallback;
    }

    /**
     * Static helper that only releases the shared player; it clears no field of this module.
     */
    public static void clearListener() {
        AudioPlayer.release();
    }
}
