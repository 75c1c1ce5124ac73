package com.cyvonex.middleware.playbackcontrol.net.helper;

import com.cyvonex.middleware.playbackcontrol.net.vkhostutil.HostManager;

/**
 * Registers the replay services' hosts with HostManager: the invoker gateway, and the altar room
 * service, which the tree knows no other host for than the same classroom gateway.
 */
public class HostUtils {
    public static void init() {
        HostManager.getInstance().registHosts(PlaybackInvokerHost.model, new PlaybackInvokerHost());
        HostManager.getInstance().registHosts("playback_middle_altar", new PlaybackInvokerHost());
    }
}
