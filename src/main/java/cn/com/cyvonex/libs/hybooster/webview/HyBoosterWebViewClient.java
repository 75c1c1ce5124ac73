package cn.com.cyvonex.libs.hybooster.webview;

import android.webkit.WebViewClient;

/**
 * The client of a HyBoosterWebView: resources the booster does not serve load as usual.
 */
public class HyBoosterWebViewClient extends WebViewClient {
}
