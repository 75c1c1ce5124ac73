/*
 * Drives a playback SDK player for a recorded class and turns its callbacks into
 * AbstractPlaybackPlayer notifications and view changes on an IPlaybackView. The host registers
 * the view and listeners, then calls run to store the VPS URL. After that, initAndStartPlay builds
 * a PlaybackConfig with lazily created teacher, student and courseware views and gets from
 * PlaybackSdk a player that loads that URL. From then on the SDK reports through mCallback:
 * numeric events switch loading, visibility and prepared state, chat lists become ChatItem lists,
 * and errors either show the courseware retry view or are passed on. The MediaPlayerControl
 * methods delegate to the player and return 0 or false while no player exists.
 */
package com.cyvonex.middleware.playbackcontrol.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.cyvonex.middleware.playbackcontrol.interfaces.IPlaybackView;
import com.cyvonex.middleware.playbackcontrol.module.ChatItem;
import com.cyvonex.middleware.playbackcontrol.utils.ChatUtil;
import com.cyvonex.middleware.playbacksdk.interfaces.IPlaybackPlayer;
import com.cyvonex.middleware.playbacksdk.model.ErrorInfo;
import com.cyvonex.middleware.playbacksdk.model.MediaInfo;
import com.cyvonex.middleware.playbacksdk.outer.PlaybackSdk;
import com.cyvonex.middleware.playbacksdk.outer.config.PlaybackConfig;
import com.cyvonex.middleware.playbacksdk.outer.interfaces.IPlaybackCallback;
import com.cyvonex.middleware.playbacksdk.outer.interfaces.IVpsPlaybackCallback;
import com.cyvonex.middleware.playbacksdk.player.ClassMode;
import com.cyvonex.middleware.playbacksdk.player.Role;
import com.cyvonex.middleware.playbacksdk.track.IPlaybackTracker;
import com.cyvonex.middleware.playbacksdk.track.TrackInfo;
import com.cyvonex.middleware.playbacksdk.utils.L;
import com.cyvonex.middleware.playbacksdk.weidget.VKCourseView;
import com.cyvonex.middleware.playbacksdk.weidget.VKVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VKPresenter extends AbstractPlaybackPlayer {
    /**
     * Key in the run parameter map whose value becomes mVpsUrl.
     */
    public static final String VPS_URL = "vpsUrl";

    private static final String TAG = "VKPresenter";
    private boolean isSeek;
    private Context context;

    private IPlaybackPlayer mPlayer;
    private IPlaybackView mIPlaybackView;
    private VKVideoView mTeacherVideoView, mStudentVideoView;
    private VKCourseView mCourseWareContentLayout;
    private String mVpsUrl;

    private boolean isPrepared;

    private long roomLoadStartTime;
    private long bufferLoadStartTime;
    /**
     * Set by setForbidRole. The value 1 suppresses the teacher video view and 2 the student one;
     * any other value keeps both. It must be set before startPlay, because it decides which views
     * go into the config.
     */
    private int mForbidRole;

    /**
     * Passed to the SDK through PlaybackConfig in startPlay. Its methods reach the views and
     * listeners through the presenter's fields whenever the player reports.
     */
    private IPlaybackCallback mCallback = new IVpsPlaybackCallback() {
        @Override
        public void onEventInfo(int event) {
            L.d("onEventInfo", event + "");
            // Event codes not listed here are ignored. Events 100 and 104 only show loading, and
            // 100 also records bufferLoadStartTime.
            switch (event) {
                case 100:
                    bufferLoadStartTime = System.currentTimeMillis();
                    showLoading();
                    break;
                // 101 ends a loading phase and clears the seek flag set by setIsSeek.
                case 101:
                    hideLoading();
                    isSeek = false;
                    break;
                // 102 marks the player unprepared until 103 arrives and records roomLoadStartTime.
                case 102:
                    isPrepared = false;
                    roomLoadStartTime = System.currentTimeMillis();
                    showLoading();
                    break;
                // 103 reveals the video views, which are created INVISIBLE. The null checks are
                // needed because the getters return null for the suppressed role.
                case 103:
                    isPrepared = true;
                    hideLoading();
                    notifyPrepare();
                    if (getTeacherVideoView() != null) {
                        getTeacherVideoView().setVisibility(View.VISIBLE);
                    }
                    if (getStudentVideoView() != null) {
                        getStudentVideoView().setVisibility(View.VISIBLE);
                    }
                    break;
                case 104:
                    showLoading();
                    break;
                // 105 is forwarded with the event code as both arguments.
                case 105:
                    notifyError(event, event);
                    break;
                // 106 reports completion and seek completion together and hides the video views
                // again; start() shows them once more.
                case 106:
                    notifyCompletion();
                    notifySeekComplete();
                    if (getTeacherVideoView() != null) {
                        getTeacherVideoView().setVisibility(View.INVISIBLE);
                    }
                    if (getStudentVideoView() != null) {
                        getStudentVideoView().setVisibility(View.INVISIBLE);
                    }
                    break;
                // 107 undoes what onError does for courseware errors: it hides the retry view and
                // shows the course view.
                case 107: {
                    if (mIPlaybackView != null) {
                        mIPlaybackView.hideCourseWareRetryView();
                    }
                    if (getCourseWareContentLayout() != null) {
                        getCourseWareContentLayout().setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
        }

        @Override
        public void onChatsCallback(List<MediaInfo.ChatsBean> itemList) {
            L.d("onChatsCallback", itemList.size() + "");
            // Builds a fresh list on each call. Null beans, messages that ChatUtil.checkIgnore
            // flags and beans with unmatched roles are dropped, and each kept message is rewritten
            // by ChatUtil.changeLessContent.
            List<ChatItem> chatList = new ArrayList<>();
            for (MediaInfo.ChatsBean bean : itemList) {
                if (bean == null) {
                    continue;
                }

                if (ChatUtil.checkIgnore(bean.message)) {
                    continue;
                }

                ChatItem chatItem = new ChatItem();
                // Roles match enum names exactly. For example, "TEACHER" becomes Type.TEACHER,
                // while "teacher" or any other string drops the entry.
                if (ChatItem.Type.TEACHER.name().equals(bean.role)) {
                    chatItem.type = (ChatItem.Type.TEACHER);
                } else if (ChatItem.Type.STUDENT.name().equals(bean.role)) {
                    chatItem.type = (ChatItem.Type.STUDENT);
                } else if (ChatItem.Type.ASSISTANT.name().equals(bean.role)) {
                    chatItem.type = (ChatItem.Type.ASSISTANT);
                } else {
                    continue;
                }
                chatItem.progress = (bean.timestamp);
                chatItem.content = ChatUtil.changeLessContent(bean.message);
                chatList.add(chatItem);
            }
            // Notifies even when every entry was filtered out, so a chat listener must be set
            // before chats arrive.
            notifyChatUpdate(chatList);
        }

        @Override
        public void onMicInfoCallback(List<MediaInfo.MicInfoBean> micInfos) {

        }

        @Override
        public void onPlayProgress(int progress) {
            notifyPlayProgress(progress);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            if (errorInfo == null) {
                return;
            }
            // Courseware errors are handled here and never reach OnErrorListener;
            // onCourseWareRefreshClick or event 107 restores the course view.
            if (errorInfo.code == ErrorInfo.ERROR_COURSE || errorInfo.code == ErrorInfo.ERROR_COURSE_TIMEOUT) {
                if (mIPlaybackView != null) {
                    mIPlaybackView.showCourseWareRetryView();
                }
                if (getCourseWareContentLayout() != null) {
                    getCourseWareContentLayout().setVisibility(View.GONE);
                }
                return;
            }
            // All other error codes are passed as both arguments of notifyError.
            notifyError(errorInfo.code, errorInfo.code);
        }

        @Override
        public void onVpsRequestStart(String path) {

        }

        @Override
        public void onVpsRequestSucc(int downloadTime, String url) {
        }

        @Override
        public void onVpsRequestError(int statusCode, String errorMessage, String url) {

        }
    };

    public VKPresenter(Context context) {
        this.context = context;
    }

    /**
     * Returns null when mForbidRole is 1; otherwise it creates the view on first use and returns
     * the same instance afterwards.
     */
    private VKVideoView getTeacherVideoView() {
        if (mForbidRole == 1)
            return null;
        createTeacherVideoView();
        return mTeacherVideoView;
    }

    /**
     * The view is handed to mIPlaybackView only here, at creation. If setPlaybackViewListener runs
     * after the first getter call, the view is never attached. The view starts INVISIBLE until
     * event 103 or start().
     */
    private void createTeacherVideoView() {
        if (mTeacherVideoView != null) {
            return;
        }

        mTeacherVideoView = new VKVideoView(context);
        mTeacherVideoView.role = Role.TEACHER;
        if (mIPlaybackView != null) {
            mIPlaybackView.setTeacherVideoView(mTeacherVideoView);
        }

        mTeacherVideoView.setVisibility(View.INVISIBLE);
    }


    /**
     * Mirrors the teacher getter, with 2 as the suppressing value.
     */
    private VKVideoView getStudentVideoView() {

        if (mForbidRole == 2)
            return null;
        createStudentVideoView();
        return mStudentVideoView;
    }

    private void createStudentVideoView() {
        if (mStudentVideoView != null) {
            return;
        }
        mStudentVideoView = new VKVideoView(context);
        mStudentVideoView.role = Role.STUDENT;
        if (mIPlaybackView != null) {
            mIPlaybackView.setStudentVideoView(mStudentVideoView);
        }

        mStudentVideoView.setVisibility(View.INVISIBLE);
    }

    /**
     * Unlike the video views, the courseware view has no role check and is always created.
     */
    private VKCourseView getCourseWareContentLayout() {
        createCourseWareContentLayout();
        return mCourseWareContentLayout;
    }

    private void createCourseWareContentLayout() {
        if (mCourseWareContentLayout != null) {
            return;
        }
        mCourseWareContentLayout = new VKCourseView(context);
        if (mIPlaybackView != null) {
            mIPlaybackView.setCourseWareView(mCourseWareContentLayout);
        }
    }

    public void setPlaybackViewListener(IPlaybackView listener) {
        this.mIPlaybackView = listener;
    }

    private Resources getResources() {
        return context.getResources();
    }


    private void showLoading() {
        if (mIPlaybackView != null) {
            mIPlaybackView.showLoadingView();
        }
    }

    private void hideLoading() {
        if (mIPlaybackView != null) {
            mIPlaybackView.hideLoadingView();
        }
    }

    @Override
    public void run(Map<String, String> params) {
        mVpsUrl = params.get(VPS_URL);
        notifyAuthChecked();
    }

    @Override
    public void exit() {

    }

    @Override
    public void release() {
        // Clears the context and releases the player. Afterwards the timing getters return -1 and
        // the control getters return 0 or false.
        context = null;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public long getTotalStartTime() {
        // Returns -1 when no player exists yet or after release.
        if (mPlayer != null) {
            return mPlayer.getStartTime();
        }

        return -1;
    }

    @Override
    public long getRealTime(long offset) {
        if (mPlayer != null) {
            // Adds the offset to the player's start time. For example, a start of 5000 plus an
            // offset of 1200 gives 6200; without a player it returns -1.
            return mPlayer.getStartTime() + offset;
        }
        return -1;
    }

    @Override
    public void onCourseWareRefreshClick() {
        // Asks the player to reload the courseware and reshows the course view hidden by onError.
        if (mPlayer != null) {
            mPlayer.retryCourse();
        }
        if (getCourseWareContentLayout() != null) {
            getCourseWareContentLayout().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Releases any earlier player first, so the presenter holds at most one SDK player. The view
     * list follows mForbidRole; for example, with forbidRole 1 it holds only the student view.
     */
    private void startPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        showLoading();
        List<VKVideoView> videoViewList = new ArrayList<>();
        if (mForbidRole != 1) {
            videoViewList.add(getTeacherVideoView());
        }
        if (mForbidRole != 2) {
            videoViewList.add(getStudentVideoView());
        }
        PlaybackConfig config = new PlaybackConfig();
        config.classMode = (ClassMode.NORMAL_CLASS);
        config.videoViews = (videoViewList);
        config.playbackCallback = (mCallback);
        config.courseView = (getCourseWareContentLayout());
        config.tracker = (getTracker());
        // loadRoom starts loading with the URL stored by run, and notifyPlay reaches the status
        // listener before the SDK's preparation events arrive.
        mPlayer = PlaybackSdk.getPlaybackPlayer(config);
        mPlayer.loadRoom(mVpsUrl);
        notifyPlay();
    }

    private IPlaybackTracker getTracker() {
        return new IPlaybackTracker() {
            @Override
            public void track(TrackInfo event) {
                if (event == null|| event.data == null) {
                    return;
                }

                if (event.event == 105) {
                    String eventId = (String) event.data.get("event_id");
                    String msg = (String) event.data.get("msg");
                    String url = (String)event.data.get("url");
                    Long duration = (Long)event.data.get("duration");
                }
            }
        };
    }

    @Override
    public void start() {
        if (mPlayer != null) {
            mPlayer.start();
            if (getTeacherVideoView() != null) {
                getTeacherVideoView().setVisibility(View.VISIBLE);
            }
            if (getStudentVideoView() != null) {
                getStudentVideoView().setVisibility(View.VISIBLE);
            }
            notifyPlay();
        }
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
            notifyPause();
        }
    }

    @Override
    public int getDuration() {
        // Like the other delegating queries below, this returns a neutral 0 or false when no
        // player exists.
        if (mPlayer != null) {
            return mPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void seekTo(int i) {
        // Passes the position straight to the player; notifySeekStart is not fired here.
        if (mPlayer != null) {
            mPlayer.seekTo(i);
        }
    }

    @Override
    public boolean isPlaying() {
        if (mPlayer != null) {
            return mPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public int getBufferPercentage() {
        if (mPlayer != null) {
            return mPlayer.getBufferPercentage();
        }
        return 0;
    }

    @Override
    public boolean canPause() {
        if (mPlayer != null) {
            return mPlayer.canPause();
        }
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        if (mPlayer != null) {
            return mPlayer.canSeekBackward();
        }
        return false;
    }

    @Override
    public boolean canSeekForward() {
        if (mPlayer != null) {
            return mPlayer.canSeekForward();
        }
        return false;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public void setIsSeek(boolean isSeek) {
        this.isSeek = isSeek;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    /**
     * 人工重试
     */
    public void retryMedia() {
        // Does nothing until startPlay has created a player.
        if (mPlayer != null) {
            mPlayer.retry();
        }
    }

    public void setForbidRole(int forbidRole) {
        this.mForbidRole = forbidRole;
    }

    @Override
    public void initAndStartPlay() {
        startPlay();
    }


}
