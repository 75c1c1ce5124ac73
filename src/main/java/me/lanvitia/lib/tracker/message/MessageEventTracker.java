/*
 * Builds JSON property objects for message-related analytics events and passes each, with a fixed
 * event name, to Tracker2.track2, returning that call's boolean unchanged. Every method starts a
 * fresh JSONObject and writes a constant "business" value: "teacher_tp" for the first three
 * methods, "message" for the rest. It then adds each string argument under its own key only when
 * it is not null, so a null argument leaves the key out. The methods share no state and may be
 * called in any order. A JSONException while filling the object is printed and swallowed, and
 * track2 is still called with the keys written so far.
 */
package me.lanvitia.lib.tracker.message;

import android.content.Context;

import me.lanvitia.lib.tracker.core.Tracker2;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageEventTracker {
    /**
     * 页面展示事件
     */
    public static boolean logPageView(Context context, String eventId) {
        // With eventId null the payload sent under "$pageview" is just {"business":"teacher_tp"}.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (eventId != null) {
                params.put("event_id", eventId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "$pageview", params);
    }

    /**
     * Builds the same keys under the same event name as PageEventTracker.logPageClickTitleType;
     * for example ("e1", null, "tab") gives {"business":"teacher_tp","event_id":"e1","type":"tab"}
     * as "page_click_viptrack".
     */
    public static boolean logPageClickTitleType(Context context, String eventId, String title, String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (eventId != null) {
                params.put("event_id", eventId);
            }
            if (title != null) {
                params.put("$title", title);
            }
            if (type != null) {
                params.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_click_viptrack", params);
    }

    /**
     * Shares the click event name with the method above but carries "message" and "str1" keys
     * instead of "$title" and "type".
     */
    public static boolean logPageClickMessage(Context context, String eventId, String message, String str1) {
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (eventId != null) {
                params.put("event_id", eventId);
            }
            if (message != null) {
                params.put("message", message);
            }
            if (str1 != null) {
                params.put("str1", str1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_click_viptrack", params);
    }

    /**
     * Switches business to "message" and the event to "app_pageview"; the address key keeps its
     * leading dollar sign, as "$url".
     */
    public static boolean logMessagePageView(Context context, String $url) {
        JSONObject params = new JSONObject();
        try {
            params.put("business", "message");
            if ($url != null) {
                params.put("$url", $url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_pageview", params);
    }

    /**
     * The four optional strings are checked independently, so any subset may be null and only the
     * non-null ones appear in the "app_click" payload.
     */
    public static boolean logMessageClick(Context context, String $url, String click_id, String click_content,
                                          String message, String trigger_content) {
        JSONObject params = new JSONObject();
        try {
            params.put("business", "message");
            if ($url != null) {
                params.put("$url", $url);
            }
            if (click_id != null) {
                params.put("click_id", click_id);
            }
            if (click_content != null) {
                params.put("click_content", click_content);
            }
            if (message != null) {
                params.put("message", message);
            }
            if (trigger_content != null) {
                params.put("trigger_content", trigger_content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_click", params);
    }

    public static boolean logMessageTrigger(Context context, String url, String trigger_id, String trigger_content) {
        JSONObject params = new JSONObject();
        try {
            params.put("business", "message");
            if (url != null) {
                // The address is written under "url", whereas logMessagePageView and
                // logMessageClick use "$url", so trigger events carry a different key for it.
                params.put("url", url);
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
        return Tracker2.track2(context, "app_trigger", params);
    }
}
