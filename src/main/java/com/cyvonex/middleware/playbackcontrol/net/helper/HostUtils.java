package com.cyvonex.middleware.playbackcontrol.net.helper;

import com.cyvonex.middleware.playbackcontrol.net.vkhostutil.HostManager;

/**
 * Registers the replay services' hosts with HostManager: the invoker gateway, and the altar room
 * service, which the tree knows no other host for than the same classroom gateway. A host that the
 * environment registered for a model before (a host setting) is kept.
 */
public class HostUtils {
    public static void init() {
        HostManager hosts = HostManager.getInstance();
        if (hosts.getHost(PlaybackInvokerHost.model) == null) hosts.registHosts(PlaybackInvokerHost.model, new PlaybackInvokerHost());
        if (hosts.getHost("playback_middle_altar") == null) hosts.registHosts("playback_middle_altar", new PlaybackInvokerHost());
    }
}
