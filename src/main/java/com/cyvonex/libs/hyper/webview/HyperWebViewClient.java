/*
 * Routes a WebView's navigations and resource loads. Each navigation first passes the URL
 * interceptor, which may rewrite or block it. Bridge-scheme URLs are then run natively, as
 * built-in control messages that update the HyperWebView's bridge state or as module commands
 * through BridgeCommand, and only when the HyperEngine Guard allows it; other URLs go to the base
 * client. Selected GET resource requests are fetched through HttpURLConnection and logged to the
 * APM repository, and the time between onPageStarted and onPageFinished is reported to the speed
 * monitor.
 */
package com.cyvonex.libs.hyper.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.com.cyvonex.libs.hybooster.MimeTypeUtils;
import cn.com.cyvonex.libs.hybooster.webview.HyBoosterWebView;
import cn.com.cyvonex.libs.hybooster.webview.HyBoosterWebViewClient;
import cn.com.cyvonex.log.Message;
import cn.com.cyvonex.nymph.NymphRepositories;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.cyvonex.libs.hyper.DebugUtil;
import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.libs.hyper.telemetry.ApmInitializer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class HyperWebViewClient extends HyBoosterWebViewClient {
    private final static String TAG = "LibraryHybrid";

    /**
     * Any URL with this scheme is a bridge command. The four built-in control messages below are
     * recognised by prefix under it, and every other bridge URL is a module call.
     */
    private final static String SCHEME_APP_BRIDGE = "vkappbridge";
    private final static String BRIDGE_READY = SCHEME_APP_BRIDGE + "://__bridge_ready__";
    private final static String BRIDGE_CALLBACK = SCHEME_APP_BRIDGE + "://__bridge_callback__";
    private final static String JS_REGISTER_EVENT = SCHEME_APP_BRIDGE + "://__bridge_regist_event__";
    private final static String BRIDGE_MESSAGE = SCHEME_APP_BRIDGE + "://__bridge_message__";
    /**
     * Start URL and wall-clock start time of the current page load. onPageStarted writes them and
     * onPageFinished reads them.
     */
    private String mPageStartUrl;
    private long mStart = 0L;

    @CallSuper
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        long start = SystemClock.elapsedRealtime();

        UrlInterceptor urlInterceptor = getUrlInterceptor(view);
        if (urlInterceptor != null) {
            // An interceptor may replace the URL. A disallowed result returns true, so the WebView
            // never loads it and no bridge or tracking code runs.
            InterceptResult result = urlInterceptor.process(InterceptResult.fromUrl(url));
            if (!result.getAllowed()) return true;
            url = result.getUrl();
        }

        if (isCommand(url)) {
            // The Guard judges the URL of the page currently shown, not the command URL, so
            // whether a command runs depends on which page sent it.
            if (isInvokingAllowed(view.getUrl())) {
                DebugUtil.trackUrl(url, view.getUrl());
                invoke(view, url);
                DebugUtil.trackEnd(url, SystemClock.elapsedRealtime() - start);
            }
            // Bridge URLs are always consumed, even when refused, so the WebView never tries to
            // navigate to the custom scheme.
            return true;
        }
        boolean result = super.shouldOverrideUrlLoading(view, url);
        DebugUtil.trackUrlLoadEnd(url, SystemClock.elapsedRealtime() - start);
        return result;
    }

    private void invoke(WebView view, String url) {
        // Both paths cast the view to HyperWebView, so this client works only with that view type.
        if (isBridgeBuildInCommand(url)) {
            invokeBridgeBuildInCommand(view, url);
        } else {
            BridgeCommand bridgeCommand = BridgeCommand.parse(url);
            bridgeCommand.dispatch((HyperWebView) view);
        }
    }

    private void invokeBridgeBuildInCommand(WebView rawView, String url) {
        Uri uri = Uri.parse(url);
        HyperWebView view = (HyperWebView) rawView;
        //bridge初始化完成
        if (url.startsWith(BRIDGE_READY)) {
            view.isJsBridgeLoaded = true;
            DebugUtil.trackParse(url, "", BRIDGE_READY, "");
            //回调处理
        } else if (url.startsWith(BRIDGE_CALLBACK)) {
            // The fragment is the response id under which a NativeCallback was registered in
            // view.callbacks. An unknown id is ignored, and the entry stays in the map after use.
            String responseId = uri.getFragment();
            if (view.callbacks.containsKey(responseId)) {
                NativeCallback callback = view.callbacks.get(responseId);
                if (callback != null) {
                    callback.onInvoking(HyperUtils.parseJsResult(uri));
                }
            }
            DebugUtil.trackParse(url, "", BRIDGE_CALLBACK, responseId);
            // 注册JS 事件
        } else if (url.startsWith(JS_REGISTER_EVENT)) {
            // A missing or empty event parameter registers nothing.
            String jsMethodName = uri.getQueryParameter("event");
            if (!TextUtils.isEmpty(jsMethodName)) {
                view.jsMethods.add(jsMethodName);
            }
            DebugUtil.trackParse(url, "", JS_REGISTER_EVENT, "");
            // 出现遗留消息时,触发一次消息轮询流程
        } else if (url.startsWith(BRIDGE_MESSAGE)) {
            if (view != null) {
                view.invokeFetchMessage();
            }
            DebugUtil.trackParse(url, "", BRIDGE_MESSAGE, "");
        }
    }

    private boolean isBridgeBuildInCommand(String url) {
        return url.startsWith(BRIDGE_READY)
                || url.startsWith(BRIDGE_CALLBACK)
                || url.startsWith(JS_REGISTER_EVENT)
                || url.startsWith(BRIDGE_MESSAGE);
    }

    /**
     * 可以对每个 WebView 都设置拦截器，未设置时使用 HyperEngine 中全局统一的拦截器。
     */
    private UrlInterceptor getUrlInterceptor(WebView view) {
        HyperWebView hyperWebView = (HyperWebView) view;
        // With neither a per-view nor a global interceptor this returns null, and
        // shouldOverrideUrlLoading then skips interception.
        return hyperWebView.getUrlInterceptor() != null ? hyperWebView.getUrlInterceptor()
                : HyperEngine.getUrlInterceptor();
    }

    private boolean isInvokingAllowed(String url) {
        // A Guard must be set on HyperEngine before any bridge URL arrives; without one, every
        // command throws instead of being refused.
        if (HyperEngine.getGuard() == null) {
            throw new IllegalStateException("Should set Guard to HyperEngine for security！");
        }
        return HyperEngine.getGuard().inspect(url);
    }

    private boolean isCommand(String url) {
        Uri uri = Uri.parse(url);
        return TextUtils.equals(SCHEME_APP_BRIDGE, uri.getScheme());
    }

    /**
     * Runs a command outside navigation. Unlike shouldOverrideUrlLoading, it skips the
     * interceptor, asks the Guard about the command URL itself and returns silently on refusal.
     */
    void invokeCommand(WebView view, String url) {
        if (!isCommand(url)) {
            return;
        }
        if (!isInvokingAllowed(url)) {
            return;
        }
        invoke(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mStart = System.currentTimeMillis();
        mPageStartUrl = url;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Only a finish whose URL equals the recorded start URL is reported. For example, a page
        // that starts and finishes on the same URL 850 ms apart gives onEnd(url, 850).
        if (HyperEngine.getSpeedMonitor() != null && url.equals(mPageStartUrl)) {
            long pageExciteTime = System.currentTimeMillis() - mStart;
            HyperEngine.getSpeedMonitor().onEnd(url, pageExciteTime);
        }
        super.onPageFinished(view, url);
    }

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();

        // The booster check runs for every request, before the empty-URL test. A request the
        // booster serves, or one the HyperWebView does not ask to proxy, goes to the base client.
        boolean servedByBooster = ((HyBoosterWebView) view).resourceInterceptAdjust(view, url);
        if (!TextUtils.isEmpty(url)) {
            if (servedByBooster) {
                return super.shouldInterceptRequest(view, request);
            }
            if (((HyperWebView) view).resourceInterceptAdjust(view, request))
                return handlerInterceptForRequest(view, request);
        }
        return super.shouldInterceptRequest(view, request);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse handlerInterceptForRequest(WebView view, WebResourceRequest request) {
        try {
            return sendRequest(view, request);
        } catch (Exception e) {
            // Any exception while proxying falls back to the base client's handling.
            return super.shouldInterceptRequest(view, request);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse sendRequest(WebView view, WebResourceRequest request) {
        // 只代理 GET 请求
        if (!"get".equalsIgnoreCase(request.getMethod())) {
            // Returning null lets the WebView load non-GET requests itself.
            return null;
        }
        try {
            String url = request.getUrl().toString();
            // The span from start to end covers getRealConnection, which has already sent the
            // request and followed any redirects, so it is the load time that gets logged.
            long start = System.currentTimeMillis();
            HttpURLConnection connection = getRealConnection(request, url);
            String contentType = getContentType(connection.getContentType(), url);
            long end = System.currentTimeMillis();
            int code = connection.getResponseCode();
            // 201~299、304、305 交由 WebView 自行加载
            if ((code <= 200 || code >= 300) && code != 304 && code != 305) {
                String method = connection.getRequestMethod();
                String msg = connection.getResponseMessage();
                String logs = HyperUtils
                        .buildResourceLog(view.getContext().getApplicationContext(), url, code, method, msg,
                                (end - start) + "");
                reportLog(view.getContext().getApplicationContext(), logs);
                if (Build.VERSION.SDK_INT >= 21) {
                    // The response given to the WebView carries status 200 "OK", the connection's
                    // response headers and utf-8 as its encoding.
                    return new WebResourceResponse(contentType, "utf-8",
                            200, "OK", getHttpResponseHeader(connection),
                            connection.getInputStream());
                } else {
                    return new WebResourceResponse(contentType, "utf-8", connection
                            .getInputStream());
                }
            }
        } catch (Exception e) {

            return null;
        }
        return null;
    }

    /**
     * Falls back to the MIME type of the URL's file extension; for example, "style.css" looks up
     * "css". Returns an empty string when that lookup yields nothing.
     */
    private String getContentType(String contentType, String url) {
        String type = contentType;
        if (TextUtils.isEmpty(contentType)) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            type = MimeTypeUtils.getMimeType(extension);
            type = TextUtils.isEmpty(type) ? "" : type;
        }
        return type;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    /**
     * Writes the log as a message of type staticResourceLog. If the write throws with a message
     * that mentions initApmInstance, the APM is initialised from appContext and the write is
     * retried once.
     */
    public void reportLog(Context appContext, final String content) {
        Message message = null;
        try {
            message = new Message() {
                @Override
                public String getContent() {
                    return content;
                }

                @Override
                public String getType() {
                    return "staticResourceLog";
                }
            };
            NymphRepositories.getApmInstance().write(message);
        } catch (Exception e) {
            if (e.getMessage().contains("initApmInstance")) {
                ApmInitializer.init(appContext);
                NymphRepositories.getApmInstance().write(message);
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void buildConnection(HttpURLConnection connection, WebResourceRequest request) {
        try {
            connection.setRequestMethod(request.getMethod());
            Map<String, String> headers = request.getRequestHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(40 * 1000);
        } catch (ProtocolException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取真正的连接，跟随 301/302/303 重定向
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private HttpURLConnection getRealConnection(WebResourceRequest request, String url) {
        HttpURLConnection connection = null;
        try {
            URL url0 = new URL(url);
            // Wrapping the connection with Firebase Performance's instrument lets that library
            // record the request.
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url0.openConnection());
            buildConnection(connection, request);
            // Reading the response code sends the request.
            int code = connection.getResponseCode();
            if (code != 200) {
                if (code == 302 || code == 301 || code == 303) {
                    String location = connection.getHeaderField("Location");
                    return getRealConnection(request, location);
                }
            }
        } catch (IOException e) {
            return connection;
        }
        return connection;
    }

    private Map<String, String> getHttpResponseHeader(HttpURLConnection connection) {
        // Walks header indexes until getHeaderField returns null. A field with a null key, such as
        // a status line, is stored under null, and a repeated key keeps its first position but
        // takes the last value.
        Map<String, String> responseHeaderMap = new LinkedHashMap<String, String>();
        int i = 0;
        while (true) {
            String responseHeader = connection.getHeaderField(i);
            if (responseHeader == null) {
                break;
            }
            String key = connection.getHeaderFieldKey(i);
            responseHeaderMap.put(key, responseHeader);
            i++;
        }
        return responseHeaderMap;
    }
}
