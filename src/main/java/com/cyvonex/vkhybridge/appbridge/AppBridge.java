/*
 * Singleton hub of a WebView JavaScript bridge. A page calls native code by navigating to a
 * bridge-scheme URL. handleUrl turns the host plus path into a method name, the fragment into a
 * reply id and the query into arguments. It checks the current page's host against the allow list,
 * then records a callback, a JS event or a ready signal, or else runs every matching
 * JsMethodHandler. callJsMethod goes the other way: it sends only to views that are ready or have
 * registered the event, and it keeps the native callback until the page answers on the callback
 * host. CommonWebView keeps this state itself; the weak maps here serve other WebViews.
 */
package com.cyvonex.vkhybridge.appbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.cyvonex.vkhybridge.AppConfig;
import com.cyvonex.vkhybridge.BridgeInterceptor;
import com.cyvonex.vkhybridge.ICustomToast;
import com.cyvonex.vkhybridge.util.DeviceInfo;
import com.cyvonex.vkhybridge.util.TimestampUtil;
import com.cyvonex.vkhybridge.util.ToastHelper;
import com.cyvonex.vkhybridge.util.WebViewUtil;
import com.cyvonex.vkhybridge.appBrigdgeContainer.CommonWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppBridge {

    /**
     * Only URLs with exactly this scheme count as bridge calls in handleUrl, and TextUtils.equals
     * compares it case-sensitively.
     */
    private String scheme = "vkappbridge";//默认的链接协议
    /**
     * URLs with these hosts are control messages, not method calls. The callback host carries a
     * page reply whose fragment is the callbackId that callJsMethod sent.
     */
    private String callbackHost = "__bridge_callback__";//回调host
    private String registerEventHost = "__bridge_regist_event__";//注册JsEvent时的Host
    private String eventParamName = "event";//注册JsEvent时的参数名称
    /**
     * A page sends this once its JS side is set up. When checkJsEvent is off, callJsMethod
     * requires it before sending anything.
     */
    private String readyHost = "__bridge_ready__";

    private Handler mainHandler;
    /**
     * Application context, so the singleton does not hold an Activity. It stays null until init
     * runs, and the env and toast handlers depend on it.
     */
    private Context appContext;
    /**
     * JsMethodHandler does not override equals, so this set compares handlers by identity. Two
     * handlers with the same name can both be registered, and both will run.
     */
    private Set<JsMethodHandler> jsMethodHandlers; //注册的方法集合
    /**
     * Each entry is a regular expression that must match the whole page host or one of its parent
     * domains. A null or empty list denies every page.
     */
    private List<String> allowedHosts;   //允许使用桥的白名单
    private List<String> registeredMethodNames;
    private ICustomToast customToast;
    /**
     * A WeakHashMap keyed by view, so an entry goes away once its WebView is collected. A view's
     * entry is also removed on each page start.
     */
    private Map<View, Set<String>> jsEvents;  //与view关联的JsEvent
    /**
     * Unlike jsEvents, this is not cleared when the page changes.
     */
    private Map<View, Boolean> readyViews; //已经完成桥初始化的view
    /**
     * Maps a method name such as "a/b" to a replacement URL, which handleUrl consults before
     * dispatch.
     */
    private Map<String, String> urlMappings;
    /**
     * Pending callbacks per view, keyed by callbackId. Each entry is removed when the page
     * answers, so it fires at most once.
     */
    private Map<View, Map<String, INativeCallBack>> nativeCallbacks;
    private static AppBridge instance;

    private AppBridge() {
    }

    public static AppBridge getInstance() {
        // The instance is created on the first call and shared afterwards. The second null check
        // inside the lock stops a thread that waited from building a second instance.
        if (instance == null) {
            synchronized (AppBridge.class) {
                if (instance == null) {
                    instance = new AppBridge();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any bridge URL is handled. It keeps the application context for the built-in
     * handlers and registers app/env, toast/show and app/available; each call registers new
     * handler objects.
     */
    public void init(Context context) { // 必须初始化此值
        this.appContext = context.getApplicationContext();
        mainHandler = new Handler(appContext.getMainLooper());
        registerEnvHandler();
        registerToastHandler();
        registerAvailableHandler();
    }

    /**
     * Empty strings and exact duplicates are ignored. The string is later compiled as a regular
     * expression, so characters such as '.' keep their regex meaning.
     */
    public void addAllowedHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        if (allowedHosts == null) {
            allowedHosts = new ArrayList<>();
        }
        if (allowedHosts.contains(host)) {
            return;
        }
        allowedHosts.add(host);
    }

    public List<String> getCachedMethodNames() {
        return registeredMethodNames;
    }

    /**
     * @param webView 必须是注册JsMethod的对应的webview
     */
    public boolean callJsMethod(final WebView webView, String methodName,
                                final @Nullable JSONObject params, @Nullable INativeCallBack callBack) {
        if (webView == null) { // 验证对象view存在
            throw new NullPointerException("the webview can not be null");
        }
        if (TextUtils.isEmpty(methodName)) {
            throw new IllegalArgumentException("the jsMethodName argument can not be enpty");
        }

        // With checkJsEvent on, the page must have registered methodName as an event for this
        // view. Otherwise the view only needs to have sent the ready signal. A failed check
        // returns false and sends nothing.
        if (BridgeInterceptor.getInstance().getConfig().checkJsEvent) {
            if (webView instanceof CommonWebView) { // 验证JsMethod已经注册
                if (!((CommonWebView) webView).containsEvent(methodName)) {
                    return false;
                }
            } else if (jsEvents == null || jsEvents.size() == 0) {
                return false;
            } else {
                Set<String> events = jsEvents.get(webView);
                if (events == null || events.size() == 0) {
                    return false;
                }
                if (!jsEvents.get(webView).contains(methodName)) {
                    return false;
                }
            }
        } else {
            //验证方法是否已经初始化
            if (webView instanceof CommonWebView) {
                if (!((CommonWebView) webView).isJsBridgeReady()) { // webview未完成初始化
                    return false;
                }
            } else {
                if (readyViews == null || !Boolean.TRUE.equals(readyViews.get(webView))) {
                    return false;
                }
            }
        }
        //验证通过，进行执行
        final String callBackId = TimestampUtil.appendTimestamp(methodName);
        if (webView instanceof CommonWebView) {
            ((CommonWebView) webView).addNativeCallBack(callBackId, callBack);
        } else if (null != callBack) {
            if (nativeCallbacks == null) {
                nativeCallbacks = new WeakHashMap<>();
            }
            Map<String, INativeCallBack> callBackMap = nativeCallbacks.get(webView);
            if (callBackMap == null) {
                callBackMap = new HashMap<>();
                nativeCallbacks.put(webView, callBackMap);
            }
            callBackMap.put(callBackId, callBack);
        }
        JSONObject result = buildJsMessage(methodName, params, callBackId);
        if (AppConfig.debug) {
            Log.d("AppBridge", "callJsMethod:  result = " + result);
        }
        // Returns true once the message is handed to WebViewUtil. Any answer from the page arrives
        // later through handleUrl.
        WebViewUtil.evaluateJsCallback(webView, result.toString());
        return true;
    }

    /**
     * Builds the method, data and callbackId fields. A null params leaves "data" out, because
     * JSONObject.put with a null value removes the key.
     */
    private JSONObject buildJsMessage(String methodName, JSONObject params, String callBackId) {
        JSONObject result = new JSONObject();
        try {
            result.put("method", methodName);
            result.put("data", params);
            result.put("callbackId", callBackId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 注册可供调用的方法
     */
    public void registerMethod(JsMethodHandler methodHandler) {
        if (methodHandler == null) {
            return;
        }
        // A name must split on '/' into exactly two parts: "toast/show" passes, while "toast" and
        // "a/b/c" throw.
        boolean isValid = isValidMethodName(methodHandler.getMethodName());
        if (!isValid) {
            throw new RuntimeException("the method name: " + methodHandler.getMethodName()
                    + " is invalid.");
        }
        if (jsMethodHandlers == null) {
            jsMethodHandlers = new HashSet<>();
        }
        jsMethodHandlers.add(methodHandler);
    }

    public void unregisterMethod(JsMethodHandler jsMethodHandler) {
        if (jsMethodHandler == null || jsMethodHandlers == null) {
            return;
        }
        jsMethodHandlers.remove(jsMethodHandler);
    }

    /**
     * 该处的回调在UI线程中执行
     */
    public void onWebLinkChanged(WebView webView, String url) {
        // HWebViewClient calls this from onPageStarted. Only JS events are dropped; the view's
        // readiness and pending callbacks remain.
        if (webView instanceof CommonWebView) {
            ((CommonWebView) webView).onWebLinkChange(url);
            return;
        }

        if (jsEvents == null || jsEvents.size() == 0) {
            return;
        }

        //移除过去的页面关联的jsEvent
        jsEvents.remove(webView);
    }

    public boolean handleUrl(WebView webView, final String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if (TextUtils.equals(this.scheme, scheme)) {
            String host = uri.getHost();
            String path = uri.getPath();
            String method = host + path;

            String fragment = uri.getFragment();
            final JsResponder jsResponder = new JsResponder(fragment, webView);
            //检查白名单
            boolean isAllowed = isHostAllowed(webView);
            if (!isAllowed) {
                jsResponder.sendForbidden();
                return true;//禁止使用JavaHandler回调
            }

            if (TextUtils.equals(host, callbackHost)) {//处理native回调
                final JSONObject jsonObject = parseQueryParams(uri);
                callBackFromJs(webView, fragment, jsonObject);
                return true;
            }
            if (TextUtils.equals(host, registerEventHost)) {
                //注册JsEvent
                String jsEvent = uri.getQueryParameter(eventParamName);
                registerJsEvent(webView, jsEvent);
                return true;
            }
            //收到了就绪消息，登记下
            if (TextUtils.equals(host, readyHost)) {
                //register the view's jsBridge ready
                markJsBridgeReady(webView);
            }
            //检查是否有其他映射的url
            String mappUrl = resolveUrlMapping(uri);
            // A ready message does not return early; after markJsBridgeReady it goes through
            // mapping and dispatch like any call. A mapped URL that is not a bridge URL, or that
            // names a different method, goes back to BridgeInterceptor, and the original call is
            // consumed without a reply. Only an unchanged method name falls through to dispatch.
            Uri mappUri = Uri.parse(mappUrl);
            if (null == mappUri) {
                BridgeInterceptor.getInstance().handleUrl(webView, mappUrl);
                return true;
            }

            if (!TextUtils.equals(this.scheme, mappUri.getScheme())) {
                BridgeInterceptor.getInstance().handleUrl(webView, mappUri.toString());
                return true;
            }

            String mappUrl_method = mappUri.getHost() + mappUri.getPath();
            if (!TextUtils.equals(mappUrl_method, method)) {
                BridgeInterceptor.getInstance().handleUrl(webView, mappUri.toString());
                return true;
            }

            // Arguments come from the mapped URI, which is the original URI when no mapping
            // exists.
            JSONObject params = parseQueryParams(mappUri);
            boolean hasMethod = false;
            if (jsMethodHandlers != null && jsMethodHandlers.size() != 0) {
                // Every handler whose name matches and whose view is null or this view runs, so
                // more than one may reply. A 404 goes out only when none ran, including when a
                // name matched but the view did not.
                for (JsMethodHandler handler : jsMethodHandlers) {
                    if (TextUtils.equals(handler.getMethodName(), method)) {// 查找是否存在可供使用的jsmethod
                        // 如果指定了使用的view，则验证指定的view是否相等
                        if (handler.getView() == null || handler.getView() == webView) {
                            handler.onCalledFromJs(params, jsResponder);
                            hasMethod = true;
                        }
                    }
                }
                if (!hasMethod) {
                    jsResponder.sendNotFound();
                }
            } else {
                jsResponder.sendNotFound();
            }
            return true;
        }
        return false;
    }

    private void registerJsEvent(WebView webView, String jsEvent) {
        if (TextUtils.isEmpty(jsEvent)) {
            return;
        }
        if (webView instanceof CommonWebView) {
            ((CommonWebView) webView).addJsEvent(jsEvent);
            return;
        }

        if (jsEvents == null) {
            jsEvents = new WeakHashMap<>();
        }
        Set<String> events = jsEvents.get(webView);
        if (events == null) {
            events = new HashSet<>();
            jsEvents.put(webView, events);
        }
        events.add(jsEvent);
    }

    private void markJsBridgeReady(WebView webView) {
        if (webView instanceof CommonWebView) {
            ((CommonWebView) webView).notifyJsBridgeReady();
            return;
        }
        if (readyViews == null) {
            readyViews = new WeakHashMap<>();
        }
        readyViews.put(webView, true);
    }

    /**
     * Example: with the pattern example\.com and a page on m.shop.example.com, matchesHostOrParent
     * tries m.shop.example.com, then shop.example.com, then example.com, which matches. A page URL
     * with no host is rejected.
     */
    private boolean isHostAllowed(WebView webView) {
        String rawUrl = webView.getUrl();

        if (allowedHosts == null || allowedHosts.size() == 0) {
            return false;
        }
        //使用正则验证
        Uri uri = Uri.parse(rawUrl);
        if (uri == null || TextUtils.isEmpty(uri.getHost())) {
            return false;
        }

        for (String host : allowedHosts) {
            Pattern pattern = Pattern.compile(host);
            if (matchesHostOrParent(pattern, uri.getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 整个host或其某一级父域名完整匹配规则时返回true
     */
    private boolean matchesHostOrParent(Pattern pattern, String host) {
        // Each loop strips the leftmost label. The last candidate is the final label, for example
        // "com", and the loop stops because it has no dot left.
        String candidate = host;
        while (!TextUtils.isEmpty(candidate)) {
            Matcher matcher = pattern.matcher(candidate);
            if (matcher.matches()) {
                return true;
            }
            int dot = candidate.indexOf('.');
            if (dot < 0) {
                break;
            }
            candidate = candidate.substring(dot + 1);
        }
        return false;
    }

    /**
     * The key is host plus path, the same method name that handleUrl builds. With no mapping, the
     * URL is returned unchanged.
     */
    private String resolveUrlMapping(Uri uri) {
        String host = uri.getHost();
        String path = uri.getPath();
        String method = host + path;
        String mappUrl = null;
        if (urlMappings != null && urlMappings.size() != 0) {
            mappUrl = urlMappings.get(method);
        }
        if (mappUrl != null) {
            return mappUrl;
        }
        return uri.toString();
    }

    /**
     * 获取app支持的方法（java部分）
     */
    private Map<String, List<String>> getAvailableMethods() {
        // Groups names by their first segment: app/env, app/available and toast/show give
        // {app:[env, available], toast:[show]}, with list order following HashSet iteration.
        // array[1] always exists because registerMethod accepts only two-part names.
        Map<String, List<String>> result = new HashMap<>();
        if (jsMethodHandlers == null || jsMethodHandlers.size() == 0) {
            return result;
        }
        for (JsMethodHandler handler : jsMethodHandlers) {
            String methodName = handler.getMethodName();
            String[] array = methodName.split("/");
            String fristKey = array[0];
            String secondKey = array[1];
            List<String> list = result.get(fristKey);
            if (list == null) {
                list = new ArrayList<>();
            }
            if (!list.contains(secondKey)) {
                list.add(secondKey);
            }
            result.put(fristKey, list);
        }
        return result;
    }

    private boolean isValidMethodName(String methodName) {
        if (TextUtils.isEmpty(methodName)) {
            return false;
        }
        String[] keys = methodName.split("/");
        return keys.length == 2;
    }

    private void registerEnvHandler() {
        registerMethod(new JsMethodHandler("app/env") {
            @Override
            public void onCalledFromJs(JSONObject args, JsResponder responder) {
                // Replies with the device info object and ignores args.
                JSONObject jsonObject = DeviceInfo.buildDeviceInfo(appContext);
                if (AppConfig.debug) {
                    Log.d("hybridge", "the app env is: " + jsonObject.toString());
                }
                responder.sendSuccess(jsonObject);
            }
        });
    }

    private void registerAvailableHandler() {
        registerMethod(new JsMethodHandler("app/available") {
            @Override
            public void onCalledFromJs(JSONObject args, JsResponder responder) {
                // Replies with a JSON object of arrays that lists only the native handlers
                // registered in this bridge.
                Map<String, List<String>> loadMethods = getAvailableMethods();
                JSONObject jsonObject = new JSONObject();
                Set<Map.Entry<String, List<String>>> entries = loadMethods.entrySet();
                for (Map.Entry<String, List<String>> e : entries) {
                    String key = e.getKey();
                    List<String> actions = e.getValue();
                    JSONArray array = new JSONArray();
                    for (String action : actions) {
                        array.put(action);
                    }
                    try {
                        jsonObject.put(key, array);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                if (AppConfig.debug) {
                    Log.d("hybridge", "the app available methods are: \n" + jsonObject);
                }
                responder.sendSuccess(jsonObject);
            }
        });
    }

    private void registerToastHandler() {
        registerMethod(new JsMethodHandler("toast/show") {
            @Override
            public void onCalledFromJs(JSONObject args, JsResponder responder) {
                // If "text" or "duration" is missing, the getter throws, leaving text null or
                // duration -1, and the page gets 400. On success nothing is sent back.
                String text = null;
                long duration = -1L;
                try {
                    text = args.getString("text");
                    // Query arguments are all strings. getLong parses a numeric string such as
                    // "2000", while a non-numeric one throws and ends in the 400 reply.
                    duration = args.getLong("duration");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(text) || duration <= 0) {
                    responder.sendBadRequest();
                    return;
                }
                // When customToast is present, it replaces ToastHelper.
                if (customToast != null) {
                    customToast.onShowToast(text, duration);
                } else {
                    ToastHelper.getInstance(appContext).show(text, duration);
                }
            }
        });
    }

    /**
     * callBackMethod is the URL fragment, meaning the callbackId from callJsMethod. remove makes
     * each callback fire at most once, and an unknown id is ignored.
     */
    private void callBackFromJs(WebView webView, String callBackMethod, JSONObject jsonObject) {
        if (webView instanceof CommonWebView) {
            ((CommonWebView) webView).callBackFormJs(callBackMethod, jsonObject);
            return;
        }

        if (nativeCallbacks == null || nativeCallbacks.size() == 0) {
            return;
        }
        Map<String, INativeCallBack> callbackMap = nativeCallbacks.get(webView);
        if (callbackMap == null || callbackMap.size() == 0) {
            return;
        } else {
            final INativeCallBack callBack = callbackMap.remove(callBackMethod);
            if (null != callBack) {
                callBack.onCallBackFormJs(jsonObject);
            }
            return;
        }
    }

    private JSONObject parseQueryParams(Uri uri) {
        JSONObject result = new JSONObject();
        // Opaque URIs such as mailto:x have no query to read, so the result is an empty object.
        // Otherwise each name maps to its first value, stored as a string.
        if (uri == null || uri.isOpaque()) {
            return result;
        }
        Set<String> paramNames = uri.getQueryParameterNames();
        if (paramNames == null || paramNames.isEmpty()) {
            return result;
        }
        for (String paramName : paramNames) {
            String paramValue = uri.getQueryParameter(paramName);
            try {
                result.put(paramName, paramValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
