/*
 * Wraps the Sensors Data Android SDK. init creates its shared instance with the server URL, debug
 * URL and debug mode from a TrackerConfig. Every tracking call in the library ends in track2,
 * which looks that instance up by context and records the event.
 */
package me.lanvitia.lib.tracker.core;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class Tracker2 {

    public static void init(Context context, TrackerConfig config) {
        SensorsDataAPI.DebugMode mode = SensorsDataAPI.DebugMode.DEBUG_OFF;
        // Only Mode.Debug turns on DEBUG_ONLY; any other mode leaves debug off.
        if (config.getMode() == Mode.Debug) {
            mode = SensorsDataAPI.DebugMode.DEBUG_ONLY;
        }
        SensorsDataAPI.sharedInstance(context, config.getServerUrl(), config.getDebugUrl(),
                mode);
    }

    public static boolean track2(Context context, String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance(context).track(eventName, properties);
        // Returns true on every path that returns normally.
        return true;
    }

    /**
     * Sends an event of a business with the given key/value pairs; null values are left out.
     */
    public static boolean track(Context context, String eventName, String business, Object... keysAndValues) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", business);
            // Reads the varargs as key/value pairs and ignores a trailing key that has no value.
            // For example, ("a", 1, "b", null, "c") gives {business, a: 1}. Keys are cast to
            // String, and a non-String key throws ClassCastException, which the JSONException
            // handler does not catch.
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                if (keysAndValues[i + 1] != null) {
                    properties.put((String) keysAndValues[i], keysAndValues[i + 1]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return track2(context, eventName, properties);
    }

    public static void registerSuperProperties2(Context context, SuperProperties properties) {
        // Hands the SuperProperties to the SDK as a JSON object through registerSuperProperties.
        SensorsDataAPI.sharedInstance(context).registerSuperProperties(properties.toJSONObject());
    }
}
