package com.cyvonex.libs.hyper.webview;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.libs.hyper.HyperModule;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the bridge: the app's identity, module lookup, parameter conversion and the script
 * that hands a message to the page.
 */
public class HyperUtils {

    public static String getAppName(Application application) {
        return String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager()));
    }

    public static String getAppVersion(Application application) {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** What app.env tells a page about its host. */
    public static JSONObject getEnv(Context context) {
        JSONObject env = new JSONObject();
        try {
            env.put("hybridName", HyperEngine.HYBRID_NAME);
            env.put("hybridVersion", HyperEngine.HYBRID_VERSION);
            env.put("appName", HyperEngine.appName);
            env.put("appVersion", HyperEngine.appVersion);
            env.put("platform", "android");
            env.put("osVersion", Build.VERSION.RELEASE);
            env.put("packageName", context != null ? context.getPackageName() : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return env;
    }

    /** A new instance of the module registered under this name, or null. */
    public static HyperModule findModule(String name) {
        Class<? extends HyperModule> module = HyperEngine.getModules().get(name);
        if (module == null) {
            return null;
        }
        try {
            return module.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Converts a query parameter to the type of the method parameter it binds to. */
    public static Object convertParam(String raw, Type type) {
        Class<?> cls = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                : type instanceof Class ? (Class<?>) type : Object.class;
        boolean empty = raw == null || raw.isEmpty();
        try {
            if (cls == int.class || cls == Integer.class) {
                return empty ? 0 : (int) Double.parseDouble(raw);
            } else if (cls == long.class || cls == Long.class) {
                return empty ? 0L : (long) Double.parseDouble(raw);
            } else if (cls == float.class || cls == Float.class) {
                return empty ? 0f : Float.parseFloat(raw);
            } else if (cls == double.class || cls == Double.class) {
                return empty ? 0d : Double.parseDouble(raw);
            } else if (cls == boolean.class || cls == Boolean.class) {
                return Boolean.parseBoolean(raw);
            } else if (cls == JSONObject.class) {
                return empty ? null : new JSONObject(raw);
            } else if (Map.class.isAssignableFrom(cls)) {
                if (empty) {
                    return null;
                }
                JSONObject json = new JSONObject(raw);
                Map<String, String> map = new HashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, json.optString(key));
                }
                return map;
            }
        } catch (NumberFormatException | JSONException e) {
            return cls.isPrimitive() ? convertParam(null, type) : null;
        }
        return raw;
    }

    /** The answer a page sends back (vkappbridge://__bridge_callback__?...#id): its query parameters. */
    public static JSONObject parseJsResult(Uri uri) {
        JSONObject result = new JSONObject();
        for (String name : uri.getQueryParameterNames()) {
            try {
                result.put(name, uri.getQueryParameter(name));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /** The script that hands a message to the page's bridge. */
    public static String toJsonString(JSONObject message) {
        String json = String.valueOf(message);
        StringBuilder sb = new StringBuilder("javascript:vkappbridge.receiveFromNative('");
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c == '\\' || c == '\'' || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append("')").toString();
    }

    /** One log line about a page resource that failed to load. */
    public static String buildResourceLog(Context context, String url, int code, String method, String message,
                                          String costMs) {
        JSONObject log = new JSONObject();
        try {
            log.put("app", context.getPackageName());
            log.put("url", url);
            log.put("code", code);
            log.put("method", method);
            log.put("message", message);
            log.put("cost", costMs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return log.toString();
    }
}
