/*
 * Passes each intercepted WebView URL to the shared AppBridge instance and returns whatever
 * boolean that instance gives back.
 */
package com.cyvonex.vkhybridge.interceptor;

import android.webkit.WebView;

import com.cyvonex.vkhybridge.appbridge.AppBridge;

/**
 * 用于处理在 WebView 中加载的链接
 */
public class AppBridgeUrlInterceptor implements IWebUrlInterceptor {

    public AppBridgeUrlInterceptor() {

    }

    @Override
    public boolean intercept(WebView webView, String url) {
        return AppBridge.getInstance().handleUrl(webView, url);
    }
}
