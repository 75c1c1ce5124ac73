/*
 * Declares the user module's analytics vocabulary: string constants for page and click
 * identifiers, and bodiless methods whose @Event annotation names an event and whose @Key
 * annotations name the field each argument fills. Several methods share one event name and differ
 * only in which keyed fields they take, so choosing an overload decides which fields accompany
 * that event.
 */
package com.cyvonex.me.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

@Events(module = "user")
public interface TrackedEvents {

    /**
     * Interface fields are implicitly public static final, so each of these is a compile-time
     * string constant that can appear in switch cases and annotation values.
     */
    String CLICK_APP_ACCOUNT_SETTING = "click_app_account_setting";
    String CLICK_APP_ACCOUNT_SETTING_ALARMMANAGEMENT = "click_app_account_setting_AlarmManagement";

    String PAGE_MY_PROFILE = "my_profile";
    String CLICK_SHOW_AVERAGE_RATING = "show_average_rating";

    String PAGE_BADGE_LIST = "badge_listpage";
    String CLICK_BADGE_LIST_PAGE_SHARE = "badge_listpage_share";
    String PAGE_BADGE_PREVIEW = "badge_preview";
    String CLICK_BADGE_PREVIEW_SHARE = "badge_preview_share";
    String PAGE_BADGE_OPENING_PAGE = "badge_openingpage";
    String CLICK_BADGE_OPENING_PAGE_SHARE = "badge_openingpage_share";
    String CLICK_BADGE_OPENING_PAGE_CLOSE = "badge_openingpage_close";

    String PAGE_SETTINGS = "settings";
    String PAGE_DAILY_UPDATE = "daily_update";
    String CLICK_DAILY_UPDATE_SWITCH = "switch";

    String PAGE_NOTIFICATION = "notification";
    String SWITCH_STATUS_OPEN = "switch_status_open";
    String SWITCH_STATUS_CLOSE = "switch_status_close";
    String CLICK_NOTIFICATION_DES = "switch_des";
    String CLICK_STATISTICS_DES = "statistics_des";

    String PAGE_MY_GIFTS = "my_gifts";
    String CLICK_SEND = "my_gifts_send";
    String CLICK_RECEIVED = "my_gifts_received";
    String CLICK_DELETE = "my_gifts_delete";
    String CLICK_DETAIL = "my_gifts_detail";

    String PAGE_PERSONAL_INFO = "personal_info";

    String PAGE_EDIT_BIO = "edit_bio";
    String CLICK_EDITBIO_SAVE = "editbio_save";

    String PAGE_EDIT_CONTACT = "edit_contact";
    String CLICK_EDITCONTACT_SAVE = "editcontact_save";

    String PAGE_CERTIFICATIONS = "certifications";

    String PAGE_EDIT_EDUCATIONAL = "edit_educational";
    String CLICK_HIGHEST_EDUCATION_SAVE = "highest_education_save";
    String CLICK_OTHER_DEGREESE_SAVE = "other_degreese_save";

    String PAGE_EDIT_CERTIFICATES = "edit_certificates";
    String CLICK_CERTIFICATES_SAVE = "certificates_save";

    String PAGE_EDIT_EXPERIENCES = "edit_experiences";
    String CLICK_EXPERIENCES_SAVE = "experiences_save";

    String GREETINGVIDEO_UPLOAD = "greetingvideo_upload";
    String GREETINGVIDEO_NOUPLOAD = "greetingvideo_noupload";
    String SUBMIT_WITH_IMAGE = "submit_with_image";
    String SUBMIT_TEXT = "submit_text";
    String PAGE_APP_FEEDBACK = "app_feedback";
    String CLICK_APPFEACBACK_SUBMIT = "appfeacback_submit";

    /**
     * Two methods map to app_pageview: this one takes only $url, and the next one also takes
     * process.
     */
    @Event("app_pageview")
    void userModulePageView(@Key("$url") String $url);

    @Event("app_pageview")
    void userModuleProcessPageView(@Key("$url") String $url, @Key("process") String process);

    /**
     * Five methods map to app_click. Four of them take $url plus some of click_id, click_content,
     * channel_id and process, while appClick at the end takes click_content alone.
     */
    @Event("app_click")
    void userModuleClick(@Key("$url") String $url, @Key("click_id") String clickId);

    @Event("app_click")
    void userModuleClick(@Key("$url") String $url, @Key("click_id") String clickId,
                         @Key("click_content") String clickContent);

    @Event("app_click")
    void userModuleClickChannel(@Key("$url") String $url, @Key("click_id") String clickId,
                                @Key("channel_id") String channelId);

    @Event("app_click")
    void userModuleProcessClick(@Key("$url") String $url, @Key("process") String process,
                                @Key("click_id") String clickId);

    @Event("app_trigger")
    void userModuleLoginOrSiginUp(@Key("$url") String $url, @Key("trigger_id") String triggerId,
                                  @Key("teacher_id") String userId);

    @Event("app_trigger")
    void userModuleLogout(@Key("$url") String $url, @Key("trigger_id") String triggerId,
                          @Key("teacher_id") String userId);

    @Event("app_trigger")
    void userModuleTrigger(@Key("$url") String $url, @Key("trigger_id") String triggerId,
                           @Key("teacher_id") String userId);

    /**
     * This overload leaves out teacher_id entirely instead of taking it as an empty argument.
     */
    @Event("app_trigger")
    void userModuleTrigger(@Key("$url") String $url, @Key("trigger_id") String triggerId);

    /**
     * This is the only method here without a $url key.
     */
    @Event("app_click")
    void appClick(@Key("click_content") String content);
}
