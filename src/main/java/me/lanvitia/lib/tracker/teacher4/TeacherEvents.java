/*
 * Static helpers that build analytics properties and send them, with a fixed event name, through
 * Tracker2, returning that call's boolean. The first three methods tag business as "student", and
 * the rest use "teacher_tp". In the methods that build a JSONObject here, String arguments are
 * added only when non-null, while long arguments are always added, so a zero id or duration is
 * still sent. A JSONException is printed, and the event is still sent with the properties added
 * before it. The final trackClick hands its business tag and key/value pairs straight to
 * Tracker2.track instead of building a JSONObject.
 */
package me.lanvitia.lib.tracker.teacher4;

import android.content.Context;

import me.lanvitia.lib.tracker.core.Tracker2;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherEvents {

    /**
     * Page view with business "student" and an optional $url, sent as app_pageview. A null url
     * sends {"business":"student"} alone.
     */
    public static boolean trackAppPageView(Context context ,String $url) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "student");
            if($url != null)
                properties.put("$url", $url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "app_pageview", properties);
    }

    /**
     * Click counterpart of trackAppPageView, sent as app_click, adding click_id when non-null.
     */
    public static boolean trackAppClick(Context context ,String $url, String click_id) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "student");
            if($url != null)
                properties.put("$url", $url);
            if(click_id != null)
                properties.put("click_id", click_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "app_click", properties);
    }

    /**
     * Sends page_click_viptrack while tagged "student". online_class_id and duration are
     * primitives and are written as JSON numbers. For example, (null, 42, 0) gives
     * {"business":"student","online_class_id":42,"duration":0}.
     */
    public static boolean trackOnlineClassDuration(Context context ,String event_id, long online_class_id, long duration) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "student");
            if(event_id != null)
                properties.put("event_id", event_id);
            // A long cannot be null, so these two puts run on every call that reaches them.
            properties.put("online_class_id", online_class_id);
            properties.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * Adds "other" between $title and type, plus student_id. Each of the five optional values is
     * checked on its own, so any subset may appear.
     */
    public static boolean trackTeacherClickWithOther(Context context ,String event_id, String $title, String other, String type, String student_id) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            if($title != null)
                properties.put("$title", $title);
            if(other != null)
                properties.put("other", other);
            if(type != null)
                properties.put("type", type);
            if(student_id != null)
                properties.put("student_id", student_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * Here online_class_id is a String and is stored as a JSON string, while
     * trackOnlineClassStudentClick stores the same key as a number, so readers of the key may see
     * either type.
     */
    public static boolean trackTeacherOnlineClassClick(Context context ,String event_id, String $title, String type, String student_id, String online_class_id) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            if($title != null)
                properties.put("$title", $title);
            if(type != null)
                properties.put("type", type);
            if(student_id != null)
                properties.put("student_id", student_id);
            if(online_class_id != null)
                properties.put("online_class_id", online_class_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * Records a $pageview, not a click, with the same keys as trackTeacherClick.
     */
    public static boolean trackTeacherClickUrl(Context context ,String event_id, String $title, String type, String student_id) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            if($title != null)
                properties.put("$title", $title);
            if(type != null)
                properties.put("type", type);
            if(student_id != null)
                properties.put("student_id", student_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "$pageview", properties);
    }

    /**
     * $pageview with "from" and student_id, alongside event_id and $title.
     */
    public static boolean trackTeacherPageViewFrom(Context context ,String event_id, String $title, String from, String student_id) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            if($title != null)
                properties.put("$title", $title);
            if(from != null)
                properties.put("from", from);
            if(student_id != null)
                properties.put("student_id", student_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "$pageview", properties);
    }

    /**
     * Same keys as trackTeacherClickWithOther without "type".
     */
    public static boolean trackTeacherClickOther(Context context ,String event_id, String $title, String other, String student_id) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            if($title != null)
                properties.put("$title", $title);
            if(other != null)
                properties.put("other", other);
            if(student_id != null)
                properties.put("student_id", student_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * Base teacher click with title, type and student. trackTeacherClickDetailed adds "other" and
     * "another" to these keys.
     */
    public static boolean trackTeacherClick(Context context ,String event_id, String $title, String type, String student_id) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            if($title != null)
                properties.put("$title", $title);
            if(type != null)
                properties.put("type", type);
            if(student_id != null)
                properties.put("student_id", student_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * Up to six optional keys after business. They are written in argument order, but key order
     * inside a JSON object carries no meaning.
     */
    public static boolean trackTeacherClickDetailed(Context context ,String event_id, String $title, String type, String other, String another, String student_id) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            if($title != null)
                properties.put("$title", $title);
            if(type != null)
                properties.put("type", type);
            if(other != null)
                properties.put("other", other);
            if(another != null)
                properties.put("another", another);
            if(student_id != null)
                properties.put("student_id", student_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * Minimal $pageview with only event_id and from.
     */
    public static boolean trackTeacherPageViewSource(Context context ,String event_id, String from) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            if(from != null)
                properties.put("from", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "$pageview", properties);
    }

    /**
     * Click identified by just event_id and student_id.
     */
    public static boolean trackTeacherClickStudent(Context context ,String event_id, String student_id) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            if(student_id != null)
                properties.put("student_id", student_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * $pageview with only event_id. With null it sends just {"business":"teacher_tp"}.
     */
    public static boolean trackTeacherPageViewEvent(Context context ,String event_id) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "$pageview", properties);
    }

    /**
     * Click with $url and "other". Unlike the student-tagged app_click, it keeps event_id and the
     * teacher_tp business.
     */
    public static boolean trackTeacherPageUrlClick(Context context ,String event_id, String $url, String other) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            if($url != null)
                properties.put("$url", $url);
            if(other != null)
                properties.put("other", other);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * Mixes one primitive with optional strings. online_class_id is put as a number on every call,
     * even 0, while event_id and student_id are skipped when null.
     */
    public static boolean trackOnlineClassStudentClick(Context context ,String event_id, long online_class_id, String student_id) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            properties.put("online_class_id", online_class_id);
            if(student_id != null)
                properties.put("student_id", student_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * str2, str3 and sub_type are stored under exactly those key names, after the optional "type".
     */
    public static boolean trackTeacherClickExtended(Context context ,String event_id, String type, String str2, String str3, String sub_type) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            if(type != null)
                properties.put("type", type);
            if(str2 != null)
                properties.put("str2", str2);
            if(str3 != null)
                properties.put("str3", str3);
            if(sub_type != null)
                properties.put("sub_type", sub_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * Click carrying event_content together with sub_type and student_id, each optional.
     */
    public static boolean trackTeacherEventContent(Context context ,String event_id, String student_id, String sub_type, String event_content) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if(event_id != null)
                properties.put("event_id", event_id);
            if(student_id != null)
                properties.put("student_id", student_id);
            if(sub_type != null)
                properties.put("sub_type", sub_type);
            if(event_content != null)
                properties.put("event_content", event_content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * A click on a student's message, with the student and the message.
     */
    public static boolean trackClick(Context context, String eventId, String title, Object studentId, String content) {
        // No JSONObject is built here. The business tag and alternating key/value arguments go
        // directly to Tracker2.track, so whether a null value is dropped is decided by that call,
        // not by a check here. studentId is an Object, so a number or a string can be passed as
        // is.
        return Tracker2.track(context, "page_click_viptrack", "teacher_tp", "event_id", eventId, "$title", title, "student_id", studentId, "content", content);
    }
}
