/*
 * Sends course-business events, each named app_trigger, through Tracker2.track2. Every method
 * builds a fresh JSONObject with business set to course. It adds trigger_id and its other String
 * arguments only when they are non-null, then returns the result of track2. A JSONException from a
 * put is printed, and the event is still sent with the keys added up to that point.
 */
package me.lanvitia.lib.tracker.course;

import android.content.Context;

import me.lanvitia.lib.tracker.core.Tracker2;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseTracker {
    /**
     * switch_status is an int and is always written, so a value of 0 appears in the event like any
     * other. A null trigger_id leaves that key out.
     */
    public static boolean trackSwitchStatus(Context context, String trigger_id, int switch_status) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "course");
            if (trigger_id != null) {
                properties.put("trigger_id", trigger_id);
            }
            properties.put("switch_status", switch_status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_trigger", properties);
    }

    /**
     * alarm_num is taken as a String and sent as text, not as a number. When it is null, the event
     * carries only business and any trigger_id.
     */
    public static boolean trackAlarm(Context context, String trigger_id, String alarm_num) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "course");
            if (trigger_id != null) {
                properties.put("trigger_id", trigger_id);
            }
            if (alarm_num != null) {
                properties.put("alarm_num", alarm_num);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_trigger", properties);
    }

    /**
     * Adds up to three optional strings. With all of them null, the event holds just business set
     * to course.
     */
    public static boolean trackTriggerClick(Context context, String trigger_id, String trigger_content, String click_content) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "course");
            if (trigger_id != null) {
                properties.put("trigger_id", trigger_id);
            }
            if (trigger_content != null) {
                properties.put("trigger_content", trigger_content);
            }
            if (click_content != null) {
                properties.put("click_content", click_content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_trigger", properties);
    }

    /**
     * Same shape as trackAlarm but with the key alarm_total_num, which is also sent as text.
     */
    public static boolean trackAlarmTotal(Context context, String trigger_id, String alarm_total_num) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "course");
            if (trigger_id != null) {
                properties.put("trigger_id", trigger_id);
            }
            if (alarm_total_num != null) {
                properties.put("alarm_total_num", alarm_total_num);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_trigger", properties);
    }

    /**
     * Builds the same keys under the same event name as trackTriggerClick from the same arguments,
     * so both produce identical events.
     */
    public static boolean trackClickTrigger(Context context, String trigger_id, String trigger_content, String click_content) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "course");
            if (trigger_id != null) {
                properties.put("trigger_id", trigger_id);
            }
            if (trigger_content != null) {
                properties.put("trigger_content", trigger_content);
            }
            if (click_content != null) {
                properties.put("click_content", click_content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_trigger", properties);
    }
}
