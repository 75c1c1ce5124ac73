/*
 * Declares the teacher-side tracking vocabulary for the student screens, under the tracker module
 * "teacher_tp". It has string constants naming page views and clicks, plus bodiless methods: each
 * method's @Event annotation names the event sent, and its @Key annotations name the field each
 * argument is recorded under. Three methods send "$pageview" and the rest send
 * "page_click_viptrack". Every method takes an event_id string first. The interface holds no
 * state; it only fixes event names and field keys.
 */
package com.cyvonex.student.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

/**
 * Tp端的event码
 */
@Events(module = "teacher_tp")
public interface TpTrackedEvents {
    //【学生tab】学生列表页PV
    String PAGE_VIEW_TEACHER_NEW_APP_STUDENT_REGULAR_HOMEPAGE = "teacher_new_app_student_regular_homepage";
    /**
     * Page-view name for the potential-student list, the counterpart of the regular homepage name
     * above; the three list names differ only in the regular, potential or interested segment.
     */
    String PAGE_VIEW_TEACHER_NEW_APP_STUDENT_POTENTIAL_HOMEPAGE = "teacher_new_app_student_potential_homepage";
    /**
     * Page-view name for the interested-student list.
     */
    String PAGE_VIEW_TEACHER_NEW_APP_STUDENT_INTERESTED_HOMEPAGE = "teacher_new_app_student_interested_homepage";

    //【学生tab】学生列表页点击 : tips
    String TEACHER_NEW_APP_STUDENT_REGULAR_TIPS_CLICK = "teacher_new_app_student_regular_tips_click";
    //【学生tab】学生列表页点击 : 留言
    String TEACHER_NEW_APP_STUDENT_REGULAR_MESSAGE_CLICK = "teacher_new_app_student_regular_message_click";
    //【学生tab】潜在学生列表点击 : tips
    String TEACHER_NEW_APP_STUDENT_POTENTIAL_TIPS_CLICK = "teacher_new_app_student_potential_tips_click";
    //【学生tab】潜在学生列表点击 : 留言
    String TEACHER_NEW_APP_STUDENT_POTENTIAL_MESSAGE_CLICK = "teacher_new_app_student_potential_message_click";
    //【学生tab】意向学生列表点击 : tips
    String TEACHER_NEW_APP_STUDENT_INTERESTED_TIPS_CLICK = "teacher_new_app_student_interested_tips_click";
    //【学生tab】意向学生列表点击 : 留言
    String TEACHER_NEW_APP_STUDENT_INTERESTED_MESSAGE_CLICK = "teacher_new_app_student_interested_message_click";

    //【学生tab】学生列表页点击 : 进度周报
    String TEACHER_NEW_APP_STUDENT_REGULAR_WEEKLYREPORT_CLICK = "teacher_new_app_student_regular_weeklyreport_click";
    //【学生tab】潜在学生列表点击 : 进度周报
    String TEACHER_NEW_APP_STUDENT_POTENTIAL_WEEKLYREPORT_CLICK = "teacher_new_app_student_potential_weeklyreport_click";
    //【学生tab】意向学生列表点击 :进度周报
    String TEACHER_NEW_APP_STUDENT_INTERESTED_WEEKLYREPORT_CLICK = "teacher_new_app_student_interested_weeklyreport_click";

    //【学生tab】学生列表页进度周报页PV
    String VIEW_PAGE_TEACHER_NEW_APP_STUDENT_REGULAR_WEEKLYREPORT = "teacher_new_app_student_regular_weeklyreport";
    //【学生tab】学生列表页进度周报页PV
    String VIEW_PAGE_TEACHER_NEW_APP_STUDENT_INTERESTED_WEEKLYREPORT = "teacher_new_app_student_interested_weeklyreport";
    //【学生tab】学生列表页进度周报页PV
    String VIEW_PAGE_TEACHER_NEW_APP_STUDENT_POTENTIAL_WEEKLYREPORT = "teacher_new_app_student_potential_weeklyreport";


    //【学生tab】学生列表页banner点击
    String TEACHER_NEW_APP_STUDENT_BANNER_CLICK = "teacher_new_app_student_banner_click";

    //【学生卡片】 学生卡片（含"带心形图标的）点击
    String TEACHER_NEW_APP_STUDENT_CARD_HEART_CLICK = "teacher_new_app_student_card_heart_click";

    //【Regular】学生列表页筛选按钮的点击
    String STUDENT_FLITER_CLICK = "teacher_new_app_student_fliter_click";
    //【Regular】Regular学生列表点击
    String TEACHER_NEW_APP_STUDENT_RECURRING_LIST_CLICK = "teacher_new_app_student_recurring_list_click";

    //【学生详情页】tab点击
    String TEACHER_NEW_APP_STUDENT_DETAILS_TAB_CLICK = "teacher_new_app_student_details_tab_click";
    //【学生详情页】已完成课程信息点击
    String TEACHER_NEW_APP_STUDENT_DETAILS_FINISHED_CLASS_INFO_CLICK = "teacher_new_app_student_details_finished_class_info_click";
    //【学生详情页】下节课程信息点击
    String TEACHER_NEW_APP_STUDENT_DETAILS_UPCOMING_CLASS_INFO_CLICK = "teacher_new_app_student_details_upcoming_class_info_click";
    //【学生详情页】Message按钮点击
    String TEACHER_NEW_APP_STUDENT_DETAILS_MESSAGE_CLICK = "teacher_new_app_student_details_message_click";
    //【学生详情页】课程卡片点击
    String TEACHER_NEW_APP_STUDENT_DETAILS_CLASS_CARD_CLICK = "teacher_new_app_student_details_class_card_click";

    //【学生详情页】tab浏览
    String TEACHER_NEW_APP_STUDENT_DETAILS_TAB_VIEW = "teacher_new_app_student_details_tab_view";
    //【学生详情页】预订请求按钮点击
    String TEACHER_NEW_APP_STUDENT_DETAILS_BOOKING_REQUEST_CLICK = "teacher_new_app_student_details_booking_request_click";
    //【学生详情页】 Parent Feedback点击
    String TEACHER_NEW_APP_STUDENT_DETAILS_PARENT_FEEDBACK_CLICK = "teacher_new_app_student_details_parent_feedback_click";

    //【学生tab】FAQ点击
    String TEACHER_NEW_APP_STUDENT_FAQ_CLICK = "teacher_new_app_student_faq_click";

    //点击Message（在学生详情页、潜在、意向）
    String TEACHER_NEW_APP_MESSAGE_CLICK = "teacher_new_app_students_message_click";


    //【意向学生】意向学生发布邀请点击Send Invitation
    String TEACHER_NEW_APP_STUDENT_INTERESTED_SEND_INVITATION_CLICK = "teacher_new_app_student_interested_send_invitation_click";
    //【意向学生】意向学生列表点击
    String TEACHER_NEW_APP_STUDENT_INTERESTED_LIST_CLICK = "teacher_new_app_student_interested_list_click";
    //【潜在学生】潜在学生列表点击
    String TEACHER_NEW_APP_STUDENT_POTENTIAL_LIST_CLICK = "teacher_new_app_student_potential_list_click";

    /**
     * Class-info click that carries generic fields: type, sub_type and two free string slots
     * recorded under the keys str2 and str3, whose meaning is left to the caller.
     */
    @Event("page_click_viptrack")
    void studentAcceptClickClassInfo(@Key("event_id") String eventId,
                                     @Key("type") String type,
                                     @Key("str2") String str2,
                                     @Key("str3") String str3,
                                     @Key("sub_type") String subType);

    /**
     * Contact click with the page title under $title, two free string values sent under the
     * separate keys other and another, and the student id.
     */
    @Event("page_click_viptrack")
    void studentContactClick(@Key("event_id") String eventId,
                             @Key("$title") String title,
                             @Key("type") String type,
                             @Key("other") String other,
                             @Key("another") String another,
                             @Key("student_id") String student_id);


    /**
     * Banner click: records the banner's target under $url and one extra value under other; no
     * student id is sent.
     */
    @Event("page_click_viptrack")
    void studentContactBannerClick(@Key("event_id") String eventId,
                                   @Key("$url") String $url,
                                   @Key("other") String other);


    /**
     * Click that tags a title and a type with the student id, with no extra free-form field.
     */
    @Event("page_click_viptrack")
    void studentTitleTypeClick(@Key("event_id") String eventId,
                               @Key("$title") String title,
                               @Key("type") String type,
                               @Key("student_id") String student_id);


    @Event("page_click_viptrack")
    void click(@Key("event_id") String eventId,
               @Key("$title") String title,
               @Key("other") String message_type,
               @Key("type") String type,
               @Key("student_id") String student_id);

    /**
     * Collect click with student id, sub_type and a free text under event_content; it sends no
     * $title.
     */
    @Event("page_click_viptrack")
    void studentCollectClick(@Key("event_id") String eventId,
                             @Key("student_id") String student_id,
                             @Key("sub_type") String subType,
                             @Key("event_content") String eventContent);


    /**
     * Class click; online_class_id is passed here as a String, while studentDetialClickClassInfo
     * below takes the same key as a long, so callers supply different types for one field name.
     */
    @Event("page_click_viptrack")
    void classClick(@Key("event_id") String eventId,
                    @Key("$title") String title,
                    @Key("type") String type,
                    @Key("student_id") String student_id,
                    @Key("online_class_id") String online_class_id);


    /**
     * Page view that records only where the user came from, under the from key.
     */
    @Event("$pageview")
    void studentPageViewForm(@Key("event_id") String eventId,
                             @Key("from") String from);


    /**
     * Student detail page view: adds the page title and the student id to the from field.
     */
    @Event("$pageview")
    void studentDetailPageView(@Key("event_id") String eventId,
                               @Key("$title") String title,
                               @Key("from") String from,
                               @Key("student_id") String student_id);

    /**
     * Bare page view carrying nothing but the event id.
     */
    @Event("$pageview")
    void studentPageView(@Key("event_id") String eventId);

    //学生详情中 课程click
    @Event("page_click_viptrack")
    void studentDetialClickClassInfo(@Key("event_id") String eventId,
                                     @Key("online_class_id") long onlineClassId,
                                     @Key("student_id") String studentId);

    //查看学生详情的系信息
    @Event("page_click_viptrack")
    void studentClick(@Key("event_id") String eventId,
                      @Key("student_id") String student_id);

    /**
     * Message click: page title, one extra value under other, and the student id.
     */
    @Event("page_click_viptrack")
    void studentMessageClick(@Key("event_id") String eventId,
                             @Key("$title") String title,
                             @Key("other") String other,
                             @Key("student_id") String student_id);


    /**
     * Click ids for the student page's requested list: accept all, and accept first.
     */
    String STUDENT_PAGE_REQUESTED_ACCEPT_ALL_CLICK = "student_page_requested_accept_all_click";
    String STUDENT_PAGE_REQUESTED_ACCEPT_FIRST_CLICK = "student_page_requested_accept_first_click";

    /**
     * Confirm click in the double-check popup for accepting a request.
     */
    String ACCEPT_REQUEST_DOUBLE_CHECK_POPUP_CONFIRM_CLICK = "accept_request_double_check_popup_confirm_click";

    /**
     * Gift click on the student details page; STUDENT_GIFT_CLICK below is the same click from the
     * student tab, told apart only by the details segment.
     */
    String GIFT_CLICK = "teacher_new_app_student_details_gift_click";
    String STUDENT_GIFT_CLICK = "teacher_new_app_student_gift_click";
    /**
     * Name-note clicks on the details page: opening the name note and editing it are separate ids.
     */
    String NAMENOTE_CLICK = "teacher_new_app_student_details_namenote_click";
    String NAMENOTE_EDIT_CLICK = "teacher_new_app_student_details_namenote_edit_click";
    /**
     * Same open-then-edit pair for the free note.
     */
    String NOTE_CLICK = "teacher_new_app_student_details_note_click";
    String NOTE_EDIT_CLICK = "teacher_new_app_student_details_note_edit_click";
    /**
     * Detail-page view id; it ends in _view like STUDENT_CONTACT_VIEW, unlike the page-view names
     * at the top, which have no suffix.
     */
    String PAGEVIEW_STUDENT_DETAIL = "teacher_new_app_student_details_view";
    String STUDENT_CONTACT_VIEW = "teacher_new_app_student_view";
    /**
     * Card click without the heart segment, kept apart from
     * TEACHER_NEW_APP_STUDENT_CARD_HEART_CLICK.
     */
    String STUDENT_CARD_CLICK = "teacher_new_app_student_card_click";

    /**
     * Save clicks for the nickname and the notes in the prep student tab; these two ids use the
     * prep_ prefix instead of teacher_new_app_.
     */
    String PREP_STUDENT_TAB_NICKNAME_SAVE_CLICK = "prep_student_tab_nickname_save_click";
    String PREP_STUDENT_TAB_MYNOTES_SAVE_CLICK = "prep_student_tab_mynotes_save_click";
}
