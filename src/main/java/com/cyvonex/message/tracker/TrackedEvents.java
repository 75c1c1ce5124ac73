/*
 * Declares the message module's tracking events: page views, clicks and popup triggers. Each
 * method names its event, and each argument names the key its value is stored under. String
 * constants supply the route and state values that callers pass as those arguments.
 */
package com.cyvonex.message.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

/**
 * Module name "message" groups these events apart from the "teacher_tp" events declared in
 * TPTrackedEvents.
 */
@Events(module = "message")
public interface TrackedEvents {
    /**
     * 页面浏览
     *
     * @param path 页面的相对地址，如消息的url为“/teacher/message_center”，则path为“/teacher/message_center”
     */
    @Event("app_pageview")
    void messageModulePageView(@Key(value = "$url") String path);

    /**
     * 行为点击
     *
     * @param url            路由地址
     * @param clickId        点击事件id
     * @param clickContent   点击事件内容
     * @param realClickId    真实触发点击事件id
     * @param triggContent   默认是空字符串,状态：对应接口返回的未读消息数
     */
    @Event("app_click")
    void messageModulClick(@Key(value = "$url") String url,
                           @Key(value = "click_id") String clickId,
                           @Key(value = "click_content") String clickContent,
                           @Key(value = "message") String realClickId,
                           @Key(value = "trigger_content") String triggContent);

    /**
     * 弹窗触发
     *
     * @param url          路由地址
     * @param triggId      触发事件id(1为有消息，2为无消息)
     * @param triggContent 触发事件内容
     */
    @Event("app_trigger")
    void messageModulTrigger(@Key(value = "url") String url,
                             @Key(value = "trigger_id") String triggId,
                             @Key(value = "trigger_content") String triggContent);

    //点击公告详情（各级页面）
    public static final String CLICK_ANNOUNCEMENT_DETAIL = "view_detail";

    //页面（各级）-页面路由
    public static final String PAGE_MESSAGE = "message";
    /**
     * Route values for the url argument of the click and trigger events. They are bare names
     * rather than slash paths like the example given for messageModulePageView.
     */
    public static final String PAGE_ANNOUNCEMENT = "announcement";

    //页面（消息中心页面）
    public static final String ANNOUNCEMENT_NEW_MESSAGE = "1";
    /**
     * Passed as triggId to messageModulTrigger. "1" is used when the message center has new
     * messages and "2" when it has none, matching that method's documented codes.
     */
    public static final String ANNOUNCEMENT_NO_NEW_MESSAGE = "2";


    //udesk 老师昵称
    public static final String UDESK_TEACHER_NICK_NAME = "udesk_teacher_nick_name";
    //udesk
    public static final String UDESK_NO_FROM_ID = "udesk_no_from_id";
}
