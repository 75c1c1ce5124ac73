/*
 * Sends a share click event: builds a JSONObject tagged "business":"share", adds process, click_id
 * and url only when they are non-null, and returns Tracker2.track2's boolean for "app_click".
 */
package me.lanvitia.lib.tracker.share;

import android.content.Context;

import me.lanvitia.lib.tracker.core.Tracker2;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareTracker {
    //分享业务点击事件
    public static boolean trackAppClick(Context context, String process, String click_id, String url) {
        JSONObject params = new JSONObject();
        try {
            params.put("business", "share");
            if (process != null) {
                params.put("process", process);
            }
            if (click_id != null) {
                params.put("click_id", click_id);
            }
            // The key is plain "url", not the "$url" used by PageTracker's course methods.
            if (url != null) {
                params.put("url", url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return me.lanvitia.lib.tracker.core.Tracker2.track2(context,"app_click", params);
    }
}
