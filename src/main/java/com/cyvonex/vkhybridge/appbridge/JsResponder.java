/*
 * Sends one reply back to the page for a single bridge call. The reply id is the fragment of the
 * calling URL. The view is held weakly, so a pending responder does not keep a destroyed WebView
 * alive, and once the view is collected every send does nothing. Each send builds a status
 * envelope and passes it to WebViewUtil.
 */
package com.cyvonex.vkhybridge.appbridge;

import android.webkit.WebView;

import com.cyvonex.vkhybridge.util.WebViewUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class JsResponder {

    /**
     * Null when the calling URL had no fragment; buildResponse then leaves "responseId" out.
     */
    private String responseId;
    private WeakReference<WebView> webViewRef;

    public JsResponder(String responseId, WebView webView) {
        this.responseId = responseId;
        this.webViewRef = new WeakReference<WebView>(webView);
    }

    /**
     * 回复JS方法调用的成功
     */
    public void sendSuccess(JSONObject jsonData) {
        WebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        JSONObject jsonObject = buildResponse(200, null, jsonData);
        WebViewUtil.evaluateJsCallback(webView, jsonObject.toString());
    }

    /**
     * 回复js时调用的处理方法不存在
     */
    public void sendNotFound() {
        WebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        JSONObject jsonObject = buildResponse(404, "the method is not find!", null);
        WebViewUtil.evaluateJsCallback(webView, jsonObject.toString());
    }

    /**
     * 回复js参数存在问题
     */
    public void sendBadRequest() {
        WebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        JSONObject jsonObject = buildResponse(400, "the params for method is error!", null);
        WebViewUtil.evaluateJsCallback(webView, jsonObject.toString());
    }

    /**
     * 回复js请求的网站url没有权限使用JsMethod
     */
    public void sendForbidden() {
        WebView webView = webViewRef.get();
        if (webView == null) {
            return;
        }
        JSONObject jsonObject = buildResponse(403, "the webpage is forbidden by the hybridge!", null);
        WebViewUtil.evaluateJsCallback(webView, jsonObject.toString());
    }

    /**
     * The shape is {"responseId":id, "responseData":{"code":404, "message":"...", "data":...}}. A
     * null message becomes "", and a null data removes the key, because JSONObject.put with a null
     * value deletes it.
     */
    private JSONObject buildResponse(int code, String msg, JSONObject jsondata) {
        JSONObject result = new JSONObject();
        try {
            result.put("responseId", responseId);
            JSONObject responseData = new JSONObject();
            responseData.put("code", code);
            responseData.put("message", msg == null ? "" : msg);
            responseData.put("data", jsondata);
            result.put("responseData", responseData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
