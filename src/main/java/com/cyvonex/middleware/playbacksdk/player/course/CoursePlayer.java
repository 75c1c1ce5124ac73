/*
 * Drives a web-based courseware view in step with playback by talking to the page script through a
 * JS bridge. The constructor hooks the page-load callbacks and registers handlers for script
 * callbacks. setMediaInfo loads the course page and marks the state preparing, and the page's
 * pptReady callback marks it prepared. Only in the prepared state do playCourse and seekTo pass
 * positions to the page; a seek requested earlier is held and replayed once the page is ready.
 * Load timings and outcomes go to tracking, errors and readiness go to the course listener, and
 * release unregisters the script handlers and releases the view.
 */
package com.cyvonex.middleware.playbacksdk.player.course;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cyvonex.middleware.playbacksdk.model.ErrorInfo;
import com.cyvonex.middleware.playbacksdk.model.MediaInfo;
import com.cyvonex.middleware.playbacksdk.player.Role;
import com.cyvonex.middleware.playbacksdk.player.media.BaseMediaPlayer;
import com.cyvonex.middleware.playbacksdk.track.TrackInfo;
import com.cyvonex.middleware.playbacksdk.track.TrackManager;
import com.cyvonex.middleware.playbacksdk.utils.L;
import com.cyvonex.middleware.playbacksdk.utils.TimeUtil;
import com.cyvonex.middleware.playbacksdk.weidget.VKCourseView;
import com.cyvonex.vkhybridge.appbridge.INativeCallBack;
import com.cyvonex.vkhybridge.appbridge.JsMethodHandler;
import com.cyvonex.vkhybridge.appbridge.JsResponder;
import com.cyvonex.vkhybridge.BridgeInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CoursePlayer extends BaseMediaPlayer {
    private static final String tag = "CoursePlayer";
    //私有状态常数
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    /**
     * The states are -1 error, 0 idle (the field's default before setMediaInfo), 1 preparing and 2
     * prepared; only prepared counts as playable.
     */
    private static final int STATE_PREPARING = STATE_IDLE + 1;
    private static final int STATE_PREPARED = STATE_PREPARING + 1;
    /**
     * Holds a position requested by seekTo before the page was ready; 0 means nothing is pending.
     */
    private int seekPos;
    /**
     * Last position pushed to the page; playCourse uses it to detect jumps, and pause sends it.
     */
    private int currentPosition;
    private String courseUrl;
    //js回调api
    private static final String C_JS_PAUSE = "replay/pause";
    private static final String C_JS_UPDATE = "replay/update";
    private static final String C_JS_SEEK = "replay/seek";

    /**
     * Names the page script may call back with; the constructor gives each one a handler.
     */
    private static final String CB_SDK_READY = "replay/sdkReady";
    private static final String CB_SDK_ERROR = "replay/sdkError";
    private static final String CB_PPT_LOADING = "replay/pptLoading";
    private static final String CB_PPT_READY = "replay/pptReady";
    private static final String CB_AUDIO_PLAY = "replay/audioPlay";
    private static final String CB_AUDIO_STOP = "replay/audioStop";

    private VKCourseView courseView;
    private ICourseListener courseListener;
    /**
     * Kept so that release can unregister every handler registered here.
     */
    private List<JsMethodHandler> JkCbMethod = new ArrayList<>();

    private int mCurrentState;
    private MediaInfo mediaInfo;
    /**
     * Set when the page starts loading; the load callbacks and the sdkReady handler measure their
     * durations from it.
     */
    private long courseUrlLoadStartTime;

    public CoursePlayer(VKCourseView courseView, ICourseListener listener) {
        this.role = Role.COURSE;
        this.courseView = courseView;
        this.courseListener = listener;
        courseView.setLoadCallback(getLoadUrlCallback());

        String[] methodNames = new String[]{
                CB_SDK_READY, CB_SDK_ERROR, CB_PPT_LOADING, CB_PPT_READY, CB_AUDIO_PLAY, CB_AUDIO_STOP
        };
        // Each name gets its own handler; audioPlay and audioStop only reach the switch's default
        // and do nothing beyond logging.
        for (String methodName : methodNames) {
            JsMethodHandler jsMethodHandler = createJsCbMethod(methodName);
            JkCbMethod.add(jsMethodHandler);
            BridgeInterceptor.register(jsMethodHandler);
        }
    }

    private VKCourseView.WebLoadCallback getLoadUrlCallback() {
        return new VKCourseView.WebLoadCallback() {
            @Override
            public void onPageStarted() {
                courseUrlLoadStartTime = System.currentTimeMillis();
            }

            @Override
            public void onPageFinished() {
                courseListener.onCourseShown();
                // Time from page start to page finish, reported with the course URL under event
                // load_container.
                long costTime = System.currentTimeMillis() - courseUrlLoadStartTime;
                TrackInfo info_ = TrackInfo.create(105);
                info_.put("event_id", "load_container");
                info_.put("msg", "succ");
                info_.put("url", courseUrl);
                info_.put("duration", costTime);
                TrackManager.track(info_);
            }

            @Override
            public void onReceivedError() {
                // Page errors and timeouts go to the listener with different error codes and to
                // tracking with different messages, under the same event id.
                courseListener.onCourseError(ErrorInfo.ERROR_COURSE);
                long costTime = System.currentTimeMillis() - courseUrlLoadStartTime;
                TrackInfo info_ = TrackInfo.create(105);
                info_.put("event_id", "load_container");
                info_.put("msg", "-3课件播放出错");
                info_.put("url", courseUrl);
                info_.put("duration", costTime);
                TrackManager.track(info_);
            }

            @Override
            public void onPageTimeOut() {
                courseListener.onCourseError(ErrorInfo.ERROR_COURSE_TIMEOUT);
                long costTime = System.currentTimeMillis() - courseUrlLoadStartTime;
                TrackInfo info_ = TrackInfo.create(105);
                info_.put("event_id", "load_container");
                info_.put("msg", "-4课件获取超时");
                info_.put("url", courseUrl);
                info_.put("duration", costTime);
                TrackManager.track(info_);
            }
        };
    }

    private JsMethodHandler createJsCbMethod(final String name) {
        return new JsMethodHandler(name, courseView) {
            @Override
            public void onCalledFromJs(JSONObject params, JsResponder responder) {
                L.i(tag, name);
                switch (name) {
                    /*
                    ＳＤＫ初始化完成回调
                     */
                    case CB_SDK_READY: {
                        // Measured from the same page-start time, so this is the time from page
                        // start until the script reports its SDK ready.
                        long costTime = System.currentTimeMillis() - courseUrlLoadStartTime;
                        TrackInfo info_ = TrackInfo.create(105);
                        info_.put("event_id", "load_course");
                        info_.put("msg", "succ");
                        info_.put("url", courseUrl);
                        info_.put("duration", costTime);
                        TrackManager.track(info_);
                        // Without media info, the script gets no reply at all.
                        if (mediaInfo == null || mediaInfo.media == null) return;
                        JSONObject callBackMediaInfo = new JSONObject();
                        for (int i = 0; i < mediaInfo.media.size(); i++) {
                            String role = mediaInfo.media.get(i).role;
                            // Each TEACHER entry overwrites both keys, so if there are several,
                            // the last one's start and end times are sent.
                            if ("TEACHER".equals(role)) {
                                try {
                                    callBackMediaInfo.put("startTime", mediaInfo.media.get(i).startTime);
                                    callBackMediaInfo.put("endTime", mediaInfo.media.get(i).endTime);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        JSONObject callBackData = new JSONObject();
                        try {
                            callBackData.put("media", callBackMediaInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The reply has the shape {"media": {"startTime", "endTime"}}; media is an
                        // empty object when no entry has the TEACHER role.
                        responder.sendSuccess(callBackData);
                        break;
                    }
                    /*
                     * ＳＤＫ初始化错误回调
                     */
                    case CB_SDK_ERROR:
                        mCurrentState = STATE_ERROR;
                        if (courseListener != null) {
                            courseListener.onCourseError(ErrorInfo.ERROR_COURSE);
                        }
                        break;

                    /*
                     * ＳＤＫ由loading变成play
                     */
                    case CB_PPT_READY:
                        // A held seek is replayed instead of announcing readiness, so
                        // onCourseReady is called only when no seek was pending.
                        mCurrentState = STATE_PREPARED;
                        if (seekPos > 0) {
                            seekTo(seekPos);
                        } else if (courseListener != null) {
                            courseListener.onCourseReady(CoursePlayer.this);
                        }
                        break;

                    /*
                     * ＳＤＫ变成loading
                     */
                    case CB_PPT_LOADING:
                        // Once the page is back to loading, playCourse is ignored and seekTo
                        // stores its position until pptReady.
                        mCurrentState = STATE_PREPARING;
                        if (courseListener != null) {
                            courseListener.onCourseLoading(CoursePlayer.this);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }


    /**
     * 判断是否是可以播放状态
     */
    private boolean isInPlaybackState() {
        // True only when media info is set and the state is prepared.
        return  !(mediaInfo == null || mCurrentState == STATE_ERROR ||
                mCurrentState == STATE_IDLE || mCurrentState == STATE_PREPARING);
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        Context context = courseView.getContext();
        this.mediaInfo = mediaInfo;
        mCurrentState = STATE_PREPARING;
        // If the package lookup fails, appversion is sent empty.
        String appVersion="";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The client parameters are appended with '&' onto mediaInfo.courseUrl exactly as given.
        courseUrl =  (mediaInfo.courseUrl+"&from=pandroid&role=6&appversion="+appVersion);
        courseView.loadUrl(courseUrl);
        courseView.waitForCallback();
    }

    public void playCourse(final int pos) {
        if (isInPlaybackState()) {
            // A jump of more than 2000 between ticks becomes a seek: from 10000, a tick at 13000
            // seeks, while a tick at 11000 sends a plain update.
            if(Math.abs(pos-currentPosition) > 2000) {
                seekTo(pos);
                return;
            }

            // Ticks that arrive while the page is not playable leave currentPosition unchanged, so
            // the first tick after readiness is compared against the old position.
            currentPosition = pos;
            Map tempMap = new HashMap();
            tempMap.put("time", pos);
            JSONObject params = new JSONObject(tempMap);
            L.d("CoursePlayer--update:", pos);
            BridgeInterceptor.callJsMethod(courseView, C_JS_UPDATE, params, new INativeCallBack() {
                @Override
                public void onCallBackFormJs(JSONObject jsnObject) {
                    L.e("onCallBackFormJs---"+jsnObject.toString());
                }
            });
        }
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void retry() {
        // Reloads the page with the same media info, which puts the state back to preparing.
        setMediaInfo(mediaInfo);
    }

    @Override
    public void start() {

    }

    @Override
    public void pause() throws IllegalStateException {
        // Sent whatever the state, carrying the last position pushed to the page.
        Map tempMap = new HashMap();
        tempMap.put("time", currentPosition);
        JSONObject params = new JSONObject(tempMap);
        BridgeInterceptor.callJsMethod(courseView, C_JS_PAUSE, params, new INativeCallBack() {
            @Override
            public void onCallBackFormJs(JSONObject jsnObject) {
                L.e("onCallBackFormJs---"+jsnObject.toString());
            }
        });
    }

    /**
     * Course playback reports no duration, buffering, playing state or audio session, and reports
     * false for every pause and seek capability, so these return fixed values.
     */
    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean canPause() {
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            L.e(tag, "CoursePlayer--seek" + msec);
            // Updating the position here keeps the next playCourse tick from seeing the seek as
            // another jump.
            currentPosition = msec;
            Map tempMap = new HashMap();
            tempMap.put("time", msec);
            JSONObject params = new JSONObject(tempMap);
            BridgeInterceptor.callJsMethod(courseView, C_JS_SEEK, params, new INativeCallBack() {
                @Override
                public void onCallBackFormJs(JSONObject jsnObject) {
                    L.e("onCallBackFormJs---"+jsnObject.toString());
                }
            });
            // Clearing the pending seek keeps pptReady from replaying it a second time.
            seekPos = 0;
        }else {
            L.e(tag, "seekTo---going--->" + TimeUtil.stringForTime(msec));
            // Held until pptReady; a later call overwrites it, and a value of 0 counts as nothing
            // pending.
            seekPos = msec;
        }
    }

    @Override
    public void checkPlayer() {

    }

    @Override
    public void release() {
        // Unregistering stops the bridge from calling into this player after release; clearing the
        // list means a repeat call finds no handlers.
        for (JsMethodHandler jsMethodHandler : JkCbMethod) {
            if (jsMethodHandler != null)
                BridgeInterceptor.unregister(jsMethodHandler);
        }
        JkCbMethod.clear();
        courseView.release();
    }

    @Override
    public void bufferStart(IMediaPlayer mp) {

    }

    @Override
    public boolean bufferEnd(IMediaPlayer mp) {
        return false;
    }

    /**
     * Course content arrives through setMediaInfo, so this method, like checkPlayer and the buffer
     * hooks, has no work to do.
     */
    @Override
    public void setUrl(String url) {

    }
}
