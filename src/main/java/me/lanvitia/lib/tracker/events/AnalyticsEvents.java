package me.lanvitia.lib.tracker.events;

import android.content.Context;

import me.lanvitia.lib.tracker.core.Tracker2;

/**
 * The app's own events (launch, tabs, pushes, triggers), with business "application". Null
 * strings are left out of the payload; numbers are always sent.
 */
public class AnalyticsEvents {

    public static boolean trackAppLaunch(Context context, String triggerId, String channel, String lifecycle) {
        return Tracker2.track(context, "app_trigger", "application", "trigger_id", triggerId, "channel", channel, "lifecycle", lifecycle);
    }

    public static boolean trackAppLaunchTime(Context context, long duration) {
        return Tracker2.track(context, "app_trigger", "application", "trigger_id", "launch_time", "duration", duration);
    }

    public static boolean trackAppTrigger(Context context, String triggerId, String triggerContent) {
        return Tracker2.track(context, "app_trigger", "application", "trigger_id", triggerId, "trigger_content", triggerContent);
    }

    public static boolean trackAppPushClick(Context context, String messageId, String triggerId) {
        return Tracker2.track(context, "app_trigger", "application", "message_id", messageId, "trigger_id", triggerId);
    }

    public static boolean trackAppPageView(Context context, String url) {
        return Tracker2.track(context, "app_pageview", "application", "$url", url);
    }

    public static boolean trackAppPageViewUrl(Context context, String url) {
        return Tracker2.track(context, "app_pageview", "application", "url", url);
    }

    public static boolean trackAppContentClick(Context context, String clickId) {
        return Tracker2.track(context, "app_click", "application", "click_id", clickId);
    }

    public static boolean trackAppContentClick(Context context, String clickId, String clickContent) {
        return Tracker2.track(context, "app_click", "application", "click_id", clickId, "click_content", clickContent);
    }

    public static boolean trackAppUrlClick(Context context, String url, String clickId, String clickContent) {
        return Tracker2.track(context, "app_click", "application", "$url", url, "click_id", clickId, "click_content", clickContent);
    }

    public static boolean trackAppClick(Context context, String process, String messageId, String clickId, String pushId, String actionUrl, String sendDate) {
        return Tracker2.track(context, "app_click", "application", "process", process, "message_id", messageId, "click_id", clickId,
                "push_id", pushId, "url", actionUrl, "send_date", sendDate);
    }

    public static boolean trackPageView(Context context, String eventId, String pageTitle) {
        return Tracker2.track(context, "$pageview", "application", "event_id", eventId, "$title", pageTitle);
    }

    public static boolean trackPageClick(Context context, String eventId, String pageTitle, String content) {
        return Tracker2.track(context, "page_click_viptrack", "application", "event_id", eventId, "$title", pageTitle, "content", content);
    }

    public static boolean trackPageTitleClick(Context context, String eventId, String pageTitle) {
        return Tracker2.track(context, "page_click_viptrack", "application", "event_id", eventId, "$title", pageTitle);
    }
}
