/*
 * Declares the event identifiers and report methods for the teacher_tp tracking module. The String
 * constants are values that callers pass as arguments, mostly as event_id and some as $title or
 * type. Each bodiless method carries an @Event name and an @Key label on every parameter, so the
 * method a caller picks fixes the event name and the keys attached to its arguments. Most methods
 * share event_id as the first key and differ only in the extra keys they add, so choosing a method
 * means choosing which fields go with an event ID.
 */
package com.cyvonex.course.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

/**
 * The module value places every event of this interface under teacher_tp.
 */
@Events(module = "teacher_tp")
public interface TpTrackedEvents {
    /**
     * Holds the same string as TrackedEvents.PAGE_BOOKINGS, but that one belongs to the course
     * module.
     */
    String BOOKING_TITLE = "bookings";
    //课程预定
    String BOOKING_EVENT_ID_PAGE_VIEW = "teacher_new_app_bookings_view";
    /**
     * These booking IDs match by name the booking methods further down, each of which takes an
     * event_id and a $title.
     */
    String BOOKING_EVENT_ID_MONTH_CLICK = "teacher_new_app_bookings_calendar_click";
    String BOOKING_EVENT_ID_CLICK = "teacher_new_app_bookings_click";


    //顶部日历滑动
    String BOOKING_CALENDAR_SCROLL_LEFT = "scroll_left";
    /**
     * Short action values with no teacher_new_app_ prefix, unlike the full booking IDs above.
     */
    String BOOKING_CALENDAR_SCROLL_RIGHT = "scroll_right";
    //返回
    String BOOKING_BACK = "back";
    //打开日历
    String BOOKING_CALENDAR_OPEN = "open";
    //关闭日历
    String BOOKING_CALENDAR_CLOSE = "close";
    //点击当前有课的日期
    String BOOKING_CLICK_DATE_HAVECLASS = "click_date_haveclass";
    //点击当前没有课的日历
    String BOOKING_CLICK_DATE_NOCLASS = "click_date_noclass";
    //点击课程卡片
    String BOOKING_CLASS_CARD = "class_card";
    //点击orange today 的快捷标签
    String BOOKING_TODAY = "today";
    //上下拉日历
    String BOOKING_PULL_LEFT = "pull_left";
    String BOOKING_PULL_RIGHT = "pull_right";
    //日历中点击月份日期
    String BOOKING_CALENDAR_CLICK_MONTH_DATE = "click_month_date";


    //课前准备
    String COURSE_EVENT_ID_STUDENT_DETAIL_CLICK = "teacher_new_app_student_details_click";
    String COURSE_TITLE_STUDENT_DETAIL = "student_detail";
    /**
     * The title is the ID without the teacher_new_app_ prefix and _click suffix:
     * teacher_new_app_class_material_click pairs with class_material, and the reason_for_no_show
     * pairs follow the same pattern. The student detail pair differs by a trailing s.
     */
    String COURSE_EVENT_ID_CLASS_MATERIAL_CLICK = "teacher_new_app_class_material_click";
    String COURSE_TITLE_CLASS_MATERIAL = "class_material";
    String COURSE_EVENT_ID_RSN_CLICK = "teacher_new_app_reason_for_no_show_click";
    String COURSE_TITLE_RSN = "reason_for_no_show";
    String COURSE_EVENT_ID_RSN_SAVE_CLICK = "teacher_new_app_reason_for_no_show_save_click";
    String COURSE_TITLE_RSN_SAVE = "reason_for_no_show_save";
    String COURSE_EVENT_ID_RSN_CONFIRM_CLICK = "teacher_new_app_reason_for_no_show_confirm_click";
    String COURSE_TITLE_RSN_CONFIRM = "reason_for_no_show_confirm";
    /**
     * Generic submit and cancel values that no constant name ties to one event.
     */
    String COURSE_TYPE_SUBMIT = "submit";
    String COURSE_TYPE_CANCEL = "cancel";
    String COURSE_EVENT_ID_RSN_SUBMIT_FAILED_CLICK = "teacher_new_app_reason_for_no_show_submission_unsuccessful_click";
    String COURSE_TITLE_RSN_SUBMIT_FAILED = "reason_for_no_show_submission_unsuccessful";

    /**
     * These prep_student_ IDs have no _tab_ in their values, so they never collide with the
     * PREP_STUDENT_TAB_ constants declared below.
     */
    String COURSE_EVENT_ID_STUDENT_DETAIL_MY_PREVIOUS_TIPS_CLICK = "prep_student_mytips_more_click";
    String COURSE_EVENT_ID_STUDENT_DETAIL_OTHER_PREVIOUS_TIPS_CLICK = "prep_student_othertips_more_click";
    String COURSE_EVENT_ID_STUDENT_NICK_EDIT_CLICK = "prep_student_nickname_click";
    String COURSE_EVENT_ID_STUDENT_NICK_EDIT_SUCCESS = "prep_student_nickname_submit_success";
    String COURSE_EVENT_ID_STUDENT_NOTE_EDIT_CLICK = "prep_student_mynotes_click";
    String COURSE_EVENT_ID_STUDENT_NOTE_EDIT_SUCCESS = "prep_student_mynotes_submit_success";




    String COURSE_EVENT_ID_CLASS_STAY = "prep_class_stay";
    /**
     * prep_class_tab_click names a tab click in general, while the PREP_CLASS_TAB_ constants below
     * name individual tab actions.
     */
    String COURSE_EVENT_ID_CLASS_TAB_CLICK = "prep_class_tab_click";
    //tab class_material_click
    String PREP_CLASS_TAB_CLASS_MATERIAL_CLICK = "prep_class_tab_class_material_click";
    //tab writing_click
    String PREP_CLASS_TAB_WRITING_CLICK = "prep_class_tab_writing_click";
    //tab writing是否显示
    String PREP_CLASS_TAB_WRITING_DISPLAY = "prep_class_tab_writing_display";
    //tab点击添加日历按钮
    String PREP_CLASS_TAB_ADD_CALENDAR_CLICK = "prep_class_tab_add_calendar_click";
    /******student tab***********/
    //tab点击停留
    String COURSE_EVENT_ID_STUDENT_STAY = "prep_student_stay";
    //tab点击
    String COURSE_EVENT_ID_STUDENT_TAB_CLICK = "prep_student_tab_click";
    //tab mynotes_click
    String PREP_STUDENT_TAB_MYNOTES_CLICK = "prep_student_tab_mynotes_click";
    //tab 保存note
    String PREP_STUDENT_TAB_MYNOTES_SAVE_CLICK = "prep_student_tab_mynotes_save_click";
    //tab myPrevious tips more点击
    String PREP_STUDENT_TAB_MY_PREVIOUS_TIPS_MORE_CLICK = "prep_student_tab_my_previous_tips_more_click";
    //tab myPrevious tips retract点击
    String PREP_STUDENT_TAB_MY_PREVIOUS_TIPS_RETRACT_CLICK = "prep_student_tab_my_previous_tips_retract_click";
    //tab other_Teachers tips more点击
    String PREP_STUDENT_TAB_PREVIOUS_OTHER_TEACHER_TIPS_MORE_CLICK = "prep_student_tab_previous_other_teacher_tips_more_click";
    //tab other_Teachers tips retract点击
    String PREP_STUDENT_TAB_PREVIOUS_OTHER_TEACHER_TIPS_RETRACT_CLICK = "prep_student_tab_previous_other_teacher_tips_retract_click";
    //tab nickname点击编辑
    String PREP_STUDENT_TAB_NICKNAME_CLICK = "prep_student_tab_nickname_click";
    //tab nickname点击保存
    String PREP_STUDENT_TAB_NICKNAME_SAVE_CLICK = "prep_student_tab_nickname_save_click";


    /********************课件跟踪**********************/
    //前往按钮点击
    String TEACHER_NEW_APP_BOOKINGS_CLASS_INFO_CLICK = "teacher_new_app_bookings_class_info_click";
    String TEACHER_NEW_APP_TO_DO_LIST_CLASS_INFO_CLICK = "teacher_new_app_to_do_list_class_info_click";
    String TEACHER_NEW_APP_STUDENT_INFO_MY_PREVIOUS_TIPS_MORE_CLICK = "teacher_new_app_student_info_my_previous_tips_more_click";
    String TEACHER_NEW_APP_STUDENT_INFO_MY_PREVIOUS_TIPS_RETRACT_CLICK = "teacher_new_app_student_info_my_previous_tips_retract_click";
    String TEACHER_NEW_APP_STUDENT_INFO_PREVIOUS_OTHER_TEACHERS_TIPS_MORE_CLICK = "teacher_new_app_student_info_previous_other_teachers_tips_more_click";
    String TEACHER_NEW_APP_STUDENT_INFO_PREVIOUS_OTHER_TEACHERS_TIPS_RETRACT_CLICK = "teacher_new_app_student_info_previous_other_teachers_tips_retract_click";
    //发送Gems
    String TEACHER_APP_TC_GEMS_CLICK = "teacher_app_tc_gems_click";
    /**
     * The gems IDs use the teacher_app_tc_ prefix instead of teacher_new_app_.
     */
    String TEACHER_APP_TC_CONFIRMATION_PAGE_VIEW = "teacher_app_tc_confirmation_page_view";
    String TEACHER_APP_TC_CONFIRM_SEND_GEMS_CLICK = "teacher_app_tc_confirm_send_gems_click";
    String TEACHER_APP_TC_CANCEL_SEND_GEMS_CLICK = "teacher_app_tc_cancel_send_gems_click";
    String TEACHER_APP_TC_GEMS_ENTRANCE_CLICK = "teacher_app_tc_gems_entrance_click";


    /**********取消班级**************/
    //取消班级更多选项
    String class_info_top_right_more_click = "class_info_top_right_more_click";
    //取消班级
    String class_info_cancel_class_click = "class_info_cancel_class_click";
    //选择取消原因
    String class_info_cancel_class_reason_cancel_click = "class_info_cancel_class_reason_cancel_click";
    //确认取消原因
    String class_info_cancel_class_reason_submit_click = "class_info_cancel_class_reason_submit_click";
    //通知learner确认取消原因
    String class_info_cancel_class_kid_no_click = "class_info_cancel_class_kid_no_click";
    //通知learner确认取消原因
    String class_info_cancel_class_kid_yes_click = "class_info_cancel_class_kid_yes_click";
    //给老师减课费
    String class_info_cancel_class_last_yes_click = "class_info_cancel_class_last_yes_click";
    //不给老师减课费
    String class_info_cancel_class_last_no_click = "class_info_cancel_class_last_no_click";
    /**
     * Two HTTP duration IDs. The methods with a duration key are courseModulePageTriggerDuration
     * and courseModuleClassStudentDuration, and the duration unit is whatever the caller passes.
     */
    String COURSE_EVENT_ID_CLASS_INFO_HTTP_DURATION = "class_info_http_duration";
    String COURSE_EVENT_ID_STUDENT_INFO_HTTP_DURATION = "student_info_http_duration";



    //cancel reason 提交是给出
    String CANCEL_REASON_POPUP_CONTINUE_CLICK = "cancel_reason_popup_continue_click";
    //cancel reason 提交是给出
    String DOUBLE_SURE_POPUP_YES_BUTTON_CLICK = "double_sure_popup_yes_button_click";
    //cancel reason 提交是给出
    String SORRY_KID_POPUP_SHOW = "sorry_kid_popup_show";
    //cancel reason 提交是给出
    String SORRY_KID_POPUP_YES_CLICK = "sorry_kid_popup_yes_click";

    //上课检查，Student Home Work是否弹框，code
    @Event("page_trigger_viptrack")
    void courseInfoHomeWorkShowSubmitted(@Key("event_id") String eventId, @Key("online_class_id") long online_class_id, @Key("number_other") int number_other, @Key("code") int code);

    //上课检查，Student Home Work是否弹框，result
    @Event("page_trigger_viptrack")
    void courseInfoHomeWorkShowEmpty(@Key("event_id") String eventId, @Key("online_class_id") long online_class_id, @Key("number_other") int number_other, @Key("result") int result);

    /**
     * Shares event_id and online_class_id with the two trigger methods above. Those add
     * number_other and an int code or result, while this one adds a String type.
     */
    @Event("page_click_viptrack")
    void courseInfoHomeWorkClick(@Key("event_id") String eventId, @Key("online_class_id") long online_class_id, @Key("type") String type);


    /**
     * This method and the next declare the same event name and keys and differ only in the method
     * name. Their first parameter is keyed event_id whatever its Java name says.
     */
    @Event("page_click_viptrack")
    void courseModuleBookingPageClickVipTrack(@Key("event_id") String online_class_id, @Key("$title") String title, @Key("type") String type);

    @Event("page_click_viptrack")
    void courseModuleBookingMonthClickVipTrack(@Key("event_id") String online_class_id, @Key("$title") String title, @Key("type") String type);

    /**
     * The two $pageview methods differ in their extra key: from as a String here, and
     * online_class_id as a long in courseGemCardPageView.
     */
    @Event("$pageview")
    void courseModuleBookingPageView(@Key("event_id") String eventId, @Key("$title") String title, @Key("from") String from);

    @Event("$pageview")
    void courseGemCardPageView(@Key("event_id") String eventId, @Key("online_class_id") long onlineClassId);

    /**
     * The shortest click form, carrying only event_id. The methods below add class_id as a String,
     * online_class_id as a long with student_id, or $title with type and ids.
     */
    @Event("page_click_viptrack")
    void courseModulePageClick(@Key("event_id") String eventId);

    @Event("page_click_viptrack")
    void courseModulePageClickVipTrack(@Key("event_id") String eventId, @Key("class_id") String classId);




    /**
     * courseModulePageClickWithInfo, courseModulePageClickClassInfo, coursePreClassItemClick and
     * dashboardPageClickTodoListClassInfo all declare page_click_viptrack with event_id,
     * online_class_id and student_id, so they report the same fields.
     */
    @Event("page_click_viptrack")
    void courseModulePageClickWithInfo(@Key("event_id") String eventId, @Key("online_class_id") long onlineClassId, @Key("student_id") String studentId);



    @Event("page_click_viptrack")
    void courseModulePageClickClassInfo(@Key("event_id") String eventId, @Key("online_class_id") long onlineClassId, @Key("student_id") String studentId);

    /**
     * This variant carries $title, student_id and class_id. The next two drop student_id, and the
     * second of them adds type.
     */
    @Event("page_click_viptrack")
    void courseModulePageClickTitleSidCid(@Key("event_id") String eventId, @Key("$title") String title, @Key("student_id") String studentId, @Key("class_id") String classId);

    @Event("page_click_viptrack")
    void courseModulePageClickTitleCid(@Key("event_id") String eventId, @Key("$title") String title,  @Key("class_id") String classId);

    @Event("page_click_viptrack")
    void courseModulePageClickTitleTypeCid(@Key("event_id") String eventId, @Key("$title") String title, @Key("type")String type, @Key("class_id") String classId);



    /**
     * The trigger form with only event_id. The two below add a long duration, and the second also
     * adds online_class_id and student_id.
     */
    @Event("page_trigger_viptrack")
    void courseModulePageTrigger(@Key("event_id") String eventId);

    @Event("page_trigger_viptrack")
    void courseModulePageTriggerDuration(@Key("event_id") String eventId, @Key("duration") long duration);

    @Event("page_trigger_viptrack")
    void courseModuleClassStudentDuration(@Key("event_id") String eventId, @Key("online_class_id") long onlineClassId, @Key("student_id") String studentId, @Key("duration") long duration);

    @Event("page_click_viptrack")
    void coursePreClassItemClick(@Key("event_id") String eventId, @Key("online_class_id") long onlineClassId, @Key("student_id") String studentId);

    @Event("page_click_viptrack")
    void dashboardPageClickTodoListClassInfo(@Key("event_id") String eventId, @Key("online_class_id") long onlineClassId, @Key("student_id") String studentId);

    /**
     * another is its own key, separate from the other key used by the cancel gems methods below.
     */
    @Event("page_click_viptrack")
    void courseGemsPageClickVipTrack(@Key("event_id") String eventId, @Key("class_id") String classId, @Key("another") String another);


    /**
     * Of the four cancel gems methods, click and cancel carry only event_id and online_class_id,
     * while select and confirm add an other String.
     */
    @Event("page_click_viptrack")
    void courseCancelGemsClick(@Key("event_id") String eventId, @Key("online_class_id") long onlineClassId);

    @Event("page_click_viptrack")
    void courseCancelGemsSelectClick(@Key("event_id") String eventId, @Key("online_class_id") long onlineClassId, @Key("other") String other);

    @Event("page_click_viptrack")
    void courseCancelGemsConfirmClick(@Key("event_id") String eventId, @Key("online_class_id") long onlineClassId, @Key("other") String other);
    @Event("page_click_viptrack")
    void courseCancelGemsCancelClick(@Key("event_id") String eventId, @Key("online_class_id") long onlineClassId);
}
