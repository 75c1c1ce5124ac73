/*
 * Returns a module call's result to the page that made the call. The WebView is held weakly, and
 * the response id comes from the bridge URL's fragment. invoke wraps a JsResult2 in a JSON
 * envelope keyed by that id, turns it into a script through HyperUtils.toJsonString and runs it in
 * the WebView.
 */
package com.cyvonex.libs.hyper.webview;

import android.os.Build;
import android.webkit.WebView;

import com.taobao.weex.bridge.JSCallback;
import com.cyvonex.libs.hyper.DebugUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewJsCallback implements JSCallback{
    private WeakReference<WebView> webViewRef;
    private String responseId;

    public WebViewJsCallback(WebView view, String responseId){
        webViewRef = new WeakReference<>(view);
        this.responseId = responseId;
    }

    @Override
    public void invoke(Object data) {
        // Once the WebView has been garbage-collected, results are dropped silently.
        if(webViewRef.get() == null) return;

        // Only a JsResult2 is accepted; any other data, null included, throws
        // IllegalArgumentException.
        if(!(data instanceof JsResult2)){
            throw new IllegalArgumentException("");
        }
        JSONObject json = buildResponse((JsResult2) data);
        DebugUtil.trackH5Callback(responseId, json);
        String script = HyperUtils.toJsonString(json);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webViewRef.get().evaluateJavascript(script, null);
        } else {
            // The WebView before KitKat runs a javascript: URL's text as it is, undecoded.
            webViewRef.get().loadUrl(script);
        }
    }

    /**
     * 构建统一的 Json 响应
     * <pre>
     * {
     *     "responseId": "...",
     *     "responseData": {
     *         "code": 0,
     *         "message": "",
     *         "data": {}
     *     }
     * }
     * </pre>
     */
    private JSONObject buildResponse(JsResult2 result){
        try {
            JSONObject data = new JSONObject();
            data.put("code", result.getCode());
            // org.json's put with a null value removes the key, so a result built without a
            // message has no "message" field.
            data.put("message", result.getMessage());
            data.put("data", result.data);

            JSONObject response = new JSONObject();
            response.put("responseId", responseId);
            response.put("responseData", data);
            return response;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void invokeAndKeepAlive(Object data) {
        invoke(data);
    }

    public void loadUrl(String url){
        webViewRef.get().loadUrl(url);
    }

    public String getUrl(){
        return webViewRef.get().getUrl();
    }

    /**
     * Returns null once the WebView has been collected.
     */
    public HyperWebView getWebView() {
        WebView webView = webViewRef.get();
        if(webView != null){
            return (HyperWebView)webView;
        }
        return null;
    }

}
