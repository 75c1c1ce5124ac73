package com.cyvonex.middleware.playbackcontrol.interfaces;

import com.cyvonex.middleware.playbackcontrol.net.bean.GatewayResponseBean;

/**
 * Told what the class gateway (invoker) answered for the replay url; false and null when the
 * request failed.
 */
public interface IInvokerInfoListener {
    void onGatewayInfo(boolean success, GatewayResponseBean data);
}
