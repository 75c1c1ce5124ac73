/*
 * WebView that turns on JavaScript in every constructor and installs a chrome client that
 * dismisses any JavaScript prompt() dialog without showing it.
 */
package com.cyvonex.ndetector.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class NCheckWebView extends WebView {

    public NCheckWebView(Context context) {
        super(context);
        init();
    }

    public NCheckWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NCheckWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this after the superclass constructor, so every way of creating
     * the view gets the same settings and client.
     */
    private void init() {
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        this.setWebChromeClient(new NCheckWebChromeClient());
    }

    private static class NCheckWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // Cancelling makes the page's prompt() return null, and returning true tells the
            // WebView the dialog was handled, so no default prompt UI appears.
            result.cancel();
            return true;
        }

    }
}
