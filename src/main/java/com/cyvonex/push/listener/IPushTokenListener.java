/*
 * Callback interface through which a listener receives a push token string.
 */
package com.cyvonex.push.listener;

/**
 * 获取TOKEN回调
 */
public interface IPushTokenListener {
    void onPushTokenReceived(String token);
}
