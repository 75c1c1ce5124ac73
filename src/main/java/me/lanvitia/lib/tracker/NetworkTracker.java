package me.lanvitia.lib.tracker;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import me.lanvitia.lib.tracker.core.Tracker2;

/**
 * Sends one HTTP call as the "app_network" event. Null strings are left out; the time and code are
 * always sent, -1 standing for a call that got no answer.
 */
public class NetworkTracker {

    public static boolean trackNetworkCall(Context context, String method, String url, String host, long time, int code, String responseSize, String content, String error) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "application");
            if (method != null) {
                properties.put("method", method);
            }
            if (url != null) {
                properties.put("$url", url);
            }
            if (host != null) {
                properties.put("host", host);
            }
            properties.put("duration", time);
            properties.put("code", code);
            if (responseSize != null) {
                properties.put("response_size", responseSize);
            }
            if (content != null) {
                properties.put("content", content);
            }
            if (error != null) {
                properties.put("error", error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_network", properties);
    }
}
