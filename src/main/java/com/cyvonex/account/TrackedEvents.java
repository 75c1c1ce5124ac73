/*
 * Declares the user module's logout tracking event for an annotation-based tracker, with its page
 * and trigger id as constants.
 */
package com.cyvonex.account;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

@Events(module = "user")
interface TrackedEvents {
    String PAGE_SETTINGS = "settings";

    // 点击事件：退出登录
    @Event("app_trigger")
    void userModuleLogout(@Key("$url") String pageName,
                          @Key("trigger_id") String triggerID,
                          @Key("teacher_id") String teacherID);

    /**
     * Same literals that AccountStateManager passes directly to UserTracker on logout.
     */
    String LOGOUT_FINISHED = "logout_finish";
}
