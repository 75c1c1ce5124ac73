package com.cyvonex.libs.hyper.module;

import androidx.annotation.Keep;

import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Module;
import com.cyvonex.libs.hyper.webview.HyperWebView;
import com.taobao.weex.annotation.JSMethod;

/**
 * history.back(): the page's own back button. Leaves the container when there is no page to go
 * back to.
 */
@Module(name = "history", forWeex = true, forWebView = true)
@Keep
public class History extends HyperModule {

    @JSMethod
    public void back() {
        HyperWebView webView = getWebView();
        if (webView == null) {
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (webView.getFinishListener() != null) {
            webView.getFinishListener().onFinish();
        }
    }
}
