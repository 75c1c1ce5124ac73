/*
 * Declares one method that takes a WebView and a URL and returns a boolean.
 */
package com.cyvonex.vkhybridge.interceptor;

import android.webkit.WebView;

/**
 * WebView 中的链接被拦截的时候回调
 */
public interface IWebUrlInterceptor {
    boolean intercept(WebView webView, String url);
}
