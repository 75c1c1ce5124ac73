// Stand-in for the SensorsData analytics SDK (an outside service): once set up, each tracked
// event is merged with the registered super properties and written to the log under the tag
// "SensorsDataAPI" with the server url it was meant for, instead of being sent. Before set-up,
// events are dropped, as the SDK does.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class SensorsDataAPI {

    public enum DebugMode {
        DEBUG_OFF, DEBUG_ONLY, DEBUG_AND_TRACK
    }

    private static SensorsDataAPI instance;

    private final String serverUrl;
    private final JSONObject superProperties = new JSONObject();

    private SensorsDataAPI(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public static synchronized SensorsDataAPI sharedInstance(Context context, String serverUrl, String configUrl, DebugMode mode) {
        if (instance == null) {
            instance = new SensorsDataAPI(serverUrl);
        }
        return instance;
    }

    public static synchronized SensorsDataAPI sharedInstance(Context context) {
        return instance != null ? instance : new SensorsDataAPI(null);
    }

    public synchronized void track(String eventName, JSONObject properties) {
        if (serverUrl == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            copy(superProperties, event);
            if (properties != null) {
                copy(properties, event);
            }
        } catch (JSONException e) {
            return;
        }
        Log.i("SensorsDataAPI", eventName + " " + event + " -> " + serverUrl);
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        try {
            copy(properties, superProperties);
        } catch (JSONException e) {
            Log.w("SensorsDataAPI", e);
        }
    }

    public synchronized void unregisterSuperProperty(String name) {
        superProperties.remove(name);
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
