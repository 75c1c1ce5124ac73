/*
 * Declares analytics events for the course module: each method is bound by @Event to an event
 * name, and each parameter by @Key to the property it is sent under.
 */
package com.cyvonex.commonui;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

@Events(module = "course")
public interface TrackedEvents {

    String PAGE_DASHBOARD = "dashboard";

    String CLICK_BANNER = "banner";


    /**
     * Shares the app_click event name with courseModuleProcessClick, which adds process and url
     * keys on top of these.
     */
    @Event("app_click")
    void courseModuleClick(@Key("$url") String pager,
                           @Key("click_id") String clickId,
                           @Key("click_content") String clickContent);

    @Event("app_click")
    void courseModuleProcessClick(@Key("$url") String pager,
                                  @Key("process") String process,
                                  @Key("click_id") String clickId,
                                  @Key("click_content") String clickContent,
                                  @Key("url") String url);

    /**
     * 点击ppt课堂埋点
     */
    @Event("page_click_viptrack")
    void commonUILibPPTClick(@Key("event_id") String eventId,
                             @Key("online_class_id") long onlineClassId,
                             @Key("$url") String url);

    /**
     * Same event and keys as commonUILibPPTClick; only the method name tells the two apart.
     */
    @Event("page_click_viptrack")
    void commonUILibStudentClick(@Key("event_id") String eventId,
                                 @Key("online_class_id") long onlineClassId,
                                 @Key("$url") String url);

}
