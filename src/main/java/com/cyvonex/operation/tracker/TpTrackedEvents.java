/*
 * Declares tracking events for the teacher_tp module. Each method is tagged with its event name
 * and each parameter with the property key its value goes under. The string constants are the
 * values callers pass: one page title and a set of event ids for the token centre and the token
 * mall. Only two event names appear: $pageview for the page-view methods and page_click_viptrack
 * for the click methods.
 */
package com.cyvonex.operation.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

@Events(module = "teacher_tp")
public interface TpTrackedEvents {

    /**
     * Page title constant, meant for the $title argument of the methods below.
     */
    String OPERATION_TITLE_TOKEN_HOME = "token_center";

    /**
     * Token中心模块
     */
    String OPERATION_EVENT_ID_TOKEN_HOMEPAGE = "teacher_new_app_tokens_view";
    /**
     * Click ids for token-centre elements, passed as the event_id argument of the
     * page_click_viptrack methods.
     */
    String OPERATION_EVENT_ID_TOKEN_BANNER_CLICK = "teacher_new_app_tokens_banner_click";
    String OPERATION_EVENT_ID_TOKEN_EARN_TAB_CLICK = "teacher_new_app_tokens_earn_tokens_tab_click";
    String OPERATION_EVENT_ID_TOKEN_SPEND_TAB_CLICK = "teacher_new_app_tokens_spend_tokens_tab_click";
    String OPERATION_EVENT_ID_TOKEN_TNS_CLICK = "teacher_new_app_tokens_tns_click";
    String OPERATION_EVENT_ID_TOKEN_FAQ_CLICK = "teacher_new_app_tokens_faq_click";
    String OPERATION_EVENT_ID_TOKEN_RECORDS_CLICK = "teacher_new_app_tokens_record_click";
    String OPERATION_EVENT_ID_TOKEN_ACCEPT_CLICK = "teacher_new_app_tokens_finished_challenges_click";
    String OPERATION_EVENT_ID_TOKEN_OPEN_SLOT_CLICK = "teacher_new_app_tokens_open_slots_click";
    String TEACHER_NEW_APP_TOKENCENTER_LUCKYDRAW_CLICK = "teacher_new_app_tokencenter_luckydraw_click";

    /**
     * Token-mall event ids, passed as event_id in the same way.
     */
    String TEACHER_APP_TOKENMALL_REDEEM_NOW_CLICK = "teacher_app_tokenmall_redeem_now_click";
    String TEACHER_APP_TOKENMALL_PAY_CONFIRM_CLICK = "teacher_app_tokenmall_pay_confirm_click";
    String TEACHER_APP_TOKENMALL_GOODS_CHECK_CLICK = "teacher_app_tokenmall_goods_check_click";
    String TEACHER_APP_TOKENMALL_ORDER_SUCCESSFUL_CHECK_CLICK = "teacher_app_tokenmall_order_successful_check_click";
    String TEACHER_APP_TOKENMALL_ORDER_SUCCESSFUL_GOT_CLICK = "teacher_app_tokenmall_order_successful_got_click";
    String TEACHER_APP_TOKENMALL_PAY_LATER_CLICK = "teacher_app_tokenmall_pay_later_click";

    /**
     * Sends a $pageview event whose properties are event_id, $title and $url.
     */
    @Event("$pageview")
    void tokeLuckDrawClick(
            @Key("event_id") String eventId,
            @Key("$title") String pageTitle,
            @Key("$url") String pageUrl
    );

    /**
     * Page view that records the page it came from under the from key, where the method above uses
     * $url.
     */
    @Event("$pageview")
    void operationModulePageViewTitleFrom(
            @Key("event_id") String eventId,
            @Key("$title") String pageTitle,
            @Key("from") String fromUrl
    );

    /**
     * The four methods from here on share the page_click_viptrack event and differ only in the
     * properties they add beyond event_id and $title.
     */
    @Event("page_click_viptrack")
    void operationModulePageClickTitle(
            @Key("event_id") String eventId,
            @Key("$title") String pageTitle
    );

    @Event("page_click_viptrack")
    void operationModulePageClickTitleContentId(
            @Key("event_id") String eventId,
            @Key("$title") String pageTitle,
            @Key("content_id") String contentId
    );

    @Event("page_click_viptrack")
    void operationModulePageClickTitleUrl(
            @Key("event_id") String eventId,
            @Key("$title") String pageTitle,
            @Key("url") String pageUrl
    );

    /**
     * The fullest click form adds url, content_id and from; callers must pass all five values,
     * because each parameter maps to its own key.
     */
    @Event("page_click_viptrack")
    void operationModulePageClickTitleUrlContentId(
            @Key("event_id") String eventId,
            @Key("$title") String pageTitle,
            @Key("url") String pageUrl,
            @Key("content_id") String contentId,
            @Key("from") String fromUrl
    );

    /**
     * This click sends event_id with a content value and no $title, under the key as spelled in
     * the annotation.
     */
    @Event("page_click_viptrack")
    void operationModulePrintablePageClick(
            @Key("event_id") String eventId,
            @Key("evnet_content") String eventContent
    );
}
