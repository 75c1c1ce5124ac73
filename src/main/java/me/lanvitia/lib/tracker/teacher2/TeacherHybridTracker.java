/*
 * Sends two events through Tracker2.track2 with different business tags: teacher_tr for
 * page_trigger_viptrack and hybrid for app_pageview. Each method adds its String arguments only
 * when they are non-null.
 */
package me.lanvitia.lib.tracker.teacher2;

import android.content.Context;

import me.lanvitia.lib.tracker.core.Tracker2;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherHybridTracker {
    /**
     * str1 and str2 are written under keys of those same names. With all three strings null, only
     * business teacher_tr is sent.
     */
    public static boolean trackTeacherTrigger(Context context, String event_id, String str1, String str2) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tr");
            if (event_id != null) {
                properties.put("event_id", event_id);
            }
            if (str1 != null) {
                properties.put("str1", str1);
            }
            if (str2 != null) {
                properties.put("str2", str2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_trigger_viptrack", properties);
    }

    /**
     * Builds business hybrid, adds optional $url, process and click_content, then sends
     * app_pageview.
     */
    public static boolean trackHybridPageView(Context context, String $url, String process, String click_content) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "hybrid");
            if ($url != null) {
                properties.put("$url", $url);
            }
            if (process != null) {
                properties.put("process", process);
            }
            if (click_content != null) {
                properties.put("click_content", click_content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_pageview", properties);
    }
}
