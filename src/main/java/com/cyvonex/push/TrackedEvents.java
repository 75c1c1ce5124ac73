/*
 * Declares two tracker events in the "application" module, both sent under the event name
 * "app_click", with @Key naming each reported parameter. The PUSH_RECEIVE and CLICK_PUSH constants
 * are separate string values.
 */
package com.cyvonex.push;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

@Events(module = "application")
public interface TrackedEvents {
    String PUSH_RECEIVE = "push_receive";
    @Event("app_click")
    void appPushReceive(@Key("app_push_id") String appPushID, @Key("click_id")String clickId);

    String CLICK_PUSH = "push_click";
    @Event("app_click")
    void appPushClick(@Key("process") String process, @Key("app_push_id") String appPushID, @Key("click_id")String clickId, @Key("click_content")String click_content);
}
