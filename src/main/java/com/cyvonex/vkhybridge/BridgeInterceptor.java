package com.cyvonex.vkhybridge;

import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.cyvonex.vkhybridge.appbridge.AppBridge;
import com.cyvonex.vkhybridge.appbridge.INativeCallBack;
import com.cyvonex.vkhybridge.appbridge.JsMethodHandler;

import org.json.JSONObject;

/**
 * The entry of the course web views' bridge (vkappbridge:// urls): it sets the bridge up, holds
 * its settings and allowed hosts, and hands urls, prompts and native calls to AppBridge.
 */
public class BridgeInterceptor {
    private static final BridgeInterceptor INSTANCE = new BridgeInterceptor();
    private final Config config = new Config();

    /** The bridge's settings. */
    public static class Config {
        /** Native calls reach only events the page registered; otherwise any ready page. */
        public boolean checkJsEvent;
    }

    public static BridgeInterceptor getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        AppConfig.appName = String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
        try {
            AppConfig.appVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
            // keeps the empty version
        }
        AppBridge.getInstance().init(app);
    }

    /** Whether native calls need the page to have registered the event (see Config). */
    public static void setEnabled(boolean enabled) {
        INSTANCE.config.checkJsEvent = enabled;
    }

    /** A host (a regular expression) whose pages may use the bridge. */
    public static void addHost(String host) {
        AppBridge.getInstance().addAllowedHost(host);
    }

    public static void register(JsMethodHandler handler) {
        AppBridge.getInstance().registerMethod(handler);
    }

    public static void registerMethod(JsMethodHandler handler) {
        register(handler);
    }

    public static void unregister(JsMethodHandler handler) {
        AppBridge.getInstance().unregisterMethod(handler);
    }

    public static void unregisterMethod(JsMethodHandler handler) {
        unregister(handler);
    }

    public static boolean callJsMethod(WebView webView, String methodName, JSONObject params, INativeCallBack callBack) {
        return AppBridge.getInstance().callJsMethod(webView, methodName, params, callBack);
    }

    /** Runs a bridge url; false when it is not one. */
    public boolean handleUrl(WebView webView, String url) {
        return AppBridge.getInstance().handleUrl(webView, url);
    }

    /** A prompt whose text is a bridge url is run as one. */
    public boolean interceptPrompt(WebView webView, String text) {
        return handleUrl(webView, text);
    }
}
