/*
 * Declares the user module's tracking events and the string values passed to them. The events are
 * page views, clicks with optional content, and login or sign-up triggers, each keyed by a page
 * name under $url.
 */
package com.cyvonex.guide.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

/**
 * @package com.cyvonex.guide.tracker
 */

@Events(module = "user")
public interface TrackedEvents {

    // page view
    @Event("app_pageview")
    void userModulePageView(@Key("$url") String pageId);

    // page click
    @Event("app_click")
    void userModuleClick(@Key("$url") String pageId, @Key("click_id") String clickId);

    // page click
    @Event("app_click")
    void userModuleClick(@Key("$url") String pageId, @Key("click_id") String clickId, @Key("click_content") String clickContent);


    //trigger
    @Event("app_trigger")
    void userModuleLoginOrSiginUp(@Key("$url") String pageId, @Key("trigger_id") String triggerId, @Key("teacher_id") String teacherId);

    //Properties
    String PROPERTY_TEACHER_ID = "teacher_id";

    //Trigger
    String TEACHER_LOGIN_FINISHED = "login_success";
    /**
     * Trigger values go in the trigger_id key of userModuleLoginOrSiginUp.
     */
    String TEACHER_SIGN_UP_FINISHED = "sign_up_success";

    //Pages
    String PAGE_LOGIN = "login";
    String PAGE_SIGN_UP = "sign_up";
    /**
     * Page values fill the $url key.
     */
    String PAGE_APPLICATION_STATUS = "application_status";

    // Click
    String CLICK_LOGIN = "start_login";

    //Click
    String CLICK_ANNOUNCEMENT = "home_announcement_click";


    //Other
    String ANNOUNCEMENT_NEW_MESSAGE = "1";
    /**
     * ApplicationStatusPresenter tests only for the value above; any other text, this one
     * included, shows no new message.
     */
    String ANNOUNCEMENT_NO_NEW_MESSAGE = "2";


}
