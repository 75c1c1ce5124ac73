/*
 * Declares click IDs for media playback and recording. Two overloads both report an app_click
 * event in the hybrid tracking module: one sends only click_id, and the other adds click_content.
 */
package com.cyvonex.media;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

@Events(module = "hybrid")
public interface TrackedEvents {

    String CLICK_MEDIA_START = "thanksgiving_play_start";
    String CLICK_MEDIA_FAILED = "thanksgiving_play_failed";
    String CLICK_RECORD_START = "thanksgiving_record_start";
    String CLICK_RECORD_FAILED = "thanksgiving_record_failed";
    String CLICK_RECORD_COMPLETE = "thanksgiving_record_stop";

    @Event("app_click")
    void hybridClick(@Key("click_id") String id);

    @Event("app_click")
    void hybridClick(@Key("click_id") String id, @Key("click_content") String content);
}
