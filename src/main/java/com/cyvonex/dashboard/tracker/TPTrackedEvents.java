/*
 * Declares the teacher dashboard's tracking vocabulary. It has string constants for event ids,
 * page titles and action types, and an interface of event methods whose annotations bind each
 * parameter to a named key. Every method maps to one of three event names: page_click_viptrack,
 * $pageview or page_trigger_viptrack. Calls under one event name differ by the event_id value and
 * the extra keys they carry. The overloads add title, type, URL, class id or student id keys
 * around the event id.
 */
package com.cyvonex.dashboard.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

/**
 * The module value groups every event declared here under teacher_tp, apart from the course module
 * used by the other tracker interface.
 */
@Events(module = "teacher_tp")
public interface TPTrackedEvents {

    /**
     * This id uses a teacher_APP prefix with upper-case letters, unlike the teacher_new_app ids
     * below, so it must be matched exactly as written.
     */
    String EVENT_MONTHLYBOOKINGREQUEST_DECLINE = "teacher_APP_monthlybookingrequest_decline";

    String EVENT_ID_BANNER_CLICK = "teacher_new_app_banner_click";

    String EVENT_ID_CONTACT_CLICK = "teacher_new_app_contact_click";
    String EVENT_ID_REFERRAL_CLICK = "teacher_new_app_referral_click";
    String EVENT_ID_HOME_CLICK = "teacher_new_app_home_click";
    String EVENT_ID_TODOLIST_TAB_CLICK = "teacher_new_app_todo_list_tab_click";
    String EVENT_ID_TODOLIST_TAB_VIEW = "teacher_new_app_todo_list_tab_view";
    String EVENT_ID_TODOLIST_SCROLL = "teacher_new_app_todo_list_scroll";
    String EVENT_ID_TODOLIST_BOOKING_CLICK = "teacher_new_app_booking_requests_click";
    String EVENT_ID_TODOLIST_BOOKING_REASON_CLICK = "teacher_new_app_booking_requests_submit_click";
    String EVENT_ID_TODOLIST_BOOKING_CLOSE_CLICK = "teacher_new_app_booking_requests_close_click";
    String EVENT_ID_TODOLIST_CFUA_CLICK = "teacher_new_app_missing_cfua_click";
    String EVENT_ID_TODOLIST_TASK_CLICK = "teacher_new_app_tasks_click";

    String EVENT_ID_ANNOUNCEMENT_CLICK = "teacher_new_app_announcement_click";
    String EVENT_ID_WHAT_HAPPENED_SCROLL = "teacher_new_app_your_activity_scroll";
    String EVENT_ID_WHAT_HAPPENED_VIEW = "teacher_new_app_your_activity_view";
    String EVENT_ID_WHAT_HAPPENED_ITEM_CLICK = "teacher_new_app_your_activity_click";
    String EVENT_ID_UPCOMING_CLASS_CLICK = "teacher_new_app_upcoming_class_click";
    String EVENT_ID_UPCOMING_STUDENT_CLICK = "teacher_new_app_upcoming_student_click";
    String EVENT_ID_UPCOMING_ALL_BOOKING_CLICK = "teacher_new_app_upcoming_all_bookings_click";

    String EVENT_ID_UPCOMING_CLASSINFO_CLICK = "teacher_new_app_upcoming_class_info_click";
    String TEACHER_NEW_APP_YOUR_ACTIVITY_CLASS_INFO_CLICK = "teacher_new_app_your_activity_class_info_click";//Class Info

    String TEACHER_NEW_APP_OPENSLOT_CLICK = "teacher_new_app_openslot_click";
    String TEACHER_NEW_APP_OPENSLOT_VIEW = "teacher_new_app_openslot_view";


    String EVENT_PAGE_BOOKING_REQUEST_LIST_SHOW = "page_booking_request_list_show";

    /**
     * This constant and the next hold the identical string, so either name produces the same event
     * id.
     */
    String ACCEPT_REQUEST_DOUBLE_CHECK_POPUP_CONFIRM_CLICK ="accept_request_double_check_popup_confirm_click";
    String EVENT_ACCEPT_REQUEST_DOUBLE_CHECK_POPUP_CONFIRM_CLICK = "accept_request_double_check_popup_confirm_click";

    /**
     * These four ids use the tp_bookingrequests prefix rather than teacher_new_app.
     */
    String EVENT_TP_BOOKINGREQUESTS_COURSES_REFUSE_CLICK = "tp_bookingrequests_courses_refuse_click";
    String EVENT_TP_BOOKINGREQUESTS_COURSES_AGREE_CLICK = "tp_bookingrequests_courses_agree_click";

    String TP_BOOKINGREQUESTS_COURSES_ACCEPT_FIRST_CLICK = "tp_bookingrequests_courses_accept_first_click";
    String TP_BOOKINGREQUESTS_COURSES_ACCEPT_ALL_CLICK = "tp_bookingrequests_courses_accept_all_click";

    /**
     * Title values go in the $title key. Several repeat type values below, for example
     * booking_requests and missing_cfua, so the key a value is sent under is what separates them.
     */
    String EVENT_TITLE_HOME = "home";
    String EVENT_TITLE_TODOLIST = "todo_list";
    String EVENT_TITLE_TODOLIST_BOOKING = "booking_requests";
    String EVENT_TITLE_TODOLIST_BOOKING_REASON = "booking_requests_reason";
    String EVENT_TITLE_TODOLIST_CFUA = "missing_cfua";
    String EVENT_TITLE_TODOLIST_TASK = "tasks";
    String EVENT_TITLE_BANNER = "banner";
    String EVENT_TITLE_WHAT_HAPPENED_TITLE = "your_activity";
    String EVENT_TITLE_UPCOMING = "upcoming";

    /**
     * Type values go in the type key. The strings diagnostic and retry appear both here and in the
     * HOME group, so only the event id sent with them tells the screens apart.
     */
    String EVENT_TYPE_TODOLIST_BOOKING = "booking_requests";
    String EVENT_TYPE_TODOLIST_CFUA = "missing_cfua";
    String EVENT_TYPE_TODOLIST_DIAGNOSTIC = "diagnostic";
    String EVENT_TYPE_TODOLIST_TASKS = "tasks";
    String EVENT_TYPE_TODOLIST_BOOKING_ACCEPT = "accept";
    String EVENT_TYPE_TODOLIST_BOOKING_REFUSE = "refuse";
    String EVENT_TYPE_TODOLIST_CFUA_EDIT = "edit";
    String EVENT_TYPE_TODOLIST_RETRY = "retry";

    /**
     * Scroll values name their list in the string, so to-do list scrolls never share a value with
     * the your_activity scrolls below.
     */
    String EVENT_TYPE_TODOLIST_SCROLL_UP = "scroll_up_todo_list";
    String EVENT_TYPE_TODOLIST_SCROLL_DOWN = "scroll_down_todo_list";
    String EVENT_TYPE_TODOLIST_SCROLL_CLICK = "click_todo_list";


    String EVENT_TYPE_HOME_REFRESH = "refresh";
    String EVENT_TYPE_HOME_DIAGNOSTIC = "diagnostic";
    String EVENT_TYPE_HOME_RETRY = "retry";
    String EVENT_TYPE_WHAT_HAPPENED_CLASS_BOOKED = "classes_booked";
    String EVENT_TYPE_WHAT_HAPPENED_NEW_FEEDBACKS = "new_feedbacks";
    String EVENT_TYPE_WHAT_HAPPENED_CLASS_CANCELLED= "classes_cancelled";
    String EVENT_TYPE_WHAT_HAPPENED_SCROLL_UP = "scroll_up_your_activity";
    String EVENT_TYPE_WHAT_HAPPENED_SCROLL_DOWN = "scroll_down_your_activity";


    /**
     * The simplest click form sends only the event id. The overloads below add more keys to the
     * same page_click_viptrack event.
     */
    @Event("page_click_viptrack")
    void dashboardPageClick(@Key("event_id") String eventId);

    @Event("page_click_viptrack")
    void dashboardPageClickTitle(@Key("event_id") String eventId, @Key("$title") String title);

    /**
     * Sends the event id and title plus $url, content_title and other, each exactly as given.
     */
    @Event("page_click_viptrack")
    void dashboardPageClickTitleUrl(@Key("event_id") String eventId, @Key("$title") String title,@Key("$url") String url,
                              @Key("content_title") String contentTitle, @Key("other") String other);

    @Event("page_click_viptrack")
    void dashboardPageClickTitleType(@Key("event_id") String eventId, @Key("$title") String title, @Key("type") String type);

    /**
     * The class id is a long under online_class_id. dashboardBookingRequiresClick sends a String
     * under class_id instead, so the two methods fill different keys.
     */
    @Event("page_click_viptrack")
    void dashboardPageClickTitleClassId(@Key("event_id") String eventId, @Key("$title") String title, @Key("online_class_id") long classid);

    /**
     * Sends no $title key, only event id, class id and student id: the same keys as
     * dashboardPageClickYourActivityClassInfo.
     */
    @Event("page_click_viptrack")
    void dashboardPageClickTitleClassIdClassInfo(@Key("event_id") String eventId, @Key("online_class_id") long classid, @Key("student_id") String studentId);

    @Event("page_click_viptrack")
    void dashboardPageClickTitleClassIdStudentId(@Key("event_id") String eventId, @Key("$title") String title, @Key("online_class_id") long classid, @Key("student_id") String studentId);

    @Event("page_click_viptrack")
    void dashboardPageClickTitleTypeClassIdStudentId(@Key("event_id") String eventId, @Key("$title") String title,
                                                   @Key("type") String type, @Key("online_class_id") long classid, @Key("student_id") String studentId);
    @Event("page_click_viptrack")
    void dashboardPageClickYourActivityClassInfo(@Key("event_id") String eventId, @Key("online_class_id") long classId, @Key("student_id") String studentId);

    /**
     * View events go to $pageview and carry the event id, optionally with a type or a str1 value.
     */
    @Event("$pageview")
    void dashboardPageView(@Key("event_id") String eventId);

    @Event("$pageview")
    void dashboardPageViewType(@Key("event_id") String eventId, @Key("type") String type);

    @Event("$pageview")
    void dashboardBookingRequiresPageView(@Key("event_id") String eventId, @Key("str1") String str1);

    /**
     * The only method using page_trigger_viptrack; it sends the event id alone.
     */
    @Event("page_trigger_viptrack")
    void dashboardPageTrigger(@Key("event_id") String eventId);


    @Event("page_click_viptrack")
    void dashboardBookingRequiresClick(@Key("event_id") String eventId, @Key("type") String type,
                                     @Key("other") String other, @Key("class_id") String classid);

    /**
     * Sends the generic str2 and str3 keys plus sub_type next to type, each holding whatever
     * string the caller supplies.
     */
    @Event("page_click_viptrack")
    void dashboardRequireClassClickAccept(@Key("event_id") String eventId, @Key("type") String type, @Key("str2") String str2,
                                        @Key("str3") String str3, @Key("sub_type") String sub_type);

}
