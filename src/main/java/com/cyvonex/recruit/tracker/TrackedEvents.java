/*
 * Declares three app_click tracking calls for the course module and page and click name constants;
 * the calls differ only in which of the $url, process, click_id, click_content and url keys they
 * send.
 */
package com.cyvonex.recruit.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

/**
 * app内埋点Track
 *  dashboard-pop_up(refer_a_friend-copy_code;refer_a_friend-copy_link)
 *  refer_a_friend(refer_a_friend-copy_code;refer_a_friend-copy_link)
 */
@Events(module = "course")
public interface TrackedEvents {

    /**dashboard界面**/
    String PAGE_DASHBOARD = "dashboard";
    /**dashboard-pop-up界面**/
    String CLICK_POPUP = "pop_up";
    /**refer a friend 界面**/
    String PAGE_REFER_A_FRIEND = "refer_a_friend";
    /**复制推荐链接 refer_a_friend**/
    String CLICK_COPY_REFERRAL_LINK = "copy_link";
    /**复制推荐码 refer_a_friend**/
    String CLICK_COPY_REFERRAL_CODE = "copy_code";

    /**
     * Two keys differ only by the leading $: pageUrl goes under $url and postUrl under url, so
     * swapping these String arguments still compiles but files each under the other key.
     */
    @Event("app_click")
    void courseModuleProcessClick(
            @Key("$url") String pageUrl,
            @Key("process") String process,
            @Key("click_id") String clickId,
            @Key("click_content") String clickContent ,
            @Key("url") String postUrl);



    /**app_click
     * $url
     * click_id
     * click_content
     */
    @Event("app_click")
    void userModuleClick(
            @Key("$url") String pageUrl,
            @Key("click_id") String clickId,
            @Key("click_content") String clickContent);

    /**
     * Sends process but no click_content, unlike userModuleClick.
     */
    @Event("app_click")
    void userModuleProcessClick(
            @Key("$url") String pageUrl,
            @Key("process") String process,
            @Key("click_id") String clickId);

}
