/*
 * Shows course material in a web view that ignores touch input and reports page start, finish,
 * error and timeout to one registered callback. waitForCallback arms a 30-second timer through a
 * handler; a finished page or a load error cancels it, and otherwise the handler calls
 * onPageTimeOut. The handler holds the view only through a soft reference, so a pending timeout
 * does not keep it strongly reachable. setLoadCallback must run before loading, since each client
 * callback and the timeout use the callback without a null check.
 */
package com.cyvonex.middleware.playbacksdk.weidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvonex.middleware.playbacksdk.utils.L;
import com.cyvonex.vkhybridge.util.WebViewUtil;
import com.cyvonex.vkhybridge.appBrigdgeContainer.CommonWebView;
import com.cyvonex.vkhybridge.appbridge.AppBridge;

import java.lang.ref.SoftReference;

/**
 *  课件webView
 */
public class VKCourseView extends CommonWebView {
    /**
     * Milliseconds, used as the delay of the timeout message; CASE_TIME_OUT is that message's what
     * code, not a duration.
     */
    public static final int TIME_OUT = 30 * 1000;
    public static final int CASE_TIME_OUT = 10;

    public interface WebLoadCallback {

        /**
         * 课件加载成功
         */
        void onPageFinished();
        /**
         *  课件出错调用
         */
        void onReceivedError();

        /**
         * 课件开始加载
         */
        void onPageStarted();

        /**
         * 加载超过超时时间的courscallback
         */
        void onPageTimeOut();

    }

    private WebLoadCallback mLoadCallback;
    private WebHandler mHandler;

    public VKCourseView(Context context) {
        this(context,null);
    }

    public VKCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for every event means this view consumes no touches, so they go back to
        // the parent's handling.
        return false;
    }

    private void init() {
        mHandler = new WebHandler(this);
        WebSettings settings = getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        WebViewUtil.appendUserAgent(settings, AppBridge.getInstance().getCachedMethodNames());
        setWebViewClient(new WebClient());
    }

    @Override
    public void loadUrl(String urlString) {
        super.loadUrl(urlString);
    }

    /**
     * webview release call
     *
     */
    public void release() {
        // destroy comes last because the WebView cannot be used after it.
        clearCache(true);
        clearHistory();
        clearFormData();
        removeAllViews();
        destroy();
    }

    public void waitForCallback() {
        // Each call queues another timeout message without replacing a pending one;
        // finishWaitCallback removes all of them at once.
        mHandler.sendEmptyMessageDelayed(CASE_TIME_OUT,TIME_OUT);
    }

    private void finishWaitCallback() {
        mHandler.removeMessages(CASE_TIME_OUT);
    }

    private void loadUrlTimeOut(){
        mLoadCallback.onPageTimeOut();
    }

    public void setLoadCallback(WebLoadCallback loadCallback) {
        this.mLoadCallback = loadCallback;
    }

    private class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mLoadCallback.onPageStarted();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The timer is removed before the callback runs, so no timeout follows a finished
            // page.
            finishWaitCallback();
            L.e("course onPageFinished-------->");
            mLoadCallback.onPageFinished();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // This overload reports errors for any resource, not just the main page, so a failed
            // subresource also reports an error and cancels the timeout.
            mLoadCallback.onReceivedError();
            L.e("course onReceivedError-------->");
            finishWaitCallback();
        }
    }

    private static class WebHandler extends Handler {

        SoftReference<VKCourseView> viewRef;
        
        private WebHandler(VKCourseView view){
            viewRef = new SoftReference<>(view);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A cleared reference means the view is gone; pending timeouts are dropped instead of
            // delivered.
            VKCourseView view = viewRef.get();
            if(view == null){
                removeMessages(CASE_TIME_OUT);
                return;
            }
            if(msg.what == CASE_TIME_OUT){
                view.loadUrlTimeOut();
            }
        }
    }

}
