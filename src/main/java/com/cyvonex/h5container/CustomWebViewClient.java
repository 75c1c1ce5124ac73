/*
 * Passes page start, page finish and the four-argument error callback of a HyperWebViewClient on
 * to a WebViewDisplay.
 */
package com.cyvonex.h5container;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.cyvonex.libs.hyper.webview.HyperWebViewClient;

public class CustomWebViewClient extends HyperWebViewClient {
    private WebViewDisplay display;

    public CustomWebViewClient(WebViewDisplay display) {
        this.display = display;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // super runs first, so the base client finishes its handling before the display hears of
        // it.
        super.onPageFinished(webView, url);
        display.onPageFinished();
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // There is no super call, so any onPageStarted handling in the parent class is skipped.
        display.onPageStarted(url, bitmap);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Errors through this overload reach only super; the display is told only through the
        // overload below.
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        display.onReceivedError(webView, errorCode, description, failingUrl);
    }
}
