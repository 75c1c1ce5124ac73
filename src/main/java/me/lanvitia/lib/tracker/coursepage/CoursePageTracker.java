/*
 * Records course-business page events through Tracker2.track2. A page view is sent as app_pageview
 * with an optional URL, process, trigger content and teacher id. A click is sent as
 * page_click_viptrack with an event id, a class id and a duration. Null strings are skipped, and
 * the long values are always written.
 */
package me.lanvitia.lib.tracker.coursepage;

import android.content.Context;

import me.lanvitia.lib.tracker.core.Tracker2;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursePageTracker {
    /**
     * teacher_id is a String here, so it is sent as text. With every argument null, the event
     * carries only business.
     */
    public static boolean trackCoursePageView(Context context, String $url, String process, String trigger_content, String teacher_id) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "course");
            if ($url != null) {
                properties.put("$url", $url);
            }
            if (process != null) {
                properties.put("process", process);
            }
            if (trigger_content != null) {
                properties.put("trigger_content", trigger_content);
            }
            if (teacher_id != null) {
                properties.put("teacher_id", teacher_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_pageview", properties);
    }

    /**
     * online_class_id and duration are both longs and always present. For example, (ctx, null, 42,
     * 0) sends business, online_class_id 42 and duration 0.
     */
    public static boolean trackCoursePageClick(Context context, String event_id, long online_class_id, long duration) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "course");
            if (event_id != null) {
                properties.put("event_id", event_id);
            }
            properties.put("online_class_id", online_class_id);
            properties.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_click_viptrack", properties);
    }
}
