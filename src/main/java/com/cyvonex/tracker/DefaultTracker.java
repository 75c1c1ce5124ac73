package com.cyvonex.tracker;

import com.cyvonex.log.Logger;

import me.lanvitia.lib.network.Tracker;

/**
 * Writes each HTTP call to the debug log.
 */
public class DefaultTracker implements Tracker {

    @Override
    public void track(RequestInfo requestInfo, ResponseInfo responseInfo, TimingInfo timingInfo, String error) {
        Logger.debug("DefaultTracker", requestInfo.method + " " + requestInfo.url + " " + requestInfo.protocol + " "
                + requestInfo.code + " " + requestInfo.responseTime + "ms"
                + (timingInfo == null ? "" : " " + timingInfo.responseBodySize + " bytes " + timingInfo.responseBodyType)
                + (error == null ? "" : " " + error));
    }
}
