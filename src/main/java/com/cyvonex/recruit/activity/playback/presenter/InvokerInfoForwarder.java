/*
 * Receives the gateway-info callback and hands it to PlaybackPresenter's static onGatewayInfo; the
 * single shared INSTANCE is used by every presenter.
 */
package com.cyvonex.recruit.activity.playback.presenter;

import com.cyvonex.middleware.playbackcontrol.interfaces.IInvokerInfoListener;
import com.cyvonex.middleware.playbackcontrol.net.bean.GatewayResponseBean;

class InvokerInfoForwarder implements IInvokerInfoListener {
	public static final InvokerInfoForwarder INSTANCE = new InvokerInfoForwarder();

	public InvokerInfoForwarder() {
	}

	@Override public void onGatewayInfo(boolean success, GatewayResponseBean data) {
		PlaybackPresenter.onGatewayInfo(success, data);
	}
}
