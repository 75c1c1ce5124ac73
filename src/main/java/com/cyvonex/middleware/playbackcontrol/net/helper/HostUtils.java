package com.cyvonex.middleware.playbackcontrol.net.helper;

import com.cyvonex.middleware.playbackcontrol.net.vkhostutil.HostManager;

/**
 * Registers the replay services' hosts with HostManager.
 */
public class HostUtils {
    public static void init() {
        HostManager.getInstance().registHosts(PlaybackInvokerHost.model, new PlaybackInvokerHost());
    }
}
