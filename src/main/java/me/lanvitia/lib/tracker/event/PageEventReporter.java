/*
 * Builds flat property objects for page-view, click and exposure analytics events and passes each
 * one to Tracker2.track2 with a fixed event name. Every method follows the same pattern: create a
 * fresh JSONObject, put a constant "business" tag, copy each non-null argument into a fixed key,
 * then send. The methods up to reportPageClickText use the tag "teacher_tp" with the event names
 * "$pageview" or "page_click_viptrack". The reportApp* methods use the tag "operation" with
 * "app_pageview", "app_click" or "app_trigger". No state is kept between calls, so the methods can
 * be called in any order, and each returns whatever track2 returns.
 */
package me.lanvitia.lib.tracker.event;

import android.content.Context;

import me.lanvitia.lib.tracker.core.Tracker2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers, so no instance is needed; each call builds and sends its own property
 * object.
 */
public class PageEventReporter {
    /**
     * 上报页面进入事件
     */
    public static boolean reportPageViewFrom(Context context, String eventID, String pageTitle, String from) {
        // A new object is built on every call, so properties from one event cannot carry over into
        // the next.
        JSONObject eventProperties = new JSONObject();
        try {
            // The tag is put first and unconditionally, so a call with every optional argument
            // null still sends the one-key object {"business":"teacher_tp"}.
            eventProperties.put("business", "teacher_tp");
            // A null argument is skipped, which leaves its key absent rather than present with a
            // null value; for example, eventID "e1", pageTitle null and from "home" give
            // {"business":"teacher_tp","event_id":"e1","from":"home"}.
            if (eventID != null) {
                eventProperties.put("event_id", eventID);
            }
            if (pageTitle != null) {
                eventProperties.put("$title", pageTitle);
            }
            if (from != null) {
                eventProperties.put("from", from);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This method shares the "$pageview" name with reportPageViewUrl; the two differ only in
        // whether the extra value goes under "from" or "$url".
        boolean b = Tracker2.track2(context, "$pageview", eventProperties);
        return b;
    }

    /**
     * 上报页面访问事件
     */
    public static boolean reportPageViewUrl(Context context, String eventID, String pageTitle, String url) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "teacher_tp");
            if (eventID != null) {
                eventProperties.put("event_id", eventID);
            }
            if (pageTitle != null) {
                eventProperties.put("$title", pageTitle);
            }
            // The url is stored under "$url" here, while the click helpers below store their url
            // argument under plain "url"; changing either key changes which property the event
            // carries.
            if (url != null) {
                eventProperties.put("$url", url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean b = Tracker2.track2(context, "$pageview", eventProperties);
        return b;
    }

    /**
     * 上报点击事件
     */
    public static boolean reportPageClick(Context context, String eventID, String pageTitle) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "teacher_tp");
            if (eventID != null) {
                eventProperties.put("event_id", eventID);
            }
            if (pageTitle != null) {
                eventProperties.put("$title", pageTitle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only event_id and $title are sent. This method and the next four share the
        // "page_click_viptrack" name, so their events are told apart only by which optional keys
        // are present.
        boolean b = Tracker2.track2(context, "page_click_viptrack", eventProperties);
        return b;
    }

    /**
     * 上报点击事件
     */
    public static boolean reportPageClickUrl(Context context, String eventID, String pageTitle, String url) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "teacher_tp");
            if (eventID != null) {
                eventProperties.put("event_id", eventID);
            }
            if (pageTitle != null) {
                eventProperties.put("$title", pageTitle);
            }
            if (url != null) {
                // The url goes under plain "url", not the "$url" key used by reportPageViewUrl.
                eventProperties.put("url", url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean b = Tracker2.track2(context, "page_click_viptrack", eventProperties);
        return b;
    }

    /**
     * 上报点击事件
     */
    public static boolean reportPageClickContent(Context context, String eventID, String pageTitle, String contentID) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "teacher_tp");
            if (eventID != null) {
                eventProperties.put("event_id", eventID);
            }
            if (pageTitle != null) {
                eventProperties.put("$title", pageTitle);
            }
            if (contentID != null) {
                // contentID is stored under "content_id"; a null contentID produces the same
                // object as reportPageClick.
                eventProperties.put("content_id", contentID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean b = Tracker2.track2(context, "page_click_viptrack", eventProperties);
        return b;
    }

    /**
     * 上报点击事件
     */
    public static boolean reportPageClickDetail(Context context, String eventID, String pageTitle, String url, String contentID, String from) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "teacher_tp");
            if (eventID != null) {
                eventProperties.put("event_id", eventID);
            }
            if (pageTitle != null) {
                eventProperties.put("$title", pageTitle);
            }
            // These three optional keys combine the "url" of reportPageClickUrl, the "content_id"
            // of reportPageClickContent and the "from" of reportPageViewFrom; each is checked on
            // its own, so any subset may be sent.
            if (url != null) {
                eventProperties.put("url", url);
            }
            if (contentID != null) {
                eventProperties.put("content_id", contentID);
            }
            if (from != null) {
                eventProperties.put("from", from);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean b = Tracker2.track2(context, "page_click_viptrack", eventProperties);
        return b;
    }

    /**
     * 上报点击文本事件
     */
    public static boolean reportPageClickText(Context context, String eventID, String text) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "teacher_tp");
            if (eventID != null) {
                eventProperties.put("event_id", eventID);
            }
            // The text is stored under the literal key "evnet_content", and this method sends no
            // $title.
            if (text != null) {
                eventProperties.put("evnet_content", text);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean b = Tracker2.track2(context, "page_click_viptrack", eventProperties);
        return b;
    }

    /**
     * 上报APP页面进入事件
     */
    public static boolean reportAppPageView(Context context, String url) {
        JSONObject eventProperties = new JSONObject();
        try {
            // From here on the tag is "operation", and each method returns the track2 result
            // directly.
            eventProperties.put("business", "operation");
            if (url != null) {
                eventProperties.put("$url", url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With a null url, the event carries only {"business":"operation"}.
        return Tracker2.track2(context, "app_pageview", eventProperties);
    }

    /**
     * 上报APP页面进入事件
     */
    public static boolean reportAppPageViewUrl(Context context, String url1, String url) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "operation");
            // url1 maps to "$url" and url maps to plain "url", so swapping the arguments swaps the
            // two properties; for example, ("/a", "/b") sends $url "/a" and url "/b".
            if (url1 != null) {
                eventProperties.put("$url", url1);
            }
            if (url != null) {
                eventProperties.put("url", url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_pageview", eventProperties);
    }

    /**
     * 上报APP页面进入事件
     */
    public static boolean reportAppPageViewProcess(Context context, String url, String process) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "operation");
            if (url != null) {
                eventProperties.put("$url", url);
            }
            if (process != null) {
                // process is added beside $url under the same "app_pageview" name as the two
                // methods above.
                eventProperties.put("process", process);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_pageview", eventProperties);
    }

    /**
     * 上报APP点击事件
     */
    public static boolean reportAppClick(Context context, String url, String clickID) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "operation");
            if (url != null) {
                eventProperties.put("$url", url);
            }
            if (clickID != null) {
                eventProperties.put("click_id", clickID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The clickID is sent under "click_id"; the same key is used by every app click helper in
        // this class.
        return Tracker2.track2(context, "app_click", eventProperties);
    }

    /**
     * 上报APP点击事件
     */
    public static boolean reportAppClickDetail(Context context, String process, String clickID, String clickContent, String triggerId) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "operation");
            // Unlike the other app click helpers, this one sends no $url. Instead it sends process
            // and a trigger_id, the key the app_trigger helpers below use.
            if (process != null) {
                eventProperties.put("process", process);
            }
            if (clickID != null) {
                eventProperties.put("click_id", clickID);
            }
            if (clickContent != null) {
                eventProperties.put("click_content", clickContent);
            }
            if (triggerId != null) {
                eventProperties.put("trigger_id", triggerId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_click", eventProperties);
    }

    /**
     * 上报APP点击事件
     */
    public static boolean reportAppClickWithContent(Context context, String url, String clickID, String clickContent) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "operation");
            if (url != null) {
                eventProperties.put("$url", url);
            }
            if (clickID != null) {
                eventProperties.put("click_id", clickID);
            }
            // click_content is added only when non-null, so a null clickContent gives the same
            // object as reportAppClick.
            if (clickContent != null) {
                eventProperties.put("click_content", clickContent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_click", eventProperties);
    }

    /**
     * 上报APP曝光事件
     */
    public static boolean reportAppTrigger(Context context, String url, String triggerID) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "operation");
            if (url != null) {
                eventProperties.put("$url", url);
            }
            if (triggerID != null) {
                // The triggerID goes under "trigger_id"; this is the only optional key besides
                // $url in this exposure event.
                eventProperties.put("trigger_id", triggerID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_trigger", eventProperties);
    }

    /**
     * 上报APP曝光事件
     */
    public static boolean reportAppTriggerContent(Context context, String url, String triggerID, String triggerContent) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "operation");
            if (url != null) {
                eventProperties.put("$url", url);
            }
            if (triggerID != null) {
                eventProperties.put("trigger_id", triggerID);
            }
            if (triggerContent != null) {
                // triggerContent is sent under "trigger_content", next to trigger_id.
                eventProperties.put("trigger_content", triggerContent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_trigger", eventProperties);
    }

    /**
     * 上报APP曝光事件
     */
    public static boolean reportAppTriggerClickContent(Context context, String url, String triggerID, String triggerContent, String clickContent) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "operation");
            if (url != null) {
                eventProperties.put("$url", url);
            }
            if (triggerID != null) {
                eventProperties.put("trigger_id", triggerID);
            }
            if (triggerContent != null) {
                eventProperties.put("trigger_content", triggerContent);
            }
            if (clickContent != null) {
                // An exposure event can also carry "click_content", the key the click helpers use.
                eventProperties.put("click_content", clickContent);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_trigger", eventProperties);
    }

    /**
     * 上报APP曝光事件
     */
    public static boolean reportAppTriggerDetail(Context context, String url, String triggerID, String triggerContent, String clickContent, String url1) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "operation");
            if (url != null) {
                eventProperties.put("$url", url);
            }
            if (triggerID != null) {
                eventProperties.put("trigger_id", triggerID);
            }
            if (triggerContent != null) {
                eventProperties.put("trigger_content", triggerContent);
            }
            if (clickContent != null) {
                eventProperties.put("click_content", clickContent);
            }
            // url1 is the last parameter here and maps to plain "url", while url maps to "$url".
            // For example, ("/p", "t1", null, null, "/q") sends
            // {"business":"operation","$url":"/p","trigger_id":"t1","url":"/q"}.
            if (url1 != null) {
                eventProperties.put("url", url1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_trigger", eventProperties);
    }
}
