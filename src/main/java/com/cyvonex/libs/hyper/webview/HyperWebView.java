package com.cyvonex.libs.hyper.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.com.cyvonex.libs.hybooster.webview.HyBoosterWebView;

import com.cyvonex.libs.hyper.FinishListener;
import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.libs.hyper.LoadingListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web view of the H5 container. Its page talks to native modules through vkappbridge:// URLs
 * (see HyperWebViewClient); native code calls into the page with invokeJsMethod and gets the
 * page's answers through the callbacks kept here.
 */
public class HyperWebView extends HyBoosterWebView implements LifecycleObserver {
    /** Set once the page's bridge script says it is ready. */
    public boolean isJsBridgeLoaded;
    /** Native callbacks waiting for the page's answer, by callback id. */
    public final Map<String, NativeCallback> callbacks = Collections.synchronizedMap(new HashMap<String, NativeCallback>());
    /** The events the page registered to receive. */
    public final Set<String> jsMethods = Collections.synchronizedSet(new HashSet<String>());

    private UrlInterceptor urlInterceptor;
    private LoadingListener loadingListener;
    private FinishListener finishListener;
    private HyperWebViewClient hyperClient;
    private int callbackSeq;

    public HyperWebView(Context context) {
        this(context, null);
    }

    public HyperWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setUserAgentString(getSettings().getUserAgentString() + HyperEngine.getUserAgent());
    }

    public UrlInterceptor getUrlInterceptor() {
        return urlInterceptor;
    }

    public void setUrlInterceptor(UrlInterceptor urlInterceptor) {
        this.urlInterceptor = urlInterceptor;
    }

    public LoadingListener getLoadingListener() {
        return loadingListener;
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public FinishListener getFinishListener() {
        return finishListener;
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        hyperClient = client instanceof HyperWebViewClient ? (HyperWebViewClient) client : null;
        super.setWebViewClient(client);
    }

    public void load(String url) {
        loadUrl(url);
    }

    /** Loads the url unless this view's (or the engine's) interceptor stops or rewrites it. */
    public void loadWithInterceptor(String url) {
        UrlInterceptor interceptor = urlInterceptor != null ? urlInterceptor : HyperEngine.getUrlInterceptor();
        if (interceptor != null) {
            InterceptResult result = interceptor.process(InterceptResult.fromUrl(url));
            if (!result.getAllowed()) {
                return;
            }
            url = result.getUrl();
        }
        loadUrl(url);
    }

    public void invokeJsMethod(String method, JSONObject params, NativeCallback callback) {
        invokeJsMethod(method, null, params, callback);
    }

    /**
     * Calls a handler of the page: {method, name, data, callbackId}. The page's answer comes
     * back through vkappbridge://__bridge_callback__?...#callbackId to the callback.
     */
    public void invokeJsMethod(String method, String name, JSONObject params, NativeCallback callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("method", method);
            if (name != null) {
                message.put("name", name);
            }
            message.put("data", params != null ? params : new JSONObject());
            if (callback != null) {
                String id = "native_" + (++callbackSeq);
                callbacks.put(id, callback);
                message.put("callbackId", id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        evaluateJavascript(HyperUtils.toJsonString(message), null);
    }

    /**
     * The page has bridge calls queued: fetch them (a JSON array of vkappbridge:// URLs) and run
     * each as if the page had loaded it.
     */
    public void invokeFetchMessage() {
        evaluateJavascript("javascript:vkappbridge.fetchMessageQueue()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (hyperClient == null || value == null || "null".equals(value)) {
                    return;
                }
                try {
                    String json = value.startsWith("\"") ? new JSONArray("[" + value + "]").getString(0) : value;
                    JSONArray urls = new JSONArray(json);
                    for (int i = 0; i < urls.length(); i++) {
                        hyperClient.invokeCommand(HyperWebView.this, urls.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Whether a page resource is fetched by the client itself: the GET requests of static files. */
    public boolean resourceInterceptAdjust(WebView view, WebResourceRequest request) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(request.getUrl().toString());
        return "GET".equalsIgnoreCase(request.getMethod()) && extension != null
                && extension.matches("js|css|png|jpe?g|gif|webp|svg|woff2?|ttf");
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onHostResume() {
        onResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onHostPause() {
        onPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onHostDestroy() {
        callbacks.clear();
        stopLoading();
    }
}
