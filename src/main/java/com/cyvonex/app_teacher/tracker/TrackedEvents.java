/*
 * Declares application-level tracking: String constants for event ids, page names, property keys,
 * outlink super property keys and notification status values, plus @Event methods whose @Key
 * annotations map each argument to a property key.
 */
package com.cyvonex.app_teacher.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

@Events(module = "application")
public interface TrackedEvents {

    //First time launch the application
    String FIRST_LAUNCH = "launch_first";

    //Launch the application
    String LAUNCH = "launch";

    String PAGE_DASHBOARD = "dashboard";

    String PAGE_BOOKINGS = "bookings";

    String PAGE_ME = "me";

    String PAGE_DISCOVERY = "discovery";

    /**
     * Property keys and values are plain strings here, and nothing in this interface ties a key to
     * its value.
     */
    String PROPERTY_TEACHER_ID = "teacher_id";
    String PROPERTY_PRODUCT = "product";
    String PROPERTY_PHONE_APP = "phone_app";
    String PROPERTY_TEACHER = "teacher";
    String PROPERTY_TEACHER_APP_ANDROID = "teacher_app_android";
    String PROPERTY_PLATFORM = "platform";
    String PROPERTY_APP = "app";
    String PROPERTY_APP_NAME = "app_name";
    String PROPERTY_APP_BUILD_VERSION = "app_build_version";

    String CLICK_PUSH = "push_click";

    String PUSH_RECEIVE = "push_receive";

    String CLICK_APP_ACCOUNT = "click_app_account";

    String NOTIFICATION_AUTH_STATUS = "notification_auth_status";

    String GET_INSTALLED_APP_LIST = "get_installed_app_list";

    /**
     * These are the two keys removed by AppTrackManager.clearSuperProperties.
     */
    String OUTLINK_CHANNEL_ID = "channel_id";
    String OUTLINK_VK_SESSION_ID = "vk_session_id";

    String CLICK_CLOSEALARM_ANDROID_ICON = "click_CloseAlarm_android_icon";
    String CLICK_CLOSEALARM_ANDROID_PUSH = "click_CloseAlarm_android_push";

    //Notification authorized.
    String NOTIFICATION_AUTHORIZED = "authorized";

    //Notification denied.
    String NOTIFICATION_DENIED = "denied";

    /* /////////////////////////////////////////////////////////
     *
     * Event Definition
     *
     */
    @Event("app_pageview")
    void discoveryModulePageView(@Key("$url") String url);

    /**
     * Several methods share one event name, such as app_click or app_pageview, and differ only in
     * the keys they attach.
     */
    @Event("app_click")
    void appTabClick(@Key("click_content") String clickType);

    @Event("app_pageview")
    void courseModulePageView(@Key("$url") String url);

    @Event("app_pageview")
    void userModulePageView(@Key("$url") String url);

    /**
     * launchTime and appLaunch both record app_launch but with disjoint keys, so one event name
     * carries either a launch time or launch, channel and lifecycle ids.
     */
    @Event("app_launch")
    void launchTime(@Key("launch_time") long launchTime);

    @Event("app_launch")
    void appLaunch(@Key("launch_id") String launchId,
                   @Key("channel_id") String channelId,
                   @Key("lifecycle") String lifecycle);

    /**
     * Records a trigger id together with its content under app_trigger.
     */
    @Event("app_trigger")
    void applicationTrigger(@Key("trigger_id") String triggerId, @Key("trigger_content") String triggerContent);

    @Event("app_click")
    void appLaunchModuleClick(@Key("$url") String url,
                              @Key("trigger_content") String triggerContent,
                              @Key("online_classId") String onlineClassId);

    /**
     * Parameter names do not match the keys: push goes under type_info, clickType under
     * click_content and value under str1.
     */
    @Event("app_click")
    void appPushClick(@Key("process") String process,
                      @Key("app_push_id") String appPushId,
                      @Key("click_id") String clickId,
                      @Key("type_info") String push,
                      @Key("click_content") String clickType,
                      @Key("str1") String value);

    /**
     * Shares the app_push_id and click_id keys with appPushClick, so the two events can be matched
     * by those ids.
     */
    @Event("app_click")
    void appPushReceive(@Key("app_push_id") String appPushId,
                        @Key("click_id") String clickId
    );
}
