/*
 * Declares teacher-side tracking events as an annotated interface. Each method is tied to an event
 * name and each argument to the key its value is recorded under. The string constants are the
 * event IDs and labels that callers pass in.
 */
package com.cyvonex.message.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

@Events(module = "teacher_tp")
public interface TPTrackedEvents {
    //打开消息中心消息列表页(公告入口)
    public static final String EVENT_ID_ANNOUNCEMENT_VIEW = "teacher_new_app_announcement_view";
    //打开聊天页
    public static final String EVENT_ID_CONTACT_VIEW = "teacher_new_app_contact_view";
    //选择聊天渠道
    public static final String TEACHER_NEW_APP_CONTACT_CHANNEL_CLICK = "teacher_new_app_contact_channel_click";

    /**
     * This method and messageImClick report the same event name. They differ only in the keys for
     * their second and third arguments: "message" and "str1" here, "$title" and "type" there.
     */
    @Event("page_click_viptrack")
    void messageDetialClick(@Key("event_id")String eventId, @Key("message")String eventLabel,@Key("str1") String data);
    @Event("page_click_viptrack")
    void messageImClick(@Key("event_id")String eventId, @Key("$title") String eventLabel, @Key("type") String type);
    /**
     * Records only an event ID, for example EVENT_ID_ANNOUNCEMENT_VIEW when the message list page
     * opens.
     */
    @Event("$pageview")
    void messagePageView(@Key("event_id")String eventId);

    //消息详情页进入
    public static final String TEACHER_NEW_APP_MESSAGEDETIAL = "view_detail";
}
