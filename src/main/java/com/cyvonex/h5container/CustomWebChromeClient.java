/*
 * Relays a WebView's title, progress, fullscreen custom view and file chooser callbacks to a
 * WebViewDisplay. It keeps the shown custom view and its callback between show and hide.
 */
package com.cyvonex.h5container;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class CustomWebChromeClient extends WebChromeClient {
    private View customView;
    private CustomViewCallback customViewCallback;
    private WebViewDisplay display;

    public CustomWebChromeClient(WebViewDisplay display) {
        this.display = display;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        display.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        display.onProgressChanged(newProgress);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        customView = view;
        customViewCallback = callback;
        display.onShowCustomView(customView);
        super.onShowCustomView(view,callback);
    }

    @Override
    public void onHideCustomView() {
        // A hide with no shown view, such as a second hide, does nothing.
        if (customView == null)
            return;

        display.onHideCustomView(customView);

        // Tells the WebView its custom view is gone; the callback field is not cleared.
        customViewCallback.onCustomViewHidden();

        customView = null;
        super.onHideCustomView();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        display.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        // Returning true tells the WebView the chooser is handled, so the display must call
        // filePathCallback with results or null.
        return true;
    }

    /**
     * Not an override: this single-Uri form is not in the public WebChromeClient API.
     */
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        display.openFileChooser(filePathCallback, acceptType, capture);
    }
}
