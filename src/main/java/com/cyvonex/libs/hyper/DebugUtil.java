package com.cyvonex.libs.hyper;

import android.app.Application;
import android.util.Log;

import org.json.JSONObject;

/**
 * Logs the bridge's traffic (calls, their parsing, answers and timings) in debug builds.
 */
public class DebugUtil {
    private static final String TAG = "hyper";
    private static boolean enabled;

    public static void initDebug(Application application) {
        enabled = true;
    }

    public static void trackUrl(String url, String referer) {
        log("call " + url + " from " + referer);
    }

    public static void trackEnd(String url, long costMs) {
        log("handled " + url + " in " + costMs + " ms");
    }

    public static void trackUrlLoadEnd(String url, long costMs) {
        log("load " + url + " checked in " + costMs + " ms");
    }

    public static void trackParse(String url, String module, String method, String responseId) {
        log("parsed " + url + ": " + module + "." + method + " #" + responseId);
    }

    public static void trackErrorMessage(String url, String message) {
        log("no handler for " + url + " " + message);
    }

    public static void trackH5Callback(String responseId, JSONObject response) {
        log("answer #" + responseId + ": " + response);
    }

    private static void log(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }
}
