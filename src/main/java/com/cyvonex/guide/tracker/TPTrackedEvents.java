/*
 * Declares the teacher_tp module's tracking events as annotated interface methods, together with
 * the string values passed into them. Each method's @Event names the event kind:
 * page_trigger_viptrack, page_click_viptrack or $pageview. Each @Key names the property its
 * argument is sent under. A caller picks an event ID constant, usually a title constant, and from
 * and type constants where the method takes them. The methods have no bodies here, so calls act
 * only through an implementation of this interface.
 */
package com.cyvonex.guide.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

/**
 * @package com.cyvonex.guide.tracker
 */

@Events(module = "teacher_tp")
public interface TPTrackedEvents {

    // Event IDs============
    // page_click_viptrack
    String EVENT_ID_CLICK_TEACHER_NEW_APP_NO_EMAIL_CLICK = "teacher_new_app_no_email_click";
    /**
     * Click IDs in this group go with the page_click_viptrack methods, which send the ID under the
     * event_id key.
     */
    String EVENT_ID_CLICK_TEACHER_NEW_APP_EMAIL_BOND_CLICK = "teacher_new_app_email_bond_click";
    String EVENT_ID_CLICK_TEACHER_NEW_APP_GOOGLE_BUTTON_CLICK = "teacher_new_app_google_button_click";
    String EVENT_ID_CLICK_TEACHER_NEW_APP_GOOGLE_CONFIRM_CLICK = "teacher_new_app_google_confirm_click";
    String EVENT_ID_CLICK_TEACHER_NEW_APP_FACEBOOK_BUTTON_CLICK = "teacher_new_app_facebook_button_click";
    String EVENT_ID_CLICK_TEACHER_NEW_APP_FACEBOOK_CONFIRM_CLICK = "teacher_new_app_facebook_confirm_click";

    // page_trigger_viptrack
    String EVENT_ID_TRIGGER_TP_THIRD_PARTY_LOGIN_SUCCESS = "tp_third_party_login_success";
    /**
     * These IDs are listed for page_trigger_viptrack, the event that tpPageTriggerIdFrom sends
     * along with a from value.
     */
    String EVENT_ID_TRIGGER_TP_THIRD_PARTY_LOGIN_BIND_ACCOUNT = "tp_third_party_login_bind_account";
    String EVENT_ID_TRIGGER_TP_THIRD_PARTY_LOGIN_EMAIL_PASSWORD_SUCCESS = "tp_third_party_login_email_password_success";
    String EVENT_ID_TRIGGER_TP_THIRD_PARTY_LOGIN_EMAIL_SUCCESS = "tp_third_party_login_email_success";

    // $pageview
    String EVENT_ID_PAGE_VIEW_TEACHER_NEW_APP_NO_EMAIL_VIEW = "teacher_new_app_no_email_view";
    /**
     * Page-view IDs go with the $pageview methods further down.
     */
    String EVENT_ID_PAGE_VIEW_TEACHER_NEW_APP_NEW_EMAIL_VIEW = "teacher_new_app_new_email_view";
    String EVENT_ID_PAGE_VIEW_TEACHER_NEW_APP_EMAIL_BOND_VIEW = "teacher_new_app_email_bond_view";
    
    // page_click_viptrack, $pageview
    String EVENT_TITLE_NO_EMAIL = "no_email";
    /**
     * Title values are sent under the $title key.
     */
    String EVENT_TITLE_NEW_EMAIL = "new_email";
    String EVENT_TITLE_EMAIL_BOND = "email_bond";
    String EVENT_TITLE_SIGN = "sign";



    // Event Properties============
    String EVENT_FROM_GOOGLE = "google";
    /**
     * From values are sent under the from key.
     */
    String EVENT_FROM_FACEBOOK = "facebook";

    // page_click_viptrack, $pageview
    String EVENT_TYPE_EMAIL = "email";
    /**
     * Type values are sent under the type key, for both clicks and page views.
     */
    String EVENT_TYPE_EMAIL_PASSWORD = "email_password";
    String EVENT_TYPE_CONTINUE = "continue";
    String EVENT_TYPE_CANCEL = "cancel";
    String EVENT_TYPE_FAILED = "failed";
    String EVENT_TYPE_LOGIN = "login";
    String EVENT_TYPE_ERROR = "error";
    String EVENT_TYPE_SUCCESS = "success";
    String EVENT_TYPE_OLD = "old";
    String EVENT_TYPE_NEW = "new";

    /**     * 同步第三方身份**/
    @Event("page_trigger_viptrack")
    void tpPageTriggerIdFrom(
            @Key("event_id") String eventId,
            @Key("from") String eventFrom);


    /**
     * 点击按钮((登录,注册等: event_type: email、email_pwd、
     * continue: 点击上一步或下一步、favebook、google
     * result: {success/failed/error}))
     **/
    @Event("page_click_viptrack")
    void tpPageClickIdTitle(
            @Key("event_id") String eventId,
            @Key("$title") String pageTitle);

    /**
     * Same event kind and keys as tpPageClickIdTitle plus a type property; these overloads differ
     * only in which keys they send.
     */
    @Event("page_click_viptrack")
    void tpPageClickIdTitleType(
            @Key("event_id") String eventId,
            @Key("$title") String pageTitle,
            @Key("type") String eventType);

    /**
     * All four arguments are Strings, so swapping from and type still compiles and sends each
     * value under the other key.
     */
    @Event("page_click_viptrack")
    void tpPageClickIdTitleFromType(
            @Key("event_id") String eventId,
            @Key("$title") String pageTitle,
            @Key("from") String eventFrom,
            @Key("type") String eventType);

    /**
     * The error message goes out under the generic str1 key.
     */
    @Event("page_click_viptrack")
    void tpPageClickIdTitleTypeError(@Key("event_id") String eventId,
                                     @Key("$title") String pageTitle,
                                     @Key("type") String eventType,
                                     @Key("str1") String errorMSG);


    // page view============================================
    @Event("$pageview")
    void tpPageViewIdTitleFrom(
            @Key("event_id") String eventId,
            @Key("$title") String pageTitle,
            @Key("from") String eventFrom);

    /**
     * Adds a type property to the from-only page view above.
     */
    @Event("$pageview")
    void tpPageViewIdTitleFromType(
            @Key("event_id") String eventId,
            @Key("$title") String pageTitle,
            @Key("from") String eventFrom,
            @Key("type") String eventType);

    // page view============================================
    @Event("$pageview")
    void tpPageViewIdTitleFromTypeMsg(
            @Key("event_id") String eventId,
            @Key("$title") String pageTitle,
            @Key("from") String eventFrom,
            @Key("type") String eventType,
            @Key("str1") String errorMSG);

    /**
     * Sends a $pageview event, not a click, with one more value under the other key.
     */
    @Event("$pageview")
    void tpPageClickIdTitleFromTypeOther(
            @Key("event_id") String eventId,
            @Key("$title") String pageTitle,
            @Key("from") String from,
            @Key("type") String eventType,
            @Key("other") String other
    );
}
