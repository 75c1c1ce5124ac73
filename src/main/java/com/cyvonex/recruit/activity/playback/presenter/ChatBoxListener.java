/*
 * Passes each chat list the player reports to its PlaybackPresenter's dispatchChat, which forwards
 * it to the chat presenter.
 */
package com.cyvonex.recruit.activity.playback.presenter;

import com.cyvonex.middleware.playbackcontrol.presenter.AbstractPlaybackPlayer;

import java.util.List;

class ChatBoxListener implements AbstractPlaybackPlayer.OnChatBoxUpdateListener {
	private final PlaybackPresenter presenter;

	public ChatBoxListener(PlaybackPresenter presenter) {
		this.presenter = presenter;
	}

	@Override public void onChatBoxUpdateListener(List chatItems) {
		presenter.dispatchChat(chatItems);
	}
}
