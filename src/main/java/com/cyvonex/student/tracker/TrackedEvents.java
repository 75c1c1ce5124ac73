/*
 * Declares the student module's tracking names: string constants for the student detail page and
 * its clicks, and three bodiless event methods mapping arguments to field keys.
 */
package com.cyvonex.student.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

@Events(module = "student")
public interface TrackedEvents {

    /** Student module ============================================================================= */
    String PAGE_STUDENT_DETAIL = "student_detail";
    String CLICK_TIPS_MORE = "tips_more";
    String CLICK_MEMO = "memo_click";
    String CLICK_COMMENTS_MORE = "comments_more";
    String CLICK_MEMO_SAVE = "memo_save_click";

    /**
     * Records how long the detail page stayed open for a class, as a long duration.
     */
    @Event(value = "page_click_viptrack")
    void studentModuleStudentDetailStay(@Key("event_id") String eventName,
                                        @Key("online_class_id") long onlineClassId,
                                        @Key("duration") long duration);

    @Event(value = "app_click")
    void studentModulClick(@Key("$url") String $url,
                           @Key("click_id") String click_id);

    @Event(value = "app_pageview")
    void studentModulePageView(@Key("$url") String $url);
}
