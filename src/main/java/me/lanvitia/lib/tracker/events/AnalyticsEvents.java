package me.lanvitia.lib.tracker.events;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import me.lanvitia.lib.tracker.core.Tracker2;

/**
 * The app's own events (launch, tabs, pushes, triggers), with business "application". Null
 * strings are left out of the payload; numbers are always sent.
 */
public class AnalyticsEvents {

    private static boolean send(Context context, String event, Object... keysAndValues) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "application");
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                if (keysAndValues[i + 1] != null) {
                    properties.put((String) keysAndValues[i], keysAndValues[i + 1]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, event, properties);
    }

    public static boolean trackAppLaunch(Context context, String triggerId, String channel, String lifecycle) {
        return send(context, "app_trigger", "trigger_id", triggerId, "channel", channel, "lifecycle", lifecycle);
    }

    public static boolean trackAppLaunchTime(Context context, long duration) {
        return send(context, "app_trigger", "trigger_id", "launch_time", "duration", duration);
    }

    public static boolean trackAppTrigger(Context context, String triggerId, String triggerContent) {
        return send(context, "app_trigger", "trigger_id", triggerId, "trigger_content", triggerContent);
    }

    public static boolean trackAppPushClick(Context context, String messageId, String triggerId) {
        return send(context, "app_trigger", "message_id", messageId, "trigger_id", triggerId);
    }

    public static boolean trackAppPageView(Context context, String url) {
        return send(context, "app_pageview", "$url", url);
    }

    public static boolean trackAppPageViewUrl(Context context, String url) {
        return send(context, "app_pageview", "url", url);
    }

    public static boolean trackAppContentClick(Context context, String clickId) {
        return send(context, "app_click", "click_id", clickId);
    }

    public static boolean trackAppContentClick(Context context, String clickId, String clickContent) {
        return send(context, "app_click", "click_id", clickId, "click_content", clickContent);
    }

    public static boolean trackAppUrlClick(Context context, String url, String clickId, String clickContent) {
        return send(context, "app_click", "$url", url, "click_id", clickId, "click_content", clickContent);
    }

    public static boolean trackAppClick(Context context, String process, String messageId, String clickId, String pushId, String actionUrl, String sendDate) {
        return send(context, "app_click", "process", process, "message_id", messageId, "click_id", clickId,
                "push_id", pushId, "url", actionUrl, "send_date", sendDate);
    }

    public static boolean trackPageView(Context context, String eventId, String pageTitle) {
        return send(context, "$pageview", "event_id", eventId, "$title", pageTitle);
    }

    public static boolean trackPageClick(Context context, String eventId, String pageTitle, String content) {
        return send(context, "page_click_viptrack", "event_id", eventId, "$title", pageTitle, "content", content);
    }

    public static boolean trackPageTitleClick(Context context, String eventId, String pageTitle) {
        return send(context, "page_click_viptrack", "event_id", eventId, "$title", pageTitle);
    }
}
