/*
 * Declares tracker events for the application module; GRPC_SERVER_DNS is the trigger id
 * DnsServerInfoChecker passes with each DNS response's text.
 */
package com.cyvonex.base.network;

import me.lanvitia.lib.tracker.annotations.Event;
import me.lanvitia.lib.tracker.annotations.Events;
import me.lanvitia.lib.tracker.annotations.Key;

/**
 * 会可能要用到的全局的跟踪事件;
 */
@Events(module = "application")
public interface TrackedEvents {

    /**
     * Logged with the trigger id and content under these key names.
     */
    @Event("app_trigger")
    void appTrigger(@Key("trigger_id") String trigger_id,
                    @Key("trigger_content") String trigger_content);

    /*------------------------------------ constant field ---------------------------------------*/

    // trigger id
    String GRPC_SERVER_DNS = "grpc_server_dns";




}
