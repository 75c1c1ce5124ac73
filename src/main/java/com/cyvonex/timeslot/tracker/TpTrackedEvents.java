/*
 * Declares the string values and event methods for time-slot tracking under the teacher_tp module.
 * The constants fall into event ids, click types, source values and popup or notification ids.
 * They are passed as arguments to the methods below, or to CourseEvents calls such as those in
 * TimeSlotTracking. Each method names its event with @Event and the key of every argument with
 * @Key. The interface holds no logic, so callers must pass values in the declared order to land
 * under the right keys.
 */
package com.cyvonex.timeslot.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

@Events(module = "teacher_tp")
public interface TpTrackedEvents {

    String TP_TIMESLOT_OPEN_BLOCK = "tp_timeslot_open_block";


    /**
     * 定时课入口
     */
    String TIME_SLOT_TITLE = "timeslot";
    /**
     * Click types passed as the type argument of TimeSlotTracking.trackTimeSlotClick;
     * DailyTimeslot sends timeslot_right when its pager moves to a higher position and
     * timeslot_left otherwise.
     */
    String TIME_SLOT_TIMESLOT_LEFT = "timeslot_left";
    String TIME_SLOT_TIMESLOT_RIGHT = "timeslot_right";
    String TIME_SLOT_DATE_LEFT = "date_left";
    String TIME_SLOT_DATE_RIGHT = "date_right";
    String TIME_SLOT_CLICK_DATE = "click_date";
    String TIME_SLOT_BOOKINGS = "bookings";
    String TIME_SLOT_LOCK_ON = "lock_on";
    String TIME_SLOT_LOCK_OFF = "lock_off";
    String TIME_SLOT_TODAY = "today";


    /**
     * Event ids that TimeSlotTracking passes for the page view and for clicks on the time-slot
     * page.
     */
    String TIME_SLOT_EVENT_ID_PAGE_VIEW = "teacher_new_app_timeslot_view";

    String TIME_SLOT_EVENT_ID_CLICK = "teacher_new_app_timeslot_click";

    String TIME_SLOT_EVENT_ID_BANNER_CLICK = "teacher_new_app_timeslot_banner_click";


    String TIME_SLOT_PAGE_CLICK_TRIAL_SWAP_STUDENT_POPUP_SHOW = "trial_swap_student_popup_show";
    String TIME_SLOT_PAGE_CLICK_TRIAL_SWAP_STUDENT_POPUP_CANCEL_CLICK = "trial_swap_student_popup_cancel_click";
    String TIME_SLOT_PAGE_CLICK_TRIAL_SWAP_STUDENT_POPUP_CONFIRM_CLICK = "trial_swap_student_popup_confirm_click";

    String TIME_SLOT_EVENT_ID_SLOT_CLICK = "teacher_new_app_ts_openslot_click";

    String BOOKING_OPEN_SLOTS_CLICK = "booking_open_slots_click";


    /**
     * Values for the from argument of a page view; TimeSlotTracking falls back to
     * TIME_SLOT_FROM_OTHER when no source is given.
     */
    String TIME_SLOT_FROM_OTHER = "other";
    String TIME_SLOT_FROM_HOME = "home";
    String TIME_SLOT_FROM_TODO_LIST = "todo_list";

    String TEACHER_NEW_APP_TIMESLOT_VIEW_IB = "teacher_new_app_timeslot_view_ib";
    String TEACHER_NEW_APP_OPEN_IBSLOT_CLICK = "teacher_new_app_open_ibslot_click";
    String TEACHER_NEW_APP_OPEN_IBSLOT_SUC = "teacher_new_app_open_ibslot_suc";
    String TEACHER_NEW_APP_OPEN_IBSLOT_EXPIRE = "teacher_new_app_open_ibslot_expire";
    String TEACHER_NEW_APP_OPEN_IBSLOT_RESULT = "teacher_new_app_open_ibslot_toast";
    String TEACHER_NEW_APP_OPEN_HPSLOT_CLICK = "teacher_new_app_open_hpslot_click";
    String TEACHER_NEW_APP_TS_SALES_PROMOTION_SHOW = "teacher_new_app_timeslot_view_2020_hp";

    String BOOKING_OPEN_SLOTS_TC_TNS_NOTIFICATION = "booking_open_slots_tc_tns_notification";
    String BOOKING_OPEN_SLOTS_TC_TNS_NOTIFICATION_CANCEL = "booking_open_slots_tc_tns_notification_cancel";
    String BOOKING_OPEN_SLOTS_TC_TNS_NOTIFICATION_CONFIRM = "booking_open_slots_tc_tns_notification_confirm";
    String BOOKING_OPENED_SLOTS_TC_TNS_NOTIFICATION = "booking_opened_slots_tc_tns_notification";
    String BOOKING_OPENED_SLOTS_TC_TNS_NOTIFICATION_CLOSE = "booking_opened_slots_tc_tns_notification_close";

    String OFFER_ANOTHER_TIMESLOT_POPUP_SHOW = "offer_another_timeslot_popup_show";
    String OFFER_ANOTHER_TIMESLOT_POPUP_OK_CLICK = "offer_another_timeslot_popup_ok_click";


    /**
     * 页面页面埋点
     */
    @Event("$pageview")
    void timeslotModulePageView(@Key("event_id") String event_id, @Key("$title") String title, @Key("from") String from);

    /**
     * 点击埋点
     */
    @Event("page_click_viptrack")
    void timeslotModuleClick(@Key("event_id") String event_id, @Key("$title") String title, @Key("$url") String url);

    /**
     * 点击埋点
     */
    @Event("page_click_viptrack")
    void timeslotModulePageClick(@Key("event_id") String event_id, @Key("$title") String title, @Key("type") String type);

    /**
     * 点击埋点
     */
    @Event("page_click_viptrack")
    void timeslotModulePageClick(@Key("event_id") String event_id);



    /**
     * Key order here is scheduled_time then class_id, while reopenTimeSlotClick takes class_id
     * first, so callers must match each method's own order.
     */
    @Event("$pageview")
    void reopenTimeSlotPageView(@Key("event_id") String event_id, @Key("scheduled_time") String schedule_time,@Key("class_id") String class_id);

    /**
     * All six values go out as strings under the keys named, in this positional order.
     */
    @Event("page_click_viptrack")
    void reopenTimeSlotClick(@Key("event_id") String event_id,@Key("class_id") String class_id, @Key("scheduled_time") String schedule_time, @Key("content") String content, @Key("other") String other,@Key("str1") String str1);


    /**
     * Carries both a from source and a type, unlike the timeslotModule methods, which carry a
     * $title.
     */
    @Event("page_click_viptrack")
    void timeSlotClick(@Key("event_id") String event_id, @Key("from") String from, @Key("type") String type);

    /**
     * Sent as page_trigger_viptrack rather than as a click event, with the scheduled time passed
     * as a string.
     */
    @Event("page_trigger_viptrack")
    void showTimeSlotpromotion(@Key("event_id") String event_id, @Key("scheduled_time") String schedule_time);

    @Event("page_trigger_viptrack")
    void showTimeSlotTnTns(@Key("event_id") String event_id, @Key("scheduled_time") String schedule_time);

    @Event("page_click_viptrack")
    void clickTimeSlotpromotionOpen(@Key("event_id") String event_id, @Key("scheduled_time") String schedule_time);

    @Event("page_click_viptrack")
    void clickTimeSlotpromotionOpenContent(@Key("event_id") String event_id, @Key("scheduled_time") String schedule_time, @Key("type") String type);

    /**
     * Sent with the event id alone; no title, type or time key is attached.
     */
    @Event("page_click_viptrack")
    void openBlockClick(@Key("event_id") String event_id);



    /**
     * Same page_click_viptrack event as the others, with the scheduled time as its only extra key.
     */
    @Event("page_click_viptrack")
    void openSlotClickWithTnTns(@Key("event_id") String event_id, @Key("scheduled_time") String schedule_time);

}
