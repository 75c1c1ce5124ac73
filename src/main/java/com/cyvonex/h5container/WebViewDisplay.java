package com.cyvonex.h5container;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * What the web view's clients report to the screen that shows the page.
 */
public interface WebViewDisplay {
    void onPageStarted(String url, Bitmap favicon);

    void onPageFinished();

    void onReceivedTitle(WebView view, String title);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onProgressChanged(int progress);

    void onShowCustomView(View view);

    void onHideCustomView(View view);

    void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                           WebChromeClient.FileChooserParams fileChooserParams);

    void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);
}
