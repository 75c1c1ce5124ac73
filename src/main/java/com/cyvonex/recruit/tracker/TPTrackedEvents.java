/*
 * Declares two tracking calls for the teacher_tp module, a page view and a click, both keyed by an
 * event id string.
 */
package com.cyvonex.recruit.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

@Events(module = "teacher_tp")
public interface TPTrackedEvents {

    /**
     * Same name and value as a constant in TRTrackedEvents, so a class implementing both
     * interfaces must qualify it.
     */
    String EVENT_TITLE_POPUP = "popup";

    String EVENT_ID_REFERRAL_VIEW = "teacher_new_app_referral_view";
    String EVENT_ID_POPUP_CLICK = "teacher_new_app_popup_click";

    /**页面浏览事件上报**/    //[teacher_tp]-referral-view
    @Event("$pageview")
    void recruitPageView(@Key("event_id") String eidEventId);

    //[teacher_tp]-popup-click
    @Event("page_click_viptrack")
    void recruitPageClickTitleUrl(@Key("event_id") String eidEventId
            , @Key("$title") String title, @Key("$url") String url, @Key("content_title") String contentTitle, @Key("result") int result);

}
