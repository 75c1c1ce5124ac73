/*
 * Tracking interface in the "course" module whose methods declare events through annotations. Each
 * parameter maps to a reported key through its @Key.
 */
package com.cyvonex.classppt.track;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

@Events(module = "course")
public interface TrackedEvents {

    /**
     * Page name PPTActivity passes to CoursePageTracker when it reports its page view.
     */
    String PAGE_CLASS_PPT = "ppt";

    /**
     * 课程资料库-PPT页面停留时长
     *
     * @param duration 停留时间
     */
    @Event("page_click_viptrack")
    void classMaterialLibPPTStay(@Key("event_id") String classId,
                                 @Key("online_class_id") long onlineClassId,
                                 @Key("duration") long duration);

    /**
     * PPT页面浏览统计
     */
    @Event("app_pageview")
    void courseModulePPTPageView(@Key("$url") String url,
                                 @Key("process") String process,
                                 @Key("trigger_content") String triggerContent,
                                 @Key("teacher_id") String teacherId);
}
