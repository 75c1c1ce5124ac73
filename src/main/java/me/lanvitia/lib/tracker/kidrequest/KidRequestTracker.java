/*
 * Sends an app_trigger event tagged with business application that describes a kid request. It
 * carries the trigger id and content, the request params and a status description, each added only
 * when non-null.
 */
package me.lanvitia.lib.tracker.kidrequest;

import android.content.Context;

import me.lanvitia.lib.tracker.core.Tracker2;

import org.json.JSONException;
import org.json.JSONObject;

public class KidRequestTracker {
    public static boolean trackKidRequest(Context context, String trigger_id, String trigger_content, String app_kid_request_params, String app_kid_request_status_description) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "application");
            if (trigger_id != null) {
                properties.put("trigger_id", trigger_id);
            }
            if (trigger_content != null) {
                properties.put("trigger_content", trigger_content);
            }
            if (app_kid_request_params != null) {
                properties.put("app_kid_request_params", app_kid_request_params);
            }
            if (app_kid_request_status_description != null) {
                properties.put("app_kid_request_status_description", app_kid_request_status_description);
            }
        } catch (JSONException e) {
            // A failing put prints its stack trace, and the event is still sent with whatever keys
            // were set before it.
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_trigger", properties);
    }
}
