/*
 * Declares tracker events for the hybrid module. Both overloads send the app_click event, one with
 * a click id alone and one adding click content. The two string constants name upload outcomes.
 */
package com.cyvonex.upload;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

@Events(module = "hybrid")
public interface TrackedEvents {

    String CLICK_UPLOAD_COMPLETE = "thanksgiving_upload_complete";
    String CLICK_UPLOAD_FAILED = "thanksgiving_upload_failed";

    @Event("app_click")
    void hybridClick(@Key("click_id") String clickId);

    @Event("app_click")
    void hybridClick(@Key("click_id") String clickId, @Key("click_content") String clickContent);

}
