/*
 * Runs one synchronisation step at a time, taken from the sync info the playback controller
 * reports. A seek request goes straight to the sync control with no target list. A pause request
 * stores its models, marks the manager busy and waits for the sync control to call onSyncComplete,
 * which also notifies the optional listener. While the manager is busy, checkSync does nothing;
 * onSyncComplete or cancelSync clears the flag, and cancelSync also restarts each stored player.
 */
package com.cyvonex.middleware.playbacksdk.player.sync;

import com.cyvonex.middleware.playbacksdk.interfaces.IVKPlaybackController;
import com.cyvonex.middleware.playbacksdk.utils.L;

import java.util.List;

public class PlaybackSyncManager implements ISyncControl.ISyncComplete{

    private ISyncControl syncControl;
    private List<SyncInfo.SyncModel> syncModels;
    private IVKPlaybackController playbackController;
    private boolean syncing = false;
    ISyncControl.ISyncComplete syncCompleteListener;

    public static final int SYNC_LEVEL_1 = 100;
    public static final int SYNC_LEVEL_2 = 2000;


    public PlaybackSyncManager(ISyncControl syncControl, IVKPlaybackController playbackController) {
        this.syncControl = syncControl;
        this.playbackController = playbackController;
    }

    public void checkSync() {

        // Guard so repeated polls cannot start a second pause sync before the first completes or
        // is cancelled.
        if(syncing)return;

        SyncInfo syncInfo = playbackController.getSyncInfo();

        // With nothing pending, the models from an earlier pause are forgotten, so a later
        // cancelSync has nothing to restart.
        if (syncInfo == null) {
            syncModels = null;
            return;
        }

        switch (syncInfo.type) {
            case SyncInfo.SYNC_SEEK:
                syncControl.syncSeek(null, syncInfo.time);
                break;
            case SyncInfo.SYNC_PAUSE:
                L.e("checkSync","checkSync:");
                syncing = true;
                syncModels = syncInfo.syncModels;
                syncControl.syncPause(syncInfo.syncModels,this);
                break;
        }
    }

    @Override
    public void onSyncComplete() {
        syncing = false;
        if(syncCompleteListener!= null)syncCompleteListener.onSyncComplete();
    }


    public boolean isSyncing(){
        return syncing;
    }

    public void cancelSync() {
        L.d("onSyncComplete-----");
        syncing = false;
        if(syncModels != null){
            for(SyncInfo.SyncModel model : syncModels){
                model.playerControl.start();
            }
        }
    }

    public void setOnSyncCompleteListener(ISyncControl.ISyncComplete completeListener) {
        this.syncCompleteListener = completeListener;
    }


}
