/*
 * Ties a PlaybackPlayer to its optional media controller, its course player, its sync manager and
 * the app's IPlaybackCallback. Each progress tick goes through onProgress, which reports progress,
 * checks stream sync, and replays chats, course and mic events up to the current time.
 * setMediaInfo supplies the timeline that those replays read. onStart and onComplete start and
 * stop the controller's progress loop.
 */
package com.cyvonex.middleware.playbacksdk.player;

import com.cyvonex.middleware.playbacksdk.controller.AbstractController;
import com.cyvonex.middleware.playbacksdk.interfaces.IVKPlaybackController;
import com.cyvonex.middleware.playbacksdk.model.MediaInfo;
import com.cyvonex.middleware.playbacksdk.outer.config.PlaybackConfig;
import com.cyvonex.middleware.playbacksdk.outer.interfaces.IPlaybackCallback;
import com.cyvonex.middleware.playbacksdk.player.course.CoursePlayer;
import com.cyvonex.middleware.playbacksdk.player.sync.PlaybackSyncManager;

import java.util.ArrayList;
import java.util.List;

public class PlaybackManager {

    private AbstractController mediaController;
    private IPlaybackCallback callback;
    private PlaybackSyncManager syncManager;
    private MediaInfo mediaInfo;
    private CoursePlayer coursePlayer;

    public PlaybackManager(PlaybackPlayer videoPlayer, IVKPlaybackController videoProxy, PlaybackConfig playbackConfig) {
        // The media controller is optional. The callback is not null-checked but is used on every
        // progress tick, so the config must supply one.
        mediaController = playbackConfig.mediaController;
        if (mediaController != null) {
            mediaController.setMediaPlayer(videoPlayer);
        }
        callback = playbackConfig.playbackCallback;
        coursePlayer = new CoursePlayer(playbackConfig.courseView , videoPlayer);
        syncManager = new PlaybackSyncManager(videoPlayer, videoProxy);
    }


    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
        coursePlayer.setMediaInfo(mediaInfo);
    }


    /**
     * Order per tick: report progress, correct sync, then replay timeline events for this
     * position.
     */
    public void onProgress(int progress) {
        callback.onPlayProgress(progress);
        startSync();
        playChats(progress);
        playCourse(progress);
        playStudentSpeak(progress);
    }

    public void onStart() {
        if (mediaController != null){
            mediaController.onStart();
        }
    }

    public void onComplete() {
        if (mediaController != null){
            // Stops the controller's progress ticks; the controller view stays visible.
            mediaController.onPause();
        }
    }

    public void onPause() {
        coursePlayer.pause();
    }

    public void release() {
        if (mediaController != null){
            // AbstractController.pause forwards to the player's pause; it does not stop the
            // controller's tick loop.
            mediaController.pause();
        }
        coursePlayer.release();
    }

    private void startSync() {
        syncManager.checkSync();
    }

    private void playCourse(int progress) {
        coursePlayer.playCourse(progress);
    }

    private void playChats(int progress) {
        if (mediaInfo != null && mediaInfo.chats != null) {
            // Current time is the first media segment's startTime plus progress, so media must be
            // non-empty and both must use the same units. Example: start 1000000 and progress 5000
            // send every chat stamped at or before 1005000. The whole list up to now is sent on
            // each tick, not only new chats.
            long currentTime = mediaInfo.media.get(0).startTime + progress;
            List<MediaInfo.ChatsBean> allChatList = mediaInfo.chats;
            List<MediaInfo.ChatsBean> chats = new ArrayList<>();
            for (int i = 0, size = allChatList.size(); i < size; i++) {
                MediaInfo.ChatsBean chatsBean = allChatList.get(i);
                if (chatsBean.timestamp <= currentTime) {
                    chats.add(chatsBean);
                }
            }
            callback.onChatsCallback(chats);
        }
    }

    private void playStudentSpeak(int progress) {
        if (mediaInfo != null && mediaInfo.micInfo != null) {
            long courseStart = mediaInfo.media.get(0).startTime;
            long currentTime = courseStart + progress;
            List<MediaInfo.MicInfoBean> micInfoList = mediaInfo.micInfo;
            List<MediaInfo.MicInfoBean> micInfos = new ArrayList<>();
            for (int i = 0, size = micInfoList.size(); i < size; i++) {
                MediaInfo.MicInfoBean micInfoBean = micInfoList.get(i);
                // Like playChats, but mic events stamped before the course start are also left
                // out.
                if (micInfoBean.timestamp <= currentTime && micInfoBean.timestamp >= courseStart) {
                    micInfos.add(micInfoBean);
                }
            }
            callback.onMicInfoCallback(micInfos);
        }
    }


    public void seekTo(int pos) {
        // Drops any pending sync adjustment before moving the course view to pos.
        syncManager.cancelSync();
        coursePlayer.seekTo(pos);
    }

    private void stopSync() {

    }

    public void retryCourse(){
        if (coursePlayer != null){
            coursePlayer.retry();
        }
    }
}
