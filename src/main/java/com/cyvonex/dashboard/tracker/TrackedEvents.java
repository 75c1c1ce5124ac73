/*
 * Declares course-module tracking: page constants for the $url key, and methods that send
 * app_pageview, app_trigger and app_click events with a page, an optional process and ids or
 * content. The courseModuleClick and courseModuleProcessClick overloads add keys one at a time, so
 * a caller picks the overload by how many fields it has.
 */
package com.cyvonex.dashboard.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

@Events(module = "course")
public interface TrackedEvents {

    String ANNOUNCEMENT_NEW_MESSAGE = "1";
    String ANNOUNCEMENT_NO_NEW_MESSAGE = "2";

    String PAGE_DASHBOARD = "dashboard";
    /**
     * Contains a %s placeholder, so it must pass through String.format before being sent as a
     * page.
     */
    String PAGE_WHAT_HAPPENED_DETAIL = "what_happened_detail_new_%s";
    String PAGE_UP_FOR_GRABS = "up_for_grabs";
    String CLICK_ANNOUNCEMENT = "home_announcement_click";
    String CLICK_WHAT_HAPPENED = "what_happened";
    String CLICK_DYNAMIC_CARD_TOP_CLICK = "dynamic_card_top_click";
    String CLICK_DYNAMIC_CARD_BOTTOM_CLICK = "dynamic_card_bottom_click";
    /**
     * $url holds the page value passed in, which for the constants here is a page name rather than
     * an address.
     */
    @Event("app_pageview")
    void courseModulePageView(@Key("$url") String page);

    @Event("app_pageview")
    void courseModulePPTPageView(@Key("$url") String page, @Key("process") String process,
                                 @Key("trigger_content") String pptTriggerType, @Key("teacher_id") String teacherId);

    @Event("app_pageview")
    void courseModuleProcessPageView(@Key("$url") String page, @Key("process") String process);

    @Event("app_trigger")
    void courseModuleProcessTrigger(@Key("$url") String page, @Key("process") String process,
                                    @Key("trigger_id") String triggerId, @Key("trigger_content") String triggerContent);

    @Event("app_click")
    void courseModuleClick(@Key("$url") String page, @Key("click_id") String clickId);

    @Event("app_click")
    void courseModuleClick(@Key("$url") String page, @Key("click_id") String clickId,
                           @Key("click_content") String data);

    @Event("app_click")
    void courseModuleProcessClick(@Key("$url") String page, @Key("process") String process,
                                  @Key("click_id") String clickId);

    @Event("app_click")
    void courseModuleProcessClick(@Key("$url") String page, @Key("process") String process,
                                  @Key("click_id") String clickId, @Key("click_content") String data);

    /**
     * This overload adds a url key, distinct from the $url key that carries the page.
     */
    @Event("app_click")
    void courseModuleProcessClick(@Key("$url") String page, @Key("process") String process,
                                  @Key("click_id") String clickId, @Key("click_content") String data, @Key("url") String url);
    /**
     * Sends app_click like the overloads above, but with course_now_time in place of url, as a
     * String.
     */
    @Event("app_click")
    void courseTimeSlotClick(@Key("$url") String page, @Key("process") String process,
                                  @Key("click_id") String clickId, @Key("click_content") String data, @Key("course_now_time") String time);
}
