/*
 * Builds flat JSON property objects for analytics events and passes each one, with a fixed event
 * name, to Tracker2.track2, returning that call's boolean. Every static method starts a fresh
 * JSONObject and writes a "business" tag first: "teacher_tp" for the page and class methods,
 * "course" for the course methods. It then adds only the string arguments that are not null, while
 * primitive numeric arguments are always written. The methods share no state and need no call
 * order. A JSONException while building is printed and swallowed, and whatever was added before it
 * is still sent.
 */
package me.lanvitia.lib.tracker.page;

import android.content.Context;

import me.lanvitia.lib.tracker.core.Tracker2;

import org.json.JSONException;
import org.json.JSONObject;

public class PageTracker {

    //页面点击事件
    public static boolean trackPageClick(Context context, String event_id) {
        // A new object is made on every call, so properties from one event never carry into the
        // next.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            // A null event_id leaves the key out of the payload entirely; it is not sent as a JSON
            // null.
            if (event_id != null) {
                params.put("event_id", event_id);
            }
        } catch (JSONException e) {
            // Only constant keys with string values are put above. If put ever throws, the stack
            // trace is printed and execution falls through to the track2 call with the keys added
            // so far.
            e.printStackTrace();
        }
        // The result of Tracker2.track2 is returned unchanged; this method does no success check
        // of its own.
        return Tracker2.track2(context,"page_click_viptrack", params);
    }

    //课堂学生页面点击事件
    public static boolean trackPageClickInClassStudent(Context context, String event_id, long online_class_id, String student_id) {
        // Same keys as trackPageClick plus a class id and an optional student id, still under the
        // page click event name.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (event_id != null) {
                params.put("event_id", event_id);
            }
            // online_class_id is a primitive long, so it is always written, including 0. For
            // example, (ctx, "e1", 0, null) sends
            // {"business":"teacher_tp","event_id":"e1","online_class_id":0}, with no student_id
            // key.
            params.put("online_class_id", online_class_id);
            if (student_id != null) {
                params.put("student_id", student_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"page_click_viptrack", params);
    }

    //页面触发事件
    public static boolean trackPageTrigger(Context context, String event_id) {
        // Same payload as trackPageClick but sent under the trigger event name rather than the
        // click one.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (event_id != null) {
                params.put("event_id", event_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The fully qualified name refers to the same Tracker2 class imported at the top, so
        // behaviour matches the other methods.
        return me.lanvitia.lib.tracker.core.Tracker2.track2(context,"page_trigger_viptrack", params);
    }

    //页面触发事件时长
    public static boolean trackPageTriggerDuration(Context context, String event_id, long duration) {
        // Trigger event that also carries a duration value.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (event_id != null) {
                params.put("event_id", event_id);
            }
            // duration is written exactly as passed, with no unit conversion or range check. Zero
            // and negative values go out as they are.
            params.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"page_trigger_viptrack", params);
    }

    //页面触发事件课堂时长
    public static boolean trackPageTriggerClassDuration(Context context, String event_id, long online_class_id, String student_id, long duration) {
        // Combines the class and student fields of the classroom click methods with the duration
        // of trackPageTriggerDuration.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (event_id != null) {
                params.put("event_id", event_id);
            }
            // online_class_id is always present; student_id is present only when non-null.
            params.put("online_class_id", online_class_id);
            if (student_id != null) {
                params.put("student_id", student_id);
            }
            // duration is added last and, being a long, is always present.
            params.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"page_trigger_viptrack", params);
    }

    //页面浏览事件
    public static boolean trackPageView(Context context, String event_id, String $title, String from) {
        // Page view event; every field except "business" is optional.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (event_id != null) {
                params.put("event_id", event_id);
            }
            // The key is literally "$title", dollar sign included, and it is sent only when a
            // title is given.
            if ($title != null) {
                params.put("$title", $title);
            }
            if (from != null) {
                params.put("from", from);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the "$pageview" event name, unlike the course view methods, which use
        // "app_pageview".
        return Tracker2.track2(context,"$pageview", params);
    }

    //课堂页面浏览事件
    public static boolean trackPageViewClass(Context context, String event_id, long online_class_id) {
        // Page view for a class screen, with no title or source fields.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (event_id != null) {
                params.put("event_id", event_id);
            }
            // A caller without a class id still sends "online_class_id":0, because the long cannot
            // be null.
            params.put("online_class_id", online_class_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"$pageview", params);
    }

    //页面点击事件
    public static boolean trackPageClickTitleType(Context context, String event_id, String $title, String type) {
        // Click event with optional title and type strings alongside event_id.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (event_id != null) {
                params.put("event_id", event_id);
            }
            if ($title != null) {
                params.put("$title", $title);
            }
            // If both $title and type are null, the payload holds only "business" and, if given,
            // "event_id".
            if (type != null) {
                params.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"page_click_viptrack", params);
    }

    //页面点击事件
    public static boolean trackPageClickTitleTypeSecond(Context context, String event_id, String $title, String type) {
        // Builds a payload identical, key for key, to trackPageClickTitleType under the same event
        // name. Nothing in the data marks which of the two produced it.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (event_id != null) {
                params.put("event_id", event_id);
            }
            if ($title != null) {
                params.put("$title", $title);
            }
            if (type != null) {
                params.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"page_click_viptrack", params);
    }

    //页面点击事件
    public static boolean trackPageClickTitleClass(Context context, String event_id, String $title, String class_id) {
        // Click event that carries the class as a string under "class_id", a different key from
        // the numeric "online_class_id" used by the classroom methods.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (event_id != null) {
                params.put("event_id", event_id);
            }
            if ($title != null) {
                params.put("$title", $title);
            }
            // An empty class_id string is still written; only null is skipped.
            if (class_id != null) {
                params.put("class_id", class_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"page_click_viptrack", params);
    }

    //课堂学生页面点击事件
    public static boolean trackPageClickInClassStudentAlt(Context context, String event_id, long online_class_id, String student_id) {
        // Produces exactly the same keys and event name as trackPageClickInClassStudent.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (event_id != null) {
                params.put("event_id", event_id);
            }
            params.put("online_class_id", online_class_id);
            if (student_id != null) {
                params.put("student_id", student_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"page_click_viptrack", params);
    }

    //页面点击事件
    public static boolean trackPageClickTitleTypeClass(Context context, String event_id, String $title, String type, String class_id) {
        // Widest teacher-side click payload: up to five keys. For example, (ctx, "e2", "Home",
        // null, "c9") sends business, event_id "e2", $title "Home" and class_id "c9", with no type
        // key.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (event_id != null) {
                params.put("event_id", event_id);
            }
            if ($title != null) {
                params.put("$title", $title);
            }
            if (type != null) {
                params.put("type", type);
            }
            if (class_id != null) {
                params.put("class_id", class_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"page_click_viptrack", params);
    }

    //页面点击事件
    public static boolean trackPageClickClassAnother(Context context, String event_id, String class_id, String another) {
        // Click event with an optional string class_id and an optional free-form "another" field.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (event_id != null) {
                params.put("event_id", event_id);
            }
            if (class_id != null) {
                params.put("class_id", class_id);
            }
            // "another" is sent verbatim under that exact key name.
            if (another != null) {
                params.put("another", another);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"page_click_viptrack", params);
    }

    //页面点击事件
    public static boolean trackPageClickClass(Context context, String event_id, String class_id) {
        // Narrower form of trackPageClickClassAnother without the "another" field.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (event_id != null) {
                params.put("event_id", event_id);
            }
            if (class_id != null) {
                params.put("class_id", class_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"page_click_viptrack", params);
    }

    //课堂学生页面点击事件
    public static boolean trackPageClickInClassStudentCopy(Context context, String event_id, long online_class_id, String student_id) {
        // Same payload and event name as trackPageClickInClassStudent.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (event_id != null) {
                params.put("event_id", event_id);
            }
            params.put("online_class_id", online_class_id);
            if (student_id != null) {
                params.put("student_id", student_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"page_click_viptrack", params);
    }

    //课堂学生页面点击事件
    public static boolean trackPageClickInClassStudentAgain(Context context, String event_id, long online_class_id, String student_id) {
        // Same payload and event name as trackPageClickInClassStudent.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (event_id != null) {
                params.put("event_id", event_id);
            }
            params.put("online_class_id", online_class_id);
            if (student_id != null) {
                params.put("student_id", student_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"page_click_viptrack", params);
    }

    //页面触发事件结果
    public static boolean trackPageTriggerResult(Context context, String event_id, long online_class_id, int number_other, int result) {
        // Trigger event reporting an integer outcome for a class.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (event_id != null) {
                params.put("event_id", event_id);
            }
            params.put("online_class_id", online_class_id);
            // number_other and result are ints, so both are always written, 0 included. For
            // example, (ctx, null, 7, 0, 1) sends business, online_class_id 7, number_other 0 and
            // result 1, with no event_id.
            params.put("number_other", number_other);
            params.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"page_trigger_viptrack", params);
    }

    //页面触发事件状态码
    public static boolean trackPageTriggerCode(Context context, String event_id, long online_class_id, int number_other, int code) {
        // Mirrors trackPageTriggerResult, but the final integer goes under the key "code" instead
        // of "result".
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (event_id != null) {
                params.put("event_id", event_id);
            }
            params.put("online_class_id", online_class_id);
            params.put("number_other", number_other);
            // code is always sent, even when it is 0.
            params.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"page_trigger_viptrack", params);
    }

    //课堂页面点击事件
    public static boolean trackPageClickClassType(Context context, String event_id, long online_class_id, String type) {
        // Classroom click with an optional type string added after the numeric class id.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (event_id != null) {
                params.put("event_id", event_id);
            }
            params.put("online_class_id", online_class_id);
            if (type != null) {
                params.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"page_click_viptrack", params);
    }

    //课堂页面点击事件
    public static boolean trackPageClickClassOnly(Context context, String event_id, long online_class_id) {
        // Minimal classroom click: business, optional event_id and the always-present
        // online_class_id.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (event_id != null) {
                params.put("event_id", event_id);
            }
            params.put("online_class_id", online_class_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"page_click_viptrack", params);
    }

    //课堂页面点击事件
    public static boolean trackPageClickClassOther(Context context, String event_id, long online_class_id, String other) {
        // Classroom click with an optional free-form "other" string.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (event_id != null) {
                params.put("event_id", event_id);
            }
            params.put("online_class_id", online_class_id);
            if (other != null) {
                params.put("other", other);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"page_click_viptrack", params);
    }

    //课堂页面点击事件
    public static boolean trackPageClickClassOtherAlt(Context context, String event_id, long online_class_id, String other) {
        // Same keys and event name as trackPageClickClassOther.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (event_id != null) {
                params.put("event_id", event_id);
            }
            params.put("online_class_id", online_class_id);
            if (other != null) {
                params.put("other", other);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"page_click_viptrack", params);
    }

    //课堂页面点击事件
    public static boolean trackPageClickClassOnlyAlt(Context context, String event_id, long online_class_id) {
        // Same keys and event name as trackPageClickClassOnly.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (event_id != null) {
                params.put("event_id", event_id);
            }
            params.put("online_class_id", online_class_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"page_click_viptrack", params);
    }

    //课程点击接口
    public static boolean trackCourseClick(Context context, String $url, String click_id) {
        // Course-side methods switch the business tag to "course" and mostly identify the page by
        // a "$url" key rather than event_id.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "course");
            if ($url != null) {
                params.put("$url", $url);
            }
            if (click_id != null) {
                params.put("click_id", click_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent under "app_click", the event name shared by every course click method here except
        // trackCoursePageClick.
        return Tracker2.track2(context,"app_click", params);
    }

    //课程端点击接口
    public static boolean trackCourseClickProcess(Context context, String $url, String process, String click_id) {
        // Adds an optional "process" string between the URL and the click id.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "course");
            if ($url != null) {
                params.put("$url", $url);
            }
            if (process != null) {
                params.put("process", process);
            }
            if (click_id != null) {
                params.put("click_id", click_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"app_click", params);
    }

    //课程端点击接口
    public static boolean trackCourseClickContent(Context context, String $url, String process, String click_id, String click_content) {
        // Extends trackCourseClickProcess with an optional click_content string.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "course");
            if ($url != null) {
                params.put("$url", $url);
            }
            if (process != null) {
                params.put("process", process);
            }
            if (click_id != null) {
                params.put("click_id", click_id);
            }
            if (click_content != null) {
                params.put("click_content", click_content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"app_click", params);
    }

    //课程端浏览统计接口
    public static boolean trackCoursePageView(Context context, String $url) {
        // Course page view carrying only the business tag and an optional URL.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "course");
            if ($url != null) {
                params.put("$url", $url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A null $url yields a view event whose only property is "business":"course".
        return Tracker2.track2(context,"app_pageview", params);
    }

    //课程端浏览统计接口
    public static boolean trackCoursePageViewProcess(Context context, String $url, String process) {
        // Course page view that can also carry the process string.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "course");
            if ($url != null) {
                params.put("$url", $url);
            }
            if (process != null) {
                params.put("process", process);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"app_pageview", params);
    }

    //课程端触发事件
    public static boolean trackCourseTrigger(Context context, String $url, String process, String trigger_id, String trigger_content) {
        // Course trigger event, using trigger_id and trigger_content where the click methods use
        // click_id and click_content.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "course");
            if ($url != null) {
                params.put("$url", $url);
            }
            if (process != null) {
                params.put("process", process);
            }
            if (trigger_id != null) {
                params.put("trigger_id", trigger_id);
            }
            if (trigger_content != null) {
                params.put("trigger_content", trigger_content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // "app_trigger" is used only by this method in the class.
        return Tracker2.track2(context,"app_trigger", params);
    }

    //课程端页面点击事件
    public static boolean trackCoursePageClick(Context context, String event_id, String online_class_id, String $url) {
        // Course-tagged, but sent under the teacher-side page click event name with event_id, not
        // a click_id.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "course");
            if (event_id != null) {
                params.put("event_id", event_id);
            }
            if (online_class_id != null) {
                // online_class_id is a String here, so it is sent as a JSON string and can be
                // omitted. In the teacher methods it is a long and always present as a number.
                params.put("online_class_id", online_class_id);
            }
            if ($url != null) {
                params.put("$url", $url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"page_click_viptrack", params);
    }

    //课程端浏览统计接口
    public static boolean trackCoursePageViewAlt(Context context, String $url) {
        // Same payload and event name as trackCoursePageView.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "course");
            if ($url != null) {
                params.put("$url", $url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"app_pageview", params);
    }

    //课程点击接口
    public static boolean trackCourseClickSimple(Context context, String $url, String click_id, String click_content) {
        // trackCourseClick with an optional click_content added.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "course");
            if ($url != null) {
                params.put("$url", $url);
            }
            if (click_id != null) {
                params.put("click_id", click_id);
            }
            if (click_content != null) {
                params.put("click_content", click_content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"app_click", params);
    }

    //课程点击事件，business 不为空时覆盖默认的 "course"
    public static boolean trackCourseClickFull(
            Context context,
            String $url,
            String click_id,
            String click_content,
            String trigger_content,
            String business
    ) {
        // Only method whose business tag can be changed by the caller.
        JSONObject params = new JSONObject();
        try {
            // The default is written first so that the later override replaces it; JSONObject.put
            // on an existing key overwrites the value.
            params.put("business", "course");
            if ($url != null) {
                params.put("$url", $url);
            }
            if (click_id != null) {
                params.put("click_id", click_id);
            }
            if (click_content != null) {
                params.put("click_content", click_content);
            }
            // trigger_content can ride along on a click event here, unlike the other click
            // methods.
            if (trigger_content != null) {
                params.put("trigger_content", trigger_content);
            }
            // For example, business "live" gives a final "business":"live", while null leaves
            // "course". An empty string is not null, so it would replace the default with "".
            if (business != null) {
                params.put("business", business);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context,"app_click", params);
    }
}
