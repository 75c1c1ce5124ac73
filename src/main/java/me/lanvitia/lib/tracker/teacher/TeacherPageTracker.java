/*
 * Static helpers that each build a flat JSON property map for one analytics event and pass it to
 * Tracker2.track2 under a fixed event name, returning whatever boolean that call returns. Every
 * method starts the map with a business tag, which is "teacher_tp" in all methods except
 * trackCourseProcessView. Each optional string argument is then added only when it is non-null, so
 * absent values are left out of the payload rather than sent as JSON null. The class holds no
 * state, so the methods can be called in any order and independently of one another.
 */
package me.lanvitia.lib.tracker.teacher;

import android.content.Context;

import me.lanvitia.lib.tracker.core.Tracker2;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherPageTracker {
    /**
     * Sends a page_trigger_viptrack event carrying the business tag and, when given, event_id. A
     * null eventId sends {"business":"teacher_tp"} alone.
     */
    public static boolean triggerPage(Context context, String eventId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if (eventId != null) {
                properties.put("event_id", eventId);
            }
        } catch (JSONException e) {
            // Only a put can throw inside the try. The exception is printed and swallowed, so the
            // event below is still sent with whichever keys were added before the failure.
            e.printStackTrace();
        }
        // The result of track2 is passed straight back to the caller. This method adds no success
        // logic of its own.
        return Tracker2.track2(context, "page_trigger_viptrack", properties);
    }

    /**
     * Builds the same payload as triggerPage, but records it as page_click_viptrack.
     */
    public static boolean trackClick(Context context, String eventId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if (eventId != null) {
                properties.put("event_id", eventId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * Page-view variant with the same business and event_id keys, sent as the "$pageview" event.
     */
    public static boolean trackPageView(Context context, String eventId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if (eventId != null) {
                properties.put("event_id", eventId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "$pageview", properties);
    }

    /**
     * Adds an optional type key to the page-view payload. For example ("e7", "a") sends
     * {"business":"teacher_tp","event_id":"e7","type":"a"} as $pageview, and a null type drops
     * that key.
     */
    public static boolean trackPageViewWithType(Context context, String eventId, String type) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if (eventId != null) {
                properties.put("event_id", eventId);
            }
            if (type != null) {
                properties.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "$pageview", properties);
    }

    /**
     * Works like trackPageViewWithType, but the extra value goes under the key str1.
     */
    public static boolean trackPageViewWithStr(Context context, String eventId, String str1) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if (eventId != null) {
                properties.put("event_id", eventId);
            }
            if (str1 != null) {
                properties.put("str1", str1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "$pageview", properties);
    }

    /**
     * Each of the four strings is checked on its own, so any subset can be missing. For example
     * ("e1", null, "x", "c9") sends
     * {"business":"teacher_tp","event_id":"e1","other":"x","class_id":"c9"} as
     * page_click_viptrack. Note that classId here is a String stored as class_id, unlike the long
     * online_class_id used by the class-student methods.
     */
    public static boolean trackClickWithTypeClass(Context context, String eventId, String type, String other, String classId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if (eventId != null) {
                properties.put("event_id", eventId);
            }

            if (type != null) {
                properties.put("type", type);
            }

            if (other != null) {
                properties.put("other", other);
            }

            if (classId != null) {
                properties.put("class_id", classId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * classId is a primitive long, so it cannot be null and is never skipped. Only eventId and
     * studentId can be omitted from the payload.
     */
    public static boolean trackClassStudentEvent(Context context, String eventId, long classId, String studentId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if (eventId != null) {
                properties.put("event_id", eventId);
            }
            // Written unconditionally, so online_class_id is always present, including 0 when the
            // caller passes 0.
            properties.put("online_class_id", classId);
            if (studentId != null) {
                properties.put("student_id", studentId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * The title goes under "$title", with the dollar prefix, unlike the plain keys used for the
     * other values.
     */
    public static boolean trackClickWithTitle(Context context, String eventId, String title) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if (eventId != null) {
                properties.put("event_id", eventId);
            }
            if (title != null) {
                properties.put("$title", title);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * Combines the optional $title of trackClickWithTitle with an optional type. Either, both or
     * neither may be null.
     */
    public static boolean trackClickWithTitleType(Context context, String eventId, String title, String type) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if (eventId != null) {
                properties.put("event_id", eventId);
            }
            if (title != null) {
                properties.put("$title", title);
            }
            if (type != null) {
                properties.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * Each of the four optional strings maps to a key of the same name: type, str2, str3 and
     * sub_type. Any that are null are simply dropped.
     */
    public static boolean trackClickWithSubType(Context context, String eventId, String type, String str2, String str3, String sub_type) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if (eventId != null) {
                properties.put("event_id", eventId);
            }
            if (type != null) {
                properties.put("type", type);
            }
            if (str2 != null) {
                properties.put("str2", str2);
            }
            if (str3 != null) {
                properties.put("str3", str3);
            }
            if (sub_type != null) {
                properties.put("sub_type", sub_type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * title and url use the dollar-prefixed keys "$title" and "$url", while content_title and
     * other are stored under plain keys. All five strings are optional.
     */
    public static boolean trackClickDetail(Context context, String eventId, String title, String url, String content_title, String other) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if (eventId != null) {
                properties.put("event_id", eventId);
            }
            if (title != null) {
                properties.put("$title", title);
            }
            if (url != null) {
                properties.put("$url", url);
            }
            if (content_title != null) {
                properties.put("content_title", content_title);
            }
            if (other != null) {
                properties.put("other", other);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * This is the only method here that neither tags business as teacher_tp nor takes an eventId.
     * It tags "course", adds optional $url and process, and sends app_pageview. With url "u" and a
     * null process, the payload is {"business":"course","$url":"u"}.
     */
    public static boolean trackCourseProcessView(Context context, String url, String process) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "course");
            if (url != null) {
                properties.put("$url", url);
            }
            if (process != null) {
                properties.put("process", process);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_pageview", properties);
    }

    /**
     * Pairs the optional $title with online_class_id, which is always written because classId is a
     * long.
     */
    public static boolean trackClassClickWithTitle(Context context, String eventId, String title, long classId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if (eventId != null) {
                properties.put("event_id", eventId);
            }
            if (title != null) {
                properties.put("$title", title);
            }

            // Not guarded by a null check, so every call sends a class id.
            properties.put("online_class_id", classId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * Builds exactly the same keys and event name as trackClassStudentEvent.
     */
    public static boolean trackClassStudentClick(Context context, String eventId, long classId, String studentId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if (eventId != null) {
                properties.put("event_id", eventId);
            }
            properties.put("online_class_id", classId);
            if (studentId != null) {
                properties.put("student_id", studentId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * Extends trackClassStudentClick with an optional $title. The class id is always included, and
     * student_id only when non-null.
     */
    public static boolean trackClassStudentClickWithTitle(Context context, String eventId, String title, long classId, String studentId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if (eventId != null) {
                properties.put("event_id", eventId);
            }
            if (title != null) {
                properties.put("$title", title);
            }
            properties.put("online_class_id", classId);
            if (studentId != null) {
                properties.put("student_id", studentId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * Sends the fullest class-student click: optional event_id, $title, type and student_id around
     * the always-present online_class_id. For example (null, "t", null, 5, "s1") sends
     * {"business":"teacher_tp","$title":"t","online_class_id":5,"student_id":"s1"}.
     */
    public static boolean trackClassStudentClickWithTypeTitle(Context context, String eventId, String title, String type, long classId, String studentId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if (eventId != null) {
                properties.put("event_id", eventId);
            }
            if (title != null) {
                properties.put("$title", title);
            }
            if (type != null) {
                properties.put("type", type);
            }
            properties.put("online_class_id", classId);
            if (studentId != null) {
                properties.put("student_id", studentId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_click_viptrack", properties);
    }
}
