/*
 * Declares the course-module event methods and the page and click ids that the time-slot screen
 * reports. The app_* events take the page as $url and the flow as process. DailyTimeslot, for one,
 * passes PAGE_TIME_SLOT and CLICK_SLIDE_WEEK to CourseEvents.trackCourseClick when a week slide is
 * detected.
 */
package com.cyvonex.timeslot.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

@Events(module = "course")
public interface TrackedEvents {

    /**
     * 定时课入口
     */
    String PAGE_TIME_SLOT = "time_slot";
    String PAGE_REOPEN_TIME_SLOT = "reopen_time_slot";
    // 24小时是否显示按钮
    String CLICK_TIME_SLOT_24H = "24h_switch";
    // 时区切换按钮
    String CLICK_TIME_SLOT_SWITCH = "time_slot_switch";
    // 周滑动
    String CLICK_SLIDE_WEEK = "slide_week";
    // 天滑动
    String CLICK_SLIDE_DAY = "slide_day";
    // 切换弹窗开关打开
    String SWITCH_STATUS_OPEN = "switch_status_open";
    // 切换弹窗开关关闭
    String SWITCH_STATUS_CLOSE = "switch_status_close";
    // 切换等待教师确认弹窗点击确定
    String WAITING_CONFIRMATION_CLICK = "waiting_confirmation_click";
    // 切换结束等待弹窗，点击【确定】按钮
    String WAITING_CLOSE_CLICK = "waiting_close_click";
    String WAITING_CLOSE_SHOW = "waiting_close_show";
    // 切换学生弹窗确责弹窗，点击【同意】按钮
    String SHORT_NOTICE_AGREE_CLICK = "short_notice_agree_click";
    // 切换学生弹窗，点击【我们再协商下】按钮
    String SHORT_NOTICE_DISAGREE_CLICK = "short_notice_disagree_click";
    // 开通短时抢单弹窗显示时埋点
    String OPEN_SHORT_NOTICE_POPUP_SHOW = "open_short_notice_popup_show";



    @Event("app_pageview")
    void courseModuleProcessPageView(@Key("$url") String url, @Key("process") String process);

    @Event("app_click")
    void courseModuleProcessClick(@Key("$url") String url, @Key("process") String process, @Key("click_id") String clickId);

    /**
     * app_trigger takes only the page and a trigger id, with no process key.
     */
    @Event("app_trigger")
    void courseModuleTrigger(@Key("$url") String url, @Key("trigger_id") String triggerId);



    /**
     * Extends the app_click shape of courseModuleProcessClick with click_content and
     * course_now_time, so both methods report under the same event name; this one adds two extra
     * keys.
     */
    @Event("app_click")
    void  courseTimeSlotClick(@Key("$url") String url, @Key("process") String process, @Key("click_id")String clickId,
                              @Key("click_content")String click_content, @Key("course_now_time")String course_now_time);

}
