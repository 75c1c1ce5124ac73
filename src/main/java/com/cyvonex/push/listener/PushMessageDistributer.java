/*
 * Callback interface that hands a received push message's intent, data map and background-app flag
 * to a handler.
 */
package com.cyvonex.push.listener;

import android.content.Intent;

import java.util.Map;

public interface PushMessageDistributer {
    void onPushMessageReceived(Intent intent, Map<String, String> data, boolean isBackApp);
}
