/*
 * Builds JSON property sets for two application-business events and passes them to Tracker2.track2
 * under the event names interface and page_trigger_viptrack. Each method starts with business set
 * to application. It adds each String argument only when it is non-null, and always adds the
 * numeric arguments, so a zero status code or a zero duration is still sent.
 */
package me.lanvitia.lib.tracker.api;

import android.content.Context;

import me.lanvitia.lib.tracker.core.Tracker2;

import org.json.JSONException;
import org.json.JSONObject;

public class InterfaceTracker {
    /**
     * Returns whatever track2 returns. The status code and error code are primitives and so are
     * always present: a call with every string null sends only business,
     * app_teacher_request_status_code and app_teacher_request_error_code.
     */
    public static boolean trackTeacherRequest(Context context, String $url, String app_teacher_request_params, int app_teacher_request_status_code, String app_teacher_request_status_description, int app_teacher_request_error_code, String app_teacher_request_error_info) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "application");
            if ($url != null) {
                properties.put("$url", $url);
            }
            if (app_teacher_request_params != null) {
                properties.put("app_teacher_request_params", app_teacher_request_params);
            }
            properties.put("app_teacher_request_status_code", app_teacher_request_status_code);
            if (app_teacher_request_status_description != null) {
                properties.put("app_teacher_request_status_description", app_teacher_request_status_description);
            }
            properties.put("app_teacher_request_error_code", app_teacher_request_error_code);
            if (app_teacher_request_error_info != null) {
                properties.put("app_teacher_request_error_info", app_teacher_request_error_info);
            }
        } catch (JSONException e) {
            // If a put fails, its trace is printed and the event is still sent with the keys added
            // before the failure.
            e.printStackTrace();
        }
        return Tracker2.track2(context, "interface", properties);
    }

    /**
     * Sends page_trigger_viptrack. duration is a long and is written even when zero, while
     * event_id, event_content and content are each left out when null.
     */
    public static boolean trackApplicationEvent(Context context, String event_id, String event_content, String content, long duration) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "application");
            if (event_id != null) {
                properties.put("event_id", event_id);
            }
            if (event_content != null) {
                properties.put("event_content", event_content);
            }
            if (content != null) {
                properties.put("content", content);
            }
            properties.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_trigger_viptrack", properties);
    }
}
