package com.cyvonex.monitor;

import android.app.Application;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import me.lanvitia.lib.tracker.core.Tracker2;

/**
 * The app's monitoring events (network calls, uploads, page loads), sent through the analytics
 * tracker once init has run; before that they are dropped.
 */
public class Tracker {

    private static final Tracker INSTANCE = new Tracker();

    private volatile Context context;

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application;
    }

    /**
     * One HTTP call, as a "net" event.
     */
    public void track(int statusCode, String url, String method, String host, long costTime, String errorMessage, String authorizationToken) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("request_protocol", "http");
            properties.put("url", url);
            properties.put("method", method);
            properties.put("host", host);
            properties.put("rtt", costTime);
            properties.put("statuscode", String.valueOf(statusCode));
            properties.put("call_exception", errorMessage);
            properties.put("authorization", authorizationToken);
        } catch (JSONException e) {
            return;
        }
        report("net", properties);
    }

    public void report(String type, JSONObject properties) {
        Context current = context;
        if (current != null) {
            Tracker2.track2(current, type, properties);
        }
    }
}
