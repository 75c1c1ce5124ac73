package com.cyvonex.middleware.playbacksdk.player.sync;

import android.widget.MediaController;

import java.util.List;

/**
 * Keeps the replay's players in step: pauses the ones ahead, or seeks one to a position.
 */
public interface ISyncControl {
    void syncPause(List<SyncInfo.SyncModel> syncModels, ISyncComplete syncComplete);

    void syncSeek(MediaController.MediaPlayerControl coursePlayer, int targetPosition);

    interface ISyncComplete {
        void onSyncComplete();
    }
}
