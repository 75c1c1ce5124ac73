/*
 * Static helpers that each build a JSONObject of analytics properties and pass it, with a fixed
 * event name, to Tracker2.track2, returning that call's boolean unchanged. Each method first puts
 * a fixed "business" tag: "teacher_tp" for the teacher and schedule methods, "course" for the
 * course ones. It then adds each String argument under its own key only when the argument is
 * non-null. The teacher_tp methods send page_click_viptrack, $pageview or page_trigger_viptrack,
 * and the course methods send app_click, app_pageview or app_trigger. The methods share no state,
 * so they can be called in any order.
 */
package me.lanvitia.lib.tracker.course2;

import android.content.Context;

import me.lanvitia.lib.tracker.core.Tracker2;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseEvents {

    /**
     * Sends page_click_viptrack with only business and, when given, event_id. For example,
     * event_id "e1" gives {"business":"teacher_tp","event_id":"e1"}, and null gives just the
     * business key. trackTeacherEventClick builds the same properties and event.
     */
    public static boolean trackTeacherClickEvent(Context context ,String event_id) {
        JSONObject properties = new JSONObject();
        try {
            // The business tag is put first and unconditionally, so the event carries it even when
            // every argument is null.
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
        } catch (JSONException e) {
            // On JSONException the error is only printed. The remaining puts are skipped, but the
            // event below is still sent with whatever properties were added before the failure.
            e.printStackTrace();
        }

        // The boolean is whatever Tracker2.track2 returns and is handed back to the caller
        // untouched.
        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * The "$title" key keeps its leading dollar sign exactly as written, so a title is stored
     * under "$title", not "title".
     */
    public static boolean trackTeacherTitleClick(Context context ,String event_id, String $title, String type) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            if($title != null)
                properties.put("$title", $title);
            if(type != null)
                properties.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * Same keys as trackTeacherTitleClick, but with "from" in place of "type", and recorded as a
     * $pageview rather than a click.
     */
    public static boolean trackTeacherTitlePageView(Context context ,String event_id, String $title, String from) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            if($title != null)
                properties.put("$title", $title);
            if(from != null)
                properties.put("from", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "$pageview", properties);
    }

    /**
     * Puts $url alongside $title. A null $url with a non-null title sends only business, event_id
     * and $title.
     */
    public static boolean trackTeacherTitleUrlClick(Context context ,String event_id, String $title, String $url) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            if($title != null)
                properties.put("$title", $title);
            if($url != null)
                properties.put("$url", $url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * scheduled_time and class_id are passed through as strings, with no parsing or format check
     * here.
     */
    public static boolean trackClassSchedulePageView(Context context ,String event_id, String scheduled_time, String class_id) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            if(scheduled_time != null)
                properties.put("scheduled_time", scheduled_time);
            if(class_id != null)
                properties.put("class_id", class_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "$pageview", properties);
    }

    /**
     * Widest teacher_tp click, with up to six optional keys. Its parameter order (class_id before
     * scheduled_time) differs from trackClassSchedulePageView, so positional callers must follow
     * this signature.
     */
    public static boolean trackClassScheduleContent(Context context ,String event_id, String class_id, String scheduled_time, String content, String other, String str1) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            if(class_id != null)
                properties.put("class_id", class_id);
            if(scheduled_time != null)
                properties.put("scheduled_time", scheduled_time);
            if(content != null)
                properties.put("content", content);
            if(other != null)
                properties.put("other", other);
            if(str1 != null)
                properties.put("str1", str1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * Click carrying both "from" and "type", each added independently, so either may be absent.
     */
    public static boolean trackTeacherFromTypeClick(Context context ,String event_id, String from, String type) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            if(from != null)
                properties.put("from", from);
            if(type != null)
                properties.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    public static boolean trackTeacherEventClick(Context context ,String event_id) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * Sends page_trigger_viptrack. The properties are otherwise identical to trackScheduleClick
     * and trackScheduleTimeClick, so only the event name tells these apart.
     */
    public static boolean trackScheduleTrigger(Context context ,String event_id, String scheduled_time) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            if(scheduled_time != null)
                properties.put("scheduled_time", scheduled_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "page_trigger_viptrack", properties);
    }

    public static boolean trackScheduleClick(Context context ,String event_id, String scheduled_time) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            if(scheduled_time != null)
                properties.put("scheduled_time", scheduled_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * Same as trackScheduleClick plus an optional "type" key.
     */
    public static boolean trackScheduleTypeClick(Context context ,String event_id, String scheduled_time, String type) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            if(scheduled_time != null)
                properties.put("scheduled_time", scheduled_time);
            if(type != null)
                properties.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    public static boolean trackScheduleTimeClick(Context context ,String event_id, String scheduled_time) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            if(scheduled_time != null)
                properties.put("scheduled_time", scheduled_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * Builds the same properties and event as trackScheduleTrigger.
     */
    public static boolean trackScheduleTimeTrigger(Context context ,String event_id, String scheduled_time) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            if(scheduled_time != null)
                properties.put("scheduled_time", scheduled_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "page_trigger_viptrack", properties);
    }

    /**
     * Course methods tag business as "course", carry no event_id, and send app_click instead of
     * page_click_viptrack.
     */
    public static boolean trackCourseClick(Context context ,String $url, String process, String click_id) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "course");
            if($url != null)
                properties.put("$url", $url);
            if(process != null)
                properties.put("process", process);
            if(click_id != null)
                properties.put("click_id", click_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "app_click", properties);
    }

    /**
     * Page-view counterpart of trackCourseClick without click_id, sent as app_pageview.
     */
    public static boolean trackCoursePageView(Context context ,String $url, String process) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "course");
            if($url != null)
                properties.put("$url", $url);
            if(process != null)
                properties.put("process", process);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "app_pageview", properties);
    }

    /**
     * Extends trackCourseClick with click_content and course_now_time. With all five arguments
     * null, only {"business":"course"} is sent.
     */
    public static boolean trackCourseDetailedClick(Context context ,String $url, String process, String click_id, String click_content, String course_now_time) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "course");
            if($url != null)
                properties.put("$url", $url);
            if(process != null)
                properties.put("process", process);
            if(click_id != null)
                properties.put("click_id", click_id);
            if(click_content != null)
                properties.put("click_content", click_content);
            if(course_now_time != null)
                properties.put("course_now_time", course_now_time);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "app_click", properties);
    }

    /**
     * Sends app_trigger, with trigger_id in place of the click_id used by the click methods.
     */
    public static boolean trackCourseTrigger(Context context ,String $url, String trigger_id) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "course");
            if($url != null)
                properties.put("$url", $url);
            if(trigger_id != null)
                properties.put("trigger_id", trigger_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "app_trigger", properties);
    }
}
