/*
 * Defines the tracking vocabulary for the teacher profile, settings, insights, account, avatar and
 * meetup screens under the module teacher_tp. It holds string constants for event ids, titles and
 * types, a few int result codes, and annotated methods. Each method's @Event value picks the event
 * name: $pageview, page_click_viptrack, page_view_viptrack or page_trigger_viptrack. Each @Key
 * names the property its argument is sent under. The constants are values for those keys: event-id
 * constants fit event_id, and the title, type, from and status constants fit the other keys.
 */
package com.cyvonex.me.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

@Events(module = "teacher_tp")
public interface TpTrackedEvents {

    /**
     * Titles and types repeat across screens: ACCOUNT_SETTINGS equals SETTINGS_TITLE and
     * ACCOUNT_INSIGHTS equals INSIGHTS_TITLE. A title or type string alone therefore does not
     * reveal which screen sent it.
     */
    String PROFILE_TITLE = "myprofile";
    String SETTINGS_TITLE = "settings";
    String SETTINGS_EVENT_ID_CLICK = "teacher_new_app_settings_click";
    String SETTINGS_EVENT_ID_PAGE_VIEW = "teacher_new_app_settings_view";
    String SETTINGS_LOGOUT = "logout";
    String SETTINGS_CHANGE_PASSWORD = "change_password";
    String SETTINGS_NOTIFICATIONS = "notifications";
    String SETTINGS_ALARM = "alarm";
    String SETTINGS_NETWORK = "network";
    String SETTINGS_ABOUT = "about";
    String SETTINGS_ACTIVITY = "activity";
    /**
     * Same value as INSIGHTS_BACK; the two differ only in which screen's title is sent alongside
     * them.
     */
    String SETTINGS_BACK = "back";

    String INSIGHTS_TITLE = "insights";
    String INSIGHTS_EVENT_ID_PAGE_VIEW = "teacher_new_app_insights_view";
    String INSIGHTS_EVENT_ID_CLICK = "teacher_new_app_insights_click";
    String INSIGHTS_MY_CYVONEX = "my_cyvonex";
    String INSIGHTS_SHARE = "share";
    String INSIGHTS_BACK = "back";
    String INSIGHTS_CLASS_THIS_MONTH = "class_this_month";

    /**
     * FROM_TAKE_PHOTO and TAKE_PHOTO_TITLE hold the same string, one used as a from value and the
     * other as a title.
     */
    String FROM_CHOOSE_PHOTO = "choose_photo";
    String FROM_TAKE_PHOTO = "take_photo";
    String EVENT_ID_PROFILE_CLICK = "teacher_new_app_myprofile_click";
    String PROFILE_CLICK_TYPE_ACCOUNT_INFORMATION = "account_information";
    String PROFILE_CLICK_TYPE_FEATURED_PHOTO_ADD = "featured_photo_add";
    String PROFILE_CLICK_TYPE_GREETING_VIDEO_ADD = "greeting_video_add";
    String PROFILE_CLICK_TYPE_FEATURED_PHOTO_PREVIEW = "featured_photo_preview";
    String PROFILE_CLICK_TYPE_GREETING_VIDEO_PREVIEW = "greeting_video_preview";
    String PROFILE_CLICK_TYPE_BIO = "bio";
    String PROFILE_CLICK_TYPE_CAMERA = "camera";
    String PROFILE_CLICK_TYPE_MY_CONTRACT = "my_contract";
    /**
     * UNDER_REVIEW holds a space rather than an underscore, so any comparison against it must
     * match that exact text.
     */
    String NORMAL = "normal";
    String UNDER_REVIEW = "under review";

    String ACCOUNT_TITLE = "account";
    String ACCOUNT_EVENT_ID_CLICK = "teacher_new_app_account_click";
    String ACCOUNT_PICTURE = "picture";
    String ACCOUNT_QRCODE = "qrcode";
    String ACCOUNT_NAME = "name";
    String ACCOUNT_BADGES = "badges";
    String ACCOUNT_INSIGHTS = "insights";
    String ACCOUNT_TOKENS = "tokens";
    String ACCOUNT_MEETUPS = "meetups";
    String ACCOUNT_PAYMENTS = "payments";
    String ACCOUNT_GIFTS = "gifts";
    String ACCOUNT_MOMENTS = "moments";
    String ACCOUNT_CERTIFICATIONS = "certifications";
    String ACCOUNT_PARENT_FEEDBACK = "parent_feedback";
    String ACCOUNT_REFERRAL_TRACKING = "referral_tracking";
    String ACCOUNT_SETTINGS = "settings";

    /*签到*/
    String ACCOUNT_SIGN_GUIDE_VIEW = "teacher_new_app_account_checkin_guide_view";
    String ACCOUNT_SIGN_GUIDE_GET_IT_CLICK = "teacher_new_app_account_checkin_guide_click";
    String ACCOUNT_SIGN_GUIDE_GISN_CLICK = "teacher_new_app_account_dailyreward_click";

    String CONFIRM_TITLE = "confirm";
    String TAKE_PHOTO_TITLE = "take_photo";
    /**
     * Unlike the lowercase underscore values around it, this value has capitals and a space.
     */
    String PROFILE_PHOTO_TYPE = "Profile Photo";
    String EVENT_ID_PROFILE_CAMERA_TAKE_PHOTO_CLICK = "teacher_new_app_myprofile_camera_take_photo_click";
    String CAMERA_CONFIRM_PAGEVIEW = "teacher_new_app_myprofile_camera_confirm_view";

    String CAMERA_CONFIRM_CLICK = "teacher_new_app_myprofile_camera_confirm_click";
    String TITLE_AVATAR = "avatar";
    String TITLE_NEWAVATAR = "new_avatar";

    String TEACHER_NEW_APP_PROFILEPHOTOEDIT_VIEW = "teacher_new_app_profilephotoedit_view";
    String TEACHER_NEW_APP_POPUP_CLICK = "teacher_new_app_popup_click";
    String TEACHER_NEW_APP_PROFILEPHOTOVIEW_POPUP_VIEW = "teacher_new_app_profilephotoview_popup_view";
    //Click on the "return" button
    String TEACHER_NEW_APP_PROFILEPHOTOVIEW_RETURN_CLICK = "teacher_new_app_profilephotoview_return_click";
    //Click on the "take a photo" button
    String TEACHER_NEW_APP_PROFILEPHOTOVIEW_TAKE_PHOTO_CLICK = "teacher_new_app_profilephotoview_take_photo_click";
    String TEACHER_NEW_APP_PROFILEPHOTOVIEW_SUGGESTION_CLICK = "teacher_new_app_profilephotoview_suggestion_click";
    //Click on the "upload photo" button
    String TEACHER_NEW_APP_PROFILEPHOTOVIEW_UPLOAD_CLICK = "teacher_new_app_profilephotoview_upload_click";
    String TEACHER_NEW_APP_PROFILEPHOTOVIEW_VIEW = "teacher_new_app_profilephotoview_view";
    String TEACHER_NEW_APP_PROFILEPHOTOVIEW_SAMPLE_CLICK = "teacher_new_app_profilephotoview_sample_click";
    String TEACHER_NEW_APP_PROFILEPHOTOVIEW_PROMPT_CLICK = "teacher_new_app_profilephotoview_prompt_click";

    String TEACHER_NEW_APP_MEETUPS_VIEW = "teacher_new_app_meetups_view";
    String TEACHER_NEW_APP_CHECK_IN_TRIGGER = "teacher_new_app_check_in_trigger";

    String ME_PAGE_VIEW_TRIAL_SWAP_STUDENT_SET_PAGE_VIEW = "trial_swap_student_set_page_view";
    String ME_PAGE_CLICK_TRIAL_SWAP_STUDENT_SET_PAGE_SWITCH_CLICK = "trial_swap_student_set_page_switch_click";

    /**
     * The codes 1, 2 and 3 are ints, matching the one int-valued key, result, in
     * mePageClickTypeResult. Only open and close have string forms below, so code 3 has no
     * matching string.
     */
    int ME_TRIAL_SWAP_STUDENT_SET_PAGE_SWITCH_OPEN_INT = 1;
    int ME_TRIAL_SWAP_STUDENT_SET_PAGE_SWITCH_CLOSE_INT = 2;
    int ME_TRIAL_SWAP_STUDENT_SET_PAGE_SWITCH_FAIL_INT = 3;

    String ME_TRIAL_SWAP_STUDENT_SET_PAGE_SWITCH_OPEN_STR = "open";
    String ME_TRIAL_SWAP_STUDENT_SET_PAGE_SWITCH_CLOSE_STR = "close";

    /**
     * The $pageview methods differ only in the keys they attach; this one sends event_id and
     * $title.
     */
    @Event("$pageview")
    void meSettingsPageView(@Key("event_id") String event_id, @Key("$title") String title);

    @Event("$pageview")
    void meInsightsPageView(@Key("event_id") String event_id, @Key("$title") String title, @Key("type") String type);

    @Event("$pageview")
    void popPageView(@Key("event_id") String event_id);

    @Event("$pageview")
    void meetupPageView(@Key("event_id") String event_id, @Key("$title") String title);

    @Event("$pageview")
    void pageViewTitleFrom(@Key("event_id") String event_id, @Key("$title") String title, @Key("from") String from);

    /**
     * duration is the only long-valued key in this interface.
     */
    @Event("$pageview")
    void avatarSettingPageView(@Key("event_id") String event_id, @Key("$title") String title, @Key("status") String status, @Key("duration") long duration);

    @Event("page_click_viptrack")
    void meSettingsPageClick(@Key("event_id") String event_id, @Key("$title") String title, @Key("type") String type);

    @Event("page_click_viptrack")
    void meInsightsPageClick(@Key("event_id") String event_id, @Key("$title") String title, @Key("type") String type);

    /**
     * clickTitleFrom and pageViewTitleFrom share the from key, which FROM_CHOOSE_PHOTO and
     * FROM_TAKE_PHOTO can fill.
     */
    @Event("page_click_viptrack")
    void clickTitleFrom(@Key("event_id") String event_id, @Key("$title") String title, @Key("from") String from);

    /**
     * status sits alongside type here, so a profile click records both the element clicked and a
     * state string.
     */
    @Event("page_click_viptrack")
    void myProfilePageClick(@Key("event_id") String event_id, @Key("$title") String title, @Key("type") String type, @Key("status") String status);

    @Event("page_click_viptrack")
    void meAccountPageClick(@Key("event_id") String event_id, @Key("$title") String title, @Key("type") String type);

    /**
     * Unlike the other click methods, this one has no $title key, and its result key takes an int
     * such as the switch codes above.
     */
    @Event("page_click_viptrack")
    void mePageClickTypeResult(@Key("event_id") String event_id, @Key("type") String type, @Key("result") int result);

    @Event("page_click_viptrack")
    void avatarSettingPageClick(@Key("event_id") String event_id, @Key("$title") String title, @Key("type") String type, @Key("status") String status);

    @Event("page_click_viptrack")
    void editSettingPageClick(@Key("event_id") String event_id, @Key("$title") String title);

    @Event("$pageview")
    void mePageView(@Key("event_id") String event_id);

    /**
     * This is the only method that uses page_view_viptrack; the other page views go out as
     * $pageview.
     */
    @Event("page_view_viptrack")
    void meAccountSignView(@Key("event_id") String event_id);

    @Event("page_click_viptrack")
    void meAccountSignClick(@Key("event_id") String event_id, @Key("event_content") String event_content);

    /**
     * This is the only page_trigger_viptrack event, and it is keyed by content_title rather than
     * $title.
     */
    @Event("page_trigger_viptrack")
    void meetupPageTrigger(@Key("event_id") String event_id, @Key("content_title") String content_title, @Key("type") String type);
}
