/*
 * Static helpers that build JSON property maps for analytics events and pass them to
 * Tracker2.track2, returning its boolean result. The methods from trackFromView through
 * trackClickWithTypeStr tag business as "teacher_tp", take an eventId and send $pageview,
 * page_click_viptrack or page_trigger_viptrack. The last four tag business as "user", take a url
 * instead and send app_pageview, app_trigger or app_click. Every optional string is added only
 * when non-null, and a JSONException from any put is printed and swallowed, so the event is still
 * sent with the keys added so far.
 */
package me.lanvitia.lib.tracker.user;

import android.content.Context;

import me.lanvitia.lib.tracker.core.Tracker2;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPageTracker {
    /**
     * Page view that records the caller's source under from. For example ("e2", null, "home")
     * sends {"business":"teacher_tp","event_id":"e2","from":"home"} as $pageview.
     */
    public static boolean trackFromView(Context context, String eventId, String title, String from) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if (eventId != null) {
                properties.put("event_id", eventId);
            }
            if (title != null) {
                properties.put("$title", title);
            }
            if (from != null) {
                properties.put("from", from);
            }
        } catch (JSONException e) {
            // Printing and carrying on means a failed put never prevents the track2 call below.
            e.printStackTrace();
        }
        return Tracker2.track2(context, "$pageview", properties);
    }

    /**
     * Adds optional type and other on top of trackFromView's keys. All five strings are
     * independent, and each may be null.
     */
    public static boolean trackFromTypeOtherView(Context context, String eventId, String title, String from, String type,
            String other) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if (eventId != null) {
                properties.put("event_id", eventId);
            }
            if (title != null) {
                properties.put("$title", title);
            }
            if (from != null) {
                properties.put("from", from);
            }
            if (type != null) {
                properties.put("type", type);

            }
            if (other != null) {
                properties.put("other", other);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "$pageview", properties);
    }

    /**
     * Same as trackFromTypeOtherView, except the last value is stored under str1 instead of other.
     */
    public static boolean trackFromTypeStrView(Context context, String eventId, String title, String from, String type,
            String str1) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if (eventId != null) {
                properties.put("event_id", eventId);
            }
            if (title != null) {
                properties.put("$title", title);
            }
            if (from != null) {
                properties.put("from", from);
            }
            if (type != null) {
                properties.put("type", type);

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
     * Click counterpart of the from/type view methods. It uses an identical key set but is sent as
     * page_click_viptrack instead of $pageview.
     */
    public static boolean trackFromTypeClick(Context context, String eventId, String title, String from, String type) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if (eventId != null) {
                properties.put("event_id", eventId);
            }
            if (title != null) {
                properties.put("$title", title);
            }
            if (from != null) {
                properties.put("from", from);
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
     * Trigger event that adds only event_id and from beyond the business tag.
     */
    public static boolean trackFromTrigger(Context context, String eventId, String from) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "teacher_tp");
            if (eventId != null) {
                properties.put("event_id", eventId);
            }
            if (from != null) {
                properties.put("from", from);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_trigger_viptrack", properties);
    }

    /**
     * Produces the same keys and event name as TeacherPageTracker.trackClickWithTitle.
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
     * Produces the same keys and event name as TeacherPageTracker.trackClickWithTitleType.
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
     * Extends trackClickWithTitleType with an optional str1 key.
     */
    public static boolean trackClickWithTypeStr(Context context, String eventId, String title, String type, String str1) {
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
            if (str1 != null) {
                properties.put("str1", str1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_click_viptrack", properties);
    }

    /**
     * Starts the user family: business is "user" and there is no event_id. Only an optional $url
     * is added before sending app_pageview, so a null url sends {"business":"user"} alone.
     */
    public static boolean trackUserPageView(Context context, String url) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "user");
            if (url != null) {
                properties.put("$url", url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_pageview", properties);
    }

    /**
     * The trigger and teacher arguments are stored under different key names, trigger_id and
     * teacher_id. With ("u", "t1", null) the payload is
     * {"business":"user","$url":"u","trigger_id":"t1"}.
     */
    public static boolean trackUserTrigger(Context context, String url, String trigger, String teacher) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "user");
            if (url != null) {
                properties.put("$url", url);
            }
            if (trigger != null) {
                properties.put("trigger_id", trigger);
            }

            if (teacher != null) {
                properties.put("teacher_id", teacher);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_trigger", properties);
    }


    /**
     * Sends app_click with the optional $url and click_id. click_id keeps its argument name as the
     * key.
     */
    public static boolean trackUserClick(Context context, String url, String click_id) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "user");
            if (url != null) {
                properties.put("$url", url);
            }
            if (click_id != null) {
                properties.put("click_id", click_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_click", properties);
    }

    /**
     * Extends trackUserClick with an optional click_content. When click_content is null, the
     * payload is exactly trackUserClick's.
     */
    public static boolean trackUserClickContent(Context context, String url, String click_id,
            String click_content) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "user");
            if (url != null) {
                properties.put("$url", url);
            }
            if (click_id != null) {
                properties.put("click_id", click_id);
            }

            if (click_content != null) {
                properties.put("click_content", click_content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_click", properties);
    }
}
