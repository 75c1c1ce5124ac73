/*
 * Exposes a JavaScript-callable "feed" module to both WebView and Weex pages. send turns its
 * string arguments into numbers and a flag, then opens the video selection route with them. The
 * callback from the most recent send call is kept in a static field. The static invokeRefresh can
 * later use that callback to run window.nativeCallBack() in the page. Until send has run with a
 * WebView callback, invokeRefresh does nothing.
 */
package com.cyvonex.operation.feed.jsbridge;

import androidx.annotation.Keep;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.cyvonex.android.router.Router;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Module;
import com.cyvonex.libs.hyper.Param;
import com.cyvonex.libs.hyper.webview.WebViewJsCallback;

import rx.subscriptions.CompositeSubscription;

@Keep @Module(forWebView = true, forWeex = true, name = "feed")
public class HyperFeedModule extends HyperModule {
    private static CompositeSubscription subscription = new CompositeSubscription();
    private static JSCallback callback;

    @JSMethod
    public void send(
            @Param(value = "duration") String duration,
            @Param(value = "framerate") String framerate,
            @Param(value = "coderate") String coderate,
            @Param(value = "forbidconvert") String forbidconvert,
            @Param(value = "maxsize") String maxsize,
            @Param(value = "title") String title,
            @Param(value = "tag") String tag,
            @Param(value = "activityId") String activityId,
            JSCallback callback) {
        // Each call overwrites the earlier callback, so only the page that called send most
        // recently can be refreshed.
        HyperFeedModule.callback = callback;

        // A missing or unparsable duration keeps this 60 default. The step below multiplies any
        // nonzero value by 1000, so the default becomes 60000, "15" becomes 15000 and "0" stays 0.
        int intDuration = 60;
        try {
            intDuration = Integer.valueOf(duration);
        } catch (Exception e) {
        }
        if (intDuration != 0) {
            intDuration = intDuration * 1000;
        }

        // This parse and each one below fall back to 0 (or false) when the string is null or not
        // an integer, because the exception is swallowed.
        int intFramerate = 0;
        try {
            intFramerate = Integer.valueOf(framerate);
        } catch (Exception e) {
        }

        int intcoderate = 0;
        try {
            intcoderate = Integer.valueOf(coderate);
        } catch (Exception e) {
        }

        boolean boolForbidconvert = false;
        try {
            // Only the value 1 enables forbidconvert; "0", "2" or non-numeric text leave it false.
            boolForbidconvert = (Integer.valueOf(forbidconvert) == 1) ? true : false;
        } catch (Exception e) {
        }

        int intMaxsize = 0;
        try {
            intMaxsize = Integer.valueOf(maxsize);
        } catch (Exception e) {
        }

        int intActivityId = 0;
        try {
            intActivityId = Integer.valueOf(activityId);
        } catch (Exception e) {
        }

        Router.getInstance()
                .build("/operation/feed_select_video")
                .withInt("duration", intDuration)
                .withInt("framerate", intFramerate)
                .withInt("coderate", intcoderate)
                .withBoolean("forbidconvert", boolForbidconvert)
                .withInt("maxsize", intMaxsize)
                .withString("title",title)
                .withString("tag",tag)
                .withInt("activityId",intActivityId)
                .navigation();
    }

    public static void invokeRefresh() {
        try {
            // instanceof is false for null, so nothing is sent when no callback is stored or when
            // it is a Weex callback.
            if (callback instanceof WebViewJsCallback) {
                ((WebViewJsCallback) callback).loadUrl("javascript:window.nativeCallBack()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
