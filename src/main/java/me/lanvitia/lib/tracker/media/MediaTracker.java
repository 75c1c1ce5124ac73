/*
 * Sends media and hybrid events through Tracker2.track2. The media methods use business media and
 * send app_pageview or app_trigger. The hybrid click methods use business hybrid and send
 * app_click. Every method starts from an empty JSONObject, adds business first, then each non-null
 * string argument, and returns the result of track2.
 */
package me.lanvitia.lib.tracker.media;

import android.content.Context;

import me.lanvitia.lib.tracker.core.Tracker2;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaTracker {
    public static boolean trackMediaPageView(Context context, String $url) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "media");
            if ($url != null) {
                properties.put("$url", $url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_pageview", properties);
    }

    /**
     * $url and url are separate keys. Both can be set in the same event, and each drops out on its
     * own when null.
     */
    public static boolean trackMediaUrlPage(Context context, String $url, String url) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "media");
            if ($url != null) {
                properties.put("$url", $url);
            }
            if (url != null) {
                properties.put("url", url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_pageview", properties);
    }

    /**
     * Sends app_trigger rather than app_pageview, with up to four optional strings besides
     * business.
     */
    public static boolean trackMediaTrigger(Context context, String $url, String trigger_id, String trigger_content, String url) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "media");
            if ($url != null) {
                properties.put("$url", $url);
            }
            if (trigger_id != null) {
                properties.put("trigger_id", trigger_id);
            }
            if (trigger_content != null) {
                properties.put("trigger_content", trigger_content);
            }
            if (url != null) {
                properties.put("url", url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_trigger", properties);
    }

    /**
     * With a null click_id, the app_click event holds only business set to hybrid.
     */
    public static boolean trackHybridClick(Context context, String click_id) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "hybrid");
            if (click_id != null) {
                properties.put("click_id", click_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_click", properties);
    }

    /**
     * Extends trackHybridClick with click_content. The two methods share business and event name,
     * so their events differ only in that key.
     */
    public static boolean trackHybridClickContent(Context context, String click_id, String click_content) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("business", "hybrid");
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
