/*
 * Builds analytics events under three business tags and sends each through Tracker2.track2,
 * returning its boolean. Most methods use "teacher_tr" with "page_click_viptrack",
 * "page_trigger_viptrack" or "$pageview". reportTeacherPageClickResult and reportTeacherPageViewTp
 * use "teacher_tp", and the reportCourse* methods use "course" with "app_click". String arguments
 * are added only when non-null, while primitive arguments such as duration and result are always
 * written and cannot be left out. Each call builds its own JSONObject and nothing is shared, so
 * the calls can come in any order.
 */
package me.lanvitia.lib.tracker.teacher3;

import android.content.Context;

import me.lanvitia.lib.tracker.core.Tracker2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers; no fields and no instance are needed.
 */
public class TeacherEventReporter {
    /**
     * 点击事件上报
     */
    public static boolean reportTeacherClick(Context context, String eventId) {
        JSONObject eventProperties = new JSONObject();
        try {
            // "teacher_tr" is the tag for every method up to reportTeacherPageViewType; the two
            // methods after it use "teacher_tp".
            eventProperties.put("business", "teacher_tr");
            if (eventId != null) {
                eventProperties.put("event_id", eventId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With a null eventId, the click event carries only the business tag.
        return Tracker2.track2(context, "page_click_viptrack", eventProperties);
    }

    /**
     * 事件时长上报
     */
    public static boolean reportTeacherTriggerDuration(Context context, String eventId, String duration) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "teacher_tr");
            if (eventId != null) {
                eventProperties.put("event_id", eventId);
            }
            // Here duration is a String and is sent as a JSON string, while
            // reportTeacherTriggerResult sends a long under the same key. The JSON type of
            // "duration" therefore depends on which helper built the event.
            if (duration != null) {
                eventProperties.put("duration", duration);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_trigger_viptrack", eventProperties);
    }

    /**
     * 事件内容上报
     */
    public static boolean reportTeacherTriggerContent(Context context, String eventId, String content) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "teacher_tr");
            if (eventId != null) {
                eventProperties.put("event_id", eventId);
            }
            if (content != null) {
                // The content goes under "content" in a "page_trigger_viptrack" event.
                eventProperties.put("content", content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_trigger_viptrack", eventProperties);
    }

    /**
     * 页面访问事件上报
     */
    public static boolean reportTeacherPageView(Context context, String eventId) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "teacher_tr");
            if (eventId != null) {
                eventProperties.put("event_id", eventId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This page view carries only event_id; reportTeacherPageViewType adds an optional "type".
        return Tracker2.track2(context, "$pageview", eventProperties);
    }

    /**
     * 事件上报，包含时长和结果
     */
    public static boolean reportTeacherTriggerResult(Context context, String eventId, long duration, long result, String str1, String str2) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "teacher_tr");
            if (eventId != null) {
                eventProperties.put("event_id", eventId);
            }
            // duration and result are primitives and are always written, even as 0. For example,
            // ("e9", 1500, 1, null, "x") sends
            // {"business":"teacher_tr","event_id":"e9","duration":1500,"result":1,"str2":"x"}.
            eventProperties.put("duration", duration);
            eventProperties.put("result", result);
            if (str1 != null) {
                eventProperties.put("str1", str1);
            }
            if (str2 != null) {
                eventProperties.put("str2", str2);
            }
        } catch (JSONException e) {
            // The exception is only printed; the keys put so far are still sent.
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_trigger_viptrack", eventProperties);
    }

    /**
     * 事件上报，包含时长和结果
     */
    public static boolean reportTeacherTriggerResultStr1(Context context, String eventId, String str1,
                                                         long duration, long result, String str2, String str3) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "teacher_tr");
            if (eventId != null) {
                eventProperties.put("event_id", eventId);
            }
            // This method sends the same keys as reportTeacherTriggerResult plus "str3", and str1
            // comes before duration in its parameter list.
            if (str1 != null) {
                eventProperties.put("str1", str1);
            }
            eventProperties.put("duration", duration);
            eventProperties.put("result", result);
            if (str2 != null) {
                eventProperties.put("str2", str2);
            }
            if (str3 != null) {
                eventProperties.put("str3", str3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_trigger_viptrack", eventProperties);
    }

    /**
     * 事件上报，包含时长和结果
     */
    public static boolean reportTeacherTriggerStr1Result(Context context, String eventId, String str1,
                                                         long duration, long result, String str2, String str3) {
        // This method builds the same object from the same parameters as
        // reportTeacherTriggerResultStr1, so both produce identical events for identical
        // arguments.
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "teacher_tr");
            if (eventId != null) {
                eventProperties.put("event_id", eventId);
            }
            if (str1 != null) {
                eventProperties.put("str1", str1);
            }
            eventProperties.put("duration", duration);
            eventProperties.put("result", result);
            if (str2 != null) {
                eventProperties.put("str2", str2);
            }
            if (str3 != null) {
                eventProperties.put("str3", str3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_trigger_viptrack", eventProperties);
    }

    /**
     * 事件结果上报
     */
    public static boolean reportTeacherTriggerResultOnly(Context context, String eventId, long result, String str1) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "teacher_tr");
            if (eventId != null) {
                eventProperties.put("event_id", eventId);
            }
            // result is always written, and no duration key is sent.
            eventProperties.put("result", result);
            if (str1 != null) {
                eventProperties.put("str1", str1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_trigger_viptrack", eventProperties);
    }

    /**
     * 事件内容上报
     */
    public static boolean reportTeacherTriggerText(Context context, String eventId, String content) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "teacher_tr");
            if (eventId != null) {
                eventProperties.put("event_id", eventId);
            }
            if (content != null) {
                // The keys and event name match reportTeacherTriggerContent, so both give
                // identical events for identical arguments.
                eventProperties.put("content", content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_trigger_viptrack", eventProperties);
    }


    /**
     * 点击事件上报
     */
    public static boolean reportTeacherClickType(Context context, String eventId, String type) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "teacher_tr");
            if (eventId != null) {
                eventProperties.put("event_id", eventId);
            }
            if (type != null) {
                // The type is an optional extra key on the click event, next to event_id.
                eventProperties.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_click_viptrack", eventProperties);
    }


    /**
     * 页面访问事件上报
     */
    public static boolean reportTeacherPageViewType(Context context, String eventId, String type) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "teacher_tr");
            if (eventId != null) {
                eventProperties.put("event_id", eventId);
            }
            if (type != null) {
                // A null type gives the same object as reportTeacherPageView.
                eventProperties.put("type", type);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "$pageview", eventProperties);
    }

    /**
     * 点击事件上报
     */
    public static boolean reportTeacherPageClickResult(Context context, String eventID, String pageTitle, String url, String from, int result) {
        JSONObject eventProperties = new JSONObject();
        try {
            // From here the tag is "teacher_tp", the same tag the page helpers in
            // PageEventReporter use.
            eventProperties.put("business", "teacher_tp");
            if (eventID != null) {
                eventProperties.put("event_id", eventID);
            }
            if (pageTitle != null) {
                eventProperties.put("$title", pageTitle);
            }
            if (url != null) {
                // The url is stored under "$url", unlike the plain "url" key that
                // PageEventReporter's click helpers use.
                eventProperties.put("$url", url);
            }
            if (from != null) {
                // The from argument is stored under "content_title", not "from"; for example, from
                // "banner" gives "content_title":"banner".
                eventProperties.put("content_title", from);
            }
            // result is an int and is always written, so the event always carries it.
            eventProperties.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_click_viptrack", eventProperties);
    }

    /**
     * 页面访问事件上报
     */
    public static boolean reportTeacherPageViewTp(Context context, String eventId) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "teacher_tp");
            if (eventId != null) {
                eventProperties.put("event_id", eventId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This event has the same shape as reportTeacherPageView, differing only in its
        // "teacher_tp" tag.
        return Tracker2.track2(context, "$pageview", eventProperties);
    }

    /**
     * 上报app click
     */
    public static boolean reportCourseClickDetail(Context context, String pageUrl, String process, String clickId, String clickContent, String triggerUrl) {
        JSONObject eventProperties = new JSONObject();
        try {
            // The "course" tag marks these last three methods, all sent as "app_click".
            eventProperties.put("business", "course");
            if (pageUrl != null) {
                eventProperties.put("$url", pageUrl);
            }
            if (process != null) {
                eventProperties.put("process", process);
            }
            if (clickId != null) {
                eventProperties.put("click_id", clickId);
            }
            if (clickContent != null) {
                eventProperties.put("click_content", clickContent);
            }
            if (triggerUrl != null) {
                // triggerUrl goes under plain "url" while pageUrl goes under "$url", so passing
                // the two in the wrong order swaps them.
                eventProperties.put("url", triggerUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "app_click", eventProperties);
    }

    /**
     * 上报app click
     */
    public static boolean reportCourseClick(Context context, String url, String process, String clickID) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "course");
            if (url != null) {
                eventProperties.put("$url", url);
            }
            if (process != null) {
                eventProperties.put("process", process);
            }
            if (clickID != null) {
                eventProperties.put("click_id", clickID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // process and click_id are sent without click_content; reportCourseClickContent sends
        // click_content but no process.
        return Tracker2.track2(context, "app_click", eventProperties);
    }

    /**
     * 上报app click
     */
    public static boolean reportCourseClickContent(Context context, String url, String clickID, String clickContent) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "course");
            if (url != null) {
                eventProperties.put("$url", url);
            }
            if (clickID != null) {
                eventProperties.put("click_id", clickID);
            }
            if (clickContent != null) {
                eventProperties.put("click_content", clickContent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The result of track2 is returned unchanged, as in every method here.
        return Tracker2.track2(context, "app_click", eventProperties);
    }

}
