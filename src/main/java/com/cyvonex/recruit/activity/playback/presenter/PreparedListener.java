/*
 * Relays the player's prepared callback to PlaybackPresenter.onPrepared, which may start playback.
 */
package com.cyvonex.recruit.activity.playback.presenter;

import com.cyvonex.middleware.playbackcontrol.presenter.AbstractPlaybackPlayer;

class PreparedListener implements AbstractPlaybackPlayer.OnPreparedListener {
	private final PlaybackPresenter presenter;

	public PreparedListener(PlaybackPresenter presenter) {
		this.presenter = presenter;
	}

	@Override public void onPrepared() {
		presenter.onPrepared();
	}
}
