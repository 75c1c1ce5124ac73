/*
 * A WebView that turns on JavaScript, passes every chrome and page client through the
 * HWebChromeClient and HWebViewClient wrappers, and appends bridge details to its user agent,
 * including the method names cached in AppBridge. While the view is attached to a window, it
 * registers three handlers with BridgeInterceptor, for "loading/start", "loading/stop" and
 * "history/back", and it unregisters them on detach. It also holds per-page bridge state: one-shot
 * native callbacks keyed by string, a set of JS event names and a ready flag. onWebLinkChange
 * resets all three.
 */
package com.cyvonex.vkhybridge.appBrigdgeContainer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvonex.vkhybridge.util.WebViewUtil;
import com.cyvonex.vkhybridge.appbridge.INativeCallBack;
import com.cyvonex.vkhybridge.appbridge.AppBridge;
import com.cyvonex.vkhybridge.appbridge.JsMethodHandler;
import com.cyvonex.vkhybridge.appbridge.JsResponder;
import com.cyvonex.vkhybridge.BridgeInterceptor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class CommonWebView extends WebView {

    /**
     * Kept in fields so onDetachedFromWindow unregisters the same instances that
     * onAttachedToWindow registered.
     */
    private JsMethodHandler loadingStartMethod;
    private JsMethodHandler loadingStopMethod;
    private JsMethodHandler historyBackMethod;

    /**
     * May be null; each handler checks it first, so JS calls then do nothing except the back
     * navigation in history/back.
     */
    private OnJsCalledListener mOnJsCalledListener;
    /**
     * Created lazily by addNativeCallBack; callBackFormJs treats null and empty the same way, as
     * having no callbacks.
     */
    private Map<String, INativeCallBack> mNativeCallBackMap;
    private Set<String> mJsEventList;
    /**
     * Set by notifyJsBridgeReady and cleared by onWebLinkChange, so it describes only the current
     * page.
     */
    private boolean isJsBridgeReady;

    public CommonWebView(Context context) {
        super(context);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        // 启用 JavaScript 支持
        settings.setJavaScriptEnabled(true);

        // 自动设置默认配置
        setWebChromeClient(null);
        // Calling both setters with null during construction routes them through the overrides
        // below. Wrappers with no delegate are installed from the start and fall back to the base
        // client behavior.
        setWebViewClient(null);

        // AppBridge 内注册的方法名,在拼接 UA 时用到
        List<String> cachedMethodNames = AppBridge.getInstance().getCachedMethodNames();

        // 向 UA 追加信息
        WebViewUtil.appendUserAgent(settings, cachedMethodNames);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Every client, null included, is wrapped before it reaches WebView, so prompt messages
        // reach BridgeInterceptor first whatever client the caller supplies.
        super.setWebChromeClient(new HWebChromeClient(client));
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(new HWebViewClient(client));
    }

    @Override
    protected void onAttachedToWindow() {
        // New handler objects are built and registered on each attach, replacing the ones held in
        // the fields.
        super.onAttachedToWindow();
        registLoadingStart();
        registLoadingStop();
        registHistoryBack();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BridgeInterceptor.unregisterMethod(loadingStartMethod);
        BridgeInterceptor.unregisterMethod(loadingStopMethod);
        BridgeInterceptor.unregisterMethod(historyBackMethod);
    }

    public void addNativeCallBack(String key, INativeCallBack nativeCallBack) {

        if (TextUtils.isEmpty(key) || nativeCallBack == null) return;

        if (mNativeCallBackMap == null) {
            mNativeCallBackMap = new HashMap<>();
        }

        // A key that is already present has its earlier callback replaced.
        mNativeCallBackMap.put(key, nativeCallBack);
    }

    public void callBackFormJs(String key, JSONObject jsResult) {

        if (mNativeCallBackMap == null || mNativeCallBackMap.isEmpty() || TextUtils.isEmpty(key)) return;

        // remove makes each callback one-shot: after callBackFormJs("k", r) runs it, a second call
        // with "k" finds nothing, unless addNativeCallBack registers "k" again.
        INativeCallBack nativeCallBack = mNativeCallBackMap.remove(key);
        if (nativeCallBack != null) {
            nativeCallBack.onCallBackFormJs(jsResult);
        }
    }

    public void addJsEvent(String eventName){

        if (TextUtils.isEmpty(eventName)) return;

        if (mJsEventList == null){
            mJsEventList = new HashSet<>();
        }

        mJsEventList.add(eventName);
    }

    public boolean containsEvent(String eventName){

        if (TextUtils.isEmpty(eventName)) return false;

        if (mJsEventList == null || mJsEventList.size() == 0) return false;

        return mJsEventList.contains(eventName);
    }

    public void notifyJsBridgeReady() {
        isJsBridgeReady = true;
    }

    public boolean isJsBridgeReady() {
        return isJsBridgeReady;
    }

    /**
     * h5 跳转有新的链接时调用, 清除缓存
     */
    public void onWebLinkChange(String webLink) {
        // The new page must register its events and signal readiness again; callbacks still
        // waiting on the old page are dropped without being called.
        if (null != mJsEventList)
            mJsEventList.clear();

        if (null != mNativeCallBackMap)
            mNativeCallBackMap.clear();

        isJsBridgeReady = false;
    }

    public void setOnJsCalledListener(OnJsCalledListener onJsCalledListener) {
        mOnJsCalledListener = onJsCalledListener;
    }

    public interface OnJsCalledListener{

        /**
         * JS 调用开始加载
         */
        void onLoadingStart();

        /**
         * JS 调用结束加载
         */
        void onLoadingStop();


        /**
         * 当前 h5 处于第一个页面，无法后退时调用
         */
        void onWebFinish();
    }

    private void registLoadingStart() {
        loadingStartMethod = new JsMethodHandler("loading/start", this) {
            @Override
            public void onCalledFromJs(JSONObject params, JsResponder responder) {
                if (mOnJsCalledListener != null){
                    mOnJsCalledListener.onLoadingStart();
                }
            }
        };
        BridgeInterceptor.registerMethod(loadingStartMethod);
    }

    private void registLoadingStop() {
        loadingStopMethod = new JsMethodHandler("loading/stop", this) {
            @Override
            public void onCalledFromJs(JSONObject params, JsResponder responder) {
                if (mOnJsCalledListener != null){
                    mOnJsCalledListener.onLoadingStop();
                }
            }
        };
        BridgeInterceptor.registerMethod(loadingStopMethod);
    }

    private void registHistoryBack() {
        historyBackMethod = new JsMethodHandler("history/back", this) {
            @Override
            public void onCalledFromJs(JSONObject params, JsResponder responder) {
                // Goes back in this WebView's history when it can; on the first page it asks the
                // listener to finish instead.
                if(canGoBack()){
                    goBack();
                }else {
                    if (mOnJsCalledListener != null){
                        mOnJsCalledListener.onWebFinish();
                    }
                }
            }
        };
        BridgeInterceptor.registerMethod(historyBackMethod);
    }

}
