package com.cyvonex.libs.hyper.webview;

import org.json.JSONObject;

/**
 * Receives a page's answer to a call native code made into it.
 */
public interface NativeCallback {
    void onInvoking(JSONObject result);
}
