/*
 * Provides a playback-engine base that also serves as Android's
 * MediaController.MediaPlayerControl. Subclasses supply the lifecycle and timing operations. This
 * class keeps one listener of each kind and offers notify methods that pass events on to them.
 * Subclasses call the notify methods from their own callbacks, and hosts register listeners
 * through the setters before playback starts. Each setter replaces the previous listener, so only
 * one observer per event kind is kept.
 */
package com.cyvonex.middleware.playbackcontrol.presenter;

import android.widget.MediaController;

import com.cyvonex.middleware.playbackcontrol.module.ChatItem;

import java.util.List;
import java.util.Map;

public abstract class AbstractPlaybackPlayer implements MediaController.MediaPlayerControl {


    /**
     * Each slot holds one listener and is null until its setter runs. Most notify methods below
     * call through without a null check, so the matching setter must run first.
     */
    private OnCompletionListener mPlayCompletionListener;
    private OnPreparedListener mOnPreparedListener;
    private OnChatBoxUpdateListener mChatBoxUpdateListener;
    private OnErrorListener mPlayerErrorListener;
    private OnPlayStatusListener mPlayStatusListener;

    /**
     * Set through setOnStartPlayListener; notifyAuthChecked does nothing while this is null.
     */
    private OnAuthCheckListener onAuthCheckListener;

    /**
     * Receives start parameters as string key/value pairs; each subclass reads the keys it needs.
     */
    public abstract void run(Map<String, String> params);

    public abstract void exit();

    public abstract long getTotalStartTime();

    public abstract long getRealTime(long offset);

    public abstract void onCourseWareRefreshClick();

    public abstract void initAndStartPlay();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onStop();

    public abstract void release();


    public void setOnCompletionListener(OnCompletionListener listener) {
        this.mPlayCompletionListener = listener;
    }

    /**
     * Calls the listener directly, so setOnCompletionListener must come before any completion
     * event.
     */
    public void notifyCompletion() {
        mPlayCompletionListener.onCompletion();
    }


    public void setOnPreparedListener(OnPreparedListener listener) {
        this.mOnPreparedListener = listener;
    }

    public void notifyPrepare() {
        mOnPreparedListener.onPrepared();
    }

    public void setOnChatBoxUpdateListener(OnChatBoxUpdateListener listener) {
        this.mChatBoxUpdateListener = listener;
    }

    public void notifyChatUpdate(List<ChatItem> list) {
        mChatBoxUpdateListener.onChatBoxUpdateListener(list);
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.mPlayerErrorListener = listener;
    }

    /**
     * Only the integer onError of OnErrorListener is reached from here, and its boolean result is
     * discarded.
     */
    public void notifyError(int requestType, int extra) {
        mPlayerErrorListener.onError(requestType, extra);
    }

    public void setOnPlayStatusListener(OnPlayStatusListener listener) {
        this.mPlayStatusListener = listener;
    }

    public void notifySeekStart(int millisecond) {
        mPlayStatusListener.onSeekStart(millisecond);
    }

    public void notifySeekComplete() {
        mPlayStatusListener.onSeekComplete();
    }

    /**
     * The arguments map in order onto the interface's (progress, dur, realStartTime) parameters.
     */
    public void notifyPlayProgress(long current, long total, long progress) {
        mPlayStatusListener.onPlayProgress(current, total, progress);
    }

    /**
     * The single-int overload goes to onNotifyPlayProgress rather than onPlayProgress.
     */
    public void notifyPlayProgress(int progress) {
        mPlayStatusListener.onNotifyPlayProgress(progress);
    }

    /**
     * Unlike the seek and progress notifications, pause and play are skipped when no status
     * listener is set.
     */
    public void notifyPause() {
        if (mPlayStatusListener == null)
            return;
        mPlayStatusListener.onPause();
    }

    public void notifyPlay() {
        if (mPlayStatusListener == null)
            return;
        mPlayStatusListener.onPlay();
    }


    public interface OnPlayStatusListener {

        /**
         * 在seek开始时调用
         *
         * @param millisecond 将要跳转到的时间点
         */
        void onSeekStart(int millisecond);

        /**
         * seek结束后调用
         */
        void onSeekComplete();

        /**
         * 播放进度改变
         *
         * @param progress      当前进度
         * @param dur           总时间
         * @param realStartTime 真实课程开始时间
         */
        void onPlayProgress(long progress, long dur, long realStartTime);

        /**
         * 不带时间参数的进度回调
         */
        void onNotifyPlayProgress(int percent);

        void onPause();

        void onPlay();

    }

    public interface OnAuthCheckListener {
        void onAuthChecked();
    }


    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnChatBoxUpdateListener {
        void onChatBoxUpdateListener(List<ChatItem> list);
    }


    /**
     * Of these two callbacks, notifyError in this class invokes only onError.
     */
    public interface OnErrorListener {
        boolean onError(int requestType, int extra);
        boolean onErrorRequest(int requestType, String extra);

    }

    public void notifyAuthChecked() {
        if (onAuthCheckListener != null) {
            onAuthCheckListener.onAuthChecked();
        }
    }

    /**
     * Despite the parameter name, this stores the OnAuthCheckListener that notifyAuthChecked
     * fires.
     */
    public void setOnStartPlayListener(OnAuthCheckListener onStartPlayListener) {
        this.onAuthCheckListener = onStartPlayListener;
    }

    /**
     * Does nothing by default; subclasses that track seeking override it.
     */
    public void setIsSeek(boolean isSeek) {
    }
}
