/*
 * Sends an app_trigger event with business set to application through Tracker2.track2, adding
 * trigger_id and trigger_content only when they are non-null.
 */
package me.lanvitia.lib.tracker.application;

import android.content.Context;

import me.lanvitia.lib.tracker.core.Tracker2;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationTracker {
    public static boolean trackApplicationTrigger(Context context, String trigger_id, String trigger_content) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "application");
            if (trigger_id != null) {
                properties.put("trigger_id", trigger_id);
            }
            if (trigger_content != null) {
                properties.put("trigger_content", trigger_content);
            }
        } catch (JSONException e) {
            // A failed put only prints its trace, and the event goes out with the keys already
            // set.
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_trigger", properties);
    }
}
