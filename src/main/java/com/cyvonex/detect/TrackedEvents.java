/*
 * Tracking event names and keys for the network check in the "application" module.
 * SystemDetectActivity sends the event name constant with content prefixed by "dns_" or "ping_".
 * appNetworkDiagnositic tags each of its four parameters with a key name under the event
 * "app_trigger".
 */
package com.cyvonex.detect;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

@Events(module = "application")
public interface TrackedEvents {
    public static final String EVENT_TEACHER_APP_NET_CHECK_TRIGGER = "net_check_trigger";
    public static final String TRIGGER_CONTENT_DNS_ = "dns_";
    public static final String TRIGGER_CONTENT_PING_ = "ping_";

    @Event("app_trigger")
    void appNetworkDiagnositic(@Key("trigger_id") String triggerId, @Key("trigger_content") String triggerContent, @Key("app_kid_request_params") String appKidRequestParams, @Key("app_kid_request_status_description") String appKidRequestStatusDescription);
}
