/*
 * Clears the outlink tracking super properties from the Sensors Data instance bound to the
 * application.
 */
package com.cyvonex.app_teacher.tracker;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cyvonex.log.Logger;
import com.cyvonex.runtime.BaseRuntime;

public class AppTrackManager {

    // Removes the channel and session super properties
    public static void clearSuperProperties() {
        Logger.info("AppTrackManager","clear");
        // Both keys are unregistered, so later events no longer carry a channel id or a session
        // id.
        SensorsDataAPI.sharedInstance(BaseRuntime.getComponent().getApplication()).unregisterSuperProperty(TrackedEvents.OUTLINK_CHANNEL_ID);
        SensorsDataAPI.sharedInstance(BaseRuntime.getComponent().getApplication()).unregisterSuperProperty(TrackedEvents.OUTLINK_VK_SESSION_ID);
    }
}
