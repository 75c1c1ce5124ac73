package me.lanvitia.lib.tracker.core;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * init creates the shared instance that the other two methods look up.
 */
public class Tracker2 {

    public static void init(Context context, TrackerConfig config) {
        SensorsDataAPI.DebugMode mode = SensorsDataAPI.DebugMode.DEBUG_OFF;
        // Debug uses DEBUG_ONLY; any other mode, including null, turns debugging off.
        if (config.getMode() == Mode.Debug) {
            mode = SensorsDataAPI.DebugMode.DEBUG_ONLY;
        }
        SensorsDataAPI.sharedInstance(context, config.getServerUrl(), config.getDebugUrl(),
                mode);
    }

    public static boolean track2(Context context, String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance(context).track(eventName, properties);
        // Always true, whatever the SDK does with the event.
        return true;
    }

    public static void registerSuperProperties2(Context context, SuperProperties properties) {
        SensorsDataAPI.sharedInstance(context).registerSuperProperties(properties.toJSONObject());
    }
}
