/*
 * Sends an app_trigger event with business set to user, adding $url, trigger_id and teacher_id
 * each only when non-null, and returns the result of Tracker2.track2.
 */
package me.lanvitia.lib.tracker.user2;

import android.content.Context;

import me.lanvitia.lib.tracker.core.Tracker2;

import org.json.JSONException;
import org.json.JSONObject;

public class UserTracker {
    public static boolean trackUserTrigger(Context context, String $url, String trigger_id, String teacher_id) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "user");
            if ($url != null) {
                properties.put("$url", $url);
            }
            if (trigger_id != null) {
                properties.put("trigger_id", trigger_id);
            }
            if (teacher_id != null) {
                properties.put("teacher_id", teacher_id);
            }
        } catch (JSONException e) {
            // On a failed put, the trace is printed and the event still goes out.
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_trigger", properties);
    }
}
