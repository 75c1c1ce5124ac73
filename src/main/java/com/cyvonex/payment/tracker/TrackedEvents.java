/*
 * Declares the payment module's tracking events as interface methods. Each method's annotations
 * give the call an event name and give every argument a key. The string constants are values
 * callers can pass in as ids or page names.
 */
package com.cyvonex.payment.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

@Events(module = "payment")
public interface TrackedEvents {
    String CLICK_REFERRAL = "referral_click";

    String CLICK_PAYMENT_MONTH = "payment_month";

    String PAGE_PAYMENT_HOME = "payment_home";

    String PAGE_PAYMENT_DATA = "payment_custom_data:";

    @Event("app_click")
    void paymentClick(@Key("$url") String $url, @Key("click_id") String clickId, @Key("process") String process);

    /**
     * This overload sends the same app_click event as the three-argument one, with one more keyed
     * value, click_content.
     */
    @Event("app_click")
    void paymentClick(@Key("$url") String $url, @Key("click_id") String clickId, @Key("click_content") String chdickContent, @Key("process") String process);

    @Event("app_pageview")
    void paymentPageView(@Key("$url") String pageName, @Key("process") String processString);

    @Event("app_pageview")
    void paymentData(@Key("str1") String messageName);
}
