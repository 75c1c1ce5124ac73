/*
 * Plays back a recorded room: it fetches media info for a room token, groups the stream URLs by
 * role, prepares a playback controller and drives it through a small state machine. Two states are
 * tracked: mCurrentState is what the controller has reached, and mTargetState is what the caller
 * last asked for. A start, pause or seek that arrives before the controller is ready is recorded
 * and applied later in onPrepared or checkAndStart. Controller callbacks update that state and
 * inform PlaybackManager, while every client notification is queued on one handler. That same
 * handler runs a one-second progress tick, and the class also keeps a course player aligned and
 * pauses sync players for set durations.
 */
package com.cyvonex.middleware.playbacksdk.player;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.MediaController;

import com.cyvonex.middleware.playbacksdk.api.IReqCallback;
import com.cyvonex.middleware.playbacksdk.api.MediaInfoResp;
import com.cyvonex.middleware.playbacksdk.api.PlaybackRequestAPi;
import com.cyvonex.middleware.playbacksdk.interfaces.IPlaybackPlayer;
import com.cyvonex.middleware.playbacksdk.interfaces.IVKPlaybackController;
import com.cyvonex.middleware.playbacksdk.model.ErrorInfo;
import com.cyvonex.middleware.playbacksdk.model.MediaInfo;
import com.cyvonex.middleware.playbacksdk.outer.PlaybackSdk;
import com.cyvonex.middleware.playbacksdk.outer.config.PlaybackConfig;
import com.cyvonex.middleware.playbacksdk.outer.interfaces.IPlaybackCallback;
import com.cyvonex.middleware.playbacksdk.outer.interfaces.IVpsPlaybackCallback;
import com.cyvonex.middleware.playbacksdk.player.controller.PlaybackVideoUrlManager;
import com.cyvonex.middleware.playbacksdk.player.course.ICourseListener;
import com.cyvonex.middleware.playbacksdk.player.sync.ISyncControl;
import com.cyvonex.middleware.playbacksdk.player.sync.SyncInfo;
import com.cyvonex.middleware.playbacksdk.track.TrackInfo;
import com.cyvonex.middleware.playbacksdk.track.TrackManager;
import com.cyvonex.middleware.playbacksdk.utils.L;
import com.cyvonex.middleware.playbacksdk.utils.NetWorkUtils;
import com.cyvonex.middleware.playbacksdk.utils.TimeUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Acts as the main player API, as the listener for course player readiness and errors, and as the
 * target of sync pause and seek requests.
 */
public class PlaybackPlayer implements IPlaybackPlayer, ICourseListener, ISyncControl {

    /**
     * Message codes for MHandler; SYNC_CHECK is accepted but does nothing when handled.
     */
    private static final int SYNC_CHECK = 1;
    private static final int UPDATE_PROGRESS = 10;
    private static final int CALLBACK_CLIENT_EVENT = 100;
    private static final int CALLBACK_CLIENT_ERROR = 101;

    /**
     * mCurrentState and mTargetState both take these values; isInPlaybackState treats PREPARED,
     * PLAYING, PAUSED and PLAYBACK_COMPLETED as usable.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private IPlaybackCallback clientCallback;
    private PlaybackManager playbackManager;
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    private PlaybackVideoUrlManager urlManager;
    private MediaInfo mediaInfo;
    private IVKPlaybackController mMediaPlayer;
    /**
     * A seek requested before the player was ready, in milliseconds; 0 means none pending, so a
     * deferred seek to 0 is not replayed.
     */
    private int seekPosition;

    public PlaybackPlayer(PlaybackConfig config) {
        initPlayer(config);
    }

    /**
     * PlaybackManager is created before the listeners are attached, so every callback can use it;
     * the tracker registered here stays global until release() calls unRegist.
     */
    private void initPlayer(PlaybackConfig config) {
        TrackManager.regist(config.tracker);
        clientCallback = config.playbackCallback;
        mMediaPlayer = new PlaybackController(config.videoViews);
        playbackManager = new PlaybackManager(this, mMediaPlayer, config);
        mMediaPlayer.setOnPreparedListener(onPreparedListener);
        mMediaPlayer.setOnInfoListener(onInfoListener);
        mMediaPlayer.setOnErrorListener(onErrorListener);
        mMediaPlayer.setOnCompletionListener(onCompleteListener);
    }

    /**
     * Completion sets the state first, then pause() sets mTargetState to PAUSED, so a later info
     * or prepared callback will not auto-start playback; client event 106 follows.
     */
    private IMediaPlayer.OnCompletionListener onCompleteListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            playbackManager.onComplete();
            L.e(mMediaPlayer.getMediaName(mp) + "---onCompletion");
            pause();
            sendCallbackEvent(106);
        }
    };

    /**
     * Any error stops the progress tick and sets both states to ERROR, so start() and pause() only
     * record a target until a new prepare succeeds. Without a network it reports ERROR_NET_WORK;
     * if another URL is available it sends event 104 and retries; otherwise it sends event 105.
     */
    private IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            stopUpdateProgress();
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            L.e(mMediaPlayer.getMediaName(mp) + "---error:" + what + "|" + extra);
            if (!NetWorkUtils.isNetworkConnected(PlaybackSdk.context)) {
                sendCallbackError(ErrorInfo.ERROR_NET_WORK);
            } else if (urlManager.change()) {
                // fall back to another url and retry
                sendCallbackEvent(104);
                // mTargetState is now ERROR, which is not PAUSED, so the onPrepared that follows
                // this retry calls start() and playback resumes without a client call.
                retry();
            } else {
                sendCallbackEvent(105);
            }
            return true;
        }
    };

    /**
     * checkPlayer runs before every info code is handled; only code 10100 and the two buffering
     * codes are acted on.
     */
    private IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            checkPlayer();
            L.i(mMediaPlayer.getMediaName(mp) + "-->" + what + "---->" + mCurrentState);
            switch (what) {
                case 10100:
                    checkAndStart(mp);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    mMediaPlayer.bufferStart(mp);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    // When bufferEnd reports true while paused, the controller is started directly
                    // while mCurrentState stays PAUSED; mTargetState becomes PAUSED unless the
                    // caller had asked to play.
                    if (mMediaPlayer.bufferEnd(mp)) {
                        if (mCurrentState == STATE_PLAYBACK_COMPLETED) {
                            return false;
                        } else if (mCurrentState == STATE_PAUSED) {
                            if (mTargetState != STATE_PLAYING) {
                                mTargetState = STATE_PAUSED;
                            }
                            mMediaPlayer.start();
                            L.d("seek complete when paused------>>");
                        }
                    }
                    break;
            }
            // Returning false here leaves the info unclaimed by this listener.
            return false;
        }
    };

    /**
     * Once the controller reports prepared, this applies the caller's target (pause or start) and
     * then finishes any deferred seek; a completed player is left untouched. If the controller is
     * not yet prepared, it is told to wait instead.
     */
    private void checkAndStart(IMediaPlayer mp) {
        if (mMediaPlayer.isPrepared(mp)) {
            if (mCurrentState == STATE_PLAYBACK_COMPLETED) {
                return;
            }
            if (mTargetState == STATE_PAUSED) {
                pause();
            } else if (mTargetState == STATE_PLAYING) {
                start();
            }
            // A pending seek goes through seekTo, which sends event 100 and clears seekPosition;
            // with no pending seek, event 101 is sent straight away.
            if (seekPosition > 0) {
                seekTo(seekPosition);
            } else {
                seekComplete();
            }
        } else {
            mMediaPlayer.playerWait(mp);
        }
    }

    /**
     * On prepare the state becomes PREPARED, so isInPlaybackState turns true and start() and
     * seekTo() act at once. With a pending seek, playback starts only if start() was requested.
     * Without one, it starts unless pause() was requested, so a target still at IDLE also
     * auto-starts.
     */
    private IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            checkPlayer();
            L.d(mMediaPlayer.getMediaName(mp) + "-->onPrepared---->" + mCurrentState);
            if (mMediaPlayer.isPrepared(mp)) {
                sendCallbackEvent(103);
                mCurrentState = STATE_PREPARED;
                if (seekPosition > 0) {
                    seekTo(seekPosition);
                    if (mMediaPlayer != null) {
                        if (mTargetState == STATE_PLAYING) {
                            start();
                        }
                    }
                } else if (mTargetState != STATE_PAUSED) {
                    start();
                }
            } else {
                mMediaPlayer.playerWait(mp);
            }
        }
    };

    /**
     * Halts the progress tick so no position is reported mid-seek, then sends client event 100.
     */
    private void onStartSeek(int startpos) {
        stopUpdateProgress();
        sendCallbackEvent(100);
        L.e("seek----------------startpos|" + TimeUtil.stringForTime(startpos));
    }

    private void seekComplete() {
        L.e("seek----------------complete");
        sendCallbackEvent(101);
    }

    /**
     * The Handler is built without an explicit Looper, so it is bound to the Looper of the thread
     * that constructs the player, and all client callbacks run on that thread.
     */
    private MHandler handler = new MHandler(this);

    /**
     * The handler is static and holds only a WeakReference, so messages still queued do not keep
     * the player alive; messages for a collected player are dropped.
     */
    private static class MHandler extends Handler {
        private WeakReference<PlaybackPlayer> playerRef;

        private MHandler(PlaybackPlayer player) {
            playerRef = new WeakReference<PlaybackPlayer>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            PlaybackPlayer player = playerRef.get();
            if (player == null) {
                return;
            }
            switch (msg.what) {
                case SYNC_CHECK:
                    break;
                case CALLBACK_CLIENT_EVENT:
                    player.sendEventInfo(msg.arg1);
                    break;
                case CALLBACK_CLIENT_ERROR:
                    player.sendError((ErrorInfo) msg.obj);
                    break;
                case UPDATE_PROGRESS:
                    // Reports the position and reschedules itself, which forms a one-second loop
                    // until stopUpdateProgress removes the next tick.
                    player.onProgress();
                    player.updateProgress();
                    break;
            }
        }
    }

    private void checkPlayer() {
        mMediaPlayer.checkPlayer();
    }

    private boolean isInPlaybackState() {
        return (mMediaPlayer != null && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING);
    }

    @Override
    public void onCourseShown() {
        sendCallbackEvent(107);
    }

    @Override
    public void onCourseLoading(MediaController.MediaPlayerControl coursePlayer) {

    }

    /**
     * Realigns the course player only when it drifts more than 2000 ms. With the main player at
     * 10000 and the course at 7500, the 2500 ms gap causes a seek to 10000; at 8500 the 1500 ms
     * gap is left alone.
     */
    @Override
    public void onCourseReady(MediaController.MediaPlayerControl coursePlayer) {
        int vpsStart = getCurrentPosition();
        if (Math.abs(coursePlayer.getCurrentPosition() - getCurrentPosition()) > 2000) {
            coursePlayer.seekTo(vpsStart);
        }
    }

    @Override
    public void onCourseError(int code) {
        sendCallbackError(code);
    }

    private void onProgress() {
        playbackManager.onProgress(getCurrentPosition());
    }

    /**
     * Events are posted rather than delivered directly, so the client receives them in order on
     * the handler's thread, even when they come from controller callbacks.
     */
    private void sendCallbackEvent(int msg) {
        handler.sendMessage(handler.obtainMessage(CALLBACK_CLIENT_EVENT, msg, 0));
    }

    private void sendEventInfo(int msg) {
        clientCallback.onEventInfo(msg);
    }

    /**
     * Besides notifying the client, every error is also tracked under code 102, keyed by the error
     * code with its message as the value.
     */
    private void sendError(ErrorInfo errorInfo) {
        clientCallback.onError(errorInfo);
        TrackInfo trackInfo = TrackInfo.create(102);
        trackInfo.put(errorInfo.code, errorInfo.msg);
        TrackManager.track(trackInfo);
    }

    private void sendCallbackError(int errorCode, String msg) {
        handler.sendMessage(handler.obtainMessage(CALLBACK_CLIENT_ERROR, ErrorInfo.create(errorCode, msg)));
    }

    private void sendCallbackError(int errorCode) {
        sendCallbackError(errorCode, null);
    }

    /**
     * Any queued tick is removed before one is scheduled, so at most one progress message is
     * pending at a time.
     */
    private void updateProgress() {
        stopUpdateProgress();
        handler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000L);
    }

    private void stopUpdateProgress() {
        handler.removeMessages(UPDATE_PROGRESS);
    }

    /**
     * The controller is driven only in a playback state; the target is always recorded so a start
     * requested early is applied by onPrepared or checkAndStart.
     */
    @Override
    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            playbackManager.onStart();
            updateProgress();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    /**
     * The controller is paused only if it is actually playing, yet the target always becomes
     * PAUSED, which stops the later auto-start paths.
     */
    @Override
    public void pause() {
        if (isInPlaybackState()) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                playbackManager.onPause();
                stopUpdateProgress();
                mCurrentState = STATE_PAUSED;
            }
        }
        mTargetState = STATE_PAUSED;
    }

    @Override
    public int getDuration() {
        // Before the player is prepared, or after an error, the duration is reported as -1 and the
        // position as 0.
        if (isInPlaybackState()) {
            return mMediaPlayer.getDuration();
        }
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Negative positions are ignored. A seek runs immediately only if the state allows it and the
     * controller itself reports prepared; otherwise the position is kept in seekPosition.
     */
    @Override
    public void seekTo(int startpos) {
        if (startpos < 0) {
            Log.e("backplayer", "seek pos <0");
            return;
        }
        if (isInPlaybackState() && mMediaPlayer.isPrepared(null)) {
            // Clears only the pending progress tick; queued client events, errors and the delayed
            // restarts from syncPause are kept.
            handler.removeMessages(UPDATE_PROGRESS);
            onStartSeek(startpos);
            mMediaPlayer.seekTo(startpos);
            playbackManager.seekTo(startpos);
            // Clearing seekPosition stops checkAndStart or onPrepared from seeking a second time.
            seekPosition = 0;
        } else {
            // remember the position until the player is ready
            L.d("seekTo----going:pos|" + TimeUtil.stringForTime(startpos));
            seekPosition = startpos;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mMediaPlayer.getBufferPercentage();
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public boolean canPause() {
        return mMediaPlayer.canPause();
    }

    @Override
    public boolean canSeekBackward() {
        return mMediaPlayer.canSeekBackward();
    }

    @Override
    public boolean canSeekForward() {
        return mMediaPlayer.canSeekForward();
    }

    /**
     * Sends event 102, then requests the room's media info; the client's VPS callback, if there is
     * one, hears about the start, success or failure of this request.
     */
    @Override
    public void loadRoom(final String roomToken) {
        if (clientCallback instanceof IVpsPlaybackCallback) {
            ((IVpsPlaybackCallback) clientCallback).onVpsRequestStart(roomToken);
        }
        sendCallbackEvent(102);
        PlaybackRequestAPi.getMediaInfo(roomToken, new IReqCallback<MediaInfoResp>() {
            @Override
            public void onResponse(MediaInfoResp resp) {
                mediaInfo = MediaInfo.parse(resp.data);
                // A fresh URL manager is built on each load, and media entries whose role is
                // neither TEACHER nor STUDENT add no URLs.
                urlManager = new PlaybackVideoUrlManager();
                for (int i = 0; i < mediaInfo.media.size(); i++) {
                    if (Role.TEACHER.name.equals(mediaInfo.media.get(i).role)) {
                        urlManager.addUrls(mediaInfo.media.get(i).url, Role.TEACHER);
                    } else if (Role.STUDENT.name.equals(mediaInfo.media.get(i).role)) {
                        urlManager.addUrls(mediaInfo.media.get(i).url, Role.STUDENT);
                    }
                }
                playbackManager.setMediaInfo(mediaInfo);
                // The media info reaches PlaybackManager before prepare() begins loading the URLs.
                prepare();
                if (clientCallback instanceof IVpsPlaybackCallback) {
                    ((IVpsPlaybackCallback) clientCallback).onVpsRequestSucc(resp.code, roomToken);
                }
            }

            @Override
            public void onError(int code, String msg) {
                L.e("loadRoom onError:" + code + "msg:" + msg);
                // A failed request stops any progress tick and reports the server's code and
                // message to the client.
                stopUpdateProgress();
                sendCallbackError(code, msg);
                if (clientCallback instanceof IVpsPlaybackCallback) {
                    ((IVpsPlaybackCallback) clientCallback).onVpsRequestError(code, roomToken, msg);
                }
            }
        });
    }

    @Override
    public long getStartTime() {
        // The start time is taken from the first media entry, or 0 when no media info has loaded
        // yet.
        if (mediaInfo != null && mediaInfo.media != null && mediaInfo.media.size() > 0 && mediaInfo.media.get(0) != null) {
            return mediaInfo.media.get(0).startTime;
        }
        return 0L;
    }

    /**
     * Releases and then re-prepares the controller with the URLs it already holds; the state
     * fields are left unchanged here.
     */
    @Override
    public void retry() {
        L.e("retry------------->");
        mMediaPlayer.release();
        mMediaPlayer.prepare();
    }

    @Override
    public void retryCourse() {
        playbackManager.retryCourse();
    }

    /**
     * The state becomes PREPARING, so start and seek requests are deferred until onPrepared runs.
     */
    private void prepare() {
        mMediaPlayer.setUrls(urlManager.getUrlManagers());
        mMediaPlayer.prepare();
        mCurrentState = STATE_PREPARING;
    }

    /**
     * Removing every handler message also drops pending events, progress ticks and the delayed
     * restarts posted by syncPause; the controller is released last.
     */
    @Override
    public void release() {
        TrackManager.unRegist();
        playbackManager.onPause();
        playbackManager.release();
        handler.removeCallbacksAndMessages(null);
        mMediaPlayer.release();
    }

    /**
     * Does nothing for a null or empty list, or when the main player is paused. Each sync player
     * is paused and restarted after its time plus 100 ms; the completion callback fires once,
     * after the last restart. For times 300 and 800, restarts happen at 400 and 900 ms, and
     * completion at 900.
     */
    @Override
    public void syncPause(final List<SyncInfo.SyncModel> syncModels, final ISyncControl.ISyncComplete syncComplete) {
        if (null != syncModels && syncModels.size() != 0) {
            // A one-element array lets each anonymous Runnable decrement the same counter, since
            // captured locals must be final.
            final int[] count = {syncModels.size()};
            if (mCurrentState != STATE_PAUSED) {
                for (final SyncInfo.SyncModel syncModel : syncModels) {
                    syncModel.playerControl.pause();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The restart is skipped if the main player was paused in the
                            // meantime, but the counter still counts down so completion is
                            // reported.
                            if (mCurrentState != STATE_PAUSED) {
                                syncModel.playerControl.start();
                            }
                            --count[0];
                            if (count[0] == 0) {
                                L.d("onSyncStart------onSyncComplete" + syncModel.time);
                                syncComplete.onSyncComplete();
                            }
                        }
                    }, syncModel.time + 100);
                    TrackInfo info = TrackInfo.create(103);
                    info.put("type", 1);
                    info.put("duration", syncModel.time);
                    TrackManager.track(info);
                }
            }
        }
    }

    @Override
    public void syncSeek(MediaController.MediaPlayerControl coursePlayer, int targetPosition) {
        L.d("onSyncSeek------start:" + TimeUtil.stringForTime(targetPosition));
        // The main player follows seekTo's rules, so a sync seek before prepare is deferred; the
        // target position is tracked as type 0.
        seekTo(targetPosition);
        TrackInfo info = TrackInfo.create(103);
        info.put("type", 0);
        info.put("duration", targetPosition);
        TrackManager.track(info);
    }
}
