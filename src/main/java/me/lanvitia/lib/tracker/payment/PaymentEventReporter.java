/*
 * Builds payment analytics events. Each static method puts the constant tag "business":"payment",
 * copies its non-null arguments into fixed keys, and passes the object to Tracker2.track2 as
 * "app_pageview" or "app_click", returning that call's boolean. The methods share no state.
 */
package me.lanvitia.lib.tracker.payment;

import android.content.Context;

import me.lanvitia.lib.tracker.core.Tracker2;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentEventReporter {
    /**
     * 上报pageview事件
     */
    public static boolean reportPaymentPageView(Context context, String url, String process) {
        JSONObject eventProperties = new JSONObject();
        try {
            // The tag is always put, so an event with both arguments null is still sent, carrying
            // only the business key.
            eventProperties.put("business", "payment");
            if (url != null) {
                eventProperties.put("$url", url);
            }
            if (process != null) {
                eventProperties.put("process", process);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_pageview", eventProperties);
    }

    /**
     * 上报pageview事件
     */
    public static boolean reportPaymentPageViewStr(Context context, String str1) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "payment");
            if (str1 != null) {
                // The value is stored under the key "str1", matching the parameter name. This
                // variant sends no $url or process.
                eventProperties.put("str1", str1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_pageview", eventProperties);
    }

    /**
     * 上报应用内click事件
     */
    public static boolean reportPaymentClick(Context context, String url, String clickID, String process) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "payment");
            if (url != null) {
                eventProperties.put("$url", url);
            }
            if (clickID != null) {
                eventProperties.put("click_id", clickID);
            }
            if (process != null) {
                eventProperties.put("process", process);
            }
        } catch (JSONException e) {
            // A JSONException is only printed, and the partly built object is still sent below.
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_click", eventProperties);
    }

    /**
     * 上报应用内click事件
     */
    public static boolean reportPaymentClickDetail(Context context, String url, String clickID, String clickContent, String process) {
        // This method sends the same keys as reportPaymentClick plus "click_content". For example,
        // ("/pay", "btn", null, "step2") sends
        // {"business":"payment","$url":"/pay","click_id":"btn","process":"step2"}.
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("business", "payment");
            if (url != null) {
                eventProperties.put("$url", url);
            }
            if (clickID != null) {
                eventProperties.put("click_id", clickID);
            }
            if (clickContent != null) {
                eventProperties.put("click_content", clickContent);
            }
            if (process != null) {
                eventProperties.put("process", process);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Tracker2.track2(context, "app_click", eventProperties);
    }


}
