/*
 * Drives one recorded-class session. It builds the playback player, wires its callbacks to small
 * listener objects that call back into this presenter, and relays the activity's lifecycle to it.
 * player.start is called only from resumePlayback, which needs both prepared, set by the prepared
 * callback, and resumed, set by onResume. Network checks in enter and player errors end in the
 * activity's error dialog, whose buttons call enter or exit. Chat lists go to a ChatPresenter that
 * is built on first use.
 */
package com.cyvonex.recruit.activity.playback.presenter;

import android.content.Context;
import android.view.View;

import com.cyvonex.middleware.playbackcontrol.Playback;
import com.cyvonex.middleware.playbackcontrol.interfaces.IAltarInfoListener;
import com.cyvonex.middleware.playbackcontrol.interfaces.IInvokerInfoListener;
import com.cyvonex.middleware.playbackcontrol.interfaces.IPlayback;
import com.cyvonex.middleware.playbackcontrol.interfaces.IPlaybackView;
import com.cyvonex.middleware.playbackcontrol.module.ParamsConfig;
import com.cyvonex.middleware.playbackcontrol.net.bean.GatewayResponseBean;
import com.cyvonex.middleware.playbackcontrol.net.bean.VKMiddleRoomInfoResp;
import com.cyvonex.middleware.playbackcontrol.presenter.AbstractPlaybackPlayer;
import com.cyvonex.recruit.activity.playback.VKMajorPlaybackActivity;
import com.cyvonex.recruit.activity.playback.interfaces.IVKMajorPlaybackPresenter;
import com.cyvonex.utils.network.NetworkUtils;
import me.lanvitia.lib.tracker.teacher3.TeacherEventReporter;

import java.util.List;

public class PlaybackPresenter implements IVKMajorPlaybackPresenter {
	private static final int DYNAMIC_ERROR_503 = 503;
	private static final int DYNAMIC_ERROR_504 = 504;
	private static final int CLASS_HAS_NOTFOUNT = 510;
	private static final int CLASS_DOES_NOTSTART = 540;
	private static final int INVITE_CODE_INCORRECT = 5;
	/**
	 * Set by onPrepared and cleared by releasePlayer; resumePlayback does nothing while it is
	 * false.
	 */
	private boolean prepared = false;
	private boolean resumed = false;
	private boolean exited = false;
	/**
	 * Set on completion so that the next start seeks to 0 first and replays from the beginning.
	 */
	private boolean replayPending = false;
	/**
	 * Decides whether onResume tries to restart playback.
	 */
	private boolean wasPlayingOnPause = false;
	/**
	 * Never reset, so the mobile-data prompt appears at most once per presenter.
	 */
	private boolean mobileDataAsked = false;
	private VKMajorPlaybackActivity activity;
	private Context context;
	private IPlayback player;
	private String params;
	private ParamsConfig data;
	private ChatPresenter chatPresenter;

	public PlaybackPresenter(VKMajorPlaybackActivity activity, String params) {
		this.activity = activity;
		this.context = this.activity.getApplicationContext();
		this.params = params;
		// initPlayer must run before bindControlView, which calls setOnPlayStatusListener on the
		// player.
		initPlayer();
		bindControlView();
	}

	/**
	 * 初始化 playback  player sdk
	 */
	private void initPlayer() {
		player = new Playback(context);
		// The listener fields are declared further down, but instance initializers run before the
		// constructor body, so none of them is null here.
		player.setAltarInfoListener(altarInfoListener);
		player.setInvokerInfoListener(invokerInfoListener);
		player.setOnChatBoxUpdateListener(chatBoxListener);
		player.setPlaybackViewListener(playbackView);
		player.setOnPreparedListener(preparedListener);
		player.setOnCompletionListener(completionListener);
		player.setOnErrorListener(errorListener);
	}

	@Override public void setData(ParamsConfig data) {
		this.data = data;
	}

	/**
	 * 进入录播
	 */
	@Override public void enter() {
		showLoading();
		// No network shows 211 (retry or exit); a mobile network shows 209 once; otherwise the
		// player enters. Example: on mobile data the first enter shows 209, its confirm calls
		// enter again, mobileDataAsked is now true, and the call reaches player.enter.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			activity.showErrorDialog(211);
		} else if (NetworkUtils.isMobileNetwork(activity) && !mobileDataAsked) {
			// Asked once: its Continue enters again, on mobile data.
			mobileDataAsked = true;
			activity.showErrorDialog(209);
		} else {
			TeacherEventReporter.reportTeacherTriggerText(context, "tr_playback_enter", params);
			player.enter(data);
		}
	}

	/**
	 * 退出，直接关闭
	 */
	@Override public void exit() {
		// Set before release so that no later resumePlayback calls start on the released player.
		exited = true;
		if (player != null) {
			player.release();
		}
		activity.finish();
	}

	/**
	 * 点击播放/暂停后的回调
	 */
	@Override public void toChangePlayState() {
		if (null != player) {
			// Plays when the player is not playing, otherwise pauses; resumePlayback still refuses
			// before preparation, after exit, or while the activity is not resumed.
			if (!player.isPlaying()) {
				resumePlayback();
			} else {
				pausePlayback();
			}
		}
	}

	/**
	 * 获取当前视频的时长
	 */
	@Override public int getDuration() {
		if (player != null) {
			return player.getDuration();
		}
		// 0 when there is no player.
		return 0;
	}

	/**
	 * 拖动播放进度条的回调
	 */
	@Override public void seekTo(int progress) {
		if (player != null) {
			player.seekTo(progress);
		}
	}

	/**
	 * not used
	 */
	@Override public void onStop() {

	}

	/**
	 * 播放开始
	 */
	private void resumePlayback() {
		if (!prepared || exited) {
			return;
		}
		// Starting also needs the activity to be resumed, so a tap or onPrepared while the
		// activity is in the background does not start playback.
		if (resumed) {
			if (player != null && !player.isPlaying()) {
				// After completion, the first start rewinds to 0 and clears the flag, so later
				// starts continue from where playback paused.
				if (replayPending) {
					player.seekTo(0);
					replayPending = false;
				}
				player.start();
			}
		}
	}

	/**
	 * 播放暂停
	 */
	private void pausePlayback() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	AbstractPlaybackPlayer.OnPreparedListener preparedListener = new PreparedListener(this);

	/**
	 * 播放时bind controlView
	 */
	private void bindControlView() {
		player.setOnPlayStatusListener(activity.getPlaybackView().initControlView(this));
	}

	@Override public void onPause() {
		resumed = false;
		if (player != null) {
			// A pause before preparation counts as playing, so onResume calls resumePlayback,
			// which returns early until prepared. After preparation the real state is recorded, so
			// a video the user paused stays paused across the background.
			wasPlayingOnPause = !prepared || player.isPlaying();
			player.pause();
		}
	}

	@Override public void onResume() {
		resumed = true;
		if (player != null) {
			if (wasPlayingOnPause) {
				resumePlayback();
			}
		}
	}

	/**
	 * 释放player
	 */
	@Override public void onDestroy() {
		if (player != null) {
			// Releases the player when the activity is destroyed; exit also releases it.
			player.release();
		}
	}

	AbstractPlaybackPlayer.OnErrorListener errorListener = new AbstractPlaybackPlayer.OnErrorListener() {

		@Override public boolean onError(int what, int extra) {
			TeacherEventReporter.reportTeacherTriggerText(context, "tr_playback_error", params + ":error:" + extra);
			if (player == null) {
				return true;
			}
			// Releasing clears prepared, so nothing restarts this player until onPrepared fires
			// again; the 212 dialog's retry calls enter.
			releasePlayer();
			showRetryDialog();
			return true;
		}

		@Override public boolean onErrorRequest(int errorCode, String msg) {
			// The request error code and message are appended to the tracking parameters before
			// the dialog is chosen.
			TeacherEventReporter.reportTeacherTriggerText(context, "tr_playback_error", params + ":error:" + errorCode + msg);
			if (player == null) {
				return true;
			}
			releasePlayer();
			handleError(errorCode);
			return true;
		}
	};
	/**
	 * 播放结束后
	 */
	AbstractPlaybackPlayer.OnCompletionListener completionListener = new CompletionListener(this);
	/**
	 * 聊天消息
	 */
	AbstractPlaybackPlayer.OnChatBoxUpdateListener chatBoxListener = new ChatBoxListener(this);
	/**
	 * 白板视频课程 view
	 */
	IPlaybackView playbackView = new IPlaybackView() {

		@Override public void setCourseWareView(View content) {
			activity.getPlaybackView().setCourseWareView(content);
		}

		@Override public void setStudentVideoView(View content) {
			activity.getPlaybackView().setStudentVideoView(content);
		}

		@Override public void setTeacherVideoView(View content) {
			activity.getPlaybackView().setTeacherVideoView(content);
		}

		@Override public void showLoadingView() {
			showLoading();
		}

		@Override public void hideLoadingView() {
			hideLoading();
		}

		@Override public void showCourseWareRetryView() {

		}

		@Override public void hideCourseWareRetryView() {

		}
	};

	static void onPlaybackUrl(boolean success, VKMiddleRoomInfoResp data) {
	}

	static void onGatewayInfo(boolean success, GatewayResponseBean resp) {

	}

	IAltarInfoListener altarInfoListener = AltarInfoForwarder.INSTANCE;
	IInvokerInfoListener invokerInfoListener = InvokerInfoForwarder.INSTANCE;

	private void showLoading() {
		activity.showLoading();
	}

	private void hideLoading() {
		activity.hideLoading();
	}

	private void handleError(int errorCode) {
		// Codes 503, 504, 510, 5 and 540 get the exit-only dialog 213; any other request error
		// gets the retry dialog 212.
		switch (errorCode) {
		case DYNAMIC_ERROR_503:
		case DYNAMIC_ERROR_504:
		case CLASS_HAS_NOTFOUNT:
		case INVITE_CODE_INCORRECT:
		case CLASS_DOES_NOTSTART:
			showExitDialog();
			break;
		default:
			showRetryDialog();
			break;
		}
	}

	private void showRetryDialog() {
		activity.showErrorDialog(212);
	}

	private void showExitDialog() {
		activity.showErrorDialog(213);
	}

	//player listener interface callback

	final void onPrepared() {
		prepared = true;
		// If the activity is already resumed, playback starts now; otherwise onResume starts it
		// only if onPause recorded wasPlayingOnPause.
		if (resumed) {
			resumePlayback();
		}
	}

	private void releasePlayer() {
		hideLoading();
		// Cleared before release so that resumePlayback cannot call start on the released player.
		prepared = false;
		player.release();
	}

	final void onCompletion() {
		TeacherEventReporter.reportTeacherTriggerText(context, "tr_playback_complete", params);
		// Set before pausing so that the next play tap rewinds to 0 instead of resuming at the
		// end.
		replayPending = true;
		hideLoading();
		pausePlayback();
	}

	void dispatchChat(List list) {
		getChatPresenter().refreshChat(list);
	}

	private ChatPresenter getChatPresenter() {
		// Built on the first chat update, with the chat view taken from the activity's playback
		// view.
		if (null == chatPresenter) {
			chatPresenter = new ChatPresenter(context, activity.getPlaybackView().getChatView());
		}
		return chatPresenter;
	}

}
