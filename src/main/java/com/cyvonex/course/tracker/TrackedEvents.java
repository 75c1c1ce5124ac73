/*
 * Declares the page, click and process values and the report methods for the course tracking
 * module. Most methods key their first argument as $url and name the action with click_id or
 * process, under the app_pageview, app_click and app_trigger events. Only the two
 * page_click_viptrack methods start with event_id. Overloads of courseModuleClick and
 * courseModuleProcessClick add click_content, and the longest adds a second url key.
 */
package com.cyvonex.course.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

/**
 * Keeps these events in the course module, apart from teacher_tp, so a value like bookings can
 * appear in both.
 */
@Events(module = "course")
public interface TrackedEvents {
    String PAGE_TASKS = "tasks";
    String PAGE_BOOKINGS = "bookings";
    String PAGE_CLASS_DETAIL = "class_detail";
    String PAGE_REASON_FOR_NO_SHOW = "reason_for_no_show";
    String PAGE_LEAVE_A_NOTE = "leave_a_note";
    String CLICK_ADD_CALENDAR = "add_calendar";
    String CLICK_CONTENT_FIRST = "click_content_first";
    String CLICK_CONTENT_CONTINOUS = "click_content_continous";
    String CLICK_CONTENT_UNCONTINOUS = "click_content_uncontinous";
    String CLICK_LEAVE_A_NOTE_SUBMIT = "leave_a_note_submit";
    String CLICK_REASON_FOR_NO_SHOW_SUBMIT = "reason_for_no_show_submit";
    String CLICK_CARD_PPT = "card_ppt";
    String CLICK_CLASS_INFO_PPT = "class_info_ppt";
    String CLICK_CLASS_STUDENT_TAG ="student_tag_click";
    //alarm
    String CLICK_AEOLIAN_BELL = "click_Aeolian_Bell";
    String CLICK_SPACE_TECHNO = "click_Space_Techno";
    String CLICK_SUMMER_BREEZE = "click_Summer_Breeze";
    String CLICK_HAPPY_GUITAR = "click_Happy_Guitar";
    String CLICK_PIANO_SOLO = "click_Piano_Solo";
    String CLICK_VOICE_REMINDER_CN = "click_Voice_Reminder(CN)";
    String CLICK_VOICE_REMINDER_EN = "click_Voice_Reminder(EN)";

    //bookings
    String CLICK_SLIDE_WEEK = "slide_week";
    String CLICK_SLIDE_DAY = "slide_day";


    String CLICK_ALARM_STOP_IN_10S = "alarm_stop_in_10s";
    String CLICK_ALARM_MUSIC = "alarm_music";
    String CLICK_ALARM_TIME = "alarm_time";
    String CLICK_ALARM_FREQUENCY = "alarm_frequency";
    /**
     * Reminder lead times as click values; 10, 15 and 30 minutes are the only ones declared.
     */
    String CLICK_10MIN = "click_10min";
    String CLICK_15MIN = "click_15min";
    String CLICK_30MIN = "click_30min";

    /**
     * PAGE_ALARM and PAGE_ALARM_LIST hold the same string, alarm_list, so a page reported with
     * either one looks the same.
     */
    String PAGE_ALARM = "alarm_list";
    String PAGE_ALARM_LIST = "alarm_list";
    String PAGE_ALARM_SETTING = "alarm_setting";
    String PAGE_ALARM_RINGING = "alarm_ringing";


    String TEACHER_CLASS_DETAIL_RESULT_SUCCESS = "teacher_app_class_detail_result_success";

    @Event("app_pageview")
    void courseModulePageView(@Key("$url") String url);

    @Event("app_pageview")
    void courseModulePPTPageView(@Key("$url") String url, @Key("process") String process, @Key("trigger_content") String triggerContent, @Key("teacher_id") String teacher_id);

    @Event("app_pageview")
    void courseModuleProcessPageView(@Key("$url") String url, @Key("process") String process);

    @Event("app_click")
    void courseModuleClick(@Key("$url") String url, @Key("click_id") String clickId);

    /**
     * This overload adds click_content to the $url and click_id keys.
     */
    @Event("app_click")
    void courseModuleClick(@Key("$url") String url, @Key("click_id") String clickId, @Key("click_content") String click_content);

    @Event("app_trigger")
    void courseModuleProcessTrigger(@Key("$url") String url, @Key("process") String process, @Key("trigger_id") String trigger_id, @Key("trigger_content") String trigger_content);

    @Event("app_click")
    void courseModuleProcessClick(@Key("$url") String url, @Key("process") String process, @Key("click_id") String clickId);

    @Event("app_click")
    void courseModuleProcessClick(@Key("$url") String url, @Key("process") String process, @Key("click_id") String clickId, @Key("click_content") String click_content);

    /**
     * Besides $url, this overload carries a separate url key for purl; the two keys differ only by
     * the $ sign.
     */
    @Event("app_click")
    void courseModuleProcessClick(@Key("$url") String url, @Key("process") String process, @Key("click_id") String clickId, @Key("click_content") String click_content, @Key("url") String purl);

    /**
     * Has the same keys as the four-string courseModuleProcessClick plus course_now_time, passed
     * as a String.
     */
    @Event("app_click")
    void courseTimeSlotClick(@Key("$url") String url, @Key("process") String process, @Key("click_id") String clickId, @Key("click_content") String click_content, @Key("course_now_time") String courseNowTime);

    /**
     * These two methods take event_id first and online_class_id as a String, while the teacher_tp
     * methods pass online_class_id as a long.
     */
    @Event("page_click_viptrack")
    void courseModulePPTClick(@Key("event_id") String event_id, @Key("online_class_id") String online_class_id,  @Key("$url") String url);

    @Event("page_click_viptrack")
    void courseModuleStudentClick(@Key("event_id") String event_id, @Key("online_class_id") String online_class_id, @Key("$url") String url);


    @Event("app_pageview")
    void alarmPageView(@Key("$url") String pageUrl);

    /**
     * The frequency click adds trigger_content and business to the three keys of alarmClick.
     */
    @Event("app_click")
    void alarmFrequencyClick(@Key("$url") String pageUrl, @Key("click_id") String clickId, @Key("click_content") String clickContent, @Key("trigger_content") String triggerContent, @Key("business") String business);

    @Event("app_click")
    void alarmClick(@Key("$url") String pageUrl, @Key("click_id") String clickId, @Key("click_content") String clickContent);
}
