/*
 * Declares tracking events for the operation module, grouped under three event names:
 * app_pageview, app_click and app_trigger. Each method is tagged with its event name, and each
 * parameter with the property key its value goes under. The constants are the page, process, click
 * and trigger ids that callers pass as those values. Several constants share a value across the
 * PROCESS_, PAGE_ and CLICK_ groups, such as token_homepage and feed_send, so the prefix only says
 * which argument a constant is meant for.
 */
package com.cyvonex.operation.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

@Events(module = "operation")
public interface TrackedEvents {

    /**
     * PROCESS_ values go into the process key, PAGE_ values into $url, CLICK_ values into click_id
     * and TRIGGER_ values into trigger_id.
     */
    String PROCESS_TOKEN_HOMEPAGE = "token_homepage";
    String PROCESS_TOKEN_ORDERS = "token_orders";
    String PROCESS_TOKEN_PRODUCT = "token_product";
    String PAGE_TOKEN_HOMEPAGE = "token_homepage";
    String PAGE_TOKEN_ORDERS = "token_orders";
    /**
     * Unlike the matching PROCESS_ constants, this value and PAGE_TOKEN_PRODUCT_REDEEM end in an
     * underscore.
     */
    String PAGE_TOKEN_PRODUCT = "token_product_";
    String PAGE_FEED_SEND = "feed_send";
    String PROCESS_TOKEN_PRODUCT_REDEEM = "token_product_redeem";
    String PROCESS_TOKEN_ADDRESSLIST = "token_addresslist";
    String PROCESS_TOKEN_ADDRESSEDIT = "token_addressedit";
    /**
     * The three records process ids split the records pages into the general, expired and spent
     * lists.
     */
    String PROCESS_TOKEN_RECORDS = "token_records";
    String PROCESS_TOKEN_RECORDS_EXPIRED = "token_records_expired";
    String PROCESS_TOKEN_RECORDS_SPENT = "token_records_spent";
    String PAGE_TOKEN_PRODUCT_REDEEM = "token_product_redeem_";
    String PAGE_TOKEN_ADDRESSLIST = "token_addresslist";
    String PAGE_TOKEN_ADDRESSEDIT = "token_addressedit";
    String PAGE_TOKEN_RECORDS = "token_records";
    String PAGE_TOKEN_RECORDS_EXPIRED = "token_records_expired";
    String PAGE_TOKEN_RECORDS_SPENT = "token_records_spent";
    String CLICK_TOKEN_HOMEPAGE_PRODUCT = "token_homepage_product";
    String CLICK_TOKEN_HOMEPAGE_ORDERS = "token_homepage_orders";
    String CLICK_TOKEN_HOMEPAGE_REWARDS = "token_homepage_rewards";
    String CLICK_TOKEN_HOMEPAGE_FAQ = "token_homepage_FAQ";
    String CLICK_FEED_SEND = "feed_send";
    String CLICK_TOKEN_PRODUCT_REDEEM = "token_product_redeem";
    String CLICK_TOKEN_PRODUCT_NEXT = "token_product_next";
    String TRIGGER_TOKEN_PRODUCT_REDEEM_SUCCEEDED = "token_product_redeem_succeeded";
    String TRIGGER_TOKEN_PRODUCT_REDEEM_FAILED = "token_product_redeem_failed";
    String TRIGGER_FEED_SEND_SUCCESS = "feed_send_success";
    String PAGE_FEED_SELECT_MENU = "feed_select_menu";
    String PAGE_FEED_AGREEMENT = "feed_agreement";
    String TRIGGER_FEED_VIDEO_COMPRESS_SUCCEEDED = "feed_video_compress_succeeded";
    String TRIGGER_FEED_VIDEO_COMPRESS_FAILED = "feed_video_compress_failed";
    String TRIGGER_FEED_VIDEO_UPLOAD_SUCCEEDED = "feed_video_upload_succeeded";
    String TRIGGER_FEED_VIDEO_UPLOAD_FAILED = "feed_video_upload_failed";

    /**
     * The page-view forms send $url alone, with a process, or with an extra property under the
     * plain url key.
     */
    @Event("app_pageview")
    void operationModulePageView(@Key("$url") String pageUrl);

    @Event("app_pageview")
    void operationModuleProcessPageView(@Key("$url") String pageUrl,
                                        @Key("process") String process);

    @Event("app_pageview")
    void operationModulePagePropertyView(@Key("$url") String pageUrl, @Key("url") String property);

    /**
     * operationModuleClick is overloaded; the three-argument form adds click_content.
     */
    @Event("app_click")
    void operationModuleClick(@Key("$url") String pageUrl,
                              @Key("click_id") String clickId);

    @Event("app_click")
    void operationModuleProcessClick(@Key("$url") String pageUrl, @Key("process") String process, @Key("click_id") String clickId);

    @Event("app_click")
    void operationModuleClick(@Key("$url") String pageUrl,
                              @Key("click_id") String clickId,
                              @Key("click_content") String content);
    /**
     * This click form carries no $url and reports a trigger_id inside an app_click event.
     */
    @Event("app_click")
    void operationModuleTokenProductClick(@Key("process") String process,
                                          @Key("click_id") String clickId,
                                          @Key("click_content") String content,
                                            @Key("trigger_id") String triggerId
                                            );

    /**
     * Click variant that reports a channel_id in place of content.
     */
    @Event("app_click")
    void operationModuleClickChannel(@Key("$url") String pageUrl,
                              @Key("click_id") String clickId,
                              @Key("channel_id") String channelId);

    /**
     * operationModuleTrigger has three overloads, adding trigger_content and then click_content
     * one argument at a time.
     */
    @Event("app_trigger")
    void operationModuleTrigger(@Key("$url") String pageUrl,
                                @Key("trigger_id") String triggerId);

    @Event("app_trigger")
    void operationModuleTrigger(@Key("$url") String pageUrl,
                                @Key("trigger_id") String triggerId,
                                @Key("trigger_content") String content);

    @Event("app_trigger")
    void operationModuleTrigger(@Key("$url") String pageUrl,
                                @Key("trigger_id") String triggerId,
                                @Key("trigger_content") String content,
                                @Key("click_content") String clickContent);

    /**
     * Widest trigger form: it sends a page under $url and a second value under url, next to the
     * trigger id and both content keys.
     */
    @Event("app_trigger")
    void operationModulePropertyTrigger(@Key("$url") String pageUrl,
                                        @Key("trigger_id") String triggerId,
                                        @Key("trigger_content") String content,
                                        @Key("click_content") String clickContent,
                                        @Key("url") String pageUrlMeta);
}
