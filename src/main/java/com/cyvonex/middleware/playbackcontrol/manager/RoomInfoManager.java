/*
 * Keeps one process-wide ParamsConfig in a static field; null arguments are ignored, so
 * getRoomInfo returns null only before the first non-null set.
 */
package com.cyvonex.middleware.playbackcontrol.manager;

import com.cyvonex.middleware.playbackcontrol.module.ParamsConfig;

public class RoomInfoManager {

    private static ParamsConfig params;


    public static void setRoomInfo(ParamsConfig params) {
        if (null != params) {
            RoomInfoManager.params = params;
        }
    }

    public static ParamsConfig getRoomInfo() {
        return params;
    }


}
