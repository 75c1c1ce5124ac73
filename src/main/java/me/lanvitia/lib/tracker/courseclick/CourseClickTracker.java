/*
 * Sends course-business page_click_viptrack events built from an event id, an online class id and
 * a URL stored under the $url key. Both methods put the long class id unconditionally, so 0 is
 * sent as 0, while null strings are left out.
 */
package me.lanvitia.lib.tracker.courseclick;

import android.content.Context;

import me.lanvitia.lib.tracker.core.Tracker2;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseClickTracker {

    /**
     * class_url is written under the key $url, not under its own name.
     */
    public static boolean trackCourseClick(Context context, String event_id, long online_class_id, String class_url) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "course");
            if (event_id != null) {
                properties.put("event_id", event_id);
            }
            properties.put("online_class_id", online_class_id);
            if (class_url != null) {
                properties.put("$url", class_url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"page_click_viptrack", properties);
    }

    /**
     * Takes the same arguments and builds the same keys and event name as trackCourseClick.
     */
    public static boolean trackCourseExposure(Context context, String event_id, long online_class_id, String class_url) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "course");
            if (event_id != null) {
                properties.put("event_id", event_id);
            }
            properties.put("online_class_id", online_class_id);
            if (class_url != null) {
                properties.put("$url", class_url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"page_click_viptrack", properties);
    }
}
