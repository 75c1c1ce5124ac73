/*
 * Declares tracking for the teacher_tp module: each @Event gives the event name and each @Key
 * gives the property key under which an argument is recorded. The String constants supply the
 * event_id values and the page or tab types passed into these methods.
 */
package com.cyvonex.app_teacher.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

/**
 * Tracking events of the teacher_tp module.
 */
@Events(module = "teacher_tp")
public interface TPTrackedEvents {

    String PUSH_CLICK = "push_click";

    String EVENT_ID_TAB_CLICK = "teacher_new_app_tab_click";

    String EVENT_ID_TAB_VIEW = "teacher_new_app_tab_view";

    String EVENT_TITLE_HOME = "home";

    String EVENT_TYPE_HOME = "home";

    String EVENT_TYPE_TIMESLOT = "timeslot";

    String EVENT_TYPE_ACCOUNT = "account";

    String EVENT_TYPE_DISCOVER = "discover";

    String EVENT_STUDENT_VIEW = "teacher_new_app_student_click";


    /* /////////////////////////////////////////////////////////
     *
     * Event Definition
     *
     */

    @Event("page_click_viptrack")
    void pageClickTitleType(@Key("event_id") String eventId, @Key("$title") String title, @Key("type") String type);

    /**
     * Uses the same page_click_viptrack event as pageClickTitleType but leaves out the type key.
     */
    @Event("page_click_viptrack")
    void pageClickTitle(@Key("event_id") String eventId, @Key("$title") String title);

    String TEACHER_NEW_APP_HOME_CHECKIN_GUIDE_VIEW = "teacher_new_app_home_checkin_guide_view";

    /**
     * Uses the $pageview event name, while pageView below uses page_view_viptrack.
     */
    @Event("$pageview")
    void pageViewType(@Key("event_id") String eventId, @Key("type") String type);

    /**
     * Records only the event_id key.
     */
    @Event("page_view_viptrack")
    void pageView(@Key("event_id") String eventId);


    /**
     * pushClick push点击事件
     */
    @Event("page_click_viptrack")
    void pushClick(@Key("event_id") String eventId,
                   @Key("str1") String value);

    /**
     * A third method on page_click_viptrack; it carries the text under a message key rather than
     * str1.
     */
    @Event("page_click_viptrack")
    void messageClick(@Key("event_id") String eventId,
                      @Key("message") String message);
}
