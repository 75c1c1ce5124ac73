/*
 * Builds JSON property objects for page and app analytics events and passes each, with a fixed
 * event name, to Tracker2.track2, returning its boolean unchanged. Methods writing business
 * "teacher_tp" use "$pageview", "page_click_viptrack" or "page_trigger_viptrack"; methods writing
 * business "user" use "app_pageview", "app_click" or "app_trigger". String arguments are added
 * only when non-null, while the numeric duration and result arguments are always written. No state
 * is shared between calls. A JSONException during building is printed and swallowed, and track2 is
 * still called with the keys written so far.
 */
package me.lanvitia.lib.tracker.page2;

import android.content.Context;

import me.lanvitia.lib.tracker.core.Tracker2;

import org.json.JSONException;
import org.json.JSONObject;

public class PageEventTracker {
    /**
     * Sends a "$pageview" that also carries how long the page was shown; the long is passed
     * through untouched, so its unit is whatever the caller uses.
     */
    public static boolean logPageViewDuration(Context context, String eventId, String $title, String status, long duration) {
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (eventId != null) {
                params.put("event_id", eventId);
            }
            if ($title != null) {
                params.put("$title", $title);
            }
            if (status != null) {
                params.put("status", status);
            }
            // Written outside any null check, so a zero or negative duration is sent as given; for
            // example duration 0 yields "duration":0 in the payload.
            params.put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "$pageview", params);
    }

    /**
     * 页面展示事件
     */
    public static boolean logPageView(Context context, String eventId) {
        // With eventId null the payload is only {"business":"teacher_tp"}; logPageViewId below
        // builds the identical object under the same event name.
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
     * 页面展示事件
     */
    public static boolean logPageViewTitle(Context context, String eventId, String title) {
        // logPageViewWithTitle below writes exactly the same keys and event name; the title goes
        // under "$title", not "title".
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (eventId != null) {
                params.put("event_id", eventId);
            }
            if (title != null) {
                params.put("$title", title);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "$pageview", params);
    }

    /**
     * 页面展示事件
     */
    public static boolean logPageViewWithTitle(Context context, String eventId, String title) {
        // Same payload as logPageViewTitle: ("e2", "Home") sends
        // {"business":"teacher_tp","event_id":"e2","$title":"Home"} as "$pageview".
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (eventId != null) {
                params.put("event_id", eventId);
            }
            if (title != null) {
                params.put("$title", title);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Tracker2.track2(context, "$pageview", params);
    }

    /**
     * 页面展示事件
     */
    public static boolean logPageViewTitleType(Context context, String eventId, String title, String type) {
        // type is an extra free-form string; when both title and type are null, the result matches
        // the payload of logPageView.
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

        return Tracker2.track2(context, "$pageview", params);
    }

    /**
     * 页面点击事件
     */
    public static boolean logPageClickContent(Context context, String eventId, String content) {
        // Click content is stored under "event_content", a key that appears nowhere else in this
        // class.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (eventId != null) {
                params.put("event_id", eventId);
            }
            if (content != null) {
                params.put("event_content", content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_click_viptrack", params);
    }

    /**
     * 页面点击事件
     */
    public static boolean logPageClickTitleTypeStatus(Context context, String eventId, String title, String type, String status) {
        // The four optional strings are checked separately; logPageClickTypeStatus below writes
        // the same keys in the same order.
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
            if (status != null) {
                params.put("status", status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_click_viptrack", params);
    }

    /**
     * 页面点击事件
     */
    public static boolean logPageClickTypeStatus(Context context, String eventId, String title, String type, String status) {
        // Takes the same five arguments and writes the same keys as logPageClickTitleTypeStatus,
        // producing an identical "page_click_viptrack" payload.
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
            if (status != null) {
                params.put("status", status);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_click_viptrack", params);
    }

    /**
     * 页面点击事件
     */
    public static boolean logPageClickTitle(Context context, String eventId, String title) {
        // Even with both eventId and title null, the call still goes through with
        // {"business":"teacher_tp"} rather than being skipped.
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (eventId != null) {
                params.put("event_id", eventId);
            }
            if (title != null) {
                params.put("$title", title);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_click_viptrack", params);
    }

    /**
     * 页面点击事件
     */
    public static boolean logPageClickTitleType(Context context, String eventId, String title, String type) {
        // logPageClickWithType and logPageClickByType below build the same three optional keys
        // under the same event name.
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
     * Produces the same "$pageview" payload as logPageView for the same eventId.
     */
    public static boolean logPageViewId(Context context, String eventId) {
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
     * "from" is copied verbatim and is used by no other method here.
     */
    public static boolean logPageClickFrom(Context context, String eventId, String title, String from) {
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (eventId != null) {
                params.put("event_id", eventId);
            }
            if (title != null) {
                params.put("$title", title);
            }
            if (from != null) {
                params.put("from", from);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_click_viptrack", params);
    }

    /**
     * result is a primitive int and is always written, so it cannot be omitted; for example ("e3",
     * null, 1) sends {"business":"teacher_tp","event_id":"e3","result":1}.
     */
    public static boolean logPageClickResult(Context context, String eventId, String type, int result) {
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (eventId != null) {
                params.put("event_id", eventId);
            }
            if (type != null) {
                params.put("type", type);
            }
            params.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_click_viptrack", params);
    }

    public static boolean logPageClickWithType(Context context, String eventId, String title, String type) {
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
     * The $title parameter name mirrors its JSON key; the payload matches logPageClickTitleType
     * and logPageClickWithType.
     */
    public static boolean logPageClickByType(Context context, String eventId, String $title, String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (eventId != null) {
                params.put("event_id", eventId);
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
        return Tracker2.track2(context, "page_click_viptrack", params);
    }

    /**
     * The only method here that uses "page_trigger_viptrack"; the title goes under "content_title"
     * rather than "$title".
     */
    public static boolean logPageTriggerContent(Context context, String eventId, String content_title,
                                                String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("business", "teacher_tp");
            if (eventId != null) {
                params.put("event_id", eventId);
            }
            if (content_title != null) {
                params.put("content_title", content_title);
            }
            if (type != null) {
                params.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "page_trigger_viptrack", params);
    }

    /**
     * From here on business is "user", and the methods use the app_* event names that
     * MessageEventTracker pairs with business "message".
     */
    public static boolean logAppPageView(Context context, String $url) {
        JSONObject params = new JSONObject();
        try {
            params.put("business", "user");
            if ($url != null) {
                params.put("$url", $url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_pageview", params);
    }

    /**
     * process is an optional extra string written alongside "$url" in the "app_pageview" payload.
     */
    public static boolean logAppPageViewProcess(Context context, String $url, String process) {
        JSONObject params = new JSONObject();
        try {
            params.put("business", "user");
            if ($url != null) {
                params.put("$url", $url);
            }
            if (process != null) {
                params.put("process", process);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_pageview", params);
    }

    /**
     * Writes "$url" and "click_id" independently, so a click can be logged with only one of them.
     */
    public static boolean logAppClick(Context context, String $url, String click_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("business", "user");
            if ($url != null) {
                params.put("$url", $url);
            }
            if (click_id != null) {
                params.put("click_id", click_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_click", params);
    }

    /**
     * Same as logAppClick plus an optional "process" key; key order in the object follows the put
     * calls.
     */
    public static boolean logAppClickProcess(Context context, String $url, String process, String click_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("business", "user");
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
        return Tracker2.track2(context, "app_click", params);
    }

    /**
     * Sends "app_click" without "$url" or "click_id"; a null click_content leaves just
     * {"business":"user"}.
     */
    public static boolean logAppClickContentOnly(Context context, String click_content) {
        JSONObject params = new JSONObject();
        try {
            params.put("business", "user");
            if (click_content != null) {
                params.put("click_content", click_content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_click", params);
    }

    /**
     * All three optional strings are skipped individually when null.
     */
    public static boolean logAppClickContent(Context context, String $url, String click_id, String click_content) {
        JSONObject params = new JSONObject();
        try {
            params.put("business", "user");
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
        return Tracker2.track2(context, "app_click", params);
    }

    /**
     * Unlike MessageEventTracker.logMessageTrigger, the address here goes under the "$url" key,
     * and the business is "user".
     */
    public static boolean logAppTrigger(Context context, String $url, String trigger_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("business", "user");
            if ($url != null) {
                params.put("$url", $url);
            }
            if (trigger_id != null) {
                params.put("trigger_id", trigger_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_trigger", params);
    }
}
