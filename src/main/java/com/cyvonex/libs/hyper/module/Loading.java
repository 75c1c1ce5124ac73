package com.cyvonex.libs.hyper.module;

import androidx.annotation.Keep;

import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Module;
import com.cyvonex.libs.hyper.webview.HyperWebView;
import com.taobao.weex.annotation.JSMethod;

/**
 * loading.start() / loading.stop(): show or hide the container's loading indicator.
 */
@Module(name = "loading", forWeex = true, forWebView = true)
@Keep
public class Loading extends HyperModule {

    @JSMethod
    public void start() {
        HyperWebView webView = getWebView();
        if (webView != null && webView.getLoadingListener() != null) {
            webView.getLoadingListener().onStart();
        }
    }

    @JSMethod
    public void stop() {
        HyperWebView webView = getWebView();
        if (webView != null && webView.getLoadingListener() != null) {
            webView.getLoadingListener().onStop();
        }
    }
}
