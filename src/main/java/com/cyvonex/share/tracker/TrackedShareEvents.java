/*
 * Declares share tracking events for an annotation-driven tracker, plus string constants naming
 * share channels; calling shareModuleClick records an app_click event keyed by process, click_id
 * and url.
 */
package com.cyvonex.share.tracker;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

@Events(module = "share")
public interface TrackedShareEvents {

    /**
     * 点击分享按钮
     */
    @Event("app_click")
    void shareModuleClick(@Key("process") String process, @Key("click_id") String clickId, @Key("url") String url);

    /**
     * Interface fields are implicitly public static final, so these are compile-time string
     * constants.
     */
    String SHARE_CHANNEL_FACEBOOK = "facebook";
    String SHARE_CHANNEL_TWITTER = "twitter";
    String SHARE_CHANNEL_EMAIL = "email";
    String SHARE_CHANNEL_LINKEDIN = "linkedin";
    String SHARE_CHANNEL_WHATSAPP = "whatsapp";
    String SHARE_CHANNEL_TEXT_MESSAGE = "textmessage";
    String SHARE_CHANNEL_FB_MESSENGER = "fbmessenger";

}
