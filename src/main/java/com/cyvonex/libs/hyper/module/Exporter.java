/*
 * Bridge module "app", callable from web pages, with three methods. env() and available() answer
 * through the callback with status 200 and a JSON payload. available() lists every registered
 * module's @JSMethod methods, read by reflection from HyperEngine's registry, then replaces the
 * history and loading entries with fixed lists. openURL() resolves the target against the calling
 * page's URL. It then opens the target on a new screen through the router, or loads it in the
 * current WebView.
 */
package com.cyvonex.libs.hyper.module;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.cyvonex.android.router.Router;
import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.libs.hyper.HyperModule;
import com.cyvonex.libs.hyper.Module;
import com.cyvonex.libs.hyper.Param;
import com.cyvonex.libs.hyper.webview.HyperUtils;
import com.cyvonex.libs.hyper.webview.JsResult2;
import com.cyvonex.libs.hyper.webview.WebViewJsCallback;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Module(
        name = "app",
        forWeex = true,
        forWebView = true
)
@Keep
public class Exporter extends HyperModule {

    private static final String TAG = "Hybrid";

    /**
     * Prefixed to the resolved URL to form the router path that opens the page on a new screen.
     */
    public static final String LOAD_URL_IN_NEW_ACTIVITY = "new_";

    @JSMethod
    public void env(JSCallback callback) {
        JSONObject env = HyperUtils.getEnv(getContext());
        callback.invoke(new JsResult2(200, env));
    }

    @JSMethod
    public void available(JSCallback callback) {
        JSONObject methods = getAvailableMethods();
        callback.invoke(new JsResult2(200, methods));
    }

    @JSMethod
    public void openURL(@Param("url") String targetUrl,
                        @Param("target") String target,
                        JSCallback callback) {
        // Only a WebView callback knows the calling page's URL. With any other callback the
        // referer stays empty, so resolving a relative target throws MalformedURLException.
        String referer = "";
        if (callback instanceof WebViewJsCallback) {
            referer = ((WebViewJsCallback) callback).getUrl();
        }

        try {
            String fullUrl = getFullUrl(referer, targetUrl, callback);

            // The target "_blank" always goes to a new screen. Any other target loads in place
            // only for a WebView caller; otherwise nothing is opened.
            if ("_blank".equals(target)) {
                Router.getInstance().build(LOAD_URL_IN_NEW_ACTIVITY + fullUrl)
                    .withString("referer", referer)
                    .navigation(null, HyperEngine.getNavigationCallback());
            } else if (callback instanceof WebViewJsCallback) {
                getWebView().loadWithInterceptor(fullUrl);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    private String getFullUrl(String referer, String targetUrl, JSCallback callback) throws MalformedURLException {
        String scheme = Uri.parse(targetUrl).getScheme();
        if ((TextUtils.isEmpty(scheme) || "http".equals(scheme) || "https".equals(scheme))
                && !targetUrl.startsWith("http://")
                && !targetUrl.startsWith("https://")) {

            if (targetUrl.startsWith("//")) {
                targetUrl =  Uri.parse(referer).getScheme() + ":" + targetUrl;

            } else {
                targetUrl = new URL(new URL(referer), targetUrl).toString();
            }
        }

        return targetUrl;
    }

    private JSONObject getAvailableMethods() {
        JSONObject env = new JSONObject();

        Map<String, Class<? extends HyperModule>> hyperModules = HyperEngine.getModules();
        Set<String> strings = hyperModules.keySet();

        for (String moduleName: strings) {
            JSONArray methods = new JSONArray();
            Class<? extends HyperModule> module = hyperModules.get(moduleName);
            // getMethods() returns public methods, including inherited ones, so @JSMethod methods
            // declared on superclasses are listed too.
            Method[] m = module.getMethods();
            for (Method method : m) {
                JSMethod jsMethodAnnotation = method.getAnnotation(JSMethod.class);
                if (jsMethodAnnotation == null || isWeexBuildInMethod(method.getName())) {
                    continue;
                }
                methods.put(method.getName());
            }
            try {
                env.put(moduleName, methods);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // These puts overwrite any reflected lists for "history" and "loading", so those two
        // modules always report exactly these method names.
        try {
            JSONArray historyMethods = new JSONArray();
            historyMethods.put("back");

            JSONArray loadingMethods = new JSONArray();
            loadingMethods.put("start");
            loadingMethods.put("stop");

            env.put("history", historyMethods);
            env.put("loading", loadingMethods);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return env;
    }

    private boolean isWeexBuildInMethod(String method) {
        return method.equals("addEventListener") || method.equals("removeAllEventListeners");
    }
}
