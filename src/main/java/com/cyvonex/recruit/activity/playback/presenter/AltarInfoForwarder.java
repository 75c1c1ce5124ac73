/*
 * Receives the playback-URL callback and hands it to PlaybackPresenter's static onPlaybackUrl; one
 * shared instance serves every presenter.
 */
package com.cyvonex.recruit.activity.playback.presenter;

import com.cyvonex.middleware.playbackcontrol.interfaces.IAltarInfoListener;
import com.cyvonex.middleware.playbackcontrol.net.bean.VKMiddleRoomInfoResp;

class AltarInfoForwarder implements IAltarInfoListener {
	public static final AltarInfoForwarder INSTANCE = new AltarInfoForwarder();

	public AltarInfoForwarder() {
	}

	@Override public void onPlaybackUrl(boolean success, VKMiddleRoomInfoResp data) {
		PlaybackPresenter.onPlaybackUrl(success, data);
	}
}
