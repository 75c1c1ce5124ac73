package com.cyvonex.libs.hyper;

import android.content.Context;

import com.cyvonex.libs.hyper.webview.HyperWebView;

/**
 * Base of the native modules that pages call through the bridge. A call gets a fresh module that
 * knows the web view it came from.
 */
public abstract class HyperModule {

    public enum Caller {
        WEBVIEW
    }

    private Caller caller;
    private HyperWebView webView;

    public void setCaller(Caller caller) {
        this.caller = caller;
    }

    public void setWebView(HyperWebView webView) {
        this.webView = webView;
    }

    public HyperWebView getWebView() {
        return webView;
    }

    public Context getContext() {
        return webView != null ? webView.getContext() : null;
    }
}
