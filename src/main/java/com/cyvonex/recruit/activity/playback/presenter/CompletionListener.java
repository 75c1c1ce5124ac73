/*
 * Relays the player's completion callback to PlaybackPresenter.onCompletion, which rewinds on the
 * next play.
 */
package com.cyvonex.recruit.activity.playback.presenter;

import com.cyvonex.middleware.playbackcontrol.presenter.AbstractPlaybackPlayer;

class CompletionListener implements AbstractPlaybackPlayer.OnCompletionListener {
	private final PlaybackPresenter presenter;

	public CompletionListener(PlaybackPresenter presenter) {
		this.presenter = presenter;
	}

	@Override public void onCompletion() {
		presenter.onCompletion();
	}
}
