/*
 * Describes a requested sync action: a type (seek or pause), a target time and, for pauses, the
 * players to coordinate, each paired with its own time. Instances come only from the static
 * factories; the model list is created on the first addControllers call and stays null otherwise.
 */
package com.cyvonex.middleware.playbacksdk.player.sync;

import android.widget.MediaController;

import java.util.ArrayList;
import java.util.List;

public class SyncInfo {

    public static final int SYNC_SEEK = 0;
    public static final int SYNC_PAUSE = 1;

    int type;
    public int time;
    List<SyncModel> syncModels;

    private SyncInfo(int type,int time) {
        this.type = type;
        this.time = time;
    }

    public static  SyncInfo createSyncInfo(int type,int time) {
        return new SyncInfo(type,time);
    }

    /**
     * Duplicates are kept, so the same control added twice appears twice.
     */
    public void addControllers(SyncModel controls) {
        if(syncModels == null)syncModels = new ArrayList<>();
        syncModels.add(controls);
    }


    public static class SyncModel {

        public MediaController.MediaPlayerControl playerControl;
        public int time;
        SyncModel(MediaController.MediaPlayerControl playerControl, int time) {
            this.playerControl = playerControl;
            this.time = time;
        }

        public static  SyncModel createSyncModel(MediaController.MediaPlayerControl playerControl, int time) {
            return new SyncModel(playerControl,time);
        }
    }
}
