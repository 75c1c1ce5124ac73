package com.cyvonex.vkhybridge.appbridge;

import org.json.JSONObject;

/**
 * Receives a page's answer to a call native code made into it.
 */
public interface INativeCallBack {
    void onCallBackFormJs(JSONObject result);
}
