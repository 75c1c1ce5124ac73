/*
 * Collects a fixed set of device, display and app identifiers once, lazily, and hands them out as
 * a map, a JSON object or URL-encoded JSON. init must run first to store the application context
 * and Mode; getInstance throws until it has, then returns a lazily created singleton. Each public
 * getter calls collectInfo, which fills the shared params map under a lock on first use and sets
 * initialized so later calls return at once. The network type is not cached: it is read again and
 * added as "net" each time a map or JSON is built.
 */
package com.cyvonex.utils.identity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从Build和DisplayMetrics获取设备信息
 * 从packageManager获取应用信息
 */
public class IdentityManager {
    /**
     * Stores the application context taken from whatever Context init received, so the singleton
     * does not hold that caller's context.
     */
    private static Context appContext;
    private static Mode mode;

    /**
     * Cached key/value pairs filled once by collectInfo; the getters copy from it and never return
     * it directly.
     */
    private Map<String, String> params;
    /**
     * Set only at the end of collectInfo, so an exception partway through leaves it false and
     * collection runs again on the next call.
     */
    private boolean initialized;


    private String androidId;
    private String channel;
    private String osName;
    private String osRelease;//4.1.1
    private String sdkVersion;//16
    private String model;//Nexus 5
    private String screenSize;//1280_720
    private String density;
    private String versionName;
    private String versionCode;
    private String packageName;
    private String appName;
    private String manufacturer;
    private String debugFlag;


    /**
     * The value string is sent as the "dbg" parameter: "1" for DEBUG, "0" for RELEASE.
     */
    public enum Mode {
        DEBUG("1"),
        RELEASE("0");

        public String value;

        Mode(String value) {
            this.value = value;
        }
    }

    private static IdentityManager instance;

    private IdentityManager() {
        params = new HashMap<>();
    }

    /**
     * Must be called before getInstance; calling it again replaces the context and mode, but
     * values already collected stay cached.
     */
    public static void init(Context context, Mode mode) {
        appContext = context.getApplicationContext();
        IdentityManager.mode = mode;
    }

    /**
     * Throws RuntimeException until init has stored a context; creation is double-checked under
     * the class lock.
     */
    public static IdentityManager getInstance() {
        if (appContext == null) {
            throw new RuntimeException("Manager has not init yet!");
        }

        if (instance == null) {
            synchronized (IdentityManager.class) {
                if (instance == null) {
                    instance = new IdentityManager();
                }
            }
        }

        return instance;
    }

    /**
     * The unlocked test skips locking once collection is done, and the test inside the lock stops
     * a thread that waited on the lock from collecting again. The meta-data and package lookups
     * run before the map is filled because they set appName, channel and the version fields that
     * are put below.
     */
    private void collectInfo(Context context, Mode mode) {
        if (initialized) {
            return;
        }

        synchronized (this) {
            if (initialized) {
                return;
            }
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            packageName = context.getPackageName();
            /* meta data */
            loadMetaData(context, packageName);

            /* package info */
            loadPackageInfo(context, packageName);

            //device info
            osName = "a";
            osRelease = android.os.Build.VERSION.RELEASE;
            sdkVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
            model = android.os.Build.MODEL;
            manufacturer = android.os.Build.MANUFACTURER;

            //display info
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Height comes first and is captured only once, so the rotation at first collection
            // fixes the order; e.g. 1080 wide by 2340 high gives "2340_1080".
            screenSize = displayMetrics.heightPixels + "_" + displayMetrics.widthPixels;
            density = String.valueOf(displayMetrics.density);

            debugFlag = mode.value;

            // Keys are short names used as request parameters; values can be null, e.g. androidId
            // when Settings.Secure has no entry.
            params.put("uid", androidId);
            params.put("app", appName);
            params.put("tn", channel);
            params.put("vn", versionName);
            params.put("vc", versionCode);
            params.put("os", osName);
            params.put("ovn", osRelease);
            params.put("ovc", sdkVersion);
            params.put("mod", model);
            params.put("man", manufacturer);
            params.put("dis", screenSize);
            params.put("den", density);
            params.put("dbg", debugFlag);
            initialized = true;
        }
    }

    /**
     * Returns a fresh copy of the cached params plus the current "net" value, so callers may
     * modify it without affecting the cache.
     */
    public Map<String, String> getParamsMap() {
        collectInfo(appContext, mode);
        Map<String, String> paramsMap = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            paramsMap.put(entry.getKey(), entry.getValue());
        }
        paramsMap.put("net", getNetworkType(appContext));
        return paramsMap;
    }

    /**
     * URL-encodes the JSON text as UTF-8, e.g. {"os":"a"} becomes %7B%22os%22%3A%22a%22%7D; the ""
     * fallback is not reached in practice because every Java platform supports UTF-8.
     */
    public String getEncodedParams() {
        collectInfo(appContext, mode);
        try {
            return URLEncoder.encode(getParamsJson().toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Builds a new JSONObject on each call from the cached pairs and the current network type; a
     * null value, such as a missing androidId, leaves its key out because JSONObject.put removes
     * the mapping for null.
     */
    public JSONObject getParamsJson() {
        collectInfo(appContext, mode);
        JSONObject jsonObj = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                jsonObj.put(entry.getKey(), entry.getValue());
            }
            jsonObj.put("net", getNetworkType(appContext));
        } catch (JSONException e) {
        }
        return jsonObj;
    }

    /**
     * Returns "0" on Wi-Fi, otherwise the active network's subtype number as text, e.g. "13" for
     * an LTE mobile connection; "" when there is no connectivity service or no active network.
     */
    private String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "";
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return "";
        }

        String type;
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            type = "0";
        } else {
            type = String.valueOf(networkInfo.getSubtype());
        }
        return type;
    }

    /**
     * Falls back to "0.0" and "-1" when the package lookup fails; a null versionName becomes "",
     * and versionCode is the int field turned into text.
     */
    private void loadPackageInfo(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception ex) {
            //ignore
        }
        if (packageInfo == null) {
            versionName = "0.0";
            versionCode = "-1";
            return;
        }
        versionName = packageInfo.versionName != null ? packageInfo.versionName : "";
        versionCode = String.valueOf(packageInfo.versionCode);
    }

    /**
     * Reads the "channel" and "app_name" meta-data entries from the manifest's application
     * element, defaulting both to "" when the lookup fails, there is no meta-data, or an entry is
     * missing or not a string.
     */
    private void loadMetaData(Context context, String packageName) {
        Bundle bundle = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            bundle = ai.metaData;
        } catch (Exception ex) {
            //ignore
        }
        if (bundle == null) {
            channel = "";
            appName = "";
            return;
        }
        channel = bundle.getString("channel", "");
        appName = bundle.getString("app_name", "");
    }

    /**
     * Each getter triggers collection first, so whichever getter is called first does the full
     * gathering work.
     */
    public String getAndroidId() {
        collectInfo(appContext, mode);
        return androidId;
    }

    public String getChannel() {
        collectInfo(appContext, mode);
        return channel;
    }

    public String getVersionName() {
        collectInfo(appContext, mode);
        return versionName;
    }
}
