// Stand-in for FlutterBoost (com.idlefish.flutterboost, unserved; no Flutter engine here): its url helper.
package com.idlefish.flutterboost;

import android.net.Uri;

import java.util.Map;

public class Utils {
    /** The url with the params added to its query. */
    public static String assembleUrl(String url, Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build().toString();
    }
}
