/*
 * Holds the static configuration and module registry of a web bridge named vkhybrid. init()
 * records the app name and version, optionally starts debug tooling, registers the four default
 * modules, and warms up the JSON unescaper on a background thread. Modules are registered by class
 * and need a @Module annotation. Only those marked forWebView are stored, after the method-match
 * strategy has looked at them. The Guard set here decides which page URLs may use the bridge.
 * getUserAgent() reads appName and appVersion, so init() or setAppName() should run before it.
 */
package com.cyvonex.libs.hyper;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.cyvonex.libs.hyper.module.Exporter;
import com.cyvonex.libs.hyper.module.History;
import com.cyvonex.libs.hyper.module.Loading;
import com.cyvonex.libs.hyper.module.Notice;
import com.cyvonex.libs.hyper.webview.DefaultMethodMatchStrategy;
import com.cyvonex.libs.hyper.webview.Guard;
import com.cyvonex.libs.hyper.webview.HyperUtils;
import com.cyvonex.libs.hyper.webview.IMessageReceiver;
import com.cyvonex.libs.hyper.webview.MethodMatchStrategy;
import com.cyvonex.libs.hyper.webview.SpeedMonitor;
import com.cyvonex.libs.hyper.webview.UrlInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringEscapeUtils;

public class HyperEngine {
    public static final String HYBRID_NAME = "vkhybrid";
    public static final String HYBRID_VERSION = "1.0";
    public static final String TAG = "hyper";
    public static String appName;
    public static String appVersion;
    private static String userAgent;
    /**
     * Both lists start empty, and their setters replace the list reference itself rather than
     * copying the entries.
     */
    private static ArrayList<String> whiteList = new ArrayList<>();
    private static ArrayList<String> blackList = new ArrayList<>();
    private static boolean enabled = false;
    /**
     * 提供给浏览器中注入的的api列表
     */
    @Keep
    private static Map<String, Class<? extends HyperModule>> modules =
            new HashMap<>();

    private static SpeedMonitor speedMonitor;
    private static UrlInterceptor urlInterceptor;
    private static Guard guard;
    private static Map<String, Class<? extends IMessageReceiver>> messageReceivers = new HashMap<>();

    private static GoBackCallBack goBackCallBack;

    /**
     * A callback that does nothing, handed to router navigations such as Exporter.openURL so that
     * callers need not supply their own.
     */
    private static NavigationCallback navigationCallback = new NavigationCallback() {
        @Override
        public void onFound(Postcard postcard) {
        }

        @Override
        public void onLost(Postcard postcard) {
        }

        @Override
        public void onArrival(Postcard postcard) {
        }

        @Override
        public void onInterrupt(Postcard postcard) {

        }
    };

    private static MethodMatchStrategy methodMatchStrategy = new DefaultMethodMatchStrategy();

    /**
     * Created eagerly. inspect() is the only instance method; everything else in the class is
     * static state.
     */
    private static final HyperEngine instance = new HyperEngine();

    public static HyperEngine getInstance() {
        return instance;
    }

    /**
     * Whether the page at this url may use the bridge (the Guard's say; none set means no).
     */
    public boolean inspect(String url) {
        return guard != null && guard.inspect(url);
    }

    public static void init(Application application, boolean isDebug) {
        //自动设置 appName／appVersion
        appName = HyperUtils.getAppName(application);
        appVersion = HyperUtils.getAppVersion(application);

        if (isDebug) {
            DebugUtil.initDebug(application);
        }

        registerDefaultModules();

        //初始化解析json的类
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Log.e("hybrid", "init : StringEscapeUtils");
                // The result is discarded. Translating an empty string only forces
                // StringEscapeUtils and its UNESCAPE_JSON translator to load before the first real
                // bridge message.
                StringEscapeUtils.UNESCAPE_JSON.translate("");
            }
        });
    }

    public static Map<String, Class<? extends IMessageReceiver>> getMessageReceivers() {
        return messageReceivers;
    }

    private static void registerDefaultModules() {
        registerModule(Exporter.class);
        registerModule(History.class);
        registerModule(Loading.class);
        registerModule(Notice.class);
    }

    public static NavigationCallback getNavigationCallback() {
        return navigationCallback;
    }


    public static SpeedMonitor getSpeedMonitor() {
        return speedMonitor;
    }

    public static String getUserAgent() {
        // When no agent is stored, one is built each call. For example, appName "Demo", appVersion
        // "2.3" and Android release "13" give " vkhybrid/1.0 Demo/2.3 android/13", with a leading
        // space.
        return userAgent != null ? userAgent : " " + HYBRID_NAME + "/"
                + HYBRID_VERSION + " " + appName + "/"
                + appVersion + " android/" + Build.VERSION.RELEASE;
    }

    public static void setAppName(String appName) {
        HyperEngine.appName = appName;
    }

    public static Map<String, Class<? extends HyperModule>> getModules() {
        return modules;
    }

    public static void setGuard(Guard guard) {
        // Rejecting null means that once a Guard is set, inspect() can only be redirected to
        // another Guard and never reset to the deny-all default.
        if (guard == null) {
            throw new IllegalArgumentException("Guard can`t be null");
        }
        HyperEngine.guard = guard;
    }

    public static Guard getGuard() {
        return guard;
    }

    public static UrlInterceptor getUrlInterceptor() {
        return urlInterceptor;
    }


    public static void registerModule(Class<? extends HyperModule> module) {
        // A class without @Module fails here with IllegalArgumentException, so every default
        // module must carry the annotation or init() throws.
        Module annotation = module.getAnnotation(Module.class);
        if (annotation == null) {
            throw new IllegalArgumentException(module + " should annotated Module()");
        }
        addModule(annotation.name(), module, annotation.forWebView());
    }


    public static void addModule(String name, Class<? extends HyperModule> module, boolean forWebView) {
        // A module with forWebView false is silently ignored. A repeated name replaces the class
        // stored earlier, because the map's put overwrites it.
        if (forWebView) {
            methodMatchStrategy.detectOverload(module);
            modules.put(name, module);
        }
    }

    public static MethodMatchStrategy getMethodMatchStrategy() {
        return methodMatchStrategy;
    }

    public static GoBackCallBack getGoBackCallBack() {
        return goBackCallBack;
    }

    /**
     * The caller's list is kept by reference, so later changes the caller makes to it are seen
     * here.
     */
    public static void setWhiteList(ArrayList<String> whiteList) {
        HyperEngine.whiteList = whiteList;
    }

    public static ArrayList<String> getWhiteList() {
        return whiteList;
    }

    public static ArrayList<String> getBlackList() {
        return blackList;
    }

    public static void setBlackList(ArrayList<String> blackList) {
        HyperEngine.blackList = blackList;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        HyperEngine.enabled = enabled;
    }
}
